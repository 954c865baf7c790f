/*
 * Checks the transaction screens, the monthly calendar menu and the analysis page through MockMvc,
 * seeding rows with JDBC and reading model attributes back. Most requests carry explicit year,
 * month or today parameters for dates fixed in March 2026, so those totals do not depend on the
 * day the tests run. Other tests cover refusal of another user's transaction and fixed cost and an
 * unknown category ending on the error view.
 */
package com.example.demo.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.example.demo.app.presentation.form.AnalysisForm;
import com.example.demo.app.presentation.form.CategoryAnalysisForm;
import com.example.demo.app.presentation.form.Expense;
import com.example.demo.app.presentation.form.Income;
import com.example.demo.app.presentation.form.TransactionForm;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.ModelAndView;

/**
 * メニューのカレンダー・取引・分析
 */
class TransactionAndAnalysisTests extends WebTestSupport {

	/**
	 * Shared transaction date; March 1, 2026 is a Sunday and March has 31 days, which the menu
	 * test's calendar values rely on.
	 */
	private static final LocalDate MARCH_5 = LocalDate.of(2026, 3, 5);

	/**
	 * Creates an expense, moves it to an income category with a new amount, then deletes it,
	 * reading the day's detail list after each step.
	 */
	@Test
	void transactionIsCreatedUpdatedAndDeleted() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(get("/transaction/create").session(session).param("today", "2026-03-05"))
				.andExpect(view().name("transaction_create"))
				.andExpect(content().string(containsString("value=\"2026-03-05\"")));

		// No transactionType is ever sent, yet category 4 lands as a 1200 expense under 食費 and
		// category 1 later as 300000 income under 給与, so the side is taken from the chosen
		// category.
		mockMvc.perform(post("/transaction/create").session(session).param("transactionDate", "2026-03-05")
				.param("categoryId", "4").param("amount", "1200").param("today", "2026-03-05"))
				.andExpect(redirectedUrl("/transaction/detail?todayDates=2026-03-05"));
		Long transactionId = jdbcTemplate.queryForObject("SELECT transaction_id FROM transaction_t", Long.class);

		List<TransactionForm> detail = detail(session);
		assertThat(detail).singleElement().satisfies(form -> {
			assertThat(form.getCategoryName()).isEqualTo("食費");
			assertThat(form.getExpenseAmount()).isEqualTo(1200);
			assertThat(form.getIncomeAmount()).isZero();
		});

		mockMvc.perform(get("/transaction/update").session(session).param("transactionId", transactionId.toString())
				.param("today", "2026-03-05"))
				.andExpect(view().name("transaction_update"))
				.andExpect(content().string(containsString("value=\"1200\"")));
		mockMvc.perform(post("/transaction/update").session(session).param("transactionId", transactionId.toString())
				.param("transactionDate", "2026-03-05").param("categoryId", "1").param("amount", "300000")
				.param("today", "2026-03-05"))
				.andExpect(redirectedUrl("/transaction/detail?todayDates=2026-03-05"));
		assertThat(detail(session)).singleElement().satisfies(form -> {
			assertThat(form.getCategoryName()).isEqualTo("給与");
			assertThat(form.getIncomeAmount()).isEqualTo(300000);
			assertThat(form.getExpenseAmount()).isZero();
		});

		mockMvc.perform(post("/transaction/delete").session(session).param("transactionId", transactionId.toString())
				.param("today", "2026-03-05"))
				.andExpect(redirectedUrl("/transaction/detail?todayDates=2026-03-05"));
		assertThat(detail(session)).isEmpty();
	}

	/**
	 * The second user is refused on viewing, updating and deleting the first user's transaction
	 * and on opening the create form prefilled from the first user's fixed cost; the stored row
	 * keeps its owner and amount.
	 */
	@Test
	void otherUsersTransactionAndFixedCostAreRefused() throws Exception {
		loginNewUser(0, 100000);
		insertTransaction(4, 1200, MARCH_5);
		Long transactionId = jdbcTemplate.queryForObject("SELECT transaction_id FROM transaction_t", Long.class);
		Long fixedCostId = jdbcTemplate.queryForObject("INSERT INTO fixed_cost_t (fixed_cost_name, amount, user_id, "
				+ "category_id) VALUES ('家賃', 80000, ?, 6) RETURNING fixed_cost_id", Long.class, userId);
		MockHttpSession other = loginOtherUser();

		mockMvc.perform(get("/transaction/update").session(other).param("transactionId", transactionId.toString())
				.param("today", "2026-03-05"))
				.andExpect(status().isForbidden());
		mockMvc.perform(get("/transaction/create").session(other).param("fixedCostId", fixedCostId.toString())
				.param("today", "2026-03-05"))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/transaction/update").session(other).param("transactionId", transactionId.toString())
				.param("transactionDate", "2026-03-05").param("categoryId", "4").param("amount", "1")
				.param("today", "2026-03-05"))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/transaction/delete").session(other).param("transactionId", transactionId.toString())
				.param("today", "2026-03-05"))
				.andExpect(status().isForbidden());

		assertThat(jdbcTemplate.queryForMap("SELECT user_id, amount FROM transaction_t"))
				.isEqualTo(Map.of("user_id", userId, "amount", 1200));
	}

	/**
	 * Loads the 2026-03-05 detail page in the given session and returns its transactionFormList,
	 * so each step above can read the day's entries.
	 */
	@SuppressWarnings("unchecked")
	private List<TransactionForm> detail(MockHttpSession session) throws Exception {
		return (List<TransactionForm>) mockMvc.perform(get("/transaction/detail").session(session)
				.param("todayDates", "2026-03-05"))
				.andExpect(view().name("transaction_detail"))
				.andReturn().getModelAndView().getModel().get("transactionFormList");
	}

	/**
	 * Posting category 999 ends on the error view and leaves transaction_t empty.
	 */
	@Test
	void transactionWithUnknownCategoryEndsOnErrorView() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(post("/transaction/create").session(session).param("transactionDate", "2026-03-05")
				.param("categoryId", "999").param("amount", "100").param("today", "2026-03-05"))
				.andExpect(view().name("error"));
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM transaction_t", Integer.class)).isZero();
	}

	/**
	 * Checks the March 2026 calendar: the first-weekday and last-day values, the month totals and
	 * the per-day income and expense lists.
	 */
	@Test
	@SuppressWarnings("unchecked")
	void menuShowsDailyIncomeAndExpenseAndMonthTotals() throws Exception {
		MockHttpSession session = loginNewUser(10000, 100000);
		insertTransaction(1, 200000, MARCH_5);
		insertTransaction(4, 1000, MARCH_5);
		insertTransaction(5, 500, MARCH_5);
		insertTransaction(4, 3000, LocalDate.of(2026, 3, 20));
		// April 1 lies outside the requested month, so its 9999 expense is left out of every
		// figure below.
		insertTransaction(4, 9999, LocalDate.of(2026, 4, 1));

		ModelAndView mav = mockMvc.perform(get("/menu").session(session).param("years", "2026").param("months", "3"))
				.andExpect(view().name("menu"))
				.andExpect(model().attribute("firstDayOfWeek", 0))
				.andExpect(model().attribute("lastDay", 31))
				.andExpect(model().attribute("totalIncome", 200000))
				.andExpect(model().attribute("totalExpense", 4500))
				.andExpect(model().attribute("achievementRate", "目標を設定してください"))
				.andExpect(content().string(containsString("todayDates=2026-03-20")))
				.andReturn().getModelAndView();

		assertThat((List<Income>) mav.getModel().get("incomeList"))
				.extracting(Income::getTransactionDate, Income::getAmount)
				.containsExactly(tuple(MARCH_5, 200000L));
		// The two March 5 expenses, 1000 and 500, are summed into one 1500 entry for that day, and
		// days without expenses get no entry.
		assertThat((List<Expense>) mav.getModel().get("expenseList"))
				.extracting(Expense::getTransactionDate, Expense::getAmount)
				.containsExactly(tuple(MARCH_5, 1500L),
						tuple(LocalDate.of(2026, 3, 20), 3000L));
	}

	/**
	 * A starting 10000 plus 50000 income minus 20000 expense gives a current amount of 40000, half
	 * of the 80000 target, so the rate is 50.
	 */
	@Test
	void menuShowsOpenGoalSummary() throws Exception {
		MockHttpSession session = loginNewUser(10000, 100000);
		insertTransaction(1, 50000, MARCH_5);
		insertTransaction(4, 20000, MARCH_5);
		jdbcTemplate.update("INSERT INTO goal_t (goal_title, target_amount, deadline, goal_complete, user_id) "
				+ "VALUES ('旅行', 80000, ?, 0, ?)", LocalDate.now().plusMonths(6), userId);

		mockMvc.perform(get("/menu").session(session))
				.andExpect(model().attribute("currentAmount", 40000))
				.andExpect(model().attribute("targetAmount", 80000))
				.andExpect(model().attribute("achievementRate", 50))
				.andExpect(model().attribute("saving", 10000));
	}

	@Test
	@SuppressWarnings("unchecked")
	void monthListGroupsTransactionsByDate() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		insertTransaction(4, 1000, MARCH_5);
		insertTransaction(1, 2000, MARCH_5);
		insertTransaction(5, 300, LocalDate.of(2026, 3, 31));
		insertTransaction(5, 400, LocalDate.of(2026, 2, 28));

		Map<LocalDate, List<TransactionForm>> map = (Map<LocalDate, List<TransactionForm>>) mockMvc
				.perform(get("/transaction/list").session(session).param("years", "2026").param("months", "3"))
				.andExpect(view().name("transaction_list"))
				.andExpect(content().string(containsString("日用品")))
				.andReturn().getModelAndView().getModel().get("transactionFormMap");

		assertThat(map).containsOnlyKeys(MARCH_5, LocalDate.of(2026, 3, 31));
		// Both March 5 transactions, expense and income, fall under the same date key.
		assertThat(map.get(MARCH_5)).extracting(TransactionForm::getCategoryName).containsExactlyInAnyOrder("食費", "給与");
	}

	/**
	 * Compares March spending with February's per category and with the limits the user's course
	 * sets from the 200000 monthly budget.
	 */
	@Test
	void analysisComparesCategoriesWithLastMonthAndCourseLimit() throws Exception {
		// バランスコース（食費25%、日用品5%）、月予算200000円
		MockHttpSession session = loginNewUser(0, 200000);
		insertTransaction(4, 30000, MARCH_5);
		insertTransaction(4, 10000, LocalDate.of(2026, 3, 25));
		insertTransaction(5, 12000, MARCH_5);
		insertTransaction(1, 250000, MARCH_5);
		insertTransaction(4, 20000, LocalDate.of(2026, 2, 10));

		AnalysisForm form = (AnalysisForm) mockMvc
				.perform(get("/analysis").session(session).param("year", "2026").param("month", "3"))
				.andExpect(view().name("analysis"))
				.andExpect(model().attribute("previousMonth", 2))
				.andReturn().getModelAndView().getModel().get("analysisForm");

		// March expenses are 30000 + 10000 + 12000 = 52000, with the 250000 income not counted;
		// February's 20000 food expense is the previous total, giving a difference of 32000.
		assertThat(form.getCurrentMonthTotalAmount()).isEqualTo(52000);
		assertThat(form.getPreviousMonthTotalAmount()).isEqualTo(20000);
		assertThat(form.getTotalDifferenceAmount()).isEqualTo(32000);
		assertThat(form.getCategoryAnalysisFormList()).hasSize(8);
		CategoryAnalysisForm food = form.getCategoryAnalysisFormList().getFirst();
		assertThat(food.getCategoryName()).isEqualTo("食費");
		// Food is 40000 in March against 20000 in February, a difference of 20000; its limit is
		// 25% of 200000 = 50000, so it sits 10000 under, shown as -10000.
		assertThat(food.getMonthDifferenceAmount()).isEqualTo(20000);
		assertThat(food.getCourseLimitAmount()).isEqualTo(50000);
		assertThat(food.getCourseDifferenceAmount()).isEqualTo(-10000);
		CategoryAnalysisForm daily = form.getCategoryAnalysisFormList().get(1);
		// The second row's limit is 5% of 200000 = 10000, and its 12000 spent puts it 2000 over.
		assertThat(daily.getCourseLimitAmount()).isEqualTo(10000);
		assertThat(daily.getCourseDifferenceAmount()).isEqualTo(2000);
	}
}
