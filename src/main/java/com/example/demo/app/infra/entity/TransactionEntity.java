/*
 * JPA mapping of transaction_t. Each row holds a required amount and date and links lazily to its
 * user and category through user_id and category_id. This entity owns the relation that
 * CategoryEntity exposes as transactionEntityList.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * No income/expense type is stored on the row itself; that distinction is held by transactionType
 * on the linked CategoryEntity.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Entity
@Table(name = "transaction_t")
public class TransactionEntity {

  //取引ID
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "transaction_id")
  private Long transactionId;

  //ユーザー
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id")
  private UserEntity userEntity;

  //カテゴリー
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "category_id")
  private CategoryEntity categoryEntity;

  //金額
  @Column(name = "amount", nullable = false)
  private Integer amount;

  //取引日
  @Column(name = "transaction_date", nullable = false)
  private LocalDate transactionDate;
}
