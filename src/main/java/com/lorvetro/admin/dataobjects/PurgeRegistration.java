/*
 * Component registration that adds a site number and keeps its own connection descriptor. It
 * overrides getConnectionDescriptor to return that field.
 */
package com.lorvetro.admin.dataobjects;

public class PurgeRegistration extends ComponentRegistration {
	private int siteNumber;

	private ConnectionDescriptor connectionDescriptor;

	public PurgeRegistration() {
		super();
	}

	/**
	 * Passes the record to the parent constructor and lets any exception from it propagate.
	 */
	public PurgeRegistration(ComponentRegistrationRecord componentRegistrationRecord) throws Exception {
		super(componentRegistrationRecord);
	}

	public int getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(int siteNumber) {
		this.siteNumber = siteNumber;
	}

	/**
	 * Returns this class's own field, which is null until setConnectionDescriptor is called,
	 * rather than any descriptor the parent holds.
	 */
	@Override
	public ConnectionDescriptor getConnectionDescriptor() {
		return connectionDescriptor;
	}

	public void setConnectionDescriptor(ConnectionDescriptor connectionDescriptor) {
		this.connectionDescriptor = connectionDescriptor;
	}

}
