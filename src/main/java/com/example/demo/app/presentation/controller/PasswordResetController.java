/*
 * Shows and processes the password reset form. The target user comes from the
 * "passwordResetUserId" session attribute or, failing that, from the logged-in user. After
 * success, logged-in users go to their profile and everyone else goes to the login page.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.PasswordResetService;
import com.example.demo.app.presentation.form.PasswordResetForm;

import jakarta.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

@RequiredArgsConstructor
@Controller
public class PasswordResetController {
	private final PasswordResetService passwordResetService;

	@GetMapping("/password/reset")
	public String showPasswordReset(Model model) {
		model.addAttribute("passwordResetForm", new PasswordResetForm());
		return "password_reset";
	}

	@PostMapping("/password/reset")
	public String resetPassword(PasswordResetForm passwordResetForm, Model model, HttpSession session) {
		Long userId = (Long) session.getAttribute("passwordResetUserId");
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		// passwordResetUserId takes precedence over the logged-in user; with neither present the
		// service is never called.
		if (userId == null) {
			if (loginUser == null) {
				return "redirect:/login";
			}
			userId = loginUser.getUserId();
		}

		boolean isReset = passwordResetService.resetPassword(userId, passwordResetForm);
		// On failure the session attribute is kept, so the user can retry on the same form.
		if (!isReset) {
			model.addAttribute("message", "パスワードが一致しません。");
			return "password_reset";
		}
		// Cleared only after a successful reset, so the same session cannot reset that user's
		// password again without it being set anew.
		session.removeAttribute("passwordResetUserId");
		if (loginUser != null) {
			return "redirect:/profile";
		}
		return "redirect:/login";
	}
}
