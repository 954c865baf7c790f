package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.AnalysisModel;

// 分析サービスを提供するインターフェース
public interface AnalysisService {
	/**
	 * 指定したユーザーの、指定した年月の分析を取得する
	 * 
	 * @param userId    ユーザーID
	 * @param year      年
	 * @param month     月
	 * @return AnalysisModel 分析結果
	 */
	AnalysisModel getAnalysis(Long userId, Integer year, Integer month);
}
