/*
 * Before any method annotated with SessionCheck runs, this aspect checks the current request's
 * session. It throws NoSessionException when there is no session or the session has no loginUser
 * attribute, so the annotated method is never entered.
 */
package com.example.demo.aop.aspect;

import com.example.demo.exception.NoSessionException;

import jakarta.servlet.http.HttpSession;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * {@link SessionCheck} が付いたメソッドの実行前に、ログイン状態を確認するアスペクト
 */
@Aspect
@Component
public class SessionCheckAspect {

	// 現在のリクエストのセッションにログインユーザーがなければ例外を投げる
	@Before("@annotation(com.example.demo.aop.aspect.SessionCheck)")
	public void checkSession() {
		// getSession(false) returns null rather than creating a new session, so a visitor without
		// a session counts as logged out.
		HttpSession session = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
				.getRequest().getSession(false);
		if (session == null || session.getAttribute("loginUser") == null) {
			throw new NoSessionException("ログインしていません");
		}
	}
}
