package com.lorvetro.admin.service;

/**
 * Listens for the admin log records of a home server
 *
 */
public class AdminLogListener {

	private static final String ADMIN_LOG_QUEUE_PREFIX = "CMESAdmin.AdminLog.";

	/**
	 * The queue that admin log records for the given home server are sent to
	 */
	public static String calculateAdminLogQueueName(String homeServerName) {
		return ADMIN_LOG_QUEUE_PREFIX + homeServerName;
	}
}
