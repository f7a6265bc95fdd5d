/*
 * Thrown by LoggingAspect to wrap any Throwable from an advised method, keeping that Throwable as
 * the cause.
 */
package com.jalsabex.logging.exception;

import com.jalsabex.generic.core.exception.GeneralException;

/**
 * Logging-specific extension of core GeneralException. 
 */
public class LoggingException extends GeneralException {

	private static final long serialVersionUID = 1L;
	
	public LoggingException () {
		super();
	}
	
	public LoggingException (String message , Throwable t) {
		super (message, t);
	}

}
