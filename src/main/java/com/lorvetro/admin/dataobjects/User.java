/*
 * Serializable holder of a user's login name and given names, all null until set; AdminLogRecord
 * copies these three values when it is built with a user.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/**
 * A CMES Admin user: the TBL_USER row without its key and password
 *
 */
public class User implements Serializable {

	private static final long serialVersionUID = 3087654012297416361L;

	private String userName;
	private String firstName;
	private String lastName;

	public User() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
