package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.CategoryEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * カテゴリーリポジトリ
 */
public interface CategoryRepository extends JpaRepository<CategoryEntity, Long> {
    /**
     * カテゴリー名からカテゴリーを取得
     * 
     * @param categoryName カテゴリー名
     * @return CategoryEntity
     */
    @Query("select c from CategoryEntity c where c.categoryName = :categoryName")
    CategoryEntity findByCategoryName(@Param("categoryName") String categoryName);

    /**
     * 取引IDからカテゴリーを取得
     * 
     * @param transactionId
     * @return transactionIdが一致しているカテゴリー
     */
    @Query("select c from CategoryEntity c inner join TransactionEntity t on c.categoryId = t.categoryEntity.categoryId where t.transactionId = :transactionId")
    CategoryEntity findByTransactionId(Long transactionId);

    /**
     * ユーザーIDからカテゴリーを取得
     * 
     * @param userId
     * @return カテゴリー
     */
    @Query("select c from CategoryEntity c where c.userEntity.userId = :userId")
    List<CategoryEntity> findByUserId(Long userId);

    /**
     * ユーザーIDがnullのカテゴリーをすべて取得
     */
    @Query("select c from CategoryEntity c where c.userEntity.userId is null")
    List<CategoryEntity> findAllExceptCustom();

}
