/*
 * Carries one transaction between the domain and the screens. convertFrom joins a TransactionModel
 * with display values the model lacks: category name, the split expense and income amounts, and
 * the type. The caller supplies these values. convertTo keeps only the five stored fields and
 * drops the display values.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.TransactionModel;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 取引（収支履歴）の入力・表示用
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransactionForm {

    private Long transactionId;
    private Long userId;
    private Long categoryId;
    private Integer amount;
    /**
     * Request parameters must follow the yyyy-MM-dd pattern to bind to this LocalDate; any other
     * format fails data binding.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate transactionDate;
    private String categoryName;
    /** 支出金額 */
    private Integer expenseAmount;
    /** 収入金額 */
    private Integer incomeAmount;
    /** 0 = 支出、1 = 収入 */
    private Integer transactionType;

    /**
     * The int parameters are boxed into the Integer fields, so they are never null here. The
     * caller decides which of expenseAmount and incomeAmount carries the value.
     */
    public static TransactionForm convertFrom(TransactionModel transactionModel, String categoryName,
            int expenseAmount, int incomeAmount, int transactionType) {
        return new TransactionForm(
                transactionModel.getTransactionId(),
                transactionModel.getUserId(),
                transactionModel.getCategoryId(),
                transactionModel.getAmount(),
                transactionModel.getTransactionDate(),
                categoryName,
                expenseAmount,
                incomeAmount,
                transactionType
        );
    }

    public static TransactionModel convertTo(TransactionForm transactionForm) {
        return new TransactionModel(
                transactionForm.getTransactionId(),
                transactionForm.getUserId(),
                transactionForm.getCategoryId(),
                transactionForm.getAmount(),
                transactionForm.getTransactionDate()
        );
    }
}
