/*
 * Manages savings goals for the logged-in user: a main view with the active goals and a
 * month-by-month achievement chart for one of them, editing, creating, deleting, and a record page
 * of finished or expired goals. The view and record handlers first call updateGoalComplete and
 * then split goals by goalComplete and deadline. A goal is active when it is not complete and its
 * deadline is today or later; it is recorded when it is complete or its deadline has passed. Edit,
 * update and delete pass through checkOwner before they touch a goal.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.GoalModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.CategoryService;
import com.example.demo.app.domain.service.GoalService;
import com.example.demo.app.domain.service.TransactionService;
import com.example.demo.app.domain.service.UserService;
import com.example.demo.app.presentation.form.CategoryForm;
import com.example.demo.app.presentation.form.GoalForm;
import com.example.demo.app.presentation.form.MonthlyAchievementForm;
import com.example.demo.app.presentation.form.MonthlySavingForm;
import com.example.demo.app.presentation.form.TransactionForm;
import com.example.demo.exception.InsufficientPermissionException;

import jakarta.servlet.http.HttpSession;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequiredArgsConstructor
@Controller
@RequestMapping("/goal")
public class GoalController {
	
	private final GoalService goalService;
	
	private final TransactionService transactionService;

	private final UserService userService;
	
	private final CategoryService categoryService;

	@SessionCheck
	@GetMapping("")
	public String getGoal(Model model, HttpSession session, Long goalId) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		Long userId = loginUser.getUserId();
		// Read once, so the active-goal filter and the end of the transaction range use the same
		// date.
		LocalDate today = LocalDate.now();

		goalService.updateGoalComplete(userId);

		List<GoalModel> goalModelList = goalService.getGoalByUserId(userId);
		List<GoalForm> convertedGoalFormList = GoalForm.convertFrom(goalModelList);

		// A goal due today still counts as active; from the next day it appears on the record
		// page.
		List<GoalForm> goalFormList = convertedGoalFormList.stream()
				.filter(goalForm -> goalForm.getGoalComplete() == 0 && !goalForm.getDeadline().isBefore(today))
				.collect(Collectors.toList());
		model.addAttribute("goalFormList", goalFormList);

		// Added first so the view always has an achievementList, even on the early return below;
		// otherwise it is replaced at the end.
		model.addAttribute("achievementList", new ArrayList<MonthlyAchievementForm>());

		if (goalFormList.isEmpty()) {
			return "goal_view";
		}

		GoalForm graphGoal;
		// The requested goal is charted only if it is among this user's active goals. A null,
		// unknown, completed or foreign id falls back to the first active goal.
		if (goalId == null) {
			graphGoal = goalFormList.getFirst();
		} else {
			graphGoal = goalFormList.stream().filter(goal -> goal.getGoalId().equals(goalId)).findFirst()
					.orElse(goalFormList.getFirst());
		}
		model.addAttribute("graphGoal", graphGoal);

		// The goal's current amount is the running balance, taken as the value at the end of the
		// current month and rolled back month by month.
		int currentAmount = graphGoal.getCurrentAmount();
		int targetAmount = graphGoal.getTargetAmount();

		// The chart covers January 1 of this year up to today.
		LocalDate startDate = LocalDate.of(LocalDate.now().getYear(), 1, 1);

		Map<LocalDate, List<TransactionForm>> transactionFormMap = new HashMap<>();
		transactionService.findAllByDate(startDate, today, userId)
				.forEach((date, list) -> {
					// Each transaction gets its category through findOne. The expense and income
					// totals for the whole range are recomputed for every transaction, and only
					// the amount and transaction type are read below.
					List<TransactionForm> transactionFormList = list.stream().map(transactionModel -> {
						CategoryForm categoryForm = CategoryForm
								.convertFrom(categoryService.findOne(transactionModel
								.getCategoryId()));
						return TransactionForm.convertFrom(transactionModel, categoryForm
								.getCategoryName(), transactionService.findTotalExpense(startDate, today, loginUser
										.getUserId()), transactionService.findTotalIncome(startDate, today, loginUser
												.getUserId()), categoryForm.getTransactionType());
					}).collect(Collectors.toList());
					transactionFormMap.put(date, transactionFormList);
				});

		List<MonthlySavingForm> monthlySavingList = new ArrayList<>();
		YearMonth startMonth = YearMonth.from(startDate);
		YearMonth currentMonth = YearMonth.now();

		// Walk back from the current month, deriving each earlier month's saving from the later one
		YearMonth month = currentMonth;
		// The loop runs from the current month back to January inclusive. In March it yields three
		// entries: March, February and January.
		while (!month.isBefore(startMonth)) {
			int income = 0;
			int expense = 0;

			for (Map.Entry<LocalDate, List<TransactionForm>> entry : transactionFormMap.entrySet()) {
				YearMonth transactionMonth = YearMonth.from(entry.getKey());
				if (!transactionMonth.equals(month)) {
					continue;
				}

				for (TransactionForm transaction : entry.getValue()) {
					if (transaction.getAmount() == null) {
						continue;
					}

					// Type 1 adds to income and type 0 adds to expense; other types, and entries
					// with a null amount, are ignored.
					if (transaction.getTransactionType() == 1) {
						income += transaction.getAmount();
					} else if (transaction.getTransactionType() == 0) {
						expense += transaction.getAmount();
					}
				}
			}

			monthlySavingList.add(new MonthlySavingForm(month, income, expense, currentAmount));
			// This rolls the balance back to the end of the previous month. For example, 100000
			// with March income 30000 and expense 10000 gives 100000 - 30000 + 10000 = 80000,
			// which is passed for February.
			currentAmount = currentAmount - income + expense;
			month = month.minusMonths(1);
		}

		// Months were collected newest first; reversing puts them oldest first for the chart.
		Collections.reverse(monthlySavingList);

		List<MonthlyAchievementForm> achievementList = new ArrayList<>();
		for (MonthlySavingForm monthlySaving : monthlySavingList) {
			int savingAmount = monthlySaving.getSaving();
			int achievementRate = 0;
			// The rate is truncated to a whole percent, so a saving of 45000 against a target of
			// 60000 gives 75. A target of zero or less leaves the rate at 0 instead of dividing.
			if (targetAmount > 0) {
				achievementRate = (int) ((double) savingAmount / targetAmount * 100);
			}
			achievementList.add(new MonthlyAchievementForm(monthlySaving.getMonth(), savingAmount, achievementRate));
		}
		model.addAttribute("achievementList", achievementList);

		return "goal_view";
	}

	@SessionCheck
	@GetMapping("/edit")
	public String editGoal(Model model, HttpSession session, Long goalId) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");

		Long userId = loginUser.getUserId();
		// Ownership is checked before the goal is loaded into the form.
		checkOwner(goalId, userId);

		GoalForm goalForm = GoalForm.convertFrom(goalService.getGoalById(goalId));

		model.addAttribute("goalForm", goalForm);

		return "goal_edit";
	}

	@SessionCheck
	@PostMapping("/update")
	public String updateGoal(@ModelAttribute GoalForm goalForm, HttpSession session) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");

		Long userId = loginUser.getUserId();
		// The check uses the goalId submitted with the form, so a forged id for another user's
		// goal is rejected before updateGoal runs.
		checkOwner(goalForm.getGoalId(), userId);

		GoalModel goalModel = GoalModel.convertFrom(goalForm);

		goalService.updateGoal(goalModel, userId);
		return "redirect:/goal";
	}

	@SessionCheck
	@GetMapping("/create")
	public String createGoalGet(@ModelAttribute GoalForm goalForm, HttpSession session, Model model) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		Long userId = loginUser.getUserId();

		int currentAmount = goalService.getCurrentAmount(userId);

		// Stored in the session, not the model, so it is still there when createGoalPost
		// re-renders goal_create without setting it again.
		session.setAttribute("currentAmount", currentAmount);
		return "goal_create";
	}

	@SessionCheck
	@PostMapping("/create")
	public String createGoalPost(@ModelAttribute GoalForm goalForm, HttpSession session, Model model) {

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		Long userId = loginUser.getUserId();

		GoalModel goalModel = goalService.createGoal(GoalModel.convertFrom(goalForm), userId);

		// A null result from createGoal means the goal was refused, and the form is shown again
		// with the message instead of redirecting.
		if (goalModel == null) {
			model.addAttribute("message", "現在所持金より高い金額を設定してください。");
			return "goal_create";
		} else {
			return "redirect:/goal";
		}
	}

	@SessionCheck
	@PostMapping("/delete")
	public String deleteGoal(Long goalId, Long record, HttpSession session) {

		checkOwner(goalId, ((LoginModel) session.getAttribute("loginUser")).getUserId());

		goalService.delete(goalId);

		// Only whether record is present matters; any value sends the user back to the record
		// page.
		if (record == null) {
			return "redirect:/goal";
		} else {
			return "redirect:/goal/record";
		}
	}

	@SessionCheck
	@GetMapping("/record")
	public String getRecord(HttpSession session, Model model) {

		LocalDate today = LocalDate.now();

		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		Long userId = loginUser.getUserId();
		
		goalService.updateGoalComplete(userId);

		List<GoalModel> goalModelList = goalService.getGoalByUserId(userId);
		
		List<GoalForm> goalFormList = GoalForm.convertFrom(goalModelList);
		
		List<GoalForm> goalCompleteFormList = new ArrayList<>();
		
		goalFormList.stream().forEach(
				goalForm -> {
					if(goalForm.getGoalComplete() == 1 || goalForm.getDeadline().isBefore(today)) {
						// Completed goals are marked "達成"; the rest reached this branch only by
						// missing their deadline and are marked "未達成".
						goalForm.setStatus(goalForm.getGoalComplete() == 1 ? "達成" : "未達成");
						goalCompleteFormList.add(goalForm);
					}
				}
		);
		
		model.addAttribute("goalCompleteFormList", goalCompleteFormList);

		return "goal_record";
	}

	// ログインユーザーの目標でなければ、操作を拒否する
	private void checkOwner(Long goalId, Long userId) {
		GoalModel goalModel = goalService.getGoalById(goalId);
		// A goal that cannot be found and a goal owned by someone else both throw, so callers
		// never act on either.
		if (goalModel == null || !goalModel.getUserId().equals(userId)) {
			throw new InsufficientPermissionException("他のユーザーの目標は操作できません");
		}
	}
}
