/*
 * Catches NoSessionException thrown while handling a request, including the one raised by the
 * session check aspect, and answers with a redirect to /login.
 */
package com.example.demo.aop.handler;

import com.example.demo.exception.NoSessionException;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * セッションがない場合にログイン画面へ戻すハンドラー
 */
@ControllerAdvice
public class NoSessionExceptionHandler {

	@ExceptionHandler(NoSessionException.class)
	public String handleNoSession() {
		return "redirect:/login";
	}
}
