/*
 * Carries one month's saving amount and goal achievement percentage; it has only the all-fields
 * constructor, no no-args one.
 */
package com.example.demo.app.presentation.form;

import java.time.YearMonth;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MonthlyAchievementForm {
   private YearMonth month;
   private Integer saving;
   private Integer achievementRate;   // 達成率（目標の何パーセント達成したか）
}
