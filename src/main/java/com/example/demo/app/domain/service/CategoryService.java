package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.CategoryModel;

import java.util.List;

// カテゴリに関するサービスインタフェース
public interface CategoryService {
    //// 全てのカテゴリを取得するメソッド
    List<CategoryModel> findAll();
    //// カテゴリIDでカテゴリを取得するメソッド
    CategoryModel findOne(Long categoryId);
    //// カテゴリ名でカテゴリを取得するメソッド
    CategoryModel findOneByCategoryName(String categoryName);
    //// 取引IDに関連するカテゴリを取得するメソッド
    CategoryModel findByTransactionId(Long transactionId);
    //// ユーザーIDに関連する全てのカテゴリを取得するメソッド
    List<CategoryModel> findAllByUserId(Long userId);
    //// カテゴリを削除するメソッド
    void delete(Long categoryId);
    //// カテゴリを保存するメソッド
    CategoryModel save(CategoryModel categoryModel, Long userId);
    //// カスタムカテゴリを除く全てのカテゴリを取得するメソッド
    List<CategoryModel> findAllExceptCustom();
}
