/*
 * Copies per-category amounts out of CategoryAnalysisModel into a presentation bean, field by
 * field through its getters, and the list overload runs each element through the single-item
 * converter.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.CategoryAnalysisModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 今月のカテゴリ別のグラフやそれに伴う情報を格納
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CategoryAnalysisForm {

    private String categoryName;
    private Integer currentMonthAmount;
    private Integer previousMonthAmount;
    private Integer monthDifferenceAmount;
    private Integer courseLimitAmount;
    private Integer courseDifferenceAmount;

    /**
     * Arguments must follow the field declaration order, because the Lombok all-args constructor
     * takes fields in that order; swapping two Integer arguments would still compile but put
     * amounts under the wrong labels.
     */
    public static CategoryAnalysisForm convertFrom(CategoryAnalysisModel categoryAnalysisModel) {
        return new CategoryAnalysisForm(
                categoryAnalysisModel.getCategoryName(),
                categoryAnalysisModel.getCurrentMonthAmount(),
                categoryAnalysisModel.getPreviousMonthAmount(),
                categoryAnalysisModel.getMonthDifferenceAmount(),
                categoryAnalysisModel.getCourseLimitAmount(),
                categoryAnalysisModel.getCourseDifferenceAmount()
        );
    }

    /**
     * Stream.toList returns an unmodifiable list, so callers cannot add or remove entries; a null
     * input list throws NullPointerException.
     */
    public static List<CategoryAnalysisForm> convertFrom(List<CategoryAnalysisModel> categoryAnalysisModelList) {
        return categoryAnalysisModelList.stream()
                .map(CategoryAnalysisForm::convertFrom)
                .toList();
    }
}
