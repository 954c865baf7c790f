/*
 * Carries one allocation ratio for a category within a course as a Lombok data form. The two
 * convertFrom overloads copy the three values out of AllocationModel, one element or a whole list
 * at a time.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.AllocationModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AllocationForm {

    private Long categoryId;
    private Long courseId;
    private Integer allocationRatio;

    /**
     * Lombok's all-args constructor takes the fields in declaration order, so the getter order
     * here must stay categoryId, courseId, allocationRatio. A null model throws
     * NullPointerException on the first getter.
     */
    public static AllocationForm convertFrom(AllocationModel allocationModel) {
        return new AllocationForm(
                allocationModel.getCategoryId(),
                allocationModel.getCourseId(),
                allocationModel.getAllocationRatio()
        );
    }

    /**
     * Maps each element through the single-model overload and keeps the input order. Stream.toList
     * returns an unmodifiable list. An empty input gives an empty list, and a null list or element
     * throws NullPointerException.
     */
    public static List<AllocationForm> convertFrom(List<AllocationModel> allocationModelList) {
        return allocationModelList.stream().map(AllocationForm::convertFrom).toList();
    }
}
