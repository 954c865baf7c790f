/*
 * Holds one category row: this month's and last month's amounts and their difference, plus the
 * course limit and the gap to it. Values are set only via the constructor.
 */
package com.example.demo.app.domain.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * MP中央のカテゴリリスト部分（カテゴリグラフとカテゴリ一覧）のモデル
 */
@AllArgsConstructor
@Getter
public class CategoryAnalysisModel {

  private String categoryName;

  private Integer currentMonthAmount;

  private Integer previousMonthAmount;

  private Integer monthDifferenceAmount;

  private Integer courseLimitAmount;

  private Integer courseDifferenceAmount;

}
