/*
 * Moves course id, name and description between CourseModel and the screen. convertFrom maps a
 * whole list of models into forms, and convertTo turns one submitted form back into a model.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.CourseModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * コースの入力・表示用
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CourseForm {

    private Long courseId;
    private String courseName;
    private String description;

    /**
     * Builds each form straight from the model getters, keeping the list order; toList() makes the
     * result unmodifiable.
     */
    public static List<CourseForm> convertFrom(List<CourseModel> courseModelList) {
        return courseModelList.stream()
                .map(courseModel -> new CourseForm(
                        courseModel.getCourseId(),
                        courseModel.getCourseName(),
                        courseModel.getDescription()))
                .toList();
    }

    public static CourseModel convertTo(CourseForm courseForm) {
        return new CourseModel(
                courseForm.getCourseId(),
                courseForm.getCourseName(),
                courseForm.getDescription()
        );
    }
}
