/*
 * Stand-in for the maker's com.lorvetro.data.AdminMessaging, which cannot be had: the service types.
 */
package com.lorvetro.data;

public class AdminMessaging {

	public static final int SERVICE_TYPE_LIFETRANSFEREXTRACTOR = 1;
	public static final int SERVICE_TYPE_TABLEEXTRACTOR = 2;
	public static final int SERVICE_TYPE_TABLELOADER = 3;
	public static final int SERVICE_TYPE_PURGE = 4;
}
