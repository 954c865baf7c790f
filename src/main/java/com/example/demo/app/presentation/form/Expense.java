/*
 * Holds one date and that day's total spending for the calendar view, stored as a Long, unlike the
 * Integer amount on a single transaction.
 */
package com.example.demo.app.presentation.form;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 日ごとの支出合計（カレンダー表示用）
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Expense {

    private LocalDate transactionDate;
    private Long amount;
}
