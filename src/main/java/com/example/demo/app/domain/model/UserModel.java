/*
 * Read-only user data for the domain layer: fields can only be read through the Lombok getters,
 * since no setters are generated. convertFrom copies a UserEntity field by field and flattens its
 * question and course associations down to their IDs.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.UserEntity;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;

//ユーザーモデル
@AllArgsConstructor
@Getter
public class UserModel {
    //会員ID
    private Long userId;
    //ユーザ名
    private String userName;
    //メールアドレス
    private String mailAddress;
    //パスワード
    private String password;
    //秘密の質問ID
    private Long secretQuestionId;
    //秘密の質問への回答
    private String secretAnswer;
    //誕生日
    private LocalDate birthDate;
    //貯金額
    private Integer saving;
    //年収
    private Integer annualIncome;
    //毎月の自由に使える予算
    private Integer monthlyBudget;
    //コースのID
    private Long courseId;
    //削除フラグ
    private Integer deleteFlag;

    //entityのものをmodelに変換する
    public static UserModel convertFrom(UserEntity userEntity) {
        // Arguments must follow the field declaration order, because @AllArgsConstructor takes its
        // parameters in that order. The entity's question and course must both be non-null, or
        // getSecretQuestionId or getCourseId is called on null and throws.
        return new UserModel(userEntity.getUserId(),
                             userEntity.getUserName(), 
                             userEntity.getMailAddress(), 
                             userEntity.getPassword(), 
                             userEntity.getQuestionEntity().getSecretQuestionId(), 
                             userEntity.getSecretQuestionAnswer(), 
                             userEntity.getBirthDate(), 
                             userEntity.getSaving(), 
                             userEntity.getAnnualIncome(), 
                             userEntity.getMonthlyBudget(), 
                             userEntity.getCourseEntity().getCourseId(), 
                             userEntity.getDeleteFlag());
    }
}
