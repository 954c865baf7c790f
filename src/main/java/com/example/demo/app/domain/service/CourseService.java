package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.CourseModel;
import com.example.demo.app.presentation.form.AllocationFormList;

import java.util.List;

// コースに関連するサービスのインターフェース
public interface CourseService {
    //// 全てのコース一覧を取得するメソッド
    List<CourseModel> findAll();

    //// 指定されたIDを持つコースを取得するメソッド
    CourseModel findById(Long courseId);

    //// 指定された名前を持つコースのIDを取得するメソッド
    Long findByName(String courseName);

    // コースを新規保存または更新するメソッド
    CourseModel save(CourseModel courseModel, Long userId, AllocationFormList allocationFormList);

    //// 指定されたユーザーIDに関連する全てのコースを取得するメソッド
    List<CourseModel> findAllByUserId(Long userId);

    //// 存在しないコースを除外して取得するメソッド
    List<CourseModel> findAllByNull();

    //// 指定されたコースIDに対して、指定されたユーザーIDに関連するコース情報を削除するメソッド
    //// 結果メッセージは String 型で返される
    String deleteCourse(Long courseId, Long userId);
}
