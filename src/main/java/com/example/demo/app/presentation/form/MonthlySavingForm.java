/*
 * Carries one month's income, expense and saving amounts; instances come only from the all-fields
 * constructor.
 */
package com.example.demo.app.presentation.form;

import java.time.YearMonth;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MonthlySavingForm {
   private YearMonth month;
   private Integer income;   // 収入金額
   private Integer expense;   // 支出金額
   private Integer saving;  // 貯金金額
}
