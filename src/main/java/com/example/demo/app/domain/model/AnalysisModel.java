/*
 * Holds the analysis screen's month totals and per-category rows. Lombok generates the all-field
 * constructor and getters, and there are no setters, so values are fixed once built.
 */
package com.example.demo.app.domain.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 支出額をカテゴリ・対象年月ごとに集計・結合し、分析画面の表示に必要な形に変換するモデル
 */
@AllArgsConstructor
@Getter
public class AnalysisModel {

  private Integer currentMonthTotalAmount;

  private Integer previousMonthTotalAmount;

  private Integer totalDifferenceAmount;

  private List<CategoryAnalysisModel> categoryAnalysisModelList;

}
