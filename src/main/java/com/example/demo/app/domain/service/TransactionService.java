/*
 * Declares the transaction operations offered to the domain layer: lookups by transaction ID, by
 * single date and by date range, period totals of income and expense, per-category totals, and
 * create, update and delete. Range methods take the start date, the end date and the user ID, in
 * that order.
 */
package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.TransactionModel;
import com.example.demo.app.presentation.form.Expense;
import com.example.demo.app.presentation.form.Income;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public interface TransactionService {
    TransactionModel findByTransactionId(Long transactionId);

    /**
     * The result is keyed by LocalDate, with a list of transactions for each date key.
     */
    Map<LocalDate, List<TransactionModel>> findAllByDate(LocalDate startDate, LocalDate endDate , Long userId);

    List<TransactionModel> findByUserIdAndDate(LocalDate date, Long userId);

    //ある期間内の収入の合計を出すメソッド
    int findTotalIncome(LocalDate startDate, LocalDate endDate , Long userId);
    //ある期間内の支出の合計を出すメソッド
    int findTotalExpense(LocalDate startDate, LocalDate endDate , Long userId);
    //取引の金額を出すメソッド
    int findMoneyRecord(Long transactionId);

    // 新しいトランザクション情報（取引）を登録するためのメソッド
    int createTransaction(TransactionModel transaction);
    // トランザクション情報を更新するためのメソッド
    int updateTransaction(TransactionModel transaction);
    //トランザクション情報を削除するメソッド
    void deleteTransaction(Long transactionId);

    //収入の合計をカテゴリように出すメソッド
    List<Income> findTotalIncomeList(LocalDate startDate, LocalDate endDate , Long userId);
    //支出の合計をカテゴリように出すメソッド
    List<Expense> findTotalExpenseList(LocalDate startDate, LocalDate endDate, Long userId);
}
