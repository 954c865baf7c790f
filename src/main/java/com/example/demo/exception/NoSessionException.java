/*
 * Unchecked exception holding only a message, with no response status mapping.
 */
package com.example.demo.exception;

public class NoSessionException extends RuntimeException{
	public NoSessionException(String message) {
		super(message);
	}

}
