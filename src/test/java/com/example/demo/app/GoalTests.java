/*
 * Exercises the goal screens through MockMvc, seeding goals and transactions with JDBC and
 * checking views, session values and goal_t rows. The tests cover refusal of another user's goal,
 * the rule that a target must exceed the current amount, completion and overdue recording when the
 * goal page loads, edit and delete redirects, and the month-by-month achievement list.
 */
package com.example.demo.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.example.demo.app.presentation.form.GoalForm;
import com.example.demo.app.presentation.form.MonthlyAchievementForm;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * 目標
 */
class GoalTests extends WebTestSupport {

	/**
	 * Inserts an open goal (goal_complete 0) with a fixed subtitle for the user held in userId and
	 * returns the generated id, so userId must already name the owning user.
	 */
	private Long insertGoal(String title, int targetAmount, LocalDate deadline) {
		return jdbcTemplate.queryForObject("INSERT INTO goal_t (goal_title, goal_subtitle, target_amount, deadline, "
				+ "goal_complete, user_id) VALUES (?, '説明', ?, ?, 0, ?) RETURNING goal_id",
				Long.class, title, targetAmount, deadline, userId);
	}

	/**
	 * A second user's edit, update and delete requests on the first user's goal all get 403, and
	 * the single goal row keeps its owner and title.
	 */
	@Test
	void otherUsersGoalIsRefused() throws Exception {
		loginNewUser(0, 100000);
		Long goalId = insertGoal("旅行", 900000, LocalDate.now().plusYears(1));
		MockHttpSession other = loginOtherUser();

		mockMvc.perform(get("/goal/edit").session(other).param("goalId", goalId.toString()))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/goal/update").session(other).param("goalId", goalId.toString())
				.param("goalTitle", "変更").param("targetAmount", "1").param("deadline", "2030-01-01"))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/goal/delete").session(other).param("goalId", goalId.toString()))
				.andExpect(status().isForbidden());

		assertThat(jdbcTemplate.queryForMap("SELECT user_id, goal_title FROM goal_t"))
				.isEqualTo(Map.of("user_id", userId, "goal_title", "旅行"));
	}

	@Test
	void goalTargetMustBeAboveCurrentAmount() throws Exception {
		// A starting amount of 100000 plus the 30000 income below gives the 130000 current amount
		// asserted from the session.
		MockHttpSession session = loginNewUser(100000, 100000);
		insertTransaction(1, 30000, LocalDate.now());
		// currentAmount is read from the session right after this GET, so the create page is what
		// sets it.
		mockMvc.perform(get("/goal/create").session(session)).andExpect(view().name("goal_create"));
		assertThat(session.getAttribute("currentAmount")).isEqualTo(130000);

		String deadline = LocalDate.now().plusYears(1).toString();
		// A target equal to the 130000 current amount is rejected with the page re-shown and no
		// row written; 130001 below is accepted, so the rule is strictly greater than.
		mockMvc.perform(post("/goal/create").session(session).param("goalTitle", "車").param("goalSubtitle", "頭金")
				.param("targetAmount", "130000").param("deadline", deadline))
				.andExpect(view().name("goal_create"))
				.andExpect(content().string(containsString("現在所持金より高い金額を設定してください。")));
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM goal_t", Integer.class)).isZero();

		mockMvc.perform(post("/goal/create").session(session).param("goalTitle", "車").param("goalSubtitle", "頭金")
				.param("targetAmount", "130001").param("deadline", deadline))
				.andExpect(redirectedUrl("/goal"));
		Map<String, Object> goal = jdbcTemplate.queryForMap("SELECT * FROM goal_t");
		assertThat(goal.get("goal_title")).isEqualTo("車");
		assertThat(goal.get("target_amount")).isEqualTo(130001);
		assertThat(goal.get("deadline").toString()).isEqualTo(deadline);
	}

	/**
	 * Loads the goal page with three open goals and checks how it sorts them: the one the current
	 * amount reaches is marked complete, the one past its deadline is recorded as missed, and only
	 * the remaining one stays in the open list.
	 */
	@Test
	void reachedGoalIsCompletedAndOverdueGoalIsRecordedAsMissed() throws Exception {
		MockHttpSession session = loginNewUser(100000, 100000);
		insertGoal("旅行", 150000, LocalDate.now().plusMonths(3));
		insertGoal("時計", 900000, LocalDate.now().minusDays(1));
		insertGoal("家", 5000000, LocalDate.now().plusYears(5));
		// 100000 starting amount plus this 60000 income gives 160000, which reaches the 150000
		// target of 旅行 but not 900000 or 5000000.
		insertTransaction(1, 60000, LocalDate.now());

		mockMvc.perform(get("/goal").session(session))
				.andExpect(view().name("goal_view"))
				.andExpect(model().attribute("goalFormList",
						contains(hasProperty("goalTitle", is("家")))));
		assertThat(jdbcTemplate.queryForObject("SELECT goal_complete FROM goal_t WHERE goal_title = '旅行'",
				Integer.class)).isEqualTo(1);

		// The record page lists the completed and the missed goal with statuses 達成 and 未達成; the
		// still-open 家 goal is not among them.
		@SuppressWarnings("unchecked")
		List<GoalForm> record = (List<GoalForm>) mockMvc.perform(get("/goal/record").session(session))
				.andExpect(view().name("goal_record"))
				.andExpect(content().string(containsString("未達成")))
				.andReturn().getModelAndView().getModel().get("goalCompleteFormList");
		assertThat(record).extracting(GoalForm::getGoalTitle, GoalForm::getStatus).containsExactlyInAnyOrder(
				tuple("旅行", "達成"), tuple("時計", "未達成"));
	}

	/**
	 * Edits a goal, then deletes it with record set to 1 and a second goal without it, checking
	 * that this parameter picks whether the delete returns to the record page or the open-goal
	 * page.
	 */
	@Test
	void goalIsEditedAndDeletedBackToItsPage() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		Long goalId = insertGoal("旅行", 150000, LocalDate.now().plusMonths(3));
		mockMvc.perform(get("/goal/edit").session(session).param("goalId", goalId.toString()))
				.andExpect(view().name("goal_edit"))
				.andExpect(content().string(containsString("value=\"旅行\"")));

		mockMvc.perform(post("/goal/update").session(session).param("goalId", goalId.toString())
				.param("goalTitle", "海外旅行").param("goalSubtitle", "ハワイ").param("targetAmount", "400000")
				.param("deadline", "2030-08-01"))
				.andExpect(redirectedUrl("/goal"));
		Map<String, Object> goal = jdbcTemplate.queryForMap("SELECT * FROM goal_t");
		assertThat(goal.get("goal_title")).isEqualTo("海外旅行");
		assertThat(goal.get("target_amount")).isEqualTo(400000);
		assertThat(goal.get("deadline").toString()).isEqualTo("2030-08-01");

		mockMvc.perform(post("/goal/delete").session(session).param("goalId", goalId.toString()).param("record", "1"))
				.andExpect(redirectedUrl("/goal/record"));
		Long otherId = insertGoal("車", 150000, LocalDate.now().plusMonths(3));
		mockMvc.perform(post("/goal/delete").session(session).param("goalId", otherId.toString()))
				.andExpect(redirectedUrl("/goal"));
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM goal_t", Integer.class)).isZero();
		mockMvc.perform(get("/goal").session(session))
				.andExpect(model().attribute("goalFormList", empty()))
				.andExpect(content().string(containsString("進行中の目標はありません。")));
	}

	/**
	 * Checks the achievement list the goal page builds, one row for each month of the current year
	 * from January up to this month.
	 */
	@Test
	@SuppressWarnings("unchecked")
	void monthlyAchievementWalksBackFromCurrentAmount() throws Exception {
		MockHttpSession session = loginNewUser(100000, 100000);
		insertGoal("貯金", 1000000, LocalDate.now().plusYears(1));
		LocalDate today = LocalDate.now();
		insertTransaction(1, 50000, today);
		// A 20000 expense dated January 1 of this year, so January's figure already includes it.
		insertTransaction(4, 20000, today.withDayOfYear(1));

		List<MonthlyAchievementForm> rows = (List<MonthlyAchievementForm>) mockMvc.perform(get("/goal").session(session))
				.andReturn().getModelAndView().getModel().get("achievementList");

		assertThat(rows).hasSize(today.getMonthValue());
		assertThat(rows.getFirst().getMonth()).isEqualTo(YearMonth.of(today.getYear(), 1));
		assertThat(rows.getLast().getMonth()).isEqualTo(YearMonth.from(today));
		// 100000 + 50000 - 20000 = 130000 this month, and 130000 of the 1000000 target gives a
		// rate of 13.
		assertThat(rows.getLast().getSaving()).isEqualTo(130000);
		assertThat(rows.getLast().getAchievementRate()).isEqualTo(13);
		// 今月の収入を差し引いた額が、それより前の月の貯金額になる
		if (rows.size() > 1) {
			// The January expense stays counted because it lies inside January itself; 80000 of
			// 1000000 gives a rate of 8.
			assertThat(rows.getFirst().getSaving()).isEqualTo(80000);
			assertThat(rows.getFirst().getAchievementRate()).isEqualTo(8);
		}
	}
}
