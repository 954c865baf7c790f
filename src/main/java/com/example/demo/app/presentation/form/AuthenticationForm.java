/*
 * Holds a registrant's mail address, chosen secret question id and answer as a mutable Lombok
 * bean.
 */
package com.example.demo.app.presentation.form;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登録者を示すデータ(登録メールアドレス,秘密の質問,答え)
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthenticationForm {

    private String mailAddress;
    private Long secretQuestionId;
    private String secretAnswer;
}
