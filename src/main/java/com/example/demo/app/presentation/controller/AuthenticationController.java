/*
 * Handles the identity check that comes before a password reset. The GET shows the form with every
 * stored question, and the POST passes the filled form to AuthenticationService. A null result
 * re-shows the form with an error and the question list. Otherwise the user id is stored in the
 * passwordResetUserId session attribute and the reset page is rendered with an empty
 * PasswordResetForm.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.app.domain.model.AuthenticationModel;
import com.example.demo.app.domain.service.AuthenticationService;
import com.example.demo.app.infra.repository.QuestionRepository;
import com.example.demo.app.presentation.form.AuthenticationForm;
import com.example.demo.app.presentation.form.PasswordResetForm;

import jakarta.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * パスワード再設定のための本人認証を行うコントローラー
 */
@RequiredArgsConstructor // 依存関係の注入
@Controller // このクラスがSpring MVCのエンドポイントコントローラーであることを示す
public class AuthenticationController {
	private final AuthenticationService authenticationService;
	private final QuestionRepository questionRepository;

	/**
	 * 本人認証画面表示メソッド。選択肢となる質問一覧の表示を行う。
	 * 
	 * @param model Modelオブジェクト
	 * @return 本人認証画面
	 */
	@GetMapping("/authentication")
	public String showAuthentication(Model model) {
		model.addAttribute("authenticationForm", new AuthenticationForm()); // バインドしてviewに渡す
		model.addAttribute("questionList", questionRepository.findAll()); // 質問リストを取得
		return "authentication"; // 認証画面にとぶ。
	}

	/**
	 * On failure the bound authenticationForm stays in the model, so the user's entries are shown
	 * again, but the question list must be reloaded because the template needs it on every render.
	 */
	@PostMapping("/authentication")
	public String authenticate(AuthenticationForm authenticationForm, Model model, HttpSession session) {
		AuthenticationModel authenticationModel = authenticationService.authenticate(authenticationForm);
		// 認証が失敗した時、エラーメッセージを付けて認証画面を再表示する。
		if (authenticationModel == null) {
			model.addAttribute("errorMessage", "認証情報が正しくありません。");
			model.addAttribute("questionList", questionRepository.findAll()); // 質問リストを取得
			return "authentication";
		}
		// 認証に成功した場合、セッションにuserIdを格納
		session.setAttribute("passwordResetUserId", authenticationModel.getUserId());
		// 新しいパスワードを入力するフォームを作成
		model.addAttribute("passwordResetForm", new PasswordResetForm());
		return "password_reset";
	}
}
