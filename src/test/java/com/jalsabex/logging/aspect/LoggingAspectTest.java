/*
 * Checks the @Log advice end to end. One Spring context, holding LoggingConfiguration and two
 * beans, is opened before all tests and closed after the last. Each test notes the log file's
 * size, makes an advised call, and waits with LogFile.awaitEntries for the expected lines, since
 * queue workers write them later. A random UUID in each call keeps its lines apart from those of
 * earlier runs.
 */
package com.jalsabex.logging.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalsabex.logging.LogFile;
import com.jalsabex.logging.annotation.Log;
import com.jalsabex.logging.configuration.LoggingConfiguration;
import com.jalsabex.logging.exception.LoggingException;

import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class LoggingAspectTest {

	public static class Greeter {

		@Log(message = "greet in test")
		public String greet(String name) {
			return "Hello " + name;
		}

		@Log(message = "fail in test")
		public void fail(String reason) {
			throw new IllegalStateException(reason);
		}
	}

	/**
	 * Calls Greeter through the injected bean, so one advised method runs inside another.
	 */
	public static class Caller {

		@Autowired
		private Greeter greeter;

		@Log(message = "call in test")
		public String call(String caller) {
			return greeter.greet(caller);
		}
	}

	private static AnnotationConfigApplicationContext context;
	/**
	 * Method signatures in the entries print the binary name: for Greeter that is
	 * LoggingAspectTest$Greeter, while the logger line uses LoggingAspectTest.Greeter.
	 */
	private final String cls = Greeter.class.getName();
	// log4j2 names a class's logger by its canonical name.
	private final String logger = Greeter.class.getCanonicalName();

	@BeforeAll
	static void start() {
		context = new AnnotationConfigApplicationContext(LoggingConfiguration.class, Greeter.class, Caller.class);
	}

	@AfterAll
	static void stop() {
		context.close();
	}

	@Test
	void anAdvisedCallLogsItsStartArgumentsAndEnd() throws Exception {
		// Taken before the call, so only text appended afterwards is searched.
		long from = LogFile.size();
		String name = UUID.randomUUID().toString();
		assertEquals("Hello " + name, context.getBean(Greeter.class).greet(name));
		// The three lines are the start, the arguments as pretty JSON keyed by parameter name, and
		// the end of greet.
		LogFile.awaitEntries(from, "INFO  " + logger + " - [INFO] start execute method public java.lang.String " + cls + ".greet(java.lang.String)- greet in test : \n",
				"DEBUG " + logger + " - [DEBUG] method argument : \n {\n  \"name\" : \"" + name + "\"\n} : \n",
				"INFO  " + logger + " - [INFO] end execute method public java.lang.String " + cls + ".greet(java.lang.String) - greet in test : \n");
	}

	@Test
	void aNestedAdvisedCallLogsOnlyItsOwnArguments() throws Exception {
		long from = LogFile.size();
		String name = UUID.randomUUID().toString();
		// call passes name on to greet, so the argument line checked is greet's, keyed "name".
		context.getBean(Caller.class).call(name);
		LogFile.awaitEntries(from, "DEBUG " + logger + " - [DEBUG] method argument : \n {\n  \"name\" : \"" + name + "\"\n} : \n");
	}

	@Test
	void aThrowingCallLogsAnErrorAndThrowsLoggingException() throws Exception {
		long from = LogFile.size();
		String reason = UUID.randomUUID().toString();
		// The advice rethrows the method's exception wrapped in LoggingException, keeping it as
		// the cause and prefixing its message with "Interceptor Exception : ".
		LoggingException e = assertThrows(LoggingException.class, () -> context.getBean(Greeter.class).fail(reason));
		assertInstanceOf(IllegalStateException.class, e.getCause());
		assertEquals("Interceptor Exception : " + reason, e.getMessage());
		LogFile.awaitEntries(from, "ERROR " + logger + " - [ERROR] error when method public void " + cls + ".fail(java.lang.String) invoke - stack trace : {\n",
				"\"message\" : \"" + reason + "\"");
	}
}
