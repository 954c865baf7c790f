/*
 * Collects two kinds of string constants used for page navigation. The _HTML constants are bare
 * view names with no slash or extension. The other constants are request paths starting with "/",
 * plus the pieces "redirect:", "?" and "=" and short path segments. Callers build a full target by
 * string concatenation; REDIRECT + LOGIN, for example, gives "redirect:/login". Like the other
 * keyword classes, it has only public static final Strings and no state or behaviour.
 */
package com.example.demo.app.presentation.controller.pageproperty;

/**
 * <p>
 * 遷移先ページを表す文字列一覧
 * </p>
 */
public class TransitionTargetPageNameKeyword {

    // ページ
    public static final String ERROR_HTML = "error";
    /**
     * Each view name is lower case with underscores. ERROR_HTML ("error") and the ERROR path
     * ("/error") differ only by the leading slash, so choosing the wrong one switches between a
     * view name and a path.
     */
    public static final String USER_REGISTER_HTML = "user_register";
    public static final String USER_REGISTER_RETURN_HTML = "user_register_return";
    public static final String USER_REGISTER_CONFIRM_HTML = "user_register_confirm";

    public static final String LOGIN_HTML = "login";
    public static final String PASSWORD_RESET_HTML = "password_reset";
    public static final String AUTHENTICATION_HTML = "authentication";

    public static final String MENU_HTML = "menu";

    public static final String PROFILE_HTML = "profile";
    public static final String PROFILE_EDIT_HTML = "profile_edit";

    public static final String SELECT_COURSE_HTML = "select_course";

    public static final String COURSE_CREATE_HTML = "course_create";
    public static final String COURSE_CREATE_RATIO_HTML = "course_create_ratio";

    public static final String TRANSACTION_LIST_HTML = "transaction_list";
    public static final String TRANSACTION_DETAIL_HTML = "transaction_detail";
    public static final String TRANSACTION_CREATE_HTML = "transaction_create";
    public static final String TRANSACTION_UPDATE_HTML = "transaction_update";

    public static final String ANALYSIS_HTML = "analysis";

    public static final String GOAL_VIEW_HTML = "goal_view";
    public static final String GOAL_EDIT_HTML = "goal_edit";
    public static final String GOAL_CREATE_HTML = "goal_create";
    public static final String GOAL_RECORD_HTML = "goal_record";


//    カテゴリ画面
    public static final String CATEGORY_LIST_HTML = "category_list";
    public static final String CATEGORY_CREATE_HTML = "category_create";
    public static final String CATEGORY_UPDATE_HTML = "category_update";

//    固定費画面
    public static final String FIXED_COST_HTML = "fixed_cost";
    public static final String FIXED_COST_CREATE_HTML = "fixed_cost_create";

    // リクエストマッピング
    public static final String ERROR = "/error";
    public static final String USER_REGISTER = "/user/register";
    public static final String USER_REGISTER_RETURN = "/user/register/return";
    public static final String USER_REGISTER_CONFIRM = "/user/register/confirm";
    public static final String USER_REGISTER_COMPLETE = "/user/register/complete";

    /**
     * Spring MVC treats a returned view name beginning with "redirect:" as a redirect to the rest
     * of the string. REDIRECT + MENU therefore yields "redirect:/menu", which sends the browser to
     * /menu instead of rendering a template.
     */
    public static final String REDIRECT = "redirect:";
    public static final String LOGIN = "/login";
    public static final String LOGOUT = "/logout";
    public static final String AUTHENTICATION = "/authentication";
    public static final String PASSWORD_RESET = "/password/reset";

    public static final String MENU = "/menu";

    public static final String PROFILE = "/profile";
    public static final String PROFILE_EDIT = "/profile/edit";

    public static final String WITHDRAW = "/withdraw";

    /**
     * SHOW_SELECT_COURSE lies under the /user/register path, not under COURSE. CHANGE has no base
     * of its own, so COURSE + CHANGE gives "/course/change".
     */
    public static final String SHOW_SELECT_COURSE = "/user/register/course";
    public static final String COURSE = "/course";
    public static final String CHANGE = "/change";

    public static final String COURSE_CREATE = "/course/create";
    public static final String COURSE_CREATE_RATIO = "/course/create/ratio";

    /**
     * These are the characters that start a URL query string and join a parameter to its value.
     * For example, TRANSACTION_DETAIL + INTERROGATION + "name" + EQUAL + 5 produces
     * "/transaction/detail?name=5".
     */
    public static final String INTERROGATION = "?";
    public static final String EQUAL = "=";

    public static final String TRANSACTION_LIST = "/transaction/list";
    public static final String TRANSACTION_DETAIL = "/transaction/detail";
    public static final String TRANSACTION_CREATE = "/transaction/create";
    public static final String TRANSACTION_UPDATE = "/transaction/update";
    public static final String TRANSACTION_DELETE = "/transaction/delete";

    public static final String TODAY_DATES = "todayDates";

    public static final String ANALYSIS = "/analysis";

    public static final String GOAL = "/goal";
    /**
     * EDIT, UPDATE, CREATE, DELETE and RECORD are bare segments meant to follow a base path. GOAL
     * + EDIT gives "/goal/edit" and GOAL + RECORD gives "/goal/record", while on their own they
     * form top-level paths.
     */
    public static final String EDIT = "/edit";
    public static final String UPDATE = "/update";
    public static final String CREATE = "/create";
    public static final String DELETE = "/delete";
    public static final String RECORD = "/record";

    /**
     * The category and fixed-cost paths are already complete, so they need no segment appended.
     * The fixed-cost paths use a hyphen ("/fixed-cost/list"), while the matching view names use an
     * underscore ("fixed_cost").
     */
    public static final String CATEGORY_LIST = "/category/list";
    public static final String CATEGORY_CREATE = "/category/create";
    public static final String CATEGORY_UPDATE = "/category/update";
    public static final String CATEGORY_DELETE = "/category/delete";

    public static final String FIXED_COST_LIST = "/fixed-cost/list";
    public static final String FIXED_COST_CREATE = "/fixed-cost/create";
    public static final String FIXED_COST_DELETE = "/fixed-cost/delete";
}
