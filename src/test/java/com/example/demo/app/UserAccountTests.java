/*
 * Covers the account flows end to end through MockMvc: multi-step registration kept in one
 * session, login with session rotation and refusal cases, upgrading a plain-text stored password,
 * the redirect to login for routes that need a session, password reset through the secret
 * question, profile editing and withdrawal. Assertions read user_t directly and use BCrypt.checkpw
 * to confirm stored hashes.
 */
package com.example.demo.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.example.demo.app.domain.model.LoginModel;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mindrot.jbcrypt.BCrypt;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 会員登録・ログイン・セッション確認・パスワード再設定・プロフィール
 */
class UserAccountTests extends WebTestSupport {

	/**
	 * Walks registration from the input screen through course choice, an optional return to the
	 * input screen, confirmation and completion in one session, then checks the stored user and
	 * that the new account can log in and pass the secret question.
	 */
	@Test
	void registrationWalkStoresUserWithCourseQuestionAndFirstGoal() throws Exception {
		MockHttpSession session = new MockHttpSession();
		mockMvc.perform(get("/user/register").session(session))
				.andExpect(view().name("user_register"))
				.andExpect(content().string(containsString("母親の旧姓は？")));

		MultiValueMap<String, String> userForm = new LinkedMultiValueMap<>();
		// The goalId parameter carries the first goal's target amount, which is why goal_t ends up
		// with 500000 as target_amount.
		userForm.setAll(Map.of("userName", "花子", "mailAddress", "hanako@example.com", "birthDate", "1995-04-01",
				"password", "secret-pass", "secretQuestionId", "2", "secretAnswer", "ぽち", "saving", "100000",
				"annualIncome", "3000000", "monthlyBudget", "150000", "goalId", "500000"));

		// Before any course is picked, the course screen marks course 1 as current and lists six
		// courses.
		mockMvc.perform(post("/user/register/course").session(session).params(userForm))
				.andExpect(view().name("select_course"))
				.andExpect(model().attribute("currentCourseId", 1L))
				.andExpect(model().attribute("courseList", hasSize(6)));

		// コースを選ばずに戻っても入力画面が出る
		mockMvc.perform(post("/user/register/return").session(session))
				.andExpect(view().name("user_register_return"));
		mockMvc.perform(post("/user/register/return").session(session).param("courseId", "3"))
				.andExpect(view().name("user_register_return"))
				.andExpect(content().string(containsString("食費重視コース")))
				.andExpect(content().string(containsString("value=\"hanako@example.com\"")));

		// courseId is added to the same form for confirm and complete, so course 3 is what gets
		// stored.
		userForm.set("courseId", "3");
		mockMvc.perform(get("/user/register/confirm").session(session).params(userForm))
				.andExpect(view().name("user_register_confirm"))
				.andExpect(content().string(containsString("初めて飼ったペットの名前は？")));

		mockMvc.perform(post("/user/register/complete").session(session).params(userForm))
				.andExpect(redirectedUrl("/login"));

		Map<String, Object> user = jdbcTemplate.queryForMap("SELECT * FROM user_t WHERE mail_address = 'hanako@example.com'");
		assertThat(BCrypt.checkpw("secret-pass", (String) user.get("password"))).isTrue();
		assertThat(user.get("course_id")).isEqualTo(3L);
		assertThat(user.get("secret_question_id")).isEqualTo(2L);
		// The secret answer is stored as a BCrypt hash like the password, and the authentication
		// post below is given the plain answer.
		assertThat(BCrypt.checkpw("ぽち", (String) user.get("secret_answer"))).isTrue();
		assertThat(user.get("delete_flag")).isEqualTo(0);
		assertThat(jdbcTemplate.queryForObject("SELECT target_amount FROM goal_t WHERE user_id = ?", Integer.class,
				user.get("user_id"))).isEqualTo(500000);
		login("hanako@example.com", "secret-pass");
		mockMvc.perform(post("/authentication").param("mailAddress", "hanako@example.com")
				.param("secretQuestionId", "2").param("secretAnswer", "ぽち"))
				.andExpect(view().name("password_reset"));
	}

	/**
	 * Checks that a correct login stores a LoginModel for the user under loginUser and changes the
	 * session id, that a wrong password re-shows the login page without loginUser, and that a user
	 * with delete_flag 1 is refused.
	 */
	@Test
	void loginPutsUserInSessionAndRefusesWrongPasswordOrWithdrawnUser() throws Exception {
		userId = insertUser(MAIL, BCrypt.hashpw(PASSWORD, BCrypt.gensalt()), 0, 100000);
		MockHttpSession session = new MockHttpSession();
		String idBeforeLogin = session.getId();
		mockMvc.perform(post("/login").session(session).param("mailAddress", MAIL).param("password", PASSWORD))
				.andExpect(redirectedUrl("/menu"));
		assertThat(((LoginModel) session.getAttribute("loginUser")).getUserId()).isEqualTo(userId);
		// A new session id after login means an id known before login does not carry the logged-in
		// session.
		assertThat(session.getId()).isNotEqualTo(idBeforeLogin);

		mockMvc.perform(post("/login").param("mailAddress", MAIL).param("password", "wrong"))
				.andExpect(view().name("login"))
				.andExpect(content().string(containsString("IDまたはパスワードが間違っています.")))
				.andExpect(request().sessionAttributeDoesNotExist("loginUser"));

		jdbcTemplate.update("UPDATE user_t SET delete_flag = 1");
		mockMvc.perform(post("/login").param("mailAddress", MAIL).param("password", PASSWORD))
				.andExpect(view().name("login"))
				.andExpect(model().attributeExists("errorMessage"));
	}

	/**
	 * A user row holding the password as plain text can log in; afterwards the column holds a
	 * BCrypt hash of the same password, and a second login against that hash succeeds.
	 */
	@Test
	void plainTextPasswordLogsInOnceAndIsStoredAsBcrypt() throws Exception {
		userId = insertUser(MAIL, "oldpass", 0, 100000);
		login(MAIL, "oldpass");

		String stored = jdbcTemplate.queryForObject("SELECT password FROM user_t", String.class);
		// The length check shows the column no longer holds the plain text.
		assertThat(stored).hasSizeGreaterThan(24);
		assertThat(BCrypt.checkpw("oldpass", stored)).isTrue();
		login(MAIL, "oldpass");
	}

	/**
	 * Without a session, each route below redirects to /login, whether it is a page or a form
	 * post.
	 */
	@Test
	void sessionCheckedRoutesRedirectToLoginWithoutSession() throws Exception {
		mockMvc.perform(get("/menu")).andExpect(redirectedUrl("/login"));
		// HttpSession を受け取らないメソッドも、リクエストのセッションで確認される
		mockMvc.perform(post("/goal/delete").param("goalId", "1")).andExpect(redirectedUrl("/login"));
		mockMvc.perform(get("/category/list")).andExpect(redirectedUrl("/login"));
		mockMvc.perform(post("/profile/edit").param("userName", "次郎")).andExpect(redirectedUrl("/login"));
		mockMvc.perform(post("/withdraw")).andExpect(redirectedUrl("/login"));
	}

	/**
	 * A wrong answer re-shows the question page with an error; the right answer opens the reset
	 * page and stores the user id in the session for the reset post. Mismatched passwords are
	 * rejected, and a matching pair redirects to login, where the new password works.
	 */
	@Test
	void secretQuestionLeadsToPasswordResetAndNewPasswordLogsIn() throws Exception {
		userId = insertUser(MAIL, BCrypt.hashpw(PASSWORD, BCrypt.gensalt()), 0, 100000);
		mockMvc.perform(get("/authentication")).andExpect(view().name("authentication"));

		mockMvc.perform(post("/authentication").param("mailAddress", MAIL).param("secretQuestionId", "1")
				.param("secretAnswer", "じろう"))
				.andExpect(view().name("authentication"))
				.andExpect(content().string(containsString("認証情報が正しくありません。")));

		MockHttpSession session = new MockHttpSession();
		mockMvc.perform(post("/authentication").session(session).param("mailAddress", MAIL)
				.param("secretQuestionId", "1").param("secretAnswer", "たろう"))
				.andExpect(view().name("password_reset"));
		assertThat(session.getAttribute("passwordResetUserId")).isEqualTo(userId);

		mockMvc.perform(post("/password/reset").session(session).param("password", "newpass1")
				.param("passwordConfirm", "newpass2"))
				.andExpect(view().name("password_reset"))
				.andExpect(content().string(containsString("パスワードが一致しません。")));

		mockMvc.perform(post("/password/reset").session(session).param("password", "newpass1")
				.param("passwordConfirm", "newpass1"))
				.andExpect(redirectedUrl("/login"));
		login(MAIL, "newpass1");
	}

	/**
	 * The edit page is prefilled with 1990-01-01, the birth date the test user is created with;
	 * the post then rewrites name, birth date and money fields, and the new monthly budget lands
	 * in user_t.
	 */
	@Test
	void profileEditIsStoredAndShown() throws Exception {
		MockHttpSession session = loginNewUser(50000, 100000);
		mockMvc.perform(get("/profile/edit").session(session))
				.andExpect(view().name("profile_edit"))
				.andExpect(content().string(containsString("value=\"1990-01-01\"")));

		mockMvc.perform(post("/profile/edit").session(session).param("userName", "次郎").param("mailAddress", MAIL)
				.param("birthDate", "1991-02-03").param("saving", "70000").param("annualIncome", "5000000")
				.param("monthlyBudget", "180000"))
				.andExpect(redirectedUrl("/profile"));

		mockMvc.perform(get("/profile").session(session))
				.andExpect(view().name("profile"))
				.andExpect(content().string(containsString("次郎")))
				.andExpect(content().string(containsString("1991-02-03")));
		assertThat(jdbcTemplate.queryForObject("SELECT monthly_budget FROM user_t", Integer.class)).isEqualTo(180000);
	}

	/**
	 * Withdrawal invalidates the session and sets delete_flag to 1 while the user row stays in the
	 * table.
	 */
	@Test
	void withdrawSetsDeleteFlagAndLogsOut() throws Exception {
		MockHttpSession session = loginNewUser(0, 100000);
		mockMvc.perform(post("/withdraw").session(session)).andExpect(redirectedUrl("/login"));

		assertThat(session.isInvalid()).isTrue();
		assertThat(jdbcTemplate.queryForObject("SELECT delete_flag FROM user_t", Integer.class)).isEqualTo(1);
	}
}
