/*
 * Holds one production site's dynamic settings, each kept as a ConfigurationItem whose value is
 * text, where a null item means the setting is unavailable. Most settings have a get/set pair that
 * works with typed values (String, Integer or Boolean) and a fetch/put pair that works with the
 * item object itself. The get methods parse the item's text, and the set methods write a value
 * back as text. Because put stores and fetch returns the same reference, a set call changes the
 * object seen by every holder of that item. Until a setting's item is put, its get returns null,
 * its set does nothing, and isConfigurated counts it as absent.
 */
package com.lorvetro.admin.dataobjects;

/**
 * Represents the Dynamic Configurators that have effect on the Production environment
 */
public class ProductionDBConfiguration extends DBConfiguration{

	/*The following items are initialized with nulls; a null item means the setting is not available.*/
	private ConfigurationItem dbaEmail = null;
	/**
	 * Boolean settings such as this one are stored as text. Their getters treat exactly "true" as
	 * TRUE and any other text as FALSE, and their setters write "true" or "false".
	 */
	private ConfigurationItem partNumberUniquenessInBOM = null;
	private ConfigurationItem mergeConsumedPartsWhenMergingLots = null;
	private ConfigurationItem closeLotWhenCompletelyConsumed = null;
	private ConfigurationItem enableSublotRevisioning = null;
	/**
	 * Read and written as an Integer, but toString prints it under the label
	 * consolidatedLoggingLevel rather than the field name.
	 */
	private ConfigurationItem consolidatedLogging = null;
	private ConfigurationItem appLogRetentionPeriod = null;
	private ConfigurationItem appLogRetentionRows = null;
	private ConfigurationItem clientTimeout = null;
	private ConfigurationItem defaultGroupForNewUsers = null;
	private ConfigurationItem accessPrivilegeRequired = null;
	private ConfigurationItem authorizationCacheTimeout = null;
	/**
	 * seriesCounter, serialNumPrefix and serialNumberOfDigits are three independent items. Nothing
	 * in this class combines them, increments the counter, or checks them against each other.
	 */
	private ConfigurationItem seriesCounter = null;
	private ConfigurationItem serialNumPrefix = null;
	private ConfigurationItem serialNumberOfDigits = null;
	private ConfigurationItem logObjRevisionLevel = null;
	private ConfigurationItem logTrxLevel = null;
	private ConfigurationItem logObjHistoryLevel = null;
	private ConfigurationItem siteSMTPHostname = null;
	private ConfigurationItem defaultSMTPFromAddress = null;
	private ConfigurationItem pidIncrementPeriod = null;
	private ConfigurationItem maxEmailAttachmentSize = null;
	private ConfigurationItem minPasswordLength = null;
	private ConfigurationItem failedLoginAttemptCount = null;
	private ConfigurationItem pwdLowercaseLettersLength = null;
	private ConfigurationItem pwdUppercaseLettersLength = null;
	private ConfigurationItem pwdNumericLettersLength = null;
	private ConfigurationItem pwdSpecialLettersLength = null;
	private ConfigurationItem allowDataDeletion = null;
	private ConfigurationItem sublotQuantityConstraint = null;
	private ConfigurationItem enableDistributedEvent = null;
	private ConfigurationItem messagingType = null;
	private ConfigurationItem enableServerStateChangeEvent = null;
	private ConfigurationItem allowSOAPFailover = null;
	private ConfigurationItem enableKeyedObjectChangedEvent = null;
	/**
	 * The JMS items are read with getjms..., fetched with fetchJms... and installed with
	 * putJms..., and the casing of these method names differs between the families. All of them
	 * touch these three fields.
	 */
	private ConfigurationItem jmsUserName = null;
	private ConfigurationItem jmsPassword = null;
	private ConfigurationItem jmsServerUrl = null;
	private ConfigurationItem protocolType = null;
	private ConfigurationItem smtpUserName = null;
	private ConfigurationItem smtpPassword = null;
	/**
	 * smtpServerPort and filterMaxRows are exposed as raw strings. Unlike the Integer settings, no
	 * parsing happens in this class, so non-numeric text passes through unchanged to callers.
	 */
	private ConfigurationItem smtpServerPort = null;
	private ConfigurationItem filterMaxRows = null;    
	private ConfigurationItem inventoryBatchSublotNameSpecification = null;
	
	
	/**
	 * String getters like this one return the item's stored text as is. They return null when no
	 * item has been put, and also when the item holds a null value.
	 */
	public String getDbaEmail() {
		if (dbaEmail == null)
			return null;
		return dbaEmail.getValue();
	}
	/**
	 * A set only changes an item that already exists. If putDbaEmail has not run, the value is
	 * silently dropped and a later get still returns null, so put must come before set.
	 */
	public void setDbaEmail(String value) {
		if (dbaEmail != null)
		dbaEmail.setValue(value);
	}
		/**
		 * Returns the item object, not its value. A caller holding it sees later set calls, and
		 * changes it makes are visible through getDbaEmail.
		 */
		public ConfigurationItem fetchDbaEmail() {
			return dbaEmail;
		}

		/**
		 * Replaces the stored reference without copying. Passing null makes the setting
		 * unavailable again, so get returns null, set is ignored and isConfigurated no longer
		 * counts it.
		 */
		public void putDbaEmail(ConfigurationItem email) {
			dbaEmail = email;
		}
		
		public Boolean getPartNumberUniquenessInBOM() {
			if (partNumberUniquenessInBOM == null)
				return null;
			// Compares the stored text with Boolean.TRUE.toString(), which is "true", exactly and
			// case-sensitively. "true" gives TRUE, while "TRUE", "yes" or "" give FALSE. The
			// item's value must not be null, because equals is called on it.
			return Boolean.valueOf(partNumberUniquenessInBOM.getValue().equals(Boolean.TRUE.toString()));
		}

		public void setPartNumberUniquenessInBOM(Boolean value) {
			// value.toString() requires a non-null argument whenever the item exists, or a
			// NullPointerException is thrown. When the item is absent the argument is never
			// touched, so null passes without error.
			if (partNumberUniquenessInBOM != null)
				partNumberUniquenessInBOM.setValue(value.toString());
		}

		public Integer getConsolidatedLogging() {
			if (consolidatedLogging == null)
				return null;
			// Integer.valueOf parses signed decimal text: "30" gives 30 and "-1" gives -1. Text
			// such as "30s", an empty string or a number outside the int range throws
			// NumberFormatException, which reaches the caller uncaught.
			return Integer.valueOf(consolidatedLogging.getValue());
		}
		
		public Boolean getEnableSublotRevisioning() {
			if (enableSublotRevisioning == null)
				return null;
			return Boolean.valueOf(enableSublotRevisioning.getValue().equals(Boolean.TRUE.toString()));
		}
		
		public Integer getAppLogRetentionPeriod() {
			if (appLogRetentionPeriod == null)
				return null;
			return Integer.valueOf(appLogRetentionPeriod.getValue());
		}

		/**
		 * Same parsing rules as the retention period; for example, a stored "5000" returns 5000.
		 */
		public Integer getAppLogRetentionRows() {
			if (appLogRetentionRows == null)
				return null;
			return Integer.valueOf(appLogRetentionRows.getValue());
		}
				
		public ConfigurationItem fetchPartNumberUniquenessInBOM() {
			return partNumberUniquenessInBOM;
		}

		public void putPartNumberUniquenessInBOM(ConfigurationItem item) {
			partNumberUniquenessInBOM = item;
		}

    @Override
    public String toString() {
		// The buffer starts with room for 256 characters and grows as entries are added. Each item
		// goes through StringBuffer.append(Object), so the text comes from the item's own
		// toString, and an absent item prints as null.
		StringBuffer sb = new StringBuffer(256);
		sb.append("siteID : ");
		// siteID is not declared in this class, so it is inherited from DBConfiguration.
		sb.append(siteID);
		sb.append("\n");
		sb.append("dbaEmail : ");
		sb.append(dbaEmail);
		sb.append("\n");
		sb.append("partNumberUniquenessInBOM : ");
		sb.append(partNumberUniquenessInBOM);
		sb.append("\n");
		sb.append("mergeConsumedPartsWhenMergingLots : ");
		sb.append(mergeConsumedPartsWhenMergingLots);
		sb.append("\n");
		sb.append("closeLotWhenCompletelyConsumed : ");
		sb.append(closeLotWhenCompletelyConsumed);
		sb.append("\n");
		sb.append("clientTimeout : ");
		sb.append(clientTimeout);
		sb.append("\n");
		sb.append("defaultGroupForNewUsers : ");
		sb.append(defaultGroupForNewUsers);
		sb.append("\n");
		sb.append("accessPrivilegeRequired : ");
		sb.append(accessPrivilegeRequired);
		sb.append("\n");
		sb.append("authorizationCacheTimeout : ");
		sb.append(authorizationCacheTimeout);
		sb.append("\n");
		sb.append("seriesCounter : ");
		sb.append(seriesCounter);
		sb.append("\n");
		sb.append("serialNumPrefix : ");
		sb.append(serialNumPrefix);
		sb.append("\n");
		sb.append("serialNumberOfDigits : ");
		sb.append(serialNumberOfDigits);
		sb.append("\n");
		sb.append("logObjRevisionLevel : ");
		sb.append(logObjRevisionLevel);
		sb.append("\n");
		sb.append("logTrxLevel : ");
		sb.append(logTrxLevel);
		sb.append("\n");
		// This label and consolidatedLoggingLevel below differ from their field names, so output
		// searched by field name will not match these two lines.
		sb.append("enaSublotRevisioning : ");
		sb.append(enableSublotRevisioning);
		sb.append("\n");
		sb.append("consolidatedLoggingLevel : ");
		sb.append(consolidatedLogging);
		sb.append("\n");
		sb.append("appLogRetentionPeriod : ");
		sb.append(appLogRetentionPeriod);
		sb.append("\n");
		sb.append("appLogRetentionRows : ");
		sb.append(appLogRetentionRows);
		sb.append("\n");
		sb.append("pidIncrementPeriod : ");
		sb.append(pidIncrementPeriod);
		sb.append("\n");
		sb.append("sublotQuantityConstraint : ");
		sb.append(sublotQuantityConstraint);
		sb.append("\n");
		sb.append("messagingType : ");
		sb.append(messagingType);
		sb.append("\n");
		sb.append("enableDistributedEvent : ");
		sb.append(enableDistributedEvent);
		sb.append("\n");
		sb.append("inventoryBatchSublotNameSpecification : ");
		sb.append(inventoryBatchSublotNameSpecification);		
		sb.append("\n");
		sb.append("allowSOAPFailover: ");
		sb.append(allowSOAPFailover);
		sb.append("\n");
		sb.append("enableKeyedObjectChangedEvent: ");
		sb.append(enableKeyedObjectChangedEvent);
		sb.append("\n");
		sb.append("enableServerStateChangeEvent: ");
		sb.append(enableServerStateChangeEvent);
		sb.append("\n");
		sb.append("jmsUserName : ");
		sb.append(jmsUserName);
		sb.append("\n");
		sb.append("jmsPassword : ");
		sb.append(jmsPassword);
		sb.append("\n");
		sb.append("jmsServerUrl : ");
		sb.append(jmsServerUrl);
		sb.append("\n");
		sb.append("maxEmailAttachmentSize : ");
		sb.append(maxEmailAttachmentSize);
		sb.append("\n");
		sb.append("minPasswordLength : ");
		sb.append(minPasswordLength);
		sb.append("\n");
		sb.append("failedLoginAttemptCount : ");
		sb.append(failedLoginAttemptCount);
		sb.append("\n");
		sb.append("pwdLowercaseLettersLength : ");
		sb.append(pwdLowercaseLettersLength);
		sb.append("\n");
		sb.append("pwdUppercaseLettersLength : ");
		sb.append(pwdUppercaseLettersLength);
		sb.append("\n");
		sb.append("pwdNumericLettersLength : ");
		sb.append(pwdNumericLettersLength);
		sb.append("\n");
		// The final entry gets no trailing newline. Not every field is printed:
		// logObjHistoryLevel, siteSMTPHostname, defaultSMTPFromAddress, allowDataDeletion,
		// protocolType, the three SMTP credential and port items and filterMaxRows do not appear,
		// so a new field shows up here only if it is appended explicitly.
		sb.append("pwdSpecialLettersLength : ");
		sb.append(pwdSpecialLettersLength);
		return sb.toString();
	}

	public Boolean getMergeConsumedPartsWhenMergingLots() {
		if (mergeConsumedPartsWhenMergingLots == null)
			return null;
		return Boolean.valueOf(mergeConsumedPartsWhenMergingLots.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setMergeConsumedPartsWhenMergingLots(Boolean value) {
		if (mergeConsumedPartsWhenMergingLots != null)
			mergeConsumedPartsWhenMergingLots.setValue(value.toString());
	}

	public ConfigurationItem fetchMergeConsumedPartsWhenMergingLots() {
		return mergeConsumedPartsWhenMergingLots;
	}

	public void putMergeConsumedPartsWhenMergingLots(ConfigurationItem item) {
		mergeConsumedPartsWhenMergingLots = item;
	}

	public Boolean getCloseLotWhenCompletelyConsumed() {
		if (closeLotWhenCompletelyConsumed == null)
			return null;
		return Boolean.valueOf(closeLotWhenCompletelyConsumed.getValue().equals(Boolean.TRUE.toString()));
	}

	public void setCloseLotWhenCompletelyConsumed(Boolean value) {
		if (closeLotWhenCompletelyConsumed != null)
			closeLotWhenCompletelyConsumed.setValue(value.toString());
	}

	public ConfigurationItem fetchCloseLotWhenCompletelyConsumed() {
		return closeLotWhenCompletelyConsumed;
	}

	public void putCloseLotWhenCompletelyConsumed(ConfigurationItem item) {
		closeLotWhenCompletelyConsumed = item;
	}

	/**
	 * Stores the Integer's decimal text, so 2 becomes "2" and getConsolidatedLogging parses it
	 * back to 2. A null argument throws NullPointerException only when the item exists.
	 */
	public void setConsolidatedLogging(Integer value) {
		if (consolidatedLogging != null)
			consolidatedLogging.setValue(value.toString());
	}
	
	public void setEnableSublotRevisioning(Boolean value) {
		if (enableSublotRevisioning != null)
			enableSublotRevisioning.setValue(value.toString());
	}
	
	public void setAppLogRetentionPeriod(Integer value) {
		if (appLogRetentionPeriod != null)
			appLogRetentionPeriod.setValue(value.toString());
	}

	public void setAppLogRetentionRows(Integer value) {
		if (appLogRetentionRows != null)
			appLogRetentionRows.setValue(value.toString());
	}
		
	/**
	 * The put methods in this block only replace references. Calling them after setters have run
	 * discards the values written into the old items.
	 */
	public void putConsolidatedLogging(ConfigurationItem item) {
		consolidatedLogging = item;
	}
	
	public void putEnableSublotRevisioning(ConfigurationItem item) {
		enableSublotRevisioning = item;
	}

	public void putAppLogRetentionPeriod(ConfigurationItem item) {
		appLogRetentionPeriod = item;
	}

	public void putAppLogRetentionRows(ConfigurationItem item) {
		appLogRetentionRows = item;
	}
		
	public ConfigurationItem fetchConsolidatedLogging() {
		return consolidatedLogging;
	}
	
	public ConfigurationItem fetchEnableSublotRevisioning() {
		return enableSublotRevisioning;
	}
	
	/**
	 * Despite the fetch prefix, this returns the parsed Integer exactly as
	 * getAppLogRetentionPeriod does. The item object itself comes from
	 * fetchAppLogRetentionPeriodConfig.
	 */
	public Integer fetchAppLogRetentionPeriod() {
		if (appLogRetentionPeriod == null)
			return null;
		return Integer.valueOf(appLogRetentionPeriod.getValue());
	}
	
	/**
	 * Item-returning counterpart of fetchAppLogRetentionPeriod. The name carries a Config suffix
	 * because the plain fetch name already returns a number.
	 */
	public ConfigurationItem fetchAppLogRetentionPeriodConfig() {
		return appLogRetentionPeriod;
	}
	
	/**
	 * Like fetchAppLogRetentionPeriod, this returns the parsed number rather than the item, which
	 * is returned by fetchAppLogRetentionRowsConfig.
	 */
	public Integer fetchAppLogRetentionRows() {
		if (appLogRetentionRows == null)
			return null;
		return Integer.valueOf(appLogRetentionRows.getValue());
	}
	
	public ConfigurationItem fetchAppLogRetentionRowsConfig() {
		return appLogRetentionRows;
	}
	
	/**
	 * Parsed with Integer.valueOf on each call, with no caching, so a set between two calls is
	 * reflected immediately. Non-numeric text throws NumberFormatException.
	 */
	public Integer getClientTimeout() {
		if (clientTimeout == null)
			return null;
		return Integer.valueOf(clientTimeout.getValue());
	}

	public void setClientTimeout(Integer value) {
		if (clientTimeout != null)
			clientTimeout.setValue(value.toString());
	}

	public ConfigurationItem fetchClientTimeout() {
		return clientTimeout;
	}

	public void putClientTimeout(ConfigurationItem item) {
		clientTimeout = item;
	}
	
	public String getDefaultGroupForNewUsers() {
		if (defaultGroupForNewUsers == null)
			return null;
		return defaultGroupForNewUsers.getValue();
	}
	/**
	 * Passes the String straight through, so a null argument is stored when the item exists. A
	 * later get then returns null even though the item is present and isConfigurated still counts
	 * it.
	 */
	public void setDefaultGroupForNewUsers(String value) {
		if ( defaultGroupForNewUsers != null)
			defaultGroupForNewUsers.setValue(value);
	}
	public ConfigurationItem fetchDefaultGroupForNewUsers() {
		return defaultGroupForNewUsers;
	}
	public void putDefaultGroupForNewUsers(ConfigurationItem item) {
		defaultGroupForNewUsers = item;
	}	
	public Boolean getAccessPrivilegeRequired() {
		if (accessPrivilegeRequired == null)
			return null;
		// Same exact "true" comparison as the other Boolean getters. The stored text must be
		// non-null.
		return Boolean.valueOf(accessPrivilegeRequired.getValue().equals(Boolean.TRUE.toString()));
	}
	public void setAccessPrivilegeRequired(Boolean value) {
		if (accessPrivilegeRequired != null)
			accessPrivilegeRequired.setValue(value.toString());
	}
	public ConfigurationItem fetchAccessPrivilegeRequired() {
		return accessPrivilegeRequired;
	}
	public void putAccessPrivilegeRequired(ConfigurationItem item) {
		accessPrivilegeRequired = item;
	}
		
	public Integer getAuthorizationCacheTimeout() {
		if (authorizationCacheTimeout == null)
			return null;
		return Integer.valueOf(authorizationCacheTimeout.getValue());
	}
	/**
	 * As with the other Integer setters, the value is stored as its decimal text and no range
	 * check is made, so 0 or negative numbers are accepted here.
	 */
	public void setAuthorizationCacheTimeout(Integer value) {
		if (authorizationCacheTimeout != null)
			authorizationCacheTimeout.setValue(value.toString());
	}
	public ConfigurationItem fetchAuthorizationCacheTimeout() {
		return authorizationCacheTimeout;
	}
	public void putAuthorizationCacheTimeout(ConfigurationItem item) {
		authorizationCacheTimeout = item;
	}
	public Integer getSerialNumberOfDigits() {
		if (serialNumberOfDigits == null)
			return null;
		return Integer.valueOf(serialNumberOfDigits.getValue());
	}
	public void setSerialNumberOfDigits(Integer value) {
		if (serialNumberOfDigits != null)
		serialNumberOfDigits.setValue(value.toString());
	}
	public ConfigurationItem fetchSerialNumberOfDigits() {
		return serialNumberOfDigits;
	}
	public void putSerialNumberOfDigits(ConfigurationItem item) {
		serialNumberOfDigits = item;
	}
	public Integer getSeriesCounter() {
		if (seriesCounter == null)
			return null;
		return Integer.valueOf(seriesCounter.getValue());
	}
	/**
	 * Overwrites the stored text with the given number. No increment, bounds check or comparison
	 * with serialNumberOfDigits happens in this method.
	 */
	public void setSeriesCounter(Integer value) {
		if (seriesCounter != null)
		seriesCounter.setValue(value.toString());
	}
	public ConfigurationItem fetchSeriesCounter() {
		return seriesCounter;
	}
	public void putSeriesCounter(ConfigurationItem item) {
		seriesCounter = item;
	}
	public String getSerialNumPrefix() {
		if (serialNumPrefix == null)
			return null;
		return serialNumPrefix.getValue();
	}
	public void setSerialNumPrefix(String value) {
		if (serialNumPrefix != null)
		serialNumPrefix.setValue(value);
	}
	public ConfigurationItem fetchSerialNumPrefix() {
		return serialNumPrefix;
	}
	public void putSerialNumPrefix(ConfigurationItem item) {
		serialNumPrefix = item;
	}
	/**
	 * Log levels are kept as free text; this class enforces no list of allowed values.
	 */
	public String getLogObjRevisionLevel() {
		if (logObjRevisionLevel == null)
			return null;
		return logObjRevisionLevel.getValue();
	}
	public void setLogObjRevisionLevel(String value) {
		if (logObjRevisionLevel != null)
		logObjRevisionLevel.setValue(value);
	}
	public ConfigurationItem fetchLogObjRevisionLevel() {
		return logObjRevisionLevel;
	}
	public void putLogObjRevisionLevel(ConfigurationItem item) {
		logObjRevisionLevel = item;
	}
	public String getLogTrxLevel() {
		if (logTrxLevel == null)
			return null;
		return logTrxLevel.getValue();
	}
	public void setLogTrxLevel(String value) {
		if (logTrxLevel != null)
		logTrxLevel.setValue(value);
	}
	public ConfigurationItem fetchLogTrxLevel() {
		return logTrxLevel;
	}
	/**
	 * @param loglevel
	 */
	public void putLogTrxLevel(ConfigurationItem loglevel) {
		logTrxLevel = loglevel;
	}
	
	/**
	 * logObjHistoryLevel is checked by isConfigurated but is not among the entries printed by
	 * toString.
	 */
	public String getLogObjHistoryLevel() {
		if (logObjHistoryLevel == null)
			return null;
		return logObjHistoryLevel.getValue();
	}
	public void setLogObjHistoryLevel(String value) {
		if (logObjHistoryLevel != null)
		logObjHistoryLevel.setValue(value);
	}
	public ConfigurationItem fetchLogObjHistoryLevel() {
		return logObjHistoryLevel;
	}
	/**
	 * @param loglevel
	 */
	public void putLogObjHistoryLevel(ConfigurationItem loglevel) {
		logObjHistoryLevel = loglevel;
	}
	/**
	 * Like the other String getters, this returns the stored text unchanged, with no trimming or
	 * format check of the host name.
	 */
	public String getSiteSMTPHostname() {
		if ( siteSMTPHostname == null)
			return null;
		return siteSMTPHostname.getValue();
	}
	public void setSiteSMTPHostname(String value) {
		if (siteSMTPHostname != null)
		siteSMTPHostname.setValue(value);
	}
	public ConfigurationItem fetchSiteSMTPHostname() {
		return siteSMTPHostname;
	}
	/**
	 * @param hostname
	 */
	public void putSiteSMTPHostname(ConfigurationItem hostname) {
		siteSMTPHostname = hostname;
	}
	public String getDefaultSMTPFromAddress() {
		if (defaultSMTPFromAddress == null)
			return null;
		return defaultSMTPFromAddress.getValue();
	}
	public void setDefaultSMTPFromAddress(String value) {
		if (defaultSMTPFromAddress != null)
		defaultSMTPFromAddress.setValue(value);
	}
	public ConfigurationItem fetchDefaultSMTPFromAddress() {
		return defaultSMTPFromAddress;
	}
	
	/**
	 * Pairs with putJmsUserName and getjmsUserName, which all use the jmsUserName field. The three
	 * fetch methods here return the item objects for the JMS settings.
	 */
	public ConfigurationItem fetchJmsUsername() {
		return jmsUserName;

	}
	public ConfigurationItem fetchJmsPassword() {
		return jmsPassword;

	}
	public ConfigurationItem fetchJmsServerUrl() {
		return jmsServerUrl;

	}
	/**
	 * @param address
	 */
	public void putDefaultSMTPFromAddress(ConfigurationItem address) {
		defaultSMTPFromAddress = address;
	}
	
	/**
	 * Method names use PID in capitals while the field is pidIncrementPeriod. Parsing follows the
	 * same Integer.valueOf rules as the other numeric settings.
	 */
	public Integer getPIDIncrementPeriod() {
		if (pidIncrementPeriod == null)
			return null;
		return Integer.valueOf(pidIncrementPeriod.getValue());
	}
	public void setPIDIncrementPeriod(Integer value) {
		if (pidIncrementPeriod != null)
			pidIncrementPeriod.setValue(value.toString());
	}
	public ConfigurationItem fetchPIDIncrementPeriod() {
		return pidIncrementPeriod;
	}
	public void putPIDIncrementPeriod(ConfigurationItem item) {
		pidIncrementPeriod = item;
	}

	public String getSublotQuantityConstraint() {
		if (sublotQuantityConstraint == null)
			return null;
		return sublotQuantityConstraint.getValue();
	}
	/**
	 * Unlike the plain String setters, this calls value.toString(), so a null argument throws
	 * NullPointerException when the item exists instead of storing null. The messagingType,
	 * inventoryBatchSublotNameSpecification and protocolType setters behave the same way.
	 */
	public void setSublotQuantityConstraint(String value) {
		if ( sublotQuantityConstraint != null)
			sublotQuantityConstraint.setValue(value.toString());
	}
	
	public String getMessagingType() {
		if (messagingType == null)
			return null;
		return messagingType.getValue();
	}
	public void setMessagingType(String value) {
		if ( messagingType != null)
			messagingType.setValue(value.toString());
	}
	public ConfigurationItem fetchMessagingType() {
		return messagingType;
	}
	/**
	 * The parameter shadows the field, so the assignment must use this.messagingType to reach the
	 * field.
	 */
	public void putMessagingType(ConfigurationItem messagingType) {
		this.messagingType = messagingType;
	}
		
	public String getInventoryBatchSublotNameSpecification() {
		if (inventoryBatchSublotNameSpecification == null)
			return null;
		return inventoryBatchSublotNameSpecification.getValue();
	}

	public void setInventoryBatchSublotNameSpecification(String value) {
		if ( inventoryBatchSublotNameSpecification != null)
			inventoryBatchSublotNameSpecification.setValue(value.toString());
	}
	public Boolean getEnableDistributedEvent() {
		if (enableDistributedEvent == null)
			return null;
		// Exact "true" comparison. For example, a stored "false" or "True" both yield FALSE.
		return Boolean.valueOf(enableDistributedEvent.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setEnableDistributedEvent(Boolean value) {
		if (enableDistributedEvent != null)
			enableDistributedEvent.setValue(value.toString());
	}
	/**
	 * The item for this setting is returned by fetchEnableServerStatusChangeEvent, whose name says
	 * Status. It still returns this same enableServerStateChangeEvent field.
	 */
	public Boolean getEnableServerStateChangeEvent() {
		if (enableServerStateChangeEvent == null)
			return null;
		return Boolean.valueOf(enableServerStateChangeEvent.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setEnableServerStateChangeEvent(Boolean value) {
		if (enableServerStateChangeEvent != null)
			enableServerStateChangeEvent.setValue(value.toString());
	}
	public Boolean getAllowSOAPFailover() {
		if (allowSOAPFailover == null)
			return null;
		return Boolean.valueOf(allowSOAPFailover.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setAllowSOAPFailover(Boolean value) {
		if (allowSOAPFailover != null)
			allowSOAPFailover.setValue(value.toString());
	}
	public Boolean getEnableKeyedObjectChangedEvent() {
		if (enableKeyedObjectChangedEvent == null)
			return null;
		return Boolean.valueOf(enableKeyedObjectChangedEvent.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setEnableKeyedObjectChangedEvent(Boolean value) {
		if (enableKeyedObjectChangedEvent != null)
			enableKeyedObjectChangedEvent.setValue(value.toString());
	}
	
	public String getjmsUserName() {
		if (jmsUserName == null)
			return null;
		return jmsUserName.getValue();
	}
	
	public void setjmsUserName(String value) {
		if (jmsUserName != null)
			jmsUserName.setValue(value);
	}
	
	/**
	 * Returns the stored text unchanged. toString prints this item through its own toString along
	 * with the other JMS settings.
	 */
	public String getjmsPassword() {
		if (jmsPassword == null)
			return null;
		return jmsPassword.getValue();
	}
	
	public void setjmsPassword(String value) {
		if (jmsPassword != null)
		jmsPassword.setValue(value);
	}
	
	public String getjmsServerUrl() {
		if (jmsServerUrl == null)
			return null;
		return jmsServerUrl.getValue();
	}
	
	public void setjmsServerUrl(String value) {
		if (jmsServerUrl != null)
		jmsServerUrl.setValue(value);
	}
	
	public ConfigurationItem fetchSublotQuantityConstraint() {
		return sublotQuantityConstraint;
	}
	/**
	 * The parameter shadows the field; this.sublotQuantityConstraint is needed to assign the field
	 * rather than the parameter.
	 */
	public void putSublotQuantityConstraint(ConfigurationItem sublotQuantityConstraint) {
		this.sublotQuantityConstraint = sublotQuantityConstraint;
	}
		
	public ConfigurationItem fetchInventoryBatchSublotNameSpecification() {
		return inventoryBatchSublotNameSpecification;
	}
	
	public void putInventoryBatchSublotNameSpecification(ConfigurationItem inventoryBatchSublotNameSpecification) {
		this.inventoryBatchSublotNameSpecification = inventoryBatchSublotNameSpecification;
	}
	
	public ConfigurationItem fetchEnableDistributedEvent() {
		return enableDistributedEvent;
	}
	
	
	/**
	 * Returns enableServerStateChangeEvent; only this method name uses Status instead of State,
	 * and it pairs with putEnableServerStateChangeEvent.
	 */
	public ConfigurationItem fetchEnableServerStatusChangeEvent() {
		return enableServerStateChangeEvent;
	}
	
	
	public ConfigurationItem fetchAllowSOAPFailover() {
		return allowSOAPFailover;
	}
	
	
	public ConfigurationItem fetchEnableKeyedObjectChangedEvent() {
		return enableKeyedObjectChangedEvent; 
	}
	
	public void putEnableDistributedEvent(ConfigurationItem enableDistributedEvent) {
		this.enableDistributedEvent = enableDistributedEvent;
	}
	
	public void putJmsUserName(ConfigurationItem jmsUserName) {
		this.jmsUserName = jmsUserName;
	}
	
	public  void putJmsPassword(ConfigurationItem jmsPassword) {
		this.jmsPassword = jmsPassword;
	}
	
	public void putJmsServerUrl(ConfigurationItem jmsServerUrl) {
		this.jmsServerUrl = jmsServerUrl;
	}
	
	public void putEnableServerStateChangeEvent(ConfigurationItem enableServerStateChangeEvent) {
		this.enableServerStateChangeEvent = enableServerStateChangeEvent;
	}
	public void putAllowSOAPFailover(ConfigurationItem allowSOAPFailover) {
		this.allowSOAPFailover = allowSOAPFailover;
	}
	public void putEnableKeyedObjectChangedEvent(ConfigurationItem enableKeyedObjectChangedEvent) {
		this.enableKeyedObjectChangedEvent = enableKeyedObjectChangedEvent;
	}
	
	/**
	 * Returns the maxEmailAttachmentSize.
	 * 
	 * @return Integer
	 */
	public Integer getMaxEmailAttachmentSize() {
		// For example, a stored "1024" returns 1024. A missing item returns null rather than a
		// default size.
		if (maxEmailAttachmentSize == null)
			return null;
		return Integer.valueOf(maxEmailAttachmentSize.getValue());
	}

	/**
	 * Sets the maxEmailAttachmentSize.
	 * 
	 * @param value
	 *            The maxEmailAttachmentSize to set
	 */
	public void setMaxEmailAttachmentSize(Integer value) {
		// Writes the Integer's decimal text into the existing item. A null value throws
		// NullPointerException if the item exists, and nothing happens if it does not.
		if (maxEmailAttachmentSize != null)
			maxEmailAttachmentSize.setValue(value.toString());
	}

	public ConfigurationItem fetchMaxEmailAttachmentSize() {
		return maxEmailAttachmentSize;
	}

	public void putMaxEmailAttachmentSize(ConfigurationItem item) {
		maxEmailAttachmentSize = item;
	}
	
	/**
	 * Returns the minPasswordLength.
	 * 
	 * @return Integer
	 */
	public Integer getMinPasswordLength() {
		if (minPasswordLength == null)
			return null;
		// The stored text must parse as an int. This class does not compare it with the four
		// pwd*LettersLength settings.
		return Integer.valueOf(minPasswordLength.getValue());
	}

	/**
	 * Sets the minPasswordLength.
	 * 
	 * @param value
	 *            The minPasswordLength to set
	 */
	public void setMinPasswordLength(Integer value) {
		if (minPasswordLength != null)
			minPasswordLength.setValue(value.toString());
	}

	public ConfigurationItem fetchMinPasswordLength() {
		return minPasswordLength;
	}

	public void putMinPasswordLength(ConfigurationItem item) {
		minPasswordLength = item;
	}
	
	/**
	 * Returns the failedLoginAttemptCount.
	 * 
	 * @return Integer
	 */
	public Integer getFailedLoginAttemptCount() {
		if (failedLoginAttemptCount == null)
			return null;
		// Parsed fresh on every call, so a change written with setFailedLoginAttemptCount is seen
		// by the next get.
		return Integer.valueOf(failedLoginAttemptCount.getValue());
	}

	/**
	 * Sets the failedLoginAttemptCount.
	 * 
	 * @param value
	 *            The failedLoginAttemptCount to set
	 */
	public void setFailedLoginAttemptCount(Integer value) {
		if (failedLoginAttemptCount != null)
			failedLoginAttemptCount.setValue(value.toString());
	}

	public ConfigurationItem fetchFailedLoginAttemptCount() {
		return failedLoginAttemptCount;
	}

	public void putFailedLoginAttemptCount(ConfigurationItem item) {
		failedLoginAttemptCount = item;
	}
	
	/**
	 * Returns the pwdLowercaseLettersLength.
	 * 
	 * @return Integer
	 */
	public Integer getPwdLowercaseLettersLength() {
		// The four pwd*LettersLength items are independent integers. Nothing here checks that
		// their sum fits within minPasswordLength or that they are non-negative.
		if (pwdLowercaseLettersLength == null)
			return null;
		return Integer.valueOf(pwdLowercaseLettersLength.getValue());
	}

	/**
	 * Sets the pwdLowercaseLettersLength.
	 * 
	 * @param value
	 *            The pwdLowercaseLettersLength to set
	 */
	public void setPwdLowercaseLettersLength(Integer value) {
		if (pwdLowercaseLettersLength != null)
			pwdLowercaseLettersLength.setValue(value.toString());
	}

	public ConfigurationItem fetchPwdLowercaseLettersLength() {
		return pwdLowercaseLettersLength;
	}

	public void putPwdLowercaseLettersLength(ConfigurationItem item) {
		pwdLowercaseLettersLength = item;
	}
	
	/**
	 * Returns the pwdUppercaseLettersLength.
	 * 
	 * @return Integer
	 */
	public Integer getPwdUppercaseLettersLength() {
		if (pwdUppercaseLettersLength == null)
			return null;
		return Integer.valueOf(pwdUppercaseLettersLength.getValue());
	}

	/**
	 * Sets the pwdUppercaseLettersLength.
	 * 
	 * @param value
	 *            The pwdUppercaseLettersLength to set
	 */
	public void setPwdUppercaseLettersLength(Integer value) {
		if (pwdUppercaseLettersLength != null)
			pwdUppercaseLettersLength.setValue(value.toString());
	}

	public ConfigurationItem fetchPwdUppercaseLettersLength() {
		return pwdUppercaseLettersLength;
	}

	public void putPwdUppercaseLettersLength(ConfigurationItem item) {
		pwdUppercaseLettersLength = item;
	}
	
	/**
	 * Returns the pwdNumericLettersLength.
	 * 
	 * @return Integer
	 */
	public Integer getPwdNumericLettersLength() {
		if (pwdNumericLettersLength == null)
			return null;
		return Integer.valueOf(pwdNumericLettersLength.getValue());
	}

	/**
	 * Sets the pwdNumericLettersLength.
	 * 
	 * @param value
	 *            The pwdNumericLettersLength to set
	 */
	public void setPwdNumericLettersLength(Integer value) {
		if (pwdNumericLettersLength != null)
			pwdNumericLettersLength.setValue(value.toString());
	}

	public ConfigurationItem fetchPwdNumericLettersLength() {
		return pwdNumericLettersLength;
	}

	public void putPwdNumericLettersLength(ConfigurationItem item) {
		pwdNumericLettersLength = item;
	}
	
	/**
	 * Returns the pwdSpecialLettersLength.
	 * 
	 * @return Integer
	 */
	public Integer getPwdSpecialLettersLength() {
		if (pwdSpecialLettersLength == null)
			return null;
		return Integer.valueOf(pwdSpecialLettersLength.getValue());
	}

	/**
	 * Sets the pwdSpecialLettersLength.
	 * 
	 * @param value
	 *            The pwdSpecialLettersLength to set
	 */
	public void setPwdSpecialLettersLength(Integer value) {
		if (pwdSpecialLettersLength != null)
			pwdSpecialLettersLength.setValue(value.toString());
	}

	public ConfigurationItem fetchPwdSpecialLettersLength() {
		return pwdSpecialLettersLength;
	}

	public void putPwdSpecialLettersLength(ConfigurationItem item) {
		pwdSpecialLettersLength = item;
	}
	
	public Boolean getAllowDataDeletion() {
		if (allowDataDeletion == null)
			return null;
		// Exact "true" comparison, so any other stored text, including "1", reads as FALSE.
		return Boolean.valueOf(allowDataDeletion.getValue().equals(Boolean.TRUE.toString()));
	}
	
	public void setAllowDataDeletion(Boolean value) {
		if (allowDataDeletion != null)
			allowDataDeletion.setValue(value.toString());
	}
	public ConfigurationItem fetchAllowDataDeletion() {
		return allowDataDeletion;
	}
	public void putAllowDataDeletion(ConfigurationItem value) {
		allowDataDeletion = value;
	}
	
	/**
	 * Returned as text; no set of allowed protocol names is enforced here.
	 */
	public String getProtocolType() {
		if (protocolType == null)
			return null;
		return protocolType.getValue();
	}

	public void setProtocolType(String value) {
		if (protocolType != null)
			protocolType.setValue(value.toString());
	}

	public ConfigurationItem fetchProtocolType() {
		return protocolType;
	}
	
	public void putProtocolType(ConfigurationItem protocolType) {
		this.protocolType = protocolType;
	}
	/**
	 * The SMTP user name, password and port items are not checked by isConfigurated, and toString
	 * does not print them.
	 */
	public String getSMTPUserName() {
		if (smtpUserName == null)
			return null;
		return smtpUserName.getValue();
	}

	public void setSMTPUserName(String value) {
		if (smtpUserName != null)
			smtpUserName.setValue(value);
	}

	public ConfigurationItem fetchSMTPUserName() {
		
		return smtpUserName;
	}

	public void putSMTPUserName(ConfigurationItem item) {
		smtpUserName = item;
	}
	
	
	public String getSMTPPassword() {
		if (smtpPassword == null)
			return null;
		return smtpPassword.getValue();
	}

	public void setSMTPPassword(String value) {
		if (smtpPassword != null)
			smtpPassword.setValue(value);
	}

	public ConfigurationItem fetchSMTPPassword() {
		return smtpPassword;
	}

	public void putSMTPPassword(ConfigurationItem item) {
		smtpPassword = item;
	}
	
	/**
	 * The port is kept as text, so a caller needing a number must parse it and handle non-numeric
	 * values itself.
	 */
	public String getSMTPServerPort() {
		if (smtpServerPort == null)
			return null;
		return smtpServerPort.getValue();
	}

	public void setSMTPServerPort(String value) {
		if (smtpServerPort!= null)
			smtpServerPort.setValue(value);
	}

	public ConfigurationItem fetchSMTPServerPort() {
		return smtpServerPort;
	}

	public void putSMTPServerPort(ConfigurationItem item) {
		smtpServerPort = item;
	}
	
	
	/**
	 * Returned as a String rather than an Integer, unlike the other numeric-looking limits.
	 * Callers parse it if they need a number.
	 */
	public String getFilterMaxRows() {
		if (filterMaxRows == null)
			return null;
		return filterMaxRows.getValue();
	}

	/**
	 * Passes the String straight through, so a null argument is stored as the value when the item
	 * exists.
	 */
	public void setFilterMaxRows(String value) {
		if (filterMaxRows!= null)
			filterMaxRows.setValue(value);
	}

	public ConfigurationItem fetchFilterMaxRows() {
		return filterMaxRows;
	}

	public void putFilterMaxRows(ConfigurationItem item) {
		filterMaxRows = item;
	}
	
	/**
	 * @return false only if none of the checked configuration items has been set
	 */
	public  Boolean isConfigurated(){
		// Starts as TRUE and switches to FALSE only when every item in the condition below is
		// null. A single installed item among the 33 checked keeps the result TRUE.
		Boolean isConfigurated = Boolean.TRUE;
		// The eleven items left out of this condition do not affect the result: the JMS user,
		// password and URL, the SMTP user, password and port, protocolType, filterMaxRows,
		// allowSOAPFailover, enableServerStateChangeEvent and enableKeyedObjectChangedEvent. For
		// example, an object whose only installed item is filterMaxRows returns FALSE, while one
		// holding only dbaEmail returns TRUE.
		if ((dbaEmail == null) &&
			(partNumberUniquenessInBOM == null) &&
			(mergeConsumedPartsWhenMergingLots == null) &&
			(closeLotWhenCompletelyConsumed == null) &&
			(clientTimeout == null) &&
			(defaultGroupForNewUsers == null) &&
			(accessPrivilegeRequired == null) &&
			(authorizationCacheTimeout == null) &&
			(seriesCounter == null) &&
			(serialNumPrefix == null) &&
			(serialNumberOfDigits == null) &&
			(logObjRevisionLevel == null) &&
			(logTrxLevel == null) &&
			(logObjHistoryLevel == null) &&
			(consolidatedLogging == null) &&
			(enableSublotRevisioning == null) &&
			(appLogRetentionPeriod == null) &&
			(appLogRetentionRows == null) &&
			(siteSMTPHostname == null) &&
			(defaultSMTPFromAddress == null) &&
			(pidIncrementPeriod == null) &&
			(maxEmailAttachmentSize == null) &&
			(minPasswordLength == null) &&
			(failedLoginAttemptCount == null) && 
			(pwdLowercaseLettersLength == null) && 
			(pwdUppercaseLettersLength == null) && 
			(pwdNumericLettersLength == null) && 
			(pwdSpecialLettersLength == null) &&
			(allowDataDeletion == null) &&
			(sublotQuantityConstraint == null) &&
            (enableDistributedEvent == null) &&
			(messagingType ==null) &&
			(inventoryBatchSublotNameSpecification ==null))
			isConfigurated = Boolean.FALSE;
		// The result is never null. It reflects only whether items are present, not whether their
		// values parse or are non-null.
		return isConfigurated;
	}

}
