/*
 * Checks a password-reset request against the stored user: first the mail address, then the secret
 * question ID, then the secret answer. The first failed check ends the method with null. If all
 * pass, it returns a model holding the user ID.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.AuthenticationModel;
import com.example.demo.app.domain.service.AuthenticationService;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.AuthenticationForm;

import lombok.AllArgsConstructor;

import org.mindrot.jbcrypt.BCrypt;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AuthenticationServiceImpl implements AuthenticationService {
    private final UserRepository userRepository;

    @Override
    public AuthenticationModel authenticate(AuthenticationForm authenticationForm) {
        //入力された情報の登録情報を問い合わせる
        UserEntity userEntity = userRepository.findByMailAddress(authenticationForm.getMailAddress()).orElse(null);

        //メールアドレスが登録情報にあるかを確認する
        if (userEntity == null) {
            // Failure is signalled by null, not by an exception, so callers must check the result.
            return null;
        }

        //秘密の質問IDが入力された質問IDと一致するか確認する
        if (!userEntity.getQuestionEntity().getSecretQuestionId().equals(authenticationForm.getSecretQuestionId())) {
            // Long.equals compares values, so a null submitted question ID counts as a mismatch
            // and returns null.
            return null;
        }

        //秘密の質問の回答が入力された回答と一致するか確認する（BCrypt化導入前の回答は平文で保存されている）
        String secretAnswer = userEntity.getSecretQuestionAnswer();
        // A stored answer starting with "$2a$" is checked with BCrypt.checkpw. Any other stored
        // value is compared to the input as plain text.
        if (!(secretAnswer.startsWith("$2a$") ? BCrypt.checkpw(authenticationForm.getSecretAnswer(), secretAnswer)
                : secretAnswer.equals(authenticationForm.getSecretAnswer()))) {
            return null;
        }
        // バリデーションがエラーがとおったということはそのユーザーのことを呼び出している
        return new AuthenticationModel(userEntity.getUserId());
    }
}
