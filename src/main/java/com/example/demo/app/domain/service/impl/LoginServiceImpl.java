/*
 * Authenticates by mail address and password, returning a LoginModel holding the user id on
 * success and null on any failure. Unknown addresses and users whose deleteFlag is 1 are rejected
 * first; the stored password is then either compared as plain text and replaced by a BCrypt hash
 * on a match, or checked with BCrypt.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.LoginService;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.UserRepository;

import lombok.RequiredArgsConstructor;

import org.mindrot.jbcrypt.BCrypt;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor

public class LoginServiceImpl implements LoginService {
    private final UserRepository userRepository;

    @Override
    public LoginModel login(String mailAddress, String password) {
        /** userRepositoryの処理結果（= UserEntity）を同名で受取 **/

        UserEntity userEntity = userRepository.findByMailAddress(mailAddress).orElse(null);

        if (userEntity == null) {
            // メールアドレスが見つからない
            return null;
        }

        if (userEntity.getDeleteFlag() == 1) {
            // 削除済みアカウント
            return null;
        }
        boolean isValidPassword = false;
        // A BCrypt hash produced by hashpw is 60 characters long, so a stored value of 24
        // characters or fewer is taken to be an unhashed password.
        if (userEntity.getPassword().length() <= 24) {
            // BCrypt化導入前に登録されたアカウントの場合
            // BCrypt化導入前アカウントのパスワードはDBに平文で保存されている
            if (!userEntity.getPassword().equals(password)) {
                return null;
            }
            // DBのパスワードがBCrypt化されていないからこそ、DBに保存するパスワードをBCrypt化、の処理
            userEntity.setPassword(BCrypt.hashpw(password, BCrypt.gensalt()));
            // password列をBCrypt化
            userRepository.save(userEntity);
            // 更新を保存
            isValidPassword = true;
        } else {
            // そうでなければ（>24）、通常のBCrypt検証による認証処理
            isValidPassword = BCrypt.checkpw(password, userEntity.getPassword());
        }
        // Only the BCrypt branch can reach here with false; the plain-text branch returns earlier
        // on a mismatch.
        if (!isValidPassword) {
            // パスワードが一致しなければnull
            return null;
        }
        return new LoginModel(userEntity.getUserId());

    }
}
