/*
 * Holds eleven category-ID and allocation-ratio pairs as flat numbered fields rather than a list;
 * every ratio is an Integer that stays null until set, and the IDs start at 1 through 11.
 */
package com.example.demo.app.presentation.form;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-argument constructor keeps the initializers, so IDs 1 to 11 are preset and every ratio is
 * null; the all-arguments constructor takes all 22 values in declaration order, overriding those
 * defaults.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AllocationFormList {
	
	/** 費目ID */
	private Long categoryId1 = 1L;
	
	/** 割り当て比率 */
	private Integer allocationRatio1;
	
	/** 費目ID */
	private Long categoryId2 = 2L;
	
	/** 割り当て比率 */
	private Integer allocationRatio2;
	
	/** 費目ID */
	private Long categoryId3 = 3L;
	
	/** 割り当て比率 */
	private Integer allocationRatio3;
	
	/** 費目ID */
	private Long categoryId4 = 4L;
	
	/** 割り当て比率 */
	private Integer allocationRatio4;
	
	/** 費目ID */
	private Long categoryId5 = 5L;
	
	/** 割り当て比率 */
	private Integer allocationRatio5;
	
	/** 費目ID */
	private Long categoryId6 = 6L;
	
	/** 割り当て比率 */
	private Integer allocationRatio6;
	
	/** 費目ID */
	private Long categoryId7 = 7L;
	
	/** 割り当て比率 */
	private Integer allocationRatio7;
	
	/** 費目ID */
	private Long categoryId8 = 8L;
	
	/** 割り当て比率 */
	private Integer allocationRatio8;
	
	/** 費目ID */
	private Long categoryId9 = 9L;
	
	/** 割り当て比率 */
	private Integer allocationRatio9;
	
	/** 費目ID */
	private Long categoryId10 = 10L;
	
	/** 割り当て比率 */
	private Integer allocationRatio10;
	
	/** 費目ID */
	private Long categoryId11 = 11L;
	
	/** 割り当て比率 */
	private Integer allocationRatio11;

}
