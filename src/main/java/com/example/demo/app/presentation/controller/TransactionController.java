/*
 * Serves a logged-in user's transaction pages: a month list grouped by day, a one-day detail,
 * create, update and delete forms, and a menu page with a calendar, month totals and the current
 * goal. Every handler reads the "loginUser" session attribute and scopes each service query to its
 * user id. The update and delete handlers first pass through checkOwner, which loads the
 * transaction and rejects it unless it belongs to that user. Creating from a fixed cost applies
 * the same check to the fixed cost. The create and update GET handlers also store the form's
 * transaction type in the session under "tType".
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.FixedCostModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.model.TransactionModel;
import com.example.demo.app.domain.service.CategoryService;
import com.example.demo.app.domain.service.FixedCostService;
import com.example.demo.app.domain.service.GoalService;
import com.example.demo.app.domain.service.TransactionService;
import com.example.demo.app.domain.service.UserService;
import com.example.demo.app.presentation.form.CategoryForm;
import com.example.demo.app.presentation.form.Expense;
import com.example.demo.app.presentation.form.FixedCostForm;
import com.example.demo.app.presentation.form.GoalForm;
import com.example.demo.app.presentation.form.Income;
import com.example.demo.app.presentation.form.TransactionForm;
import com.example.demo.app.presentation.form.UserForm;
import com.example.demo.exception.InsufficientPermissionException;

import jakarta.servlet.http.HttpSession;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@AllArgsConstructor
public class TransactionController {

    private final TransactionService transactionService;

    private final CategoryService categoryService;

    private final GoalService goalService;

    private final UserService userService;

    /**
     * Used only by createOneGet to prefill a new transaction from a stored fixed cost.
     */
    private final FixedCostService fixedCostService;

    /**
     * 取引一覧を取得,日毎分ける
     *
     * @param years
     * @param months
     * @param model
     * @param session
     * @return transaction_list
     */
    @SessionCheck
    @GetMapping("/transaction/list")
    public String transactionList(@RequestParam(required = false, defaultValue = "0") String years, @RequestParam(required = false, defaultValue = "0") String months, Model model, HttpSession session) {
        // Every query below is scoped to this user's id.
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        LocalDate today = LocalDate.now();
        // The default "0" means the parameter was absent, so the current year and month are used.
        // Any other non-numeric text makes Integer.parseInt throw NumberFormatException.
        // YearMonth.of throws DateTimeException for a month outside 1..12.
        int year = years.equals("0") ? today.getYear() : Integer.parseInt(years);
        int month = months.equals("0") ? today.getMonthValue() : Integer.parseInt(months);
        YearMonth yearMonth = YearMonth.of(year, month);
        // YearMonth handles the year rollover for the previous and next links: January 2024 gives
        // December 2023 and February 2024.
        YearMonth previousYearMonth = yearMonth.minusMonths(1);
        int previousYear = previousYearMonth.getYear();
        int previousMonth = previousYearMonth.getMonthValue();
        YearMonth nextYearMonth = yearMonth.plusMonths(1);
        int nextYear = nextYearMonth.getYear();
        int nextMonth = nextYearMonth.getMonthValue();
        // The range covers the whole month, for example 2024-02-01 through 2024-02-29 in a leap
        // year.
        LocalDate startDate = yearMonth.atDay(1);
        LocalDate endDate = yearMonth.atEndOfMonth();
        // A HashMap keeps no date order, so the view must sort the days itself if it needs them in
        // order.
        Map<LocalDate, List<TransactionForm>> transactionFormMap = new HashMap<>();
        // findAllByDate already groups the month's transactions by date. Each group is mapped to
        // forms under the same date key.
        transactionService.findAllByDate(startDate, endDate, loginUser.getUserId()).forEach((date, list) -> {
            List<TransactionForm> transactionFormList = list.stream()
                    .map(transaction -> {
                        // The category is looked up once per transaction to get its display name
                        // and its transaction type.
                        CategoryForm categoryForm = CategoryForm.convertFrom(categoryService.findOne(transaction.getCategoryId()));
                        // The expense and income slots receive the month-wide totals rather than
                        // the transaction's own amount. All forms in the map therefore carry the
                        // same two totals.
                        return TransactionForm.convertFrom(transaction
                                , categoryForm.getCategoryName(), transactionService.findTotalExpense(startDate, endDate, loginUser.getUserId())
                                , transactionService.findTotalIncome(startDate, endDate, loginUser.getUserId()), categoryForm.getTransactionType());
                    })
                    .collect(Collectors.toList());
            transactionFormMap.put(date, transactionFormList);
        });
        model.addAttribute("year", year);
        model.addAttribute("month", month);
        model.addAttribute("previousYear", previousYear);
        model.addAttribute("previousMonth", previousMonth);
        model.addAttribute("nextYear", nextYear);
        model.addAttribute("nextMonth", nextMonth);
        model.addAttribute("transactionFormMap", transactionFormMap);
        return "transaction_list";
    }

    /**
     * 取引詳細一覧を取得
     *
     * @param todayDates
     * @param model
     * @param session
     * @return transaction_detail
     */
    @SessionCheck
    @GetMapping("/transaction/detail")
    public String findOne(@RequestParam(required = false) LocalDate todayDates, Model model, HttpSession session) {
        // When no date is requested, the detail shows the current day.
        LocalDate todayDate = todayDates == null ? LocalDate.now() : todayDates;
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        List<TransactionForm> transactionFormList = transactionService.findByUserIdAndDate(todayDate, loginUser.getUserId()).stream()
                .map(transaction -> {
                    // The category's type decides which amount slot gets the transaction's money
                    // record. Type 1 fills the income slot, type 0 fills the expense slot, and any
                    // other value leaves both at 0.
                    int type = CategoryForm.convertFrom(categoryService.findOne(transaction.getCategoryId())).getTransactionType();
                    TransactionForm transactionForm;
                    if (type == 1) {
                        transactionForm = TransactionForm.convertFrom(transaction,
                                CategoryForm.convertFrom(categoryService.findOne(transaction.getCategoryId())).getCategoryName(),
                                0, transactionService.findMoneyRecord(transaction.getTransactionId()), type);
                    } else if (type == 0) {
                        transactionForm = TransactionForm.convertFrom(transaction,
                                CategoryForm.convertFrom(categoryService.findOne(transaction.getCategoryId())).getCategoryName(),
                                transactionService.findMoneyRecord(transaction.getTransactionId()), 0, type);
                    } else {
                        transactionForm = TransactionForm.convertFrom(transaction,
                                CategoryForm.convertFrom(categoryService.findOne(transaction.getCategoryId())).getCategoryName(),
                                0, 0, type);
                    }
                    return transactionForm;
                })
                .collect(Collectors.toList());
        model.addAttribute("today", todayDate);
        model.addAttribute("transactionFormList", transactionFormList);
        return "transaction_detail";
    }

    /**
     * 取引登録画面に遷移,FixedCostIdあるかどうかによって固定費の時は固定費のデータを入れる
     *
     * @param today
     * @param fixedCostId
     * @param model
     * @param session
     * @return transaction_create
     */
    @SessionCheck
    @GetMapping("/transaction/create")
    public String createOneGet(@RequestParam(defaultValue = "") LocalDate today, Long fixedCostId, Model model, HttpSession session) {
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // When no date is bound, the form defaults to the current date.
        if (today == null) {
            today = LocalDate.now();
        }
        TransactionForm transactionForm = new TransactionForm();
        transactionForm.setTransactionDate(today);
        // fixedCostId is optional. When it is present, the new form is prefilled with the fixed
        // cost's category, amount and the category's transaction type.
        if (fixedCostId != null) {
            FixedCostModel fixedCostModel = fixedCostService.findById(fixedCostId);
            // A missing fixed cost and another user's fixed cost both raise
            // InsufficientPermissionException, so nothing is prefilled for either case.
            if (fixedCostModel == null || !fixedCostModel.getUserId().equals(loginUser.getUserId())) {
                throw new InsufficientPermissionException("他のユーザーの固定費は使えません");
            }
            FixedCostForm fixedCostForm = FixedCostForm.convertFrom(fixedCostModel);
            transactionForm.setCategoryId(fixedCostForm.getCategoryId());
            transactionForm.setAmount(fixedCostForm.getAmount());
            transactionForm.setTransactionType(CategoryForm.convertFrom(categoryService.findOne(fixedCostForm.getCategoryId())).getTransactionType());
        }
        // The result is copied into a mutable ArrayList because the user's own categories are
        // appended after the findAllExceptCustom entries.
        List<CategoryForm> categoryFormList = new ArrayList<>(CategoryForm.convertFrom(categoryService.findAllExceptCustom()));
        List<CategoryForm> categoryFormCustomList = CategoryForm.convertFrom(categoryService.findAllByUserId(loginUser.getUserId()));
        if (!categoryFormCustomList.isEmpty()) {
            for (CategoryForm form : categoryFormCustomList) {
                categoryFormList.add(form);
            }
        }
        List<CategoryForm> expenseList = new ArrayList<>();
        List<CategoryForm> incomeList = new ArrayList<>();
        // Type 0 goes to the expense list. Every other type value goes to the income list.
        for (CategoryForm categoryForm : categoryFormList) {
            if (categoryForm.getTransactionType() == 0) {
                expenseList.add(categoryForm);
            } else {
                incomeList.add(categoryForm);
            }
        }
        model.addAttribute("expenseList", expenseList);
        model.addAttribute("incomeList", incomeList);
        model.addAttribute("transactionForm", transactionForm);
        // The type is stored as a string. Without a fixed cost, this is whatever type a new
        // TransactionForm starts with.
        session.setAttribute("tType", String.valueOf(transactionForm.getTransactionType()));
        model.addAttribute("categoryFormList", categoryFormList);
        // The date is formatted as ISO yyyy-MM-dd for the view.
        model.addAttribute("today", today.format(DateTimeFormatter.ISO_LOCAL_DATE));
        return "transaction_create";
    }

    /**
     * 取引作成
     *
     * @param transactionForm
     * @param today
     * @param model
     * @param session
     * @return 取引詳細へのリダイレクト、失敗時はerror
     */
    @SessionCheck
    @PostMapping("/transaction/create")
    public String createOnePost(@ModelAttribute TransactionForm transactionForm, @RequestParam LocalDate today,
                                Model model, HttpSession session) {
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // The owner is taken from the session after binding, which overwrites any userId sent with
        // the form.
        transactionForm.setUserId(loginUser.getUserId());
        // Any nonzero result from the service renders the error view. Zero redirects to the detail
        // page for the transaction's own date, not the today parameter.
        if (transactionService.createTransaction(TransactionForm.convertTo(transactionForm)) != 0) {
            return "error";
        }
        return "redirect:/transaction/detail?todayDates=" + transactionForm.getTransactionDate();
    }

    /**
     * 取引更新画面を表示する
     *
     * @param transactionId
     * @param today
     * @param model
     * @param session
     * @return transaction_update
     */
    @SessionCheck
    @GetMapping("/transaction/update")
    public String updateOneGet(@RequestParam Long transactionId, @RequestParam(defaultValue = "") LocalDate today,
                               Model model, HttpSession session) {
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // The ownership check runs before any data is read for the view. A missing transaction or
        // another user's transaction throws.
        checkOwner(transactionId, loginUser);
        if (today == null) {
            today = LocalDate.now();
        }
        List<CategoryForm> categoryFormList = new ArrayList<>(CategoryForm.convertFrom(categoryService.findAllExceptCustom()));
        List<CategoryForm> categoryFormCustomList = CategoryForm.convertFrom(categoryService.findAllByUserId(loginUser.getUserId()));
        if (!categoryFormCustomList.isEmpty()) {
            for (CategoryForm form : categoryFormCustomList) {
                categoryFormList.add(form);
            }
        }
        // The same money record fills both the expense slot and the income slot. The type is read
        // from the transaction's category, so the view can choose the slot to show.
        TransactionForm transactionForm = TransactionForm.convertFrom(transactionService.findByTransactionId(transactionId), CategoryForm.convertFrom(categoryService.findByTransactionId(transactionId)).getCategoryName()
                , transactionService.findMoneyRecord(transactionId), transactionService.findMoneyRecord(transactionId)
                , CategoryForm.convertFrom(categoryService.findByTransactionId(transactionId)).getTransactionType());
        List<CategoryForm> expenseList = new ArrayList<>();
        List<CategoryForm> incomeList = new ArrayList<>();
        for (CategoryForm categoryForm : categoryFormList) {
            if (categoryForm.getTransactionType() == 0) {
                expenseList.add(categoryForm);
            } else {
                incomeList.add(categoryForm);
            }
        }
        model.addAttribute("expenseList", expenseList);
        model.addAttribute("incomeList", incomeList);
        model.addAttribute("transactionId", transactionId);
        model.addAttribute("transactionForm", transactionForm);
        model.addAttribute("categoryFormList", categoryFormList);
        // Here the date is added as a LocalDate, not as a formatted string.
        model.addAttribute("today", today);
        session.setAttribute("tType", transactionForm.getTransactionType());
        return "transaction_update";
    }

    /**
     * 取引変更通信
     *
     * @param transactionId
     * @param transactionForm
     * @param today
     * @param model
     * @param session
     * @return 取引詳細へのリダイレクト、失敗時はerror
     */
    @SessionCheck
    @PostMapping("/transaction/update")
    public String updateOnePost(@RequestParam Long transactionId, @ModelAttribute TransactionForm transactionForm,
                                @RequestParam LocalDate today, Model model, HttpSession session) {
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // Ownership is checked against the stored transaction before the form's values are used.
        checkOwner(transactionId, loginUser);
        transactionForm.setUserId(loginUser.getUserId());
        // The id comes from the checked request parameter and the owner comes from the session.
        // This overwrites the bound form, so the update targets only the verified row.
        transactionForm.setTransactionId(transactionId);
        if (transactionService.updateTransaction(TransactionForm.convertTo(transactionForm)) != 0) {
            return "error";
        }
        // The redirect uses the possibly changed transaction date, so the detail page shows the
        // day the transaction now belongs to.
        return "redirect:/transaction/detail?todayDates=" + transactionForm.getTransactionDate();
    }

    /**
     * 取引削除
     *
     * @param transactionId
     * @param today
     * @param session
     * @return 取引詳細へのリダイレクト
     */
    @SessionCheck
    @PostMapping("/transaction/delete")
    public String deleteOne(@RequestParam Long transactionId, @RequestParam LocalDate today, HttpSession session) {
        // The owner check must come before the delete. After the delete, the redirect uses the
        // posted today value because the transaction is gone.
        checkOwner(transactionId, (LoginModel) session.getAttribute("loginUser"));
        transactionService.deleteTransaction(transactionId);
        return "redirect:/transaction/detail?todayDates=" + today;
    }

    /**
     * メニュー画面を表示する
     *
     * @param session
     * @param model
     * @param years
     * @param months
     * @return menu
     */
    @SessionCheck
    @GetMapping("/menu")
    public String menu(HttpSession session, Model model, @RequestParam(required = false, defaultValue = "0") String years,
                       @RequestParam(required = false, defaultValue = "0") String months) {
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        LocalDate today = LocalDate.now();
        // The "0" defaults and the parse rules are the same as in transactionList.
        int year = years.equals("0") ? today.getYear() : Integer.parseInt(years);
        int month = months.equals("0") ? today.getMonthValue() : Integer.parseInt(months);
        YearMonth yearMonth = YearMonth.of(year, month);
        int lastDay = yearMonth.lengthOfMonth();
        // getDayOfWeek runs from Monday = 1 to Sunday = 7, and % 7 turns Sunday into 0 for a
        // Sunday-first calendar. For example, a month starting on Sunday gives 0, and one starting
        // on Wednesday gives 3.
        int firstDayOfWeek = yearMonth.atDay(1).getDayOfWeek().getValue() % 7;
        YearMonth previousYearMonth = yearMonth.minusMonths(1);
        int previousYear = previousYearMonth.getYear();
        int previousMonth = previousYearMonth.getMonthValue();
        YearMonth nextYearMonth = yearMonth.plusMonths(1);
        int nextYear = nextYearMonth.getYear();
        int nextMonth = nextYearMonth.getMonthValue();
        model.addAttribute("year", year);
        model.addAttribute("month", month);
        // This is today's day of the month even when another month is shown.
        model.addAttribute("day", today.getDayOfMonth());
        model.addAttribute("lastDay", lastDay);
        model.addAttribute("firstDayOfWeek", firstDayOfWeek);
        model.addAttribute("previousYear", previousYear);
        model.addAttribute("previousMonth", previousMonth);
        model.addAttribute("nextYear", nextYear);
        model.addAttribute("nextMonth", nextMonth);
        LocalDate startDate = yearMonth.atDay(1);
        LocalDate endDate = yearMonth.atEndOfMonth();
        // The per-category income and expense lists and the two totals all cover the same
        // first-to-last-day range.
        List<Income> incomeList = transactionService.findTotalIncomeList(startDate, endDate, loginUser.getUserId());
        List<Expense> expenseList = transactionService.findTotalExpenseList(startDate, endDate, loginUser.getUserId());
        model.addAttribute("incomeList", incomeList);
        model.addAttribute("expenseList", expenseList);
        int totalIncome = transactionService.findTotalIncome(startDate, endDate, loginUser.getUserId());
        int totalExpense = transactionService.findTotalExpense(startDate, endDate, loginUser.getUserId());
        model.addAttribute("totalIncome", totalIncome);
        model.addAttribute("totalExpense", totalExpense);
        List<GoalForm> goalForm = GoalForm.convertFrom(goalService.getGoalByUserId(loginUser.getUserId()));
        UserForm userForm = UserForm.convertFrom(userService.findByUserId(loginUser.getUserId()));
        // A goal counts as active when goalComplete is 0 and its deadline is strictly after today.
        // A goal due today is excluded.
        List<GoalForm> resultList = goalForm.stream()
                .filter(goal -> goal.getGoalComplete() == 0 && goal.getDeadline().isAfter(today))
                .collect(Collectors.toList());
        if (!resultList.isEmpty()) {
            // When several goals are active, the first in the service's order is shown.
            GoalForm result = resultList.getFirst();
            model.addAttribute("achievementRate", result.getAchievementRate());
            model.addAttribute("currentAmount", result.getCurrentAmount());
            model.addAttribute("targetAmount", result.getTargetAmount());
            model.addAttribute("saving", userForm.getSaving());
            model.addAttribute("deadline", result.getDeadline());
        } else {
            // Without an active goal, the prompt text fills every goal slot so the view shows the
            // message instead of numbers. Savings are shown either way.
            String MESSAGE = "目標を設定してください";
            model.addAttribute("achievementRate", MESSAGE);
            model.addAttribute("currentAmount", MESSAGE);
            model.addAttribute("targetAmount", MESSAGE);
            model.addAttribute("saving", userForm.getSaving());
            model.addAttribute("deadline", MESSAGE);
        }
        return "menu";
    }

    /**
     * ログインユーザーの取引でなければ、操作を拒否する
     *
     * @param transactionId
     * @param loginUser
     */
    private void checkOwner(Long transactionId, LoginModel loginUser) {
        // This is shared by updateOneGet, updateOnePost and deleteOne. A null result and another
        // user's id raise the same exception.
        TransactionModel transactionModel = transactionService.findByTransactionId(transactionId);
        if (transactionModel == null || !transactionModel.getUserId().equals(loginUser.getUserId())) {
            throw new InsufficientPermissionException("他のユーザーの取引は操作できません");
        }
    }
}
