/*
 * Holds the profile values a user can edit; unlike ProfileForm it has no user ID, so it does not
 * itself identify the user.
 */
package com.example.demo.app.presentation.form;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileEditForm {
   private String userName;
   private String mailAddress;
   private LocalDate birthDate;
   private Integer saving;
   private Integer annualIncome;
   private Integer monthlyBudget;
}
