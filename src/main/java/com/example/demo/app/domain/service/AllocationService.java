package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.AllocationModel;

import java.util.List;

// Allocationに関するサービスインタフェース
public interface AllocationService {
    //// 全てのAllocationを取得するメソッド
    List<AllocationModel> findAll();
}
