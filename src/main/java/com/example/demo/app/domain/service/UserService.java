/*
 * Declares user operations: registering a user from a form under a given course, changing a user's
 * course, and fetching a user by ID.
 */
package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.UserModel;
import com.example.demo.app.presentation.form.UserForm;

public interface UserService {
    // 新しいユーザーを登録するメソッド
    void register(UserForm userForm, Long courseId);
    //ユーザの所属するコースの情報を更新するメソッド
    void updateCourse(Long userId, Long courseId);
    //ユーザIDでユーザ情報を取得するメソッド
    UserModel findByUserId(Long userId);
}
