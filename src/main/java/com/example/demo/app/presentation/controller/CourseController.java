/*
 * Drives course selection both during sign-up and for logged-in users, and handles creating and
 * deleting user-made courses. During registration the submitted UserForm is kept in the session,
 * and select_course is shown in regist mode with the built-in courses. Logged-in users get the
 * same page in change mode, with the built-in courses followed by their own, and may switch only
 * to a course in that combined list. Creation takes a name post, then a ratio page, then a final
 * save post. Deletion turns the service's status string into a flash message.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.CourseModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.AllocationService;
import com.example.demo.app.domain.service.CourseInfoService;
import com.example.demo.app.domain.service.CourseService;
import com.example.demo.app.domain.service.UserService;
import com.example.demo.app.presentation.form.AllocationFormList;
import com.example.demo.app.presentation.form.CourseForm;
import com.example.demo.app.presentation.form.CourseInfoForm;
import com.example.demo.app.presentation.form.UserForm;
import com.example.demo.exception.InsufficientPermissionException;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * コースを選択するためのクラス
 */
@RequiredArgsConstructor
@Controller
public class CourseController {

    private final CourseService courseService;
    private final CourseInfoService courseInfoService;
    private final UserService userService;
    private final AllocationService allocationService;

    /**
     * ユーザー登録時にコースを選択するための画面表示メソッド
     * 
     * @param model Modelオブジェクト
     * @return テンプレート名
     */
    @PostMapping("/user/register/course")
    public String showSelectCourse(@ModelAttribute UserForm userForm, Model model, HttpSession session) {
        // MODE tells the shared select_course template which flow it is serving; DEFAULT names the
        // course preselected for new users.
        final String MODE = "regist";
        final String DEFAULT = "バランスコース";

        // セッションにユーザー情報を格納する
        session.setAttribute("userForm", userForm);

        // The UserForm was put into the session just above so it outlives this request while the
        // user picks a course.
        model.addAttribute("mode", MODE);
        // The preselected course is looked up by name, so this depends on a course named DEFAULT
        // existing.
        model.addAttribute("currentCourseId", courseService.findByName(DEFAULT)); // 初期値は"バランスコース"にしておく
        // During registration only the built-in courses from findAllByNull are listed, with no
        // user-made ones.
        model.addAttribute("courseList", CourseForm.convertFrom(courseService.findAllByNull()));
        model.addAttribute("courseInfoList", CourseInfoForm.convertFrom(courseInfoService.findAll()));

        return "select_course";
    }

    /**
     * ユーザーのコース変更画面を表示する
     * 
     * @return コース設定画面
     */
    @SessionCheck
    @GetMapping("/course")
    public String showChangeCourse(Model model, HttpSession session) {
        final String MODE = "change";

        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        Long userId = loginUser.getUserId();
        // The current course is read fresh through UserService rather than taken from the session
        // LoginModel.
        Long currentCourseId = userService.findByUserId(userId).getCourseId();
        List<CourseModel> courseModelList = new ArrayList<>();
        // Built-in courses come first and the user's own follow, and the page shows them in that
        // order.
        courseModelList.addAll(courseService.findAllByNull()); // 初期値のコースをリストに追加する
        courseModelList.addAll(courseService.findAllByUserId(userId)); // リストにユーザーのコースを追加

        model.addAttribute("mode", MODE);
        model.addAttribute("currentCourseId", currentCourseId);
        model.addAttribute("courseList", CourseForm.convertFrom(courseModelList));
        model.addAttribute("courseInfoList", CourseInfoForm.convertFrom(courseInfoService.findAll()));

        return "select_course";
    }

    /**
     * テンプレートから送信された情報を元に
     * セッションにあるユーザー情報から、取得したいデータを取得して、userServiceに送信する
     * 
     * @param courseId
     * @return メニュー画面へのリダイレクト
     */
    @SessionCheck
    @PostMapping("/change")
    public String changeCourse(@RequestParam Long courseId, HttpSession httpSession) {

        // セッションからログインユーザーを取得
        LoginModel loginUser = (LoginModel) httpSession.getAttribute("loginUser");

        // 初期値のコースと自分のコース以外には変更できない
        List<CourseModel> courseModelList = new ArrayList<>(courseService.findAllByNull());
        // This is the same combined list as on the change page. A courseId outside it, such as
        // another user's course, throws InsufficientPermissionException before updateCourse runs.
        courseModelList.addAll(courseService.findAllByUserId(loginUser.getUserId()));
        if (courseModelList.stream().noneMatch(course -> course.getCourseId().equals(courseId))) {
            throw new InsufficientPermissionException("他のユーザーのコースには変更できません");
        }

        // ユーザーのコース変更を行う
        userService.updateCourse(loginUser.getUserId(), courseId);
        return "redirect:/menu";
    }

    /**
     * コース作成画面を表示する
     * 
     * @return テンプレート名
     */
    @SessionCheck
    @GetMapping("/course/create")
    public String createCourseGet(@ModelAttribute CourseForm courseForm, HttpSession session) {

        return "course_create";
    }

    /**
     * コース作成画面で名前を入力し、送信する
     * 
     * @return テンプレート名（比率確認画面）
     */
    @SessionCheck
    @PostMapping("/course/create/ratio")
    public String createCourse(@ModelAttribute CourseForm courseForm,
            @ModelAttribute AllocationFormList allocationFormList, HttpSession session, Model model) {

        // Only courseForm is added here explicitly. The @ModelAttribute AllocationFormList is also
        // placed in the model by Spring, so the ratio page can show both.
        model.addAttribute("courseForm", courseForm);

        return "course_create_ratio";
    }

    /**
     * 新しいコースを作成する
     * 
     * @param courseForm         コースフォーム
     * @param allocationFormList 配分比率のフォーム
     * @param session            セッション
     * @return リダイレクト先
     */
    @SessionCheck
    @PostMapping("/course/create")
    public String createCoursePost(@ModelAttribute CourseForm courseForm,
            @ModelAttribute AllocationFormList allocationFormList, HttpSession session) {
        // セッションからログインユーザーを取得
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // The converted course, the session user's id and the allocation form list go to the
        // service in one save call; afterwards the user lands on the course selection page.
        courseService.save(CourseForm.convertTo(courseForm), loginUser.getUserId(), allocationFormList);

        return "redirect:/course";
    }

    /**
     * コース削除を行うメソッド
     * 
     * @return リダイレクト先
     */
    @SessionCheck
    @PostMapping("/course/delete")
    public String deleteCoursePost(@RequestParam Long courseId, HttpSession session, RedirectAttributes redirectAttributes) {
        // セッションからログインユーザーを取得
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
        // deleteCourse reports its outcome as a string: selected for the course in use, original
        // for a built-in course, and ok on success. Any other value falls through to the generic
        // error message. Every branch redirects to /course, and the flash message survives the
        // redirect.
        String condition = courseService.deleteCourse(courseId, loginUser.getUserId());

        // 削除対象のコースが適用中の場合
        if (condition.equals("selected")) {
            redirectAttributes.addFlashAttribute("message", "適用中のコースは選べません");
            return "redirect:/course";
        }

        // 削除対象が初期値のコースの場合
        if (condition.equals("original")) {
            redirectAttributes.addFlashAttribute("message", "既存のデータは削除できません");
            return "redirect:/course";
        }

        // 処理が完了した場合
        if (condition.equals("ok")) {
            return "redirect:/course";
        }

        // 上記以外の場合（エラー）
        redirectAttributes.addFlashAttribute("message", "エラーが発生しました");
        return "redirect:/course";
    }

}
