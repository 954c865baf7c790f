/*
 * Converts fixed-cost records between FixedCostModel and this form in both directions. The form
 * has an extra categoryName the model lacks, so converting from a model leaves it blank and
 * converting back drops it.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.FixedCostModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 固定費/精算用
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FixedCostForm {

    private Long fixedCostId;
    private Long userId;
    private Long categoryId;
    private String fixedCostName;
    private Integer amount;
    private String categoryName;


    public static FixedCostForm convertFrom(FixedCostModel fixedCostModel) {

        // The model has no category name, so a blank placeholder fills the sixth constructor
        // argument; whatever shows a category label must set it afterwards.
        return new FixedCostForm(
                fixedCostModel.getFixedCostId(),
                fixedCostModel.getUserId(),
                fixedCostModel.getCategoryId(),
                fixedCostModel.getFixedCostName(),
                fixedCostModel.getAmount(),
                "" // categoryName用のコンストラクタ引数
        );
    }

    /**
     * Each element goes through the single-item converter, and the resulting list is unmodifiable.
     */
    public static List<FixedCostForm> convertFrom(List<FixedCostModel> fixedCostModelList) {
        return fixedCostModelList.stream()
                .map(fixedCostModel -> FixedCostForm.convertFrom(fixedCostModel) ).toList();
    }

    /**
     * Only five fields go back into the model's constructor; categoryName is not passed, so any
     * value in it is lost here.
     */
    public static FixedCostModel convertTo(FixedCostForm fixedCostForm){

        return new FixedCostModel(
                fixedCostForm.getFixedCostId(),
                fixedCostForm.getUserId(),
                fixedCostForm.getCategoryId(),
                fixedCostForm.getFixedCostName(),
                fixedCostForm.getAmount()
        );
    }

}
