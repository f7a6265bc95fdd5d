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

	private LoggingResponse loggingResponse;

	/**
	 * Shared across all calls on this singleton bean; concurrent advised calls write into the same
	 * map, so one call's argument dump can include another's parameters.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();

	@Around("@annotation(log)") 
	public Object doLogging(ProceedingJoinPoint pjp, Log log) throws LoggingException {
		LoggingHandler handler = this.loggingHandler;
		MethodSignature methodSignature = (MethodSignature) pjp.getSignature();

		Object obj = null;
		LoggingRequest loggingRequest = new LoggingRequest(new Date(), LevelEnum.INFO.toString(), pjp.getTarget().getClass().getName(), "[INFO] start execute method " + methodSignature.getMethod() + "- "+ log.message());
		this.loggingResponse = handler.postRequest(loggingRequest);

		// Parameter names come from the method signature, which needs debug info or -parameters at
		// compile time; args are matched by index, so both arrays must be the same length.
		for(int i = 0; i < methodSignature.getParameterNames().length; i++) {
			this.param.put(methodSignature.getParameterNames()[i], pjp.getArgs()[i]);
		}

		// Reuses the start entry's timestamp and class name so the argument dump lines up with the
		// start entry.
		LoggingRequest loggingRequestInfo = new LoggingRequest(loggingRequest.getLoggingTime(),
				LevelEnum.DEBUG.toString(), loggingRequest.getClassName(), "[DEBUG] method argument : \n " + JsonUtil.toJsonString(this.param, Boolean.TRUE));
		handler.postRequest(loggingRequestInfo);

		try {
			obj = pjp.proceed();
		} catch (Throwable e) {
			// Reuses the start request object, keeping the start time and INFO level while the
			// message changes to an error.
			loggingRequest.setMessage("[ERROR] error when method " + methodSignature.getMethod() + " invoke - stack trace : " + JsonUtil.toJsonString(e, Boolean.TRUE));
			this.loggingResponse = handler.postRequest(loggingRequest);	
			// Cleared on both exits so the next call does not log stale arguments.
			this.param.clear();
			throw new LoggingException("Interceptor Exception : " + e.getMessage(), e);
		}
		// A fresh request so the end entry gets its own timestamp rather than the start time.
		loggingRequest = new LoggingRequest(new Date(), LevelEnum.INFO.toString(), pjp.getTarget().getClass().getName(), "[INFO] end " +
				"execute method " + methodSignature.getMethod() + " - "+ log.message());
		this.loggingResponse = handler.postRequest(loggingRequest);
		this.param.clear();
		return obj;
	}

}
