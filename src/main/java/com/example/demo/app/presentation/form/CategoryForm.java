/*
 * Carries a category's id, name and type between screens and the domain. convertFrom builds forms
 * from CategoryModel objects, either one at a time or as a list. convertTo builds a CategoryModel
 * back from submitted values.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.CategoryModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * カテゴリー（費目）の入力・表示用
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CategoryForm {

    private Long categoryId;
    private String categoryName;
    /** 0 = 支出、1 = 収入 */
    private Integer transactionType;

    public static CategoryForm convertFrom(CategoryModel categoryModel) {
        return new CategoryForm(
                categoryModel.getCategoryId(),
                categoryModel.getCategoryName(),
                categoryModel.getTransactionType()
        );
    }

    /**
     * Calls the single-item convertFrom for each element and keeps the order; the returned list is
     * unmodifiable.
     */
    public static List<CategoryForm> convertFrom(List<CategoryModel> categoryModelList) {
        return categoryModelList.stream().map(CategoryForm::convertFrom).toList();
    }

    /**
     * Field values pass straight through, so a form without a categoryId gives a model with a null
     * id.
     */
    public static CategoryModel convertTo(CategoryForm categoryForm) {
        return new CategoryModel(
                categoryForm.getCategoryId(),
                categoryForm.getCategoryName(),
                categoryForm.getTransactionType()
        );
    }
}
