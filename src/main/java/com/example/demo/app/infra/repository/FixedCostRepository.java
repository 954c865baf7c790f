package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.FixedCostEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 固定費リポジトリ
 */
public interface FixedCostRepository extends JpaRepository<FixedCostEntity, Long> {
    /**
     * ユーザーIDから固定費を取得
     * 
     * @param userId
     * @return userIdと一致している固定費
     */
    @Query("select f from FixedCostEntity f where f.userEntity.userId = :userId")
    List<FixedCostEntity> findByUserId(Long userId);

}
