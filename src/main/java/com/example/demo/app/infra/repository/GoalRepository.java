/*
 * Spring Data JPA repository for GoalEntity that lists a user's goals through the userEntity
 * association and marks one goal complete with a bulk JPQL update.
 */
package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.GoalEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * The update flushes pending changes before it runs and clears the persistence context afterward,
 * so goals loaded later see goalComplete = 1; an unknown goalId returns 0.
 */
@Repository
public interface GoalRepository extends JpaRepository<GoalEntity, Long> {
    /**
     * ユーザーIDから目標を取得
     * 
     * @param userId
     */
    @Query("select g from GoalEntity g where g.userEntity.userId = :userId")
    List<GoalEntity> findAllByUserId(Long userId);

    /**
     * 指定した目標を達成済みに更新するメソッド
     * 
     * @param goalId
     * @return 更新件数
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Query("update GoalEntity g set g.goalComplete = 1 where g.goalId = :goalId")
    int updateCompleteByGoalId(Long goalId);

}
