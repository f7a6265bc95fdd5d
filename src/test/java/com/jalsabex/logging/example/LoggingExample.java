/*
 * main first writes four entries through a Logging bound to this class, one per level, passing a
 * value map and a Throwable along the way. It then opens a Spring context holding this class as a
 * bean, so its @Log methods run through the advice. divide(1, 0) throws ArithmeticException, which
 * reaches main wrapped in LoggingException and is logged at INFO. The try-with-resources closes
 * the context before main returns.
 */
package com.jalsabex.logging.example;

import com.jalsabex.logging.annotation.Log;
import com.jalsabex.logging.configuration.LoggingConfiguration;
import com.jalsabex.logging.exception.LoggingException;
import com.jalsabex.logging.executor.Logging;

import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The README's example: logs through Logging in several forms, then calls @Log methods of a
 * Spring bean, one that returns and one that throws.
 */
public class LoggingExample {

	@Log(message = "greet a caller")
	public String greet(String name) {
		return "Hello " + name;
	}

	@Log(message = "divide two numbers")
	public int divide(int dividend, int divisor) {
		return dividend / divisor;
	}

	public static void main(String[] args) {
		Logging logging = new Logging(LoggingExample.class);
		logging.INFO("example started");
		logging.DEBUG("a value", Map.of("user", "alice", "visits", 3));
		logging.ERROR("a failure", new IllegalStateException("disk full"));
		logging.TRACE("example traced");

		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(LoggingConfiguration.class, LoggingExample.class)) {
			// The bean from the context is used, not a new instance, because only calls through
			// the Spring proxy are advised.
			LoggingExample example = context.getBean(LoggingExample.class);
			example.greet("alice");
			try {
				example.divide(1, 0);
			} catch (LoggingException e) {
				logging.INFO("caught " + e.getMessage());
			}
		}
	}
}
