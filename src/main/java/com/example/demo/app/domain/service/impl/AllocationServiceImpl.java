/*
 * Spring service that returns every allocation row as domain models. It reads the entities from
 * AllocationRepository and hands the entity-to-model conversion to a static helper on
 * AllocationEntity.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.AllocationModel;
import com.example.demo.app.domain.service.AllocationService;
import com.example.demo.app.infra.entity.AllocationEntity;
import com.example.demo.app.infra.repository.AllocationRepository;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.CourseRepository;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

// Allocationに関するサービスの実装クラス（必要なものに勝手に繋がる）
@Service
@AllArgsConstructor
public class AllocationServiceImpl implements AllocationService {
    /**
     * Each final field becomes a parameter of the Lombok-generated constructor, and Spring uses
     * that constructor for injection.
     */
    private final AllocationRepository allocationRepository;
    private final CategoryRepository categoryRepository; // ここで定義 カテゴリテーブル
    private final CourseRepository courseRepository; // ここで定義 コーステーブル

    // 全てのAllocationを取得
    @Override
    public List<AllocationModel> findAll() {
        // AllocationテーブルからjoinしたAllocationModelリストを生成して返す
        List<AllocationEntity> allocationEntities = allocationRepository.findAll();
        // The shape of the returned models is decided by
        // AllocationEntity.createAllocationModelList, not by this service.
        return AllocationEntity.createAllocationModelList(allocationEntities);
    }
}
