/*
 * Lets the logged-in user view and edit their profile, withdraw, and log out. Each handler except
 * logout takes the user id from the "loginUser" session attribute and passes it to profileService.
 * Withdraw and logout both end by invalidating the session and redirecting to login.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.model.ProfileModel;
import com.example.demo.app.domain.service.ProfileService;
import com.example.demo.app.presentation.form.ProfileEditForm;
import com.example.demo.app.presentation.form.ProfileForm;

import jakarta.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;

@RequiredArgsConstructor
@Controller
public class ProfileController {

	private final ProfileService profileService;

	@SessionCheck
	@GetMapping("/profile")
	public String profile(Model model, HttpSession session) {
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		ProfileModel profileModel = profileService.findOne(loginUser.getUserId());
		ProfileForm profileForm = ProfileForm.convertForm(profileModel);
		model.addAttribute("profileForm", profileForm);
		return "profile";
	}

	@SessionCheck
	@GetMapping("/profile/edit")
	public String showEditProfile(Model model, HttpSession session) {
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		ProfileModel profileModel = profileService.findOne(loginUser.getUserId());
		// The edit form is prefilled with six fields copied from the stored profile.
		ProfileEditForm profileEditForm = new ProfileEditForm(profileModel.getUserName(), profileModel.getMailAddress(),
				profileModel.getBirthDate(), profileModel.getSaving(), profileModel.getAnnualIncome(),
				profileModel.getMonthlyBudget());
		model.addAttribute("profileEditForm", profileEditForm);
		return "profile_edit";
	}

	@SessionCheck
	@PostMapping("/profile/edit")
	public String updateProfile(@ModelAttribute ProfileEditForm profileEditForm, HttpSession session) {
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		// The profile to update is chosen by the session's user id, never by anything in the
		// submitted form.
		profileService.update(loginUser.getUserId(), profileEditForm);
		return "redirect:/profile";
	}

	@SessionCheck
	@PostMapping("/withdraw")
	public String withdraw(HttpSession session) {
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		profileService.withdraw(loginUser.getUserId());

		// Invalidated only after the user id has been read and the withdrawal done, so the session
		// no longer holds loginUser.
		session.invalidate();
		return "redirect:/login";
	}

	@PostMapping("/logout")
	public String logout(HttpSession session) {
		// Logout has no @SessionCheck and simply invalidates whatever session the request has.
		session.invalidate();
		return "redirect:/login";
	}
}
