package com.example.demo.app.infra.repository;

import com.example.demo.app.domain.model.CourseInfoModel;
import com.example.demo.app.infra.entity.AllocationEntity;
import com.example.demo.app.infra.entity.AllocationId;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * Allocation情報を取得するRepository
 */
public interface AllocationRepository extends JpaRepository<AllocationEntity, AllocationId> {
    /**
     * 指定したcourseIdのAllocationを取得
     * 
     * @param courseId
     */
    List<AllocationEntity> findByCourseEntity_CourseId(Long courseId);

    /**
     * すべてのコースとカテゴリーをallocationと結合し、支出カテゴリーごとの配分比率を取得する
     */
    @Query(" SELECT new com.example.demo.app.domain.model.CourseInfoModel(" +
            "co.courseId, " +
            " co.courseName, " +
            " ca.categoryId, " +
            " ca.categoryName, " +
            " a.allocationRatio ) " +
            "FROM AllocationEntity a " +
            "INNER JOIN CourseEntity co " +
            " ON a.courseEntity.courseId = co.courseId " +
            " INNER JOIN CategoryEntity ca " +
            " on a.categoryEntity.categoryId = ca.categoryId " +
            " WHERE ca.transactionType = 0 " +
            " ORDER BY a.courseEntity.courseId ASC, " +
            " a.categoryEntity.categoryId ASC ")
    List<CourseInfoModel> findAllJoinedAllocation();

    /**
     * allocationテーブルからcourseIdが一致するレコードを削除
     * 
     * @param courseId
     */
    @Modifying
    @Query("delete from AllocationEntity a where a.courseEntity.courseId = :courseId")
    void deleteByCourseId(Long courseId);

}
