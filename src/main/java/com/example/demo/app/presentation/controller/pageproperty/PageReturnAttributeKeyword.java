/*
 * Defines the attribute keys that controllers and views share when passing data through the Spring
 * Model, grouped by screen under the existing headings. Each value is its constant's name in lower
 * camel case. For example, TRANSACTION_FORM_LIST becomes "transactionFormList". The class has no
 * state or methods, only public static final Strings. Java inlines these compile-time constants
 * into the classes that use them, so a changed value takes effect in a caller only after that
 * caller is recompiled. A key matches only a value stored under the identical string.
 */
package com.example.demo.app.presentation.controller.pageproperty;

/**
 * ページ遷移する際に、ModelオブジェクトからgetAttributeする際のキーワード一覧
 */
public class PageReturnAttributeKeyword {

    // メッセージ
    public static final String ERROR_MESSAGE = "errorMessage";
    /**
     * ERROR_MESSAGE, MESSAGE, ERROR and STATUS are four distinct strings. A value put under
     * "error" is therefore not found under "errorMessage", and the reverse is also true.
     */
    public static final String MESSAGE = "message";
    public static final String ERROR = "error";
    public static final String STATUS = "status";

    // ログイン系
    public static final String QUESTION_LIST = "questionList";
    public static final String USER_FORM = "userForm";

    // ログイン(/course)
    public static final String SELECTED_COURSE_NAME = "selectedCourseName";

    // 共通
    public static final String COURSE_ID = "courseId";

    // パスワードリセット
    public static final String PASSWORD_RESET_FORM = "passwordResetForm";
    /**
     * PASSWORD_RESET_USER_ID sits with the two reset-flow form keys above and below it. The value
     * "passwordResetUserId" differs from every other key in this class, so it cannot collide with
     * a user key from another group.
     */
    public static final String PASSWORD_RESET_USER_ID = "passwordResetUserId";
    public static final String AUTHENTICATION_FORM = "authenticationForm";

    // プロフィール
    public static final String PROFILE_FORM = "profileForm"; 
    public static final String PROFILE_EDIT_FORM = "profileEditForm";

    // コース選択(/course)
    public static final String MODE = "mode";
    /**
     * CURRENT_COURSE_ID ("currentCourseId") and COURSE_ID ("courseId") are separate keys. A view
     * reading one never sees a value stored under the other.
     */
    public static final String CURRENT_COURSE_ID = "currentCourseId";
    public static final String COURSE_LIST = "courseList";

    // コース作成(/course/create)
    public static final String COURSE_INFO_LIST = "courseInfoList";

    // メニュー
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";

    /**
     * The previous and next month groups add their own keys beside YEAR, MONTH and DAY, so a model
     * can hold the shown month and its neighbours at the same time without overwriting each other.
     */
    public static final String PREVIOUS_YEAR = "previousYear";
    public static final String PREVIOUS_MONTH = "previousMonth";
    public static final String LAST_DAY = "lastDay";
    public static final String FIRST_DAY_OF_WEEK = "firstDayOfWeek";

    public static final String NEXT_YEAR = "nextYear";
    public static final String NEXT_MONTH = "nextMonth";
    
    // 家計簿トップ画面（カレンダー）
    public static final String TODAY = "today";

    // 家計簿一覧
    public static final String TRANSACTION_FORM_MAP = "transactionFormMap";

    // 家計簿一覧(date指定)
    public static final String TRANSACTION_FORM_LIST = "transactionFormList";

    // 家計簿詳細（一つずつ）
    public static final String TRANSACTION_FORM = "transactionForm";
    public static final String TRANSACTION_ID = "transactionId";

    // 家計簿作成
    public static final String CATEGORY_FORM_LIST = "categoryFormList";

    // 家計簿分析
    public static final String INCOME_LIST = "incomeList";
    public static final String EXPENSE_LIST = "expenseList";
    public static final String TOTAL_INCOME = "totalIncome";
    public static final String TOTAL_EXPENSE = "totalExpense";

    // 目標設定
    public static final String ACHIEVEMENT_RATE = "achievementRate";
    public static final String CURRENT_AMOUNT = "currentAmount";
    public static final String TARGET_AMOUNT = "targetAmount";
    public static final String SAVING = "saving";
    public static final String DEADLINE = "deadline";

    // カテゴリ分析
    public static final String ANALYSIS_FORM = "analysisForm";

    /**
     * The constants from here to the end carry no group heading of their own. They keep the same
     * naming rule, so GOAL_COMPLETE_FORM_LIST maps to "goalCompleteFormList".
     */
    public static final String GOAL_FORM = "goalForm";
    public static final String GOAL_FORM_LIST = "goalFormList";
    public static final String ACHIEVEMENT_LIST = "achievementList";
    public static final String GRAPH_GOAL = "graphGoal";

    public static final String GOAL_COMPLETE_FORM_LIST = "goalCompleteFormList";

    public static final String CATEGORY_ID = "categoryId";

    public static final String CATEGORY_FORM = "categoryForm";

    public static final String FIXED_COST_FORM_LIST = "fixedCostFormList";
}
