package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.AuthenticationModel;
import com.example.demo.app.presentation.form.AuthenticationForm;

/**
 * 認証用のサービス
 */
public interface AuthenticationService {
    //パスワード再設定のリクエストに対する認証処理を行う
    AuthenticationModel authenticate(AuthenticationForm authenticationForm);
}
