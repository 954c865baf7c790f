package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.LoginModel;

// ログイン処理を行うやつ
public interface LoginService {
    //アドレスとパスワードでログイン情報をの呼び出す
    LoginModel login(String mailAddress, String password);
}
