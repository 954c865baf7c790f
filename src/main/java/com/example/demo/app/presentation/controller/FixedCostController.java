/*
 * Serves the fixed-cost screens for the logged-in user: a list of their fixed costs with category
 * names, a creation form with categories split into expense and income, saving a new entry, and
 * deleting an entry they own. Every handler reads the user from the "loginUser" session attribute.
 * A "today" date travels between requests through the session. Create and delete store the
 * submitted value before redirecting to the list, and the list falls back to it when its own
 * request carries none.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.FixedCostModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.CategoryService;
import com.example.demo.app.domain.service.FixedCostService;
import com.example.demo.app.presentation.form.CategoryForm;
import com.example.demo.app.presentation.form.FixedCostForm;
import com.example.demo.exception.InsufficientPermissionException;

import jakarta.servlet.http.HttpSession;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;

@RequiredArgsConstructor
@Controller
public class FixedCostController {
   
	private final FixedCostService fixedCostService;
	
	private final CategoryService categoryService;

	@SessionCheck
	@GetMapping("/fixed-cost/list")
	public String getFixedCostList(HttpSession session, Model model, LocalDate today) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		
		// After the redirect from create or delete there is no today parameter, so the date those
		// handlers stored in the session is used and the list keeps showing the same date.
		if(today == null) {
			today = (LocalDate) session.getAttribute("today");
		}

		List<FixedCostForm> fixedCostFormList = FixedCostForm
				.convertFrom(fixedCostService.findAllByUserId(loginUser.getUserId()));
		
		// Category names are filled in by one categoryService.findOne call per entry, so a list of
		// five fixed costs makes five category lookups.
		fixedCostFormList.stream().forEach(fixedCostForm -> {
			fixedCostForm.setCategoryName(categoryService.findOne(fixedCostForm.getCategoryId()).getCategoryName());
		});
		
		model.addAttribute("fixedCostFormList", fixedCostFormList);		
		model.addAttribute("today", today);

		return "fixed_cost";
	}

	@SessionCheck
	@GetMapping(value = "/fixed-cost/create")
	public String getFixedCostCreate(HttpSession session, @ModelAttribute FixedCostForm fixedCostForm, Model model, LocalDate today) {
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		// Shared categories come first, then the user's own ones. They are copied into a new
		// ArrayList so that addAll works whatever kind of list convertFrom returns.
		List<CategoryForm> categoryFormList = new ArrayList<>(CategoryForm.convertFrom(categoryService.findAllExceptCustom()));
		categoryFormList.addAll(CategoryForm.convertFrom(categoryService.findAllByUserId(loginUser.getUserId())));
		
		List<CategoryForm> expenseList = new ArrayList<>();
		List<CategoryForm> incomeList = new ArrayList<>();
		
		for(CategoryForm categoryForm : categoryFormList) {
			// Only transaction type 0 counts as an expense; every other value, not just 1, goes
			// into incomeList.
			if(categoryForm.getTransactionType() == 0) {
				expenseList.add(categoryForm);
			}
			else {
				incomeList.add(categoryForm);
			}
		}
		
		model.addAttribute("expenseList", expenseList);		
		model.addAttribute("incomeList", incomeList);
		
		model.addAttribute("today", today);
		
		return "fixed_cost_create";
	}

	@SessionCheck
	@PostMapping(value = "/fixed-cost/create")
	public String postFixedCostCreate(HttpSession session, @ModelAttribute FixedCostForm fixedCostForm, Model model, LocalDate today) {
		
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		// The user id comes from the session and overwrites any userId bound from the request, so
		// an entry is always saved under the logged-in user.
		fixedCostForm.setUserId(loginUser.getUserId());

		fixedCostService.save(FixedCostForm.convertTo(fixedCostForm));
		
		// Kept in the session so that getFixedCostList, reached through the redirect, shows this
		// date.
		session.setAttribute("today", today);
		
		return "redirect:/fixed-cost/list";
	}
	

	@SessionCheck
	@PostMapping(value= "/fixed-cost/delete")
	public String postFixedCostDelete(Long fixedCostId, LocalDate today, HttpSession session) {
		
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		FixedCostModel fixedCostModel = fixedCostService.findById(fixedCostId);
		// An unknown id and another user's entry raise the same exception, and nothing is deleted
		// in either case.
		if (fixedCostModel == null || !fixedCostModel.getUserId().equals(loginUser.getUserId())) {
			throw new InsufficientPermissionException("他のユーザーの固定費は削除できません");
		}
		fixedCostService.delete(fixedCostId);
		
		session.setAttribute("today", today);
		
		return "redirect:/fixed-cost/list";
	}
}
