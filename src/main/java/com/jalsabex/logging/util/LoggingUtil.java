package com.jalsabex.logging.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class LoggingUtil {
	
	/**
	 * On IOException the trace is printed and null is returned, so no partial bytes pass for the
	 * object.
	 */
	public static byte[] toByte(Object obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream (baos);
			oos.writeObject(obj);
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return baos.toByteArray();
	}
}
