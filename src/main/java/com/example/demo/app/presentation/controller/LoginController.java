/*
 * Shows the login form and signs users in. A successful login stores the LoginModel from
 * loginService under the "loginUser" session attribute, which the other controllers read. Visiting
 * the form while that attribute is set redirects straight to the menu.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.LoginService;
import com.example.demo.app.presentation.form.LoginForm;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;

@RequiredArgsConstructor
@Controller
public class LoginController {
	private final LoginService loginService;

	@GetMapping("/login")
	public String showLogin(@ModelAttribute LoginForm loginForm,HttpSession session) {
		if(session.getAttribute("loginUser")!=null) {
			return "redirect:/menu";
		}
		return "login";
	}

	@PostMapping("/login")
	public String login(@ModelAttribute LoginForm loginForm,Model model, HttpSession session, HttpServletRequest request) {
		LoginModel loginModel = loginService.login(loginForm.getMailAddress(), loginForm.getPassword());
		
		// A null result means the credentials did not match; the same message is shown whichever
		// field was wrong.
		if (loginModel == null) {
			model.addAttribute("errorMessage", "IDまたはパスワードが間違っています.");
			return "login";
		} else {
			// ログイン前のセッションIDを使い続けないよう、IDを振り直す
			request.changeSessionId();
			// The session keeps its attributes across changeSessionId, so the user is stored on
			// the same session under its new ID.
			session.setAttribute("loginUser", loginModel);
			return "redirect:/menu";
		}
	}
}
