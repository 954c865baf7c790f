/*
 * Sets a new password for a user: the new password must equal its confirmation, the user must
 * exist, and the password is then stored as a BCrypt hash; false reports either failed check.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.service.PasswordResetService;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.PasswordResetForm;

import lombok.RequiredArgsConstructor;

import org.mindrot.jbcrypt.BCrypt;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PasswordResetServiceImpl implements PasswordResetService {
    private final UserRepository userRepository;

    @Override
    public boolean resetPassword(Long userId, PasswordResetForm passwordResetForm) {
        // 新のパスワードとパスワード（確認用）をpasswordResetForm（Reqの）から分けて取得
        // もし新のパスワードとパスワード（確認用）が同じじゃなかったらfalseを返す。
        if (!passwordResetForm.getPassword().equals(passwordResetForm.getPasswordConfirm())) {
            // The mismatch is rejected before any database access.
            return false;
        }

        UserEntity userEntity = userRepository
                .findById(userId)
                .orElse(null);

        if (userEntity == null) {
            // ユーザがなければfalseを返す
            return false;
        }

        // パスワード再設定でもBCryptでハッシュ化する
        String passwordHashed = BCrypt.hashpw(passwordResetForm.getPassword(), BCrypt.gensalt());
        // gensalt makes a fresh salt each call, so resetting to the same password still stores a
        // different hash; being over 24 characters, it is verified by BCrypt.checkpw at login.
        userEntity.setPassword(passwordHashed);

        userRepository.save(userEntity);
        return true;
    }
}
