/*
 * Flattens CourseInfoModel data for display. Each form holds one course–category pair together
 * with that category's allocationRatio, with courseId and courseName repeated on every pair.
 * Conversion runs one way only, from models to forms, keeping the model list's order.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.CourseInfoModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * コースごとのカテゴリー配分比率の表示用
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CourseInfoForm {

    private Long courseId;
    private String courseName;
    private Long categoryId;
    private String categoryName;
    private Integer allocationRatio;

    public static List<CourseInfoForm> convertFrom(List<CourseInfoModel> courseInfoModelList) {
        return courseInfoModelList.stream()
                .map(courseInfoModel -> new CourseInfoForm(
                        courseInfoModel.getCourseId(),
                        courseInfoModel.getCourseName(),
                        courseInfoModel.getCategoryId(),
                        courseInfoModel.getCategoryName(),
                        courseInfoModel.getAllocationRatio()))
                .toList();
    }
}
