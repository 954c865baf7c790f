/*
 * Runs sign-up across several requests, carrying state in the HTTP session between them.
 * showRegister stores the secret-question list. showRegisterReturn expects a UserForm under
 * "userForm" in the session, and when a course is chosen it saves the course name.
 * confirmRegisterGet then saves the chosen question id. confirmRegister reads the course name and
 * question id back from the session, resolves the course id from the name, registers the user and
 * redirects to login. The complete step therefore depends on the earlier steps having filled those
 * session keys.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.app.domain.service.CourseService;
import com.example.demo.app.domain.service.QuestionService;
import com.example.demo.app.domain.service.UserService;
import com.example.demo.app.infra.entity.QuestionEntity;
import com.example.demo.app.presentation.form.UserForm;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@AllArgsConstructor
public class UserController {

    private final UserService userService;

    private final CourseService courseService;

    private final QuestionService questionService;

    /**
     * 会員登録画面を表示する
     *
     * @param model
     * @param session
     * @return user_register
     */
    @GetMapping("/user/register")
    public String showRegister(Model model, HttpSession session) {
        // The question list goes into the session, not the model, so it stays available to later
        // pages of the flow.
        UserForm userForm = new UserForm();
        List<QuestionEntity> questionList = questionService.findAll();
        session.setAttribute("questionList", questionList);
        model.addAttribute("userForm", userForm);
        return "user_register";
    }

    /**
     * 会員登録画面を表示する
     *
     * @param courseId
     * @param model
     * @param session
     * @return user_register_return
     */
    @PostMapping("/user/register/return")
    public String showRegisterReturn(@RequestParam(required = false) Long courseId,
                                     Model model, HttpSession session) {
        UserForm userForm = (UserForm) session.getAttribute("userForm");
        // A blank userName means nothing was entered yet, so a fresh form carrying only the chosen
        // courseId replaces it. Otherwise the session form is kept as is.
        if (userForm.getUserName().equals("")) {
            userForm = new UserForm();
            userForm.setCourseId(courseId);
        }
        if (courseId != null) {
            // The course name is kept in the session because the confirm and complete steps read
            // it from there.
            model.addAttribute("selectedCourseName", courseService.findById(courseId).getCourseName());
            session.setAttribute("selectedCourseName", courseService.findById(courseId).getCourseName());
        }
        model.addAttribute("courseId", courseId);
        model.addAttribute("userForm", userForm);
        return "user_register_return";
    }

    /**
     * 会員登録確認画面を表示する
     *
     * @param userForm
     * @param selectedCourseName
     * @param model
     * @param session
     * @return user_register_confirm
     */
    @GetMapping("/user/register/confirm")
    public String confirmRegisterGet(@ModelAttribute UserForm userForm, String selectedCourseName, Model model, HttpSession session) {
        // The course name shown comes from the session copy saved in showRegisterReturn.
        model.addAttribute("selectedCourseName", session.getAttribute("selectedCourseName"));
        // The chosen question id is saved here for the complete step.
        session.setAttribute("questionId", userForm.getSecretQuestionId());
        return "user_register_confirm";
    }

    /**
     * 会員登録完了
     *
     * @param userForm
     * @param model
     * @param session
     * @return login
     */
    @PostMapping("/user/register/complete")
    public String confirmRegister(@ModelAttribute UserForm userForm, Model model, HttpSession session) {
        // The course id is recovered from the stored name. The session question id overwrites
        // whatever secretQuestionId was posted.
        Long courseId = courseService.findByName((String) session.getAttribute("selectedCourseName"));
        Long questionId = (Long) session.getAttribute("questionId");
        userForm.setSecretQuestionId(questionId);
        userService.register(userForm, courseId);
        return "redirect:/login";
    }

}
