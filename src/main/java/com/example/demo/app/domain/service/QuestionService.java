package com.example.demo.app.domain.service;

import com.example.demo.app.infra.entity.QuestionEntity;

import java.util.List;

// セクレットクエスチョンに関するサービスインタフェース
public interface QuestionService {
    //全ての秘密の質問の一覧を取得する
    List<QuestionEntity> findAll();
}
