/*
 * Converts spending records between TransactionEntity and this read-only model. Reading flattens
 * the linked user and category entities to their ids and copies the amount and date. Writing back
 * cannot rebuild those links from ids alone, so the caller must pass the user and category
 * entities. The list form maps every entity in order.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.TransactionEntity;
import com.example.demo.app.infra.entity.UserEntity;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * domain > model
 * ユーザーが入力した支出履歴のデータ
 */
@Getter
@AllArgsConstructor
public class TransactionModel {

  private Long transactionId;

  private Long userId;

  private Long categoryId;

  private Integer amount;

  private LocalDate transactionDate;

  /**
   * TransactionEntity を TransactionModel に変換
   * @param transactionEntity
   * @return
   */
  public static TransactionModel convertFrom(TransactionEntity transactionEntity) {
    // The user and category ids are read through the nested entities, so either one being null
    // throws NullPointerException.
    return new TransactionModel(
            transactionEntity.getTransactionId(),
            transactionEntity.getUserEntity().getUserId(),
            transactionEntity.getCategoryEntity().getCategoryId(),
            transactionEntity.getAmount(),
            transactionEntity.getTransactionDate()
    );
  }

  /**
   * TransactionEntity のリストを　TransactionModel のリストに変換
   * @param transactionEntityList
   * @return
   */
  public static List<TransactionModel> convertFrom(List<TransactionEntity> transactionEntityList) {
    // Stream.toList keeps input order and returns an unmodifiable list, which is empty for an
    // empty input.
    return transactionEntityList.stream().map(TransactionModel::convertFrom).toList();
  }

  /**
   * TransactionModel を TransactionEntity に変換
   * @param transactionModel
   * @param userEntity
   * @param categoryEntity
   * @return
   */
  public static TransactionEntity convertTo (
          TransactionModel transactionModel, UserEntity userEntity, CategoryEntity categoryEntity) {
    // The model's userId and categoryId are ignored; only the passed entities decide the links,
    // while the id, amount and date are copied across.
    return new TransactionEntity(
            transactionModel.getTransactionId(),
            userEntity,
            categoryEntity,
            transactionModel.getAmount(),
            transactionModel.getTransactionDate()
    );
  }
}
