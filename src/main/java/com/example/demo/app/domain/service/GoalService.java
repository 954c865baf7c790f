package com.example.demo.app.domain.service;

import com.example.demo.app.domain.model.GoalModel;

import java.util.List;

// GoalServiceに関するサービスインタフェース
public interface GoalService {

    //// IDで目標を取得するメソッド
    GoalModel getGoalById(Long goalId);
    // ユーザーIDで目標一覧を取得するメソッド
    List<GoalModel> getGoalByUserId(Long userId);
    // 目標を作成するメソッド
    GoalModel createGoal(GoalModel goalModel, Long userId);
    // 目標を更新するメソッド
    GoalModel updateGoal(GoalModel goalModel, Long userId);

    // 目標を削除するメソッド
    void delete(Long goalId);

    // 目標が達成されたかどうかを判断するメソッド
    void updateGoalComplete(Long userId);
    // 現在の金額を取得するメソッド
    int getCurrentAmount(Long userId);
}
