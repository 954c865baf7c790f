/*
 * Holds the attribute names used to read and write values in the HTTP session.
 * SELECTED_COURSE_NAME has the same value as the model key of that name in
 * PageReturnAttributeKeyword.
 */
package com.example.demo.app.presentation.controller.pageproperty;

/**
 * Sessionからgetする際に使用するキーワード一覧
 */
public class SessionKeyword {

    public static final String LOGIN_USER = "loginUser";

    public static final String SELECTED_COURSE_NAME = "selectedCourseName";

    public static final String QUESTION_ID = "questionId";

    public static final String T_TYPE = "tType";
}
