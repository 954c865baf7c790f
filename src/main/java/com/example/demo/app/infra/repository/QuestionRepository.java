package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.QuestionEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 質問リポジトリ
 */
public interface QuestionRepository extends JpaRepository<QuestionEntity, Long> {

}
