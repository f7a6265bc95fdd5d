/*
 * Marks a method for LoggingAspect's around-advice; message is appended to its start and end
 * entries.
 */
package com.jalsabex.logging.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD) 
public @interface Log {
	
	public String message() default "";
	
}
