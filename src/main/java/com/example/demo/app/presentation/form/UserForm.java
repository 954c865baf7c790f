/*
 * Mutable holder of a user's profile, savings, income, budget, goal and course fields, with Lombok
 * generating accessors, equals, hashCode, toString and both constructors. The static convertFrom
 * builds one from a UserModel by copying each field through the all-args constructor.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.UserModel;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserForm {
  private String userName;
  private String mailAddress;
  private LocalDate birthDate;
  private String password;
  private Long secretQuestionId;
  private String secretAnswer;
  private Integer saving;
  private Integer annualIncome;
  private Integer monthlyBudget;
  private Long goalId;
  private Long courseId;
  
  // UserModelをUserFormに変換（goalIdは0固定）
  public static UserForm convertFrom (UserModel userModel) {
  // Arguments bind by position to the field declaration order, which @AllArgsConstructor follows,
  // so reordering fields could silently swap same-typed Strings or Integers.
  return  new UserForm(
     userModel.getUserName(),
	 userModel.getMailAddress(),
	 userModel.getBirthDate(),
	 userModel.getPassword(),
	 userModel.getSecretQuestionId(),
	 userModel.getSecretAnswer(),
	 userModel.getSaving(),
	 userModel.getAnnualIncome(),
	 userModel.getMonthlyBudget(),
	 0L,
	 userModel.getCourseId()
			 );
  }
}
