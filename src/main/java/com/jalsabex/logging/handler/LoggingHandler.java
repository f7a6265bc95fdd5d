/*
 * Queues log requests and handles each one in the `process` hook that this class overrides from
 * `AbstractQueue`. `postRequest` pushes a request to `PushQueue` under instance "logging" and
 * group "loggingProcess". In the "dev" environment, `process` writes the request through a Log4j
 * logger named after the request's class. In any other environment it posts a copy to the
 * configured logging server. The server URL, environment and client name are read once into static
 * fields.
 */
package com.jalsabex.logging.handler;

import com.jalsabex.generic.core.util.JsonUtil;
import com.jalsabex.logging.configuration.LoggingConfiguration;
import com.jalsabex.logging.contract.LoggingRequest;
import com.jalsabex.logging.contract.LoggingResponse;
import com.jalsabex.logging.exception.LoggingException;
import com.jalsabex.queue.push.PushQueue;
import com.jalsabex.queue.thread.AbstractQueue;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class LoggingHandler extends AbstractQueue<LoggingRequest, LoggingResponse> {
	private static RestTemplate restTemplate = new RestTemplate();
	private static String serverLogging = LoggingConfiguration.getConfig().get("logging-server");
	private static String enviroment = LoggingConfiguration.getConfig().get("enviroment");
	private static String clientName = LoggingConfiguration.getConfig().get("clientName");
	private static final String CONCAT = " : ";
	public LoggingResponse postRequest(LoggingRequest request) {
		LoggingResponse loggingResponse = null;
		// The request is only pushed to the queue, so this method returns null rather than a
		// response.
		PushQueue.pushNotify(instanceId(), groupId(), request);
		return loggingResponse;
	}
	@Override
	protected LoggingResponse process(LoggingRequest loggingRequest) {
		LoggingResponse response = new LoggingResponse();
		loggingRequest.setClientName(clientName);
		try {
			// A missing environment setting makes this throw, and the failure is wrapped below
			// like any other.
			if( enviroment.equals("dev") ){
				// An unknown class name throws ClassNotFoundException here, before anything is
				// logged.
				Logger logging = LogManager.getLogger(Class.forName(loggingRequest.getClassName()));
				response.setStatus("success");
				response.setResponseTime(new Date());
				response.setMessage("Logging to file ");
				response.setRequest(loggingRequest);
				// A null value becomes empty, so a message "saved" with no value logs as "saved :
				// ".
				String value = loggingRequest.getValue() != null ? loggingRequest.getValue() : "";
				switch (loggingRequest.getLevel()) {
				case "INFO":
					logging.info(loggingRequest.getMessage()+CONCAT+value, loggingRequest.getThrowable());
					break;
				case "DEBUG":
					logging.debug(loggingRequest.getMessage()+CONCAT+value, loggingRequest.getThrowable());
					break;
				case "ERROR":
					logging.error(loggingRequest.getMessage()+CONCAT+value, loggingRequest.getThrowable());
					break;
				case "TRACE":
					logging.trace(loggingRequest.getMessage()+CONCAT+value, loggingRequest.getThrowable());
					break;
				default:
					// For an unrecognised level, only the level name is logged and the message is
					// dropped.
					logging.info("No have Level Type "+loggingRequest.getLevel());
					break;
				}
			}else {
				// Copies the listed fields and the client name set above into a new request; the
				// throwable is not sent to the server.
				LoggingRequest request = new LoggingRequest(loggingRequest.getLoggingTime(), loggingRequest.getLevel(), loggingRequest.getClassName(), loggingRequest.getMessage(), loggingRequest.getValue(), loggingRequest.getException());
				request.setClientName(loggingRequest.getClientName());
				response = restTemplate.postForObject(serverLogging, request, LoggingResponse.class);
			}
			Thread.sleep(10);
			// Null is returned on success in both branches.
			return null;
		} catch (Exception e) {
			response.setStatus("Failed");
			response.setResponseTime(new Date());
			response.setMessage(e.getMessage());
			response.setRequest(loggingRequest);
			// Any failure is rethrown with the response, marked "Failed", as indented JSON.
			throw new LoggingException("upps someting went wrong, response : \n"+JsonUtil.toJsonString(response, true), e);
		}
	}
	
	protected String groupId() {
		return "loggingProcess";
	}

	protected String instanceId() {
		return "logging";
	}

	protected int numberOfThread() {
		return 15;
	}
}
