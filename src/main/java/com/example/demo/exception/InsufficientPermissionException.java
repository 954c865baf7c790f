/*
 * Unchecked exception carrying only a message; when it escapes a Spring handler, the class-level
 * status decides the response.
 */
package com.example.demo.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

// 他のユーザーのデータを操作しようとした場合は 403 を返す
@ResponseStatus(HttpStatus.FORBIDDEN)
public class InsufficientPermissionException extends RuntimeException {
	/**
	 * The message goes to RuntimeException, so getMessage() returns it.
	 */
	public InsufficientPermissionException(String message) {
		super(message);
	}
}
