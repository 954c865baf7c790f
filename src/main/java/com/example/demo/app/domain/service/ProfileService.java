package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.ProfileModel;
import com.example.demo.app.presentation.form.ProfileEditForm;

// プロフィール編集に関するサービスインタフェース
public interface ProfileService {
    //ユーザIDでユーザ情報を取得する
    ProfileModel findOne(Long userId);

    //ユーザの退会処理
    void withdraw(Long userId);

    //ユーザ情報の更新処理
    void update(Long userId, ProfileEditForm profileEditForm);
}
