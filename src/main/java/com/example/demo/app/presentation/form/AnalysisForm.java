/*
 * Carries this month's and last month's totals, their difference and per-category results, built
 * from an AnalysisModel by copying its totals and converting its category list.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.AnalysisModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AnalysisForm {
	
	/** 本月　合計額 */
	private Integer currentMonthTotalAmount;
	
	/** 先月　合計額 */
	private Integer previousMonthTotalAmount;
	
	/** 先月との差額 */
	private Integer totalDifferenceAmount;
	
	/** 費目別分析結果 */
	private List<CategoryAnalysisForm> categoryAnalysisFormList;
	
	/**
	 * Values go to the all-arguments constructor in field declaration order; the category list is
	 * passed through CategoryAnalysisForm's converter rather than used as is.
	 */
	public static AnalysisForm convertFrom(final AnalysisModel analysisModel) {
		
		return new AnalysisForm(
				analysisModel.getCurrentMonthTotalAmount(),
				analysisModel.getPreviousMonthTotalAmount(),
				analysisModel.getTotalDifferenceAmount(),
				CategoryAnalysisForm.convertFrom(analysisModel.getCategoryAnalysisModelList()));
	}
}
