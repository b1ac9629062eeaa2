/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBURL), which cannot be had.
 * Holds a DB agent URL "vendor:driver:server:database[:mirror]:user:password" and its port.
 */
package com.lorvetro.common.db.agent;

public class DBURL {

	private Integer port;
	private String[] parts;

	public DBURL(String url, Integer port) {
		this.port = port;
		this.parts = url.split(":");
	}

	// 11 = MS SQL Server, 10 = Oracle, -1 when unknown
	public int getVendorCode() {
		if ("sql".equals(parts[0])) {
			return 11;
		}
		if ("oracle".equals(parts[0])) {
			return 10;
		}
		return -1;
	}

	// the server named in the URL
	public String getData1() {
		return parts[2];
	}

	public String getDatabase() {
		return parts[3];
	}

	public String getUser() {
		return parts[parts.length - 2];
	}

	public String getPassword() {
		return parts[parts.length - 1];
	}

	public Integer getPort() {
		return port;
	}

	// the URL without its user and password
	public String toString() {
		return parts[0] + ":" + parts[1] + ":" + parts[2] + ":" + parts[3];
	}
}
