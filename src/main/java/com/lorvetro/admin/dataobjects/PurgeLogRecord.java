/*
 * Serializable holder of one purge log line, with its time, message level and text, added to the
 * state of AbstractClient; all three fields are null until set.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holder for admin view of a targeted purge log entry
 *
 */
public class PurgeLogRecord extends AbstractClient implements Serializable {

	private static final long serialVersionUID = 2205468851330934147L;

	private Timestamp logTime;
	private String msgLevel;
	private String message;

	public Timestamp getLogTime() {
		return logTime;
	}

	public void setLogTime(Timestamp logTime) {
		this.logTime = logTime;
	}

	public String getMsgLevel() {
		return msgLevel;
	}

	public void setMsgLevel(String msgLevel) {
		this.msgLevel = msgLevel;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
