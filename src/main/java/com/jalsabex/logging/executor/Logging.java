/*
 * Per-class logger whose level methods each build a new LoggingRequest and post it. Each request
 * holds the logged class's name, the current time, a message with a level prefix, and the level
 * itself. All instances post through one shared LoggingHandler. The overloads differ in what they
 * attach: a lone Throwable supplies its own message as the text and is stored both as an object
 * and as LoggingUtil.toByte bytes. Value overloads add the value as pretty-printed JSON.
 * Message-and-throwable overloads keep the caller's text and attach the throwable the same way.
 */
package com.jalsabex.logging.executor;

import com.jalsabex.logging.contract.LoggingRequest;
import com.jalsabex.logging.enums.LevelEnum;
import com.jalsabex.logging.handler.LoggingHandler;
import com.jalsabex.logging.util.LoggingUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Global executor.
 * 
 */

public class Logging {
	
	/**
	 * The level also appears inside the message text: INFO("saved") stores the message "[INFO]
	 * saved" with the level "INFO".
	 */
	private final static String INFO  = "[INFO] ";
	private final static String DEBUG = "[DEBUG] ";
	private final static String ERROR = "[ERROR] ";
	private final static String TRACE = "[TRACE] ";
	
	/**
	 * Static and created with new, so every Logging instance shares this one handler and it is not
	 * a Spring-injected bean.
	 */
	private static LoggingHandler loggingHandler = new LoggingHandler();
	
	/**
	 * Used only by the value overloads; pretty printing spreads the JSON over several lines, and a
	 * null value becomes the text "null".
	 */
	private Gson gson = new GsonBuilder().setPrettyPrinting().create();
	
	/**
	 * Set once by the constructor; every method reads its getName(), so a null class makes each
	 * call fail with NullPointerException.
	 */
	private Class<?> clazz;

	public Class<?> getClazz() {
		return clazz;
	}
	
	/**
	 * Entries carry clazz.getName(), the fully qualified name of the class passed here.
	 */
	public Logging(Class<?> clazz){this.clazz=clazz;}

	/**
	 * identify information logging
	 * @param message
	 */
	
	public void INFO(String message) {
		// A fresh request for each call, so callers on different threads never share a request
		// object.
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(INFO + message);
		loggingRequest.setLevel(LevelEnum.INFO.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify information logging
	 * @param throwable
	 */
	
	public void INFO(Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// A throwable without a message gives "[INFO] null", because string concatenation turns
		// null into "null".
		loggingRequest.setMessage(INFO + throwable.getMessage());
		loggingRequest.setLevel(LevelEnum.INFO.toString());
		// The throwable is kept twice, as toByte bytes and as the live object, so the handler can
		// use either form.
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify information logging
	 * @param message
	 * @param value
	 */
	public void INFO(String message, Object value) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(INFO + message);
		// Gson walks the value's fields; an object that refers back to itself can fail to
		// serialize here.
		loggingRequest.setValue(gson.toJson(value));
		loggingRequest.setLevel(LevelEnum.INFO.toString());
		loggingHandler.postRequest(loggingRequest);		
	}
	
	/**
	 * identify information logging
	 * @param message
	 * @param throwable
	 */
	
	public void INFO(String message, Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(INFO + message);
		loggingRequest.setLevel(LevelEnum.INFO.toString());
		// Same attachment pair as the throwable-only overload, but the text stays the caller's
		// message instead of the exception's.
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify debug logging
	 * @param message
	 */
	
	public void DEBUG(String message) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// Same steps as INFO(String), differing only in prefix and level.
		loggingRequest.setMessage(DEBUG + message);
		loggingRequest.setLevel(LevelEnum.DEBUG.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify debug logging
	 * @param throwable
	 */
	public void DEBUG(Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// As in the INFO form, a null exception message gives "[DEBUG] null".
		loggingRequest.setMessage(DEBUG + throwable.getMessage());
		loggingRequest.setLevel(LevelEnum.DEBUG.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify debug logging
	 * @param message
	 * @param value
	 */
	public void DEBUG(String message, Object value) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(DEBUG + message);
		// The value is turned into JSON before posting, so later changes to the object do not
		// alter the entry.
		loggingRequest.setValue(gson.toJson(value));
		loggingRequest.setLevel(LevelEnum.DEBUG.toString());
		loggingHandler.postRequest(loggingRequest);
	}

	/**
	 * identify debug logging
	 * @param message
	 * @param throwable
	 */
	public void DEBUG(String message, Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// Unlike the other message-and-throwable overloads, this one appends " : ", so DEBUG("load
		// failed", e) stores "[DEBUG] load failed : ".
		loggingRequest.setMessage(DEBUG + message + " : ");
		loggingRequest.setLevel(LevelEnum.DEBUG.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}

	/**
	 * identify error logging
	 * @param message
	 */
	public void ERROR(String message) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// Level string "ERROR" comes from the enum's toString, matching the prefix text.
		loggingRequest.setMessage(ERROR + message);
		loggingRequest.setLevel(LevelEnum.ERROR.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify error logging
	 * @param throwable
	 */
	public void ERROR(Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// Error text is only the exception message; the stack is carried by the attached throwable
		// and its bytes.
		loggingRequest.setMessage(ERROR + throwable.getMessage());
		loggingRequest.setLevel(LevelEnum.ERROR.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify error logging
	 * @param message
	 * @param value
	 */
	public void ERROR(String message, Object value) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(ERROR + message);
		// A null value still posts, with the value stored as the JSON text "null".
		loggingRequest.setValue(gson.toJson(value));
		loggingRequest.setLevel(LevelEnum.ERROR.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify error logging
	 * @param message
	 * @param throwable
	 */
	
	public void ERROR(String message, Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// No separator is added between prefix and message here, unlike DEBUG's
		// message-and-throwable form.
		loggingRequest.setMessage(ERROR + message);
		loggingRequest.setLevel(LevelEnum.ERROR.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify trace logging
	 * @param message
	 */
	
	public void TRACE(String message) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// Same steps as INFO(String), differing only in prefix and level.
		loggingRequest.setMessage(TRACE + message);
		loggingRequest.setLevel(LevelEnum.TRACE.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify trace logging
	 * @param throwable
	 */
	
	public void TRACE(Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// A throwable without a message yields "[TRACE] null".
		loggingRequest.setMessage(TRACE + throwable.getMessage());
		loggingRequest.setLevel(LevelEnum.TRACE.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify trace logging
	 * @param message
	 * @param value
	 */
	public void TRACE(String message, Object value) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		loggingRequest.setMessage(TRACE + message);
		// Pretty-printed JSON keeps line breaks inside the stored value.
		loggingRequest.setValue(gson.toJson(value));
		loggingRequest.setLevel(LevelEnum.TRACE.toString());
		loggingHandler.postRequest(loggingRequest);
	}
	
	/**
	 * identify trace logging
	 * @param message
	 * @param throwable
	 */
	public void TRACE(String message, Throwable throwable) {
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setClassName(this.getClazz().getName());
		loggingRequest.setLoggingTime(new Date());
		// The last overload mirrors ERROR(String, Throwable) with the TRACE prefix and level.
		loggingRequest.setMessage(TRACE + message);
		loggingRequest.setLevel(LevelEnum.TRACE.toString());
		loggingRequest.setException(LoggingUtil.toByte(throwable));
		loggingRequest.setThrowable(throwable);
		loggingHandler.postRequest(loggingRequest);
	}

}
