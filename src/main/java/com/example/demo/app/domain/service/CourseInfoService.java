package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.CourseInfoModel;

import java.util.List;

//コース情報に関連するサービスのインターフェース
public interface CourseInfoService {
    //全てのコース情報を取得するメソッド
    List<CourseInfoModel> findAll();
}
