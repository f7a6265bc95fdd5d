/*
 * Drives Logging directly and checks the lines written under this class's logger. It covers each
 * level, a Throwable, a value, and a message with a Throwable, plus 200 calls spread over threads.
 * JUnit makes a new instance per test method by default, so each test gets its own marker to find
 * its lines.
 */
package com.jalsabex.logging.executor;

import com.jalsabex.logging.LogFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

public class LoggingTest {

	private final Logging logging = new Logging(LoggingTest.class);
	/**
	 * LoggingTest is top-level, so its binary and canonical names are the same and either matches
	 * the logger.
	 */
	private final String cls = LoggingTest.class.getName();
	private final String marker = UUID.randomUUID().toString();

	@Test
	void eachLevelWritesTheMessageAtThatLevelUnderTheClassLogger() throws Exception {
		long from = LogFile.size();
		logging.INFO(marker);
		logging.DEBUG(marker);
		logging.ERROR(marker);
		logging.TRACE(marker);
		LogFile.awaitEntries(from, "INFO  " + cls + " - [INFO] " + marker + " : \n", "DEBUG " + cls + " - [DEBUG] " + marker + " : \n",
				"ERROR " + cls + " - [ERROR] " + marker + " : \n", "TRACE " + cls + " - [TRACE] " + marker + " : \n");
	}

	@Test
	void aThrowableIsWrittenWithItsMessageAndStackTrace() throws Exception {
		long from = LogFile.size();
		logging.ERROR(new IllegalStateException(marker));
		// The trace must start right after the message line, with its first frame in this class.
		LogFile.awaitEntries(from, "ERROR " + cls + " - [ERROR] " + marker + " : \njava.lang.IllegalStateException: " + marker + "\n\tat " + cls + ".");
	}

	@Test
	void aValueIsWrittenAsPrettyJsonAfterTheMessage() throws Exception {
		long from = LogFile.size();
		logging.INFO(marker, Map.of("count", 2));
		// The map is printed as pretty JSON after " : ", here {"count": 2} over three lines.
		LogFile.awaitEntries(from, "INFO  " + cls + " - [INFO] " + marker + " : {\n  \"count\": 2\n}\n");
	}

	@Test
	void aMessageWithAThrowableIsWrittenWithTheStackTrace() throws Exception {
		long from = LogFile.size();
		logging.DEBUG(marker, new IllegalArgumentException("cause of " + marker));
		// Unlike the Throwable-only form, this text has two " : " separators before the stack
		// trace.
		LogFile.awaitEntries(from, "DEBUG " + cls + " - [DEBUG] " + marker + " :  : \njava.lang.IllegalArgumentException: cause of " + marker + "\n\tat " + cls + ".");
	}

	@Test
	void instancesSharedByThreadsWriteEveryEntryUnderItsOwnClass() throws Exception {
		long from = LogFile.size();
		Logging other = new Logging(LogFile.class);
		List<String> entries = new ArrayList<>();
		ExecutorService callers = Executors.newFixedThreadPool(8);
		// Even i goes to logging (LoggingTest) and odd i to other (LogFile); for example, i = 3
		// expects "INFO  com.jalsabex.logging.LogFile - [INFO] <marker>-3".
		for (int i = 0; i < 200; i++) {
			Logging shared = i % 2 == 0 ? logging : other;
			String message = marker + "-" + i;
			entries.add("INFO  " + shared.getClazz().getName() + " - [INFO] " + message + " : \n");
			callers.execute(() -> shared.INFO(message));
		}
		// shutdown does not wait for the tasks; awaitEntries polls until all 200 lines appear.
		callers.shutdown();
		LogFile.awaitEntries(from, entries.toArray(String[]::new));
	}
}
