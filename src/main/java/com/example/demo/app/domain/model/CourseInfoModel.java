/*
 * Holds one course and one category, each by id and name, together with the allocation ratio that
 * links them.
 */
package com.example.demo.app.domain.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * カテゴリとコースを紐づける配分情報のモデル
 */
@AllArgsConstructor
@Getter
public class CourseInfoModel {

  private Long courseId;

  private String courseName;

  private Long categoryId;

  private String categoryName;

  private Integer allocationRatio;

}
