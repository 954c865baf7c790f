package com.example.demo.app.domain.service;

import com.example.demo.app.presentation.form.PasswordResetForm;

/**
 * パスワードリセット用のサービスインタフェース
 */
public interface PasswordResetService {
	//// ユーザーの新しいパスワードを設定するメソッド
    boolean resetPassword(Long userId, PasswordResetForm passwordResetForm);
}
