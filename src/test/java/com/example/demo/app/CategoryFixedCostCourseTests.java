/*
 * Drives the category, fixed-cost and course screens through MockMvc with a logged-in session and
 * checks both the rendered views and the database rows they leave behind. Each test logs in a
 * fresh user through the shared support class, sometimes seeds rows straight through JDBC, and
 * then walks a create, read, update or delete sequence in the order the screens expect. Several
 * tests log in a second user and check that requests on the first user's rows are refused and that
 * those rows stay unchanged.
 */
package com.example.demo.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.TransactionEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.presentation.form.TransactionForm;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * カテゴリー・固定費・コースの作成と変更
 */
class CategoryFixedCostCourseTests extends WebTestSupport {

	/**
	 * Fixed date passed as the today parameter, so the fixed-cost pages and the transaction form
	 * they prefill are compared against a known day.
	 */
	private static final String TODAY = "2026-03-05";

	/**
	 * Walks one user-made category through its whole life: created, listed, offered as an expense
	 * on the transaction form, renamed and deleted, with a transaction recorded against it before
	 * the rename and delete.
	 */
	@Test
	void ownCategoryIsCreatedUsedRenamedAndDeleted() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(get("/category/create").session(session)).andExpect(view().name("category_create"));
		mockMvc.perform(post("/category/create").session(session).param("categoryName", "ペット")
				.param("transactionType", "0"))
				.andExpect(redirectedUrl("/category/list"));
		// queryForObject expects exactly one row for this user, which holds while the new user
		// owns only the category just created.
		Long categoryId = jdbcTemplate.queryForObject("SELECT category_id FROM category_m WHERE user_id = ?",
				Long.class, userId);

		mockMvc.perform(get("/category/list").session(session))
				.andExpect(view().name("category_list"))
				.andExpect(content().string(containsString("ペット")));
		mockMvc.perform(get("/transaction/create").session(session))
				.andExpect(model().attribute("expenseList", hasItem(hasProperty("categoryName", is("ペット")))));
		// Records a 3000 expense against the category so the rename and delete below run while a
		// transaction still references it.
		insertTransaction(categoryId, 3000, LocalDate.of(2026, 3, 5));

		mockMvc.perform(get("/category/update").session(session).param("categoryId", categoryId.toString()))
				.andExpect(view().name("category_update"))
				.andExpect(content().string(containsString("value=\"ペット\"")));
		mockMvc.perform(post("/category/update").session(session).param("categoryId", categoryId.toString())
				.param("categoryName", "ペット用品").param("transactionType", "0"))
				.andExpect(redirectedUrl("/category/list"));
		mockMvc.perform(get("/category/list").session(session))
				.andExpect(model().attribute("categoryFormList", hasItem(hasProperty("categoryName", is("ペット用品")))));

		// After deletion the list shows its empty message and the transaction form's expense list
		// no longer offers the renamed category.
		mockMvc.perform(post("/category/delete").session(session).param("categoryId", categoryId.toString()))
				.andExpect(redirectedUrl("/category/list"));
		mockMvc.perform(get("/category/list").session(session))
				.andExpect(content().string(containsString("作成したカテゴリーはありません。")));
		mockMvc.perform(get("/transaction/create").session(session))
				.andExpect(model().attribute("expenseList", not(hasItem(hasProperty("categoryName", is("ペット用品"))))));
	}

	/**
	 * Checks that a category created by one user appears on that user's analysis page and
	 * fixed-cost form but not on another logged-in user's.
	 */
	@Test
	void ownCategoryIsShownOnlyToItsOwnerOnAnalysisAndFixedCostForm() throws Exception {
		MockHttpSession owner = loginNewUser(0, 100000);
		mockMvc.perform(post("/category/create").session(owner).param("categoryName", "秘密の趣味")
				.param("transactionType", "0"))
				.andExpect(redirectedUrl("/category/list"));
		// The second login happens after the category exists, so its absence from that user's
		// pages comes from filtering by owner.
		MockHttpSession other = loginOtherUser();

		mockMvc.perform(get("/analysis").session(owner))
				.andExpect(content().string(containsString("秘密の趣味")));
		mockMvc.perform(get("/fixed-cost/create").session(owner).param("today", TODAY))
				.andExpect(content().string(containsString("秘密の趣味")));
		mockMvc.perform(get("/analysis").session(other))
				.andExpect(content().string(not(containsString("秘密の趣味"))));
		mockMvc.perform(get("/fixed-cost/create").session(other).param("today", TODAY))
				.andExpect(content().string(not(containsString("秘密の趣味"))));
	}

	/**
	 * Seeds a category, a fixed cost and an owned course for the first user directly in the
	 * database, then has a second user try to view, change or delete each and asserts that none of
	 * the rows changed.
	 */
	@Test
	void otherUsersCategoryFixedCostAndCourseAreRefused() throws Exception {
		loginNewUser(0, 100000);
		Long categoryId = jdbcTemplate.queryForObject("INSERT INTO category_m (category_name, transaction_type, "
				+ "delete_flag, user_id) VALUES ('ペット', 0, 0, ?) RETURNING category_id", Long.class, userId);
		Long fixedCostId = jdbcTemplate.queryForObject("INSERT INTO fixed_cost_t (fixed_cost_name, amount, user_id, "
				+ "category_id) VALUES ('家賃', 80000, ?, 6) RETURNING fixed_cost_id", Long.class, userId);
		// A course becomes a user's own only through its course_owner_t row; the course_m insert
		// itself carries no user.
		Long courseId = jdbcTemplate.queryForObject(
				"INSERT INTO course_m (course_name, description) VALUES ('マイコース', '') RETURNING course_id", Long.class);
		jdbcTemplate.update("INSERT INTO course_owner_t (user_id, course_id) VALUES (?, ?)", userId, courseId);
		MockHttpSession other = loginOtherUser();

		mockMvc.perform(get("/category/update").session(other).param("categoryId", categoryId.toString()))
				.andExpect(status().isForbidden());
		// Category 4 is the shared 食費 row with no user_id, as the assertion below checks, so
		// updates are refused for a shared category as well as for another user's.
		for (String id : List.of(categoryId.toString(), "4")) {
			mockMvc.perform(post("/category/update").session(other).param("categoryId", id)
					.param("categoryName", "変更").param("transactionType", "0"))
					.andExpect(status().isForbidden());
		}
		mockMvc.perform(post("/category/delete").session(other).param("categoryId", categoryId.toString()))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/fixed-cost/delete").session(other).param("fixedCostId", fixedCostId.toString())
				.param("today", TODAY))
				.andExpect(status().isForbidden());
		mockMvc.perform(post("/change").session(other).param("courseId", courseId.toString()))
				.andExpect(status().isForbidden());
		// Deleting another user's course answers with a redirect back to the course page instead
		// of a 403; the count check below shows the row still exists.
		mockMvc.perform(post("/course/delete").session(other).param("courseId", courseId.toString()))
				.andExpect(redirectedUrl("/course"));

		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM category_m WHERE user_id = ? "
				+ "AND category_name = 'ペット'", Integer.class, userId)).isEqualTo(1);
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM category_m WHERE category_id = 4 "
				+ "AND user_id IS NULL AND category_name = '食費'", Integer.class)).isEqualTo(1);
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM fixed_cost_t", Integer.class)).isEqualTo(1);
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM course_m WHERE course_id = ?", Integer.class,
				courseId)).isEqualTo(1);
		// The user with this mail address still has course 1, so the refused change did not switch
		// it to the first user's course.
		assertThat(jdbcTemplate.queryForObject("SELECT course_id FROM user_t WHERE mail_address = 'hanako@example.com'",
				Long.class)).isEqualTo(1L);
	}

	/**
	 * Builds a cycle in memory, with the transaction pointing at the category and the user and
	 * each of them listing the transaction, and checks that toString and hashCode still return;
	 * that only holds if they do not follow the cycle back round.
	 */
	@Test
	void categoryAndUserWithLoadedTransactionsCanBePrintedAndHashed() {
		CategoryEntity category = new CategoryEntity();
		UserEntity user = new UserEntity();
		TransactionEntity transaction = new TransactionEntity();
		transaction.setCategoryEntity(category);
		transaction.setUserEntity(user);
		category.setTransactionEntityList(List.of(transaction));
		user.setTransactionEntityList(List.of(transaction));

		assertThat(category.toString()).startsWith("CategoryEntity(");
		assertThat(transaction.toString()).startsWith("TransactionEntity(");
		assertThat(transaction.hashCode()).isEqualTo(transaction.hashCode());
	}

	/**
	 * Creates a fixed cost, checks it on the list page, uses it to prefill a new transaction and
	 * then deletes it.
	 */
	@Test
	void fixedCostIsListedRecordedAsTransactionAndDeleted() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(get("/fixed-cost/create").session(session).param("today", TODAY))
				.andExpect(view().name("fixed_cost_create"));
		mockMvc.perform(post("/fixed-cost/create").session(session).param("fixedCostName", "家賃")
				.param("categoryId", "6").param("amount", "80000").param("today", TODAY))
				.andExpect(redirectedUrl("/fixed-cost/list"));
		// This query expects exactly one row in the table, the fixed cost just created.
		Long fixedCostId = jdbcTemplate.queryForObject("SELECT fixed_cost_id FROM fixed_cost_t", Long.class);

		mockMvc.perform(get("/fixed-cost/list").session(session))
				.andExpect(view().name("fixed_cost"))
				.andExpect(content().string(containsString("住居費")))
				.andExpect(content().string(containsString("fixedCostId=" + fixedCostId + "&amp;today=" + TODAY)));

		// Opening the transaction form with a fixedCostId copies the fixed cost's category and
		// amount and the today date into the form and sets transaction type 0, which the
		// assertions below read back.
		TransactionForm form = (TransactionForm) mockMvc.perform(get("/transaction/create").session(session)
				.param("fixedCostId", fixedCostId.toString()).param("today", TODAY))
				.andExpect(view().name("transaction_create"))
				.andReturn().getModelAndView().getModel().get("transactionForm");
		assertThat(form.getCategoryId()).isEqualTo(6L);
		assertThat(form.getAmount()).isEqualTo(80000);
		assertThat(form.getTransactionType()).isZero();
		assertThat(form.getTransactionDate()).isEqualTo(TODAY);

		mockMvc.perform(post("/fixed-cost/delete").session(session).param("fixedCostId", fixedCostId.toString())
				.param("today", TODAY))
				.andExpect(redirectedUrl("/fixed-cost/list"));
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM fixed_cost_t", Integer.class)).isZero();
	}

	/**
	 * Goes through the two-step course creation, naming first and setting ratios second, and
	 * checks the stored course, its ownership row, its allocations and that it becomes the user's
	 * current course.
	 */
	@Test
	void ownCourseIsCreatedWithAllocationsAndSelected() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(get("/course/create").session(session)).andExpect(view().name("course_create"));
		// This step renders the ratio screen with the entered name carried into the form; the
		// course itself is submitted by the post below.
		mockMvc.perform(post("/course/create/ratio").session(session).param("courseName", "マイコース")
				.param("description", "自分用"))
				.andExpect(view().name("course_create_ratio"))
				.andExpect(content().string(containsString("value=\"マイコース\"")));

		var request = post("/course/create").session(session).param("courseName", "マイコース")
				.param("description", "自分用");
		// Sends one ratio per category id from 4 to 11: 30 for id 4 and 10 for each of the other
		// seven, so the eight ratios sum to 30 + 70 = 100.
		for (int i = 4; i <= 11; i++) {
			request.param("allocationRatio" + i, i == 4 ? "30" : "10");
		}
		mockMvc.perform(request).andExpect(redirectedUrl("/course"));

		Long courseId = jdbcTemplate.queryForObject("SELECT course_id FROM course_m WHERE course_name = 'マイコース'",
				Long.class);
		assertThat(courseId).isGreaterThan(6L);
		assertThat(jdbcTemplate.queryForObject("SELECT course_id FROM user_t", Long.class)).isEqualTo(courseId);
		assertThat(jdbcTemplate.queryForObject("SELECT user_id FROM course_owner_t WHERE course_id = ?", Long.class,
				courseId)).isEqualTo(userId);
		assertThat(jdbcTemplate.queryForObject("SELECT sum(allocation_ratio) FROM allocation_m WHERE course_id = ?",
				Integer.class, courseId)).isEqualTo(100);
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM allocation_m WHERE course_id = ?",
				Integer.class, courseId)).isEqualTo(8);

		mockMvc.perform(get("/course").session(session))
				.andExpect(view().name("select_course"))
				.andExpect(model().attribute("currentCourseId", courseId))
				.andExpect(content().string(containsString("マイコース")))
				.andExpect(content().string(containsString("食費 30%")));
	}

	/**
	 * Switches the user to a self-made course, checks that neither the current course nor a preset
	 * course can be deleted, then switches away and deletes the self-made one along with its
	 * allocations and ownership row.
	 */
	@Test
	void courseIsChangedAndOnlyUnusedOwnCoursesAreDeleted() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		Long courseId = jdbcTemplate.queryForObject(
				"INSERT INTO course_m (course_name, description) VALUES ('マイコース', '') RETURNING course_id", Long.class);
		// Copies every allocation row of course 1 to the new course so it has a full ratio set
		// like a preset course.
		jdbcTemplate.update("INSERT INTO allocation_m (course_id, category_id, allocation_ratio) "
				+ "SELECT ?, category_id, allocation_ratio FROM allocation_m WHERE course_id = 1", courseId);
		jdbcTemplate.update("INSERT INTO course_owner_t (user_id, course_id) VALUES (?, ?)", userId, courseId);

		mockMvc.perform(post("/change").session(session).param("courseId", courseId.toString()))
				.andExpect(redirectedUrl("/menu"));
		assertThat(jdbcTemplate.queryForObject("SELECT course_id FROM user_t", Long.class)).isEqualTo(courseId);

		// 適用中のコースと初期コース（1〜6）は削除されない
		mockMvc.perform(post("/course/delete").session(session).param("courseId", courseId.toString()))
				.andExpect(redirectedUrl("/course"));
		mockMvc.perform(post("/course/delete").session(session).param("courseId", "3"))
				.andExpect(redirectedUrl("/course"));
		// Six preset courses plus the new one make 7, so neither delete removed anything.
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM course_m", Integer.class)).isEqualTo(7);

		// Once the user is on course 2, the self-made course is no longer in use and its delete
		// goes through.
		mockMvc.perform(post("/change").session(session).param("courseId", "2")).andExpect(redirectedUrl("/menu"));
		mockMvc.perform(post("/course/delete").session(session).param("courseId", courseId.toString()))
				.andExpect(redirectedUrl("/course"));
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM course_m", Integer.class)).isEqualTo(6);
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM allocation_m WHERE course_id = ?", Integer.class,
				courseId)).isZero();
		assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM course_owner_t", Integer.class)).isZero();
	}
}
