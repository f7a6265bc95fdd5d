/*
 * Around-advice for methods carrying @Log that writes log entries around each call. It posts an
 * INFO start entry, then a DEBUG entry holding the call's arguments as JSON, and then runs the
 * method. On success it posts an INFO end entry and returns the method's result. On any Throwable
 * it posts an ERROR entry with the exception as JSON and throws it again wrapped in
 * LoggingException. Every entry goes through the injected LoggingHandler.
 */
package com.jalsabex.logging.aspect;

import com.jalsabex.generic.core.util.JsonUtil;
import com.jalsabex.logging.annotation.Log;
import com.jalsabex.logging.contract.LoggingRequest;
import com.jalsabex.logging.contract.LoggingResponse;
import com.jalsabex.logging.enums.LevelEnum;
import com.jalsabex.logging.exception.LoggingException;
import com.jalsabex.logging.handler.LoggingHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect @Component
public class LoggingAspect {

	@Autowired
	private LoggingHandler loggingHandler;

	/**
	 * One field on the singleton bean, so every advised call, from any thread, writes the latest
	 * handler response here.
	 */
	private LoggingResponse loggingResponse;

	@Around("@annotation(log)") 
	public Object doLogging(ProceedingJoinPoint pjp, Log log) throws LoggingException {
		LoggingHandler handler = this.loggingHandler;
		MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
		// Each call dumps only its own arguments, also when calls run at once or one nests in another.
		Map<String, Object> param = new HashMap<String, Object>();

		Object obj = null;
		LoggingRequest loggingRequest = new LoggingRequest(new Date(), LevelEnum.INFO.toString(), pjp.getTarget().getClass().getName(), "[INFO] start execute method " + methodSignature.getMethod() + "- "+ log.message());
		this.loggingResponse = handler.postRequest(loggingRequest);

		// Pairs names with values by position: save(String id, int n) called with ("a", 3) yields
		// the map {id=a, n=3}.
		for(int i = 0; i < methodSignature.getParameterNames().length; i++) {
			param.put(methodSignature.getParameterNames()[i], pjp.getArgs()[i]);
		}

		// Reuses the start entry's timestamp and class name, so the argument dump files under the
		// same moment and class as the start entry.
		LoggingRequest loggingRequestInfo = new LoggingRequest(loggingRequest.getLoggingTime(),
				LevelEnum.DEBUG.toString(), loggingRequest.getClassName(), "[DEBUG] method argument : \n " + JsonUtil.toJsonString(param, Boolean.TRUE));
		handler.postRequest(loggingRequestInfo);

		try {
			obj = pjp.proceed();
		} catch (Throwable e) {
			// A fresh request, so the error entry gets the ERROR level and its own timestamp and the
			// start entry keeps its message.
			loggingRequest = new LoggingRequest(new Date(), LevelEnum.ERROR.toString(), loggingRequest.getClassName(),
					"[ERROR] error when method " + methodSignature.getMethod() + " invoke - stack trace : " + JsonUtil.toJsonString(e, Boolean.TRUE));
			this.loggingResponse = handler.postRequest(loggingRequest);	
			// Callers see LoggingException rather than the method's own exception type; the
			// original stays reachable as the cause.
			throw new LoggingException("Interceptor Exception : " + e.getMessage(), e);
		}
		// A new timestamp here, so the end entry's time minus the start entry's time spans the
		// method's run.
		loggingRequest = new LoggingRequest(new Date(), LevelEnum.INFO.toString(), pjp.getTarget().getClass().getName(), "[INFO] end " +
				"execute method " + methodSignature.getMethod() + " - "+ log.message());
		this.loggingResponse = handler.postRequest(loggingRequest);
		return obj;
	}

}
