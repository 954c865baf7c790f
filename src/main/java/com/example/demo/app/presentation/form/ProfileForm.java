/*
 * Holds the profile data shown on screen, including the user ID, and is built from a ProfileModel
 * by convertForm, which copies each getter into the all-fields constructor.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.ProfileModel;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileForm {
   // プロフィール表示画面に表示するデータ
   private Long userId;
   private String userName;
   private String mailAddress;
   private LocalDate birthDate;
   private Integer saving;
   private Integer annualIncome;
   private Integer monthlyBudget;
   
   /**
    * ProfileModelからProfileFormに変換するメソッド
    * @param model 変換元のモデル
    * @return 変換後のフォーム
    */
   public static ProfileForm convertForm(ProfileModel model) {
   
   // Arguments must follow field declaration order, which @AllArgsConstructor uses; reordering
   // fields would silently swap same-typed values such as saving and monthlyBudget, and a null
   // model throws NullPointerException.
   return new ProfileForm
         (model.getUserId(), model.getUserName(), model.getMailAddress(), model.getBirthDate(), 
               model.getSaving(), model.getAnnualIncome(), model.getMonthlyBudget());
   }
}
