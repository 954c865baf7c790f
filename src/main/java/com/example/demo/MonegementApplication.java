/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning build the
 * context from this package downward.
 */
package com.example.demo;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MonegementApplication {

	public static void main(String[] args) {
		SpringApplication.run(MonegementApplication.class, args);
	}

}
