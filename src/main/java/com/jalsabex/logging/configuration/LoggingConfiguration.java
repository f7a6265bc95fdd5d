/*
 * Spring configuration that scans the logging package for components and turns on AspectJ proxies
 * so LoggingAspect can advise beans. getConfig separately reads /logging.json from the classpath
 * into a map.
 */
package com.jalsabex.logging.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@Configuration @ComponentScan("com.jalsabex.logging")
@EnableAspectJAutoProxy
public class LoggingConfiguration {

	public static Map<String, String> getConfig(){
		ObjectMapper objectMapper = new ObjectMapper();
		InputStream is = null;

		is =  LoggingConfiguration.class.getResourceAsStream("/logging.json");

		// If reading fails with an IOException, this empty map is what gets returned.
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Map.class is a raw type, so the entries' value types are not checked against String
			// here.
			map =  objectMapper.readValue(is, Map.class);
			// Not reached when readValue throws; Jackson then closes the stream itself.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;

	}

}
