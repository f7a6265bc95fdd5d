/*
 * Holds the status, response time and message that one entry produced, and the request it came
 * from, as plain fields with getters and setters and only the default constructor.
 */
package com.jalsabex.logging.contract;

import java.util.Date;

/**
 * The outcome of one entry: written locally in dev, or the logging server's answer.
 */
public class LoggingResponse {

	private String status;
	private Date responseTime;
	private String message;
	/**
	 * Links the outcome back to its entry, so a reader can tell which request a status belongs to.
	 */
	private LoggingRequest request;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public LoggingRequest getRequest() {
		return request;
	}

	public void setRequest(LoggingRequest request) {
		this.request = request;
	}
}
