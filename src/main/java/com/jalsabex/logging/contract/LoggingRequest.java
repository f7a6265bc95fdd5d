/*
 * Carries one log entry's fields: time, level, class name, message, an optional value, exception
 * bytes, a client name and a Throwable. The four-argument constructor fills the fields every entry
 * has. The six-argument one calls it and then adds value and exception. clientName and throwable
 * are set by no constructor, only by their setters.
 */
package com.jalsabex.logging.contract;

import java.util.Date;

/**
 * One log entry, handed to LoggingHandler and, outside dev, posted to the logging server as JSON.
 */
public class LoggingRequest {

	private Date loggingTime;
	private String level;
	private String className;
	private String message;
	private String value;
	/**
	 * Only setClientName fills this, so an entry built through either constructor has it null
	 * until a caller sets it.
	 */
	private String clientName;
	private byte[] exception;
	/**
	 * Kept apart from the exception bytes; no constructor sets it, so it stays null unless
	 * setThrowable is called.
	 */
	private Throwable throwable;

	public LoggingRequest() {}

	public LoggingRequest(Date loggingTime, String level, String className, String message) {
		this.loggingTime = loggingTime;
		this.level = level;
		this.className = className;
		this.message = message;
	}

	public LoggingRequest(Date loggingTime, String level, String className, String message, String value, byte[] exception) {
		// Delegating keeps the four shared fields assigned in one place, so a change there reaches
		// both constructors.
		this(loggingTime, level, className, message);
		this.value = value;
		this.exception = exception;
	}

	public Date getLoggingTime() {
		return loggingTime;
	}

	public void setLoggingTime(Date loggingTime) {
		this.loggingTime = loggingTime;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public byte[] getException() {
		return exception;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later writes to that array show in this
	 * entry.
	 */
	public void setException(byte[] exception) {
		this.exception = exception;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
}
