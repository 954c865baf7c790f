/*
 * Shared base for tests that run the whole application through MockMvc against a database. Each
 * test starts by deleting user-created rows. Subclasses then insert users with JdbcTemplate and
 * log in through the real /login endpoint, reusing the returned session. loginNewUser sets userId,
 * which insertTransaction needs, so call it first.
 */
package com.example.demo.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.mindrot.jbcrypt.BCrypt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * テスト用データベース（monegement_test）に対して、アプリ全体をMockMvcで動かすテストの共通部分
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class WebTestSupport {

	protected static final String MAIL = "taro@example.com";
	protected static final String PASSWORD = "password123";

	@Autowired
	protected MockMvc mockMvc;

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	/** ログイン中のユーザーID */
	protected Long userId;

	// 各テストの前に、ユーザーが作ったデータを消して初期データだけにする
	@BeforeEach
	void cleanDatabase() {
		// Tables pointing at users or courses are emptied before user_t and course_m. Courses and
		// allocations with course_id up to 6, and categories with no user, are kept as initial
		// data.
		jdbcTemplate.execute("DELETE FROM transaction_t; DELETE FROM fixed_cost_t; DELETE FROM goal_t; "
				+ "DELETE FROM course_owner_t; DELETE FROM allocation_m WHERE course_id > 6; "
				+ "DELETE FROM category_m WHERE user_id IS NOT NULL; DELETE FROM user_t; "
				+ "DELETE FROM course_m WHERE course_id > 6");
	}

	// 貯金額と月予算を指定してユーザーを登録する（コース1、質問1、答え「たろう」）
	protected Long insertUser(String mail, String storedPassword, int saving, int monthlyBudget) {
		// RETURNING user_id makes the insert yield one row, which queryForObject reads as the new
		// id.
		return jdbcTemplate.queryForObject("INSERT INTO user_t (user_name, mail_address, password, secret_answer, "
				+ "birth_date, saving, annual_income, monthly_budget, delete_flag, secret_question_id, course_id) "
				+ "VALUES ('太郎', ?, ?, 'たろう', '1990-01-01', ?, 4000000, ?, 0, 1, 1) RETURNING user_id",
				Long.class, mail, storedPassword, saving, monthlyBudget);
	}

	// ユーザーを登録して /login からログインし、そのセッションを返す
	protected MockHttpSession loginNewUser(int saving, int monthlyBudget) throws Exception {
		// Stores a BCrypt hash so the login check accepts the plain PASSWORD.
		userId = insertUser(MAIL, BCrypt.hashpw(PASSWORD, BCrypt.gensalt()), saving, monthlyBudget);
		return login(MAIL, PASSWORD);
	}

	// 2人目のユーザー（hanako@example.com）を登録してログインし、そのセッションを返す
	protected MockHttpSession loginOtherUser() throws Exception {
		// The new id is not kept, so userId still refers to the first user.
		insertUser("hanako@example.com", BCrypt.hashpw(PASSWORD, BCrypt.gensalt()), 0, 100000);
		return login("hanako@example.com", PASSWORD);
	}

	protected MockHttpSession login(String mail, String password) throws Exception {
		MockHttpSession session = new MockHttpSession();
		// Only a redirect to /menu passes. The same session object then carries the login into
		// later requests.
		mockMvc.perform(post("/login").session(session).param("mailAddress", mail).param("password", password))
				.andExpect(redirectedUrl("/menu"));
		return session;
	}

	/**
	 * Rows belong to userId, which stays null until loginNewUser runs.
	 */
	protected void insertTransaction(long categoryId, int amount, LocalDate date) {
		jdbcTemplate.update("INSERT INTO transaction_t (user_id, category_id, amount, transaction_date) VALUES (?, ?, ?, ?)",
				userId, categoryId, amount, date);
	}
}
