/*
 * Log levels; entries store a constant's name through toString, e.g. "DEBUG".
 */
package com.jalsabex.logging.enums;

public enum LevelEnum {

	INFO,
	DEBUG,
	ERROR,
	TRACE;
	
}
