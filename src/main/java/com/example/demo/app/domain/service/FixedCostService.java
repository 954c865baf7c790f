package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.FixedCostModel;

import java.util.List;

// Fixed Costに関するサービスインタフェース
public interface FixedCostService {

    //// 全ての固定費一覧を取得するメソッド
    List<FixedCostModel> findAllByUserId(Long userId);
    // Fixed Costを保存するメソッド
    FixedCostModel save(FixedCostModel fixedCostModel);

    // 削除
    void delete(Long fixedCostId);

    // IDでFixed Costを取得するメソッド
    FixedCostModel findById(Long fixedCostId);
}
