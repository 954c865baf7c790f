/*
 * Serves the monthly analysis page for the logged-in user. A missing year or month is filled in
 * from today's date, and AnalysisService is asked for that month's analysis. The result is
 * converted to an AnalysisForm and handed to the analysis template together with the year and
 * month of the shown, previous and next months. The user id comes from the loginUser session
 * attribute.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.AnalysisModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.AnalysisService;
import com.example.demo.app.presentation.form.AnalysisForm;

import jakarta.servlet.http.HttpSession;

import java.time.LocalDate;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 資産状況の分析を行うコントローラー
 */
@RequiredArgsConstructor // 依存関係の注入
@Controller // このクラスがSpring MVCのエンドポイントコントローラーであることを示す
public class AnalysisController {

    private final AnalysisService analysisService; // 分析のビジネスロジックを実行するサービス

    /**
     * 指定された年月の分析画面を表示するメソッド。年、月が未指定の場合は現在の年、月を使用する
     * 
     * @param year    入力された年
     * @param month   入力された月
     * @param model   Modelオブジェクト
     * @param session セッションオブジェクト
     * @return String テンプレート
     */
    @SessionCheck
    @GetMapping("/analysis")
    public String showAnalysis(@RequestParam(required = false) Integer year, @RequestParam(required = false) Integer month,
            Model model, HttpSession session) {

        // セッションからログインユーザーを取得
        LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");

        // デフォルトの年・月を取得
        LocalDate nowDate = LocalDate.now(); // 現在の日付を取得
        // Each parameter defaults on its own, so a request with only year=2023 shows the current
        // month of 2023.
        if (year == null) {
            year = nowDate.getYear();
        }
        // A month outside 1–12 is not checked here; LocalDate.of below then throws
        // DateTimeException.
        if (month == null) {
            month = nowDate.getMonthValue();
        }

        // 現在表示中の年・月を取得
        LocalDate targetDate = LocalDate.of(year, month, 1);

        // 前月の開始日を取得
        LocalDate previousDate = targetDate.minusMonths(1);

        // 翌月の開始日を取得
        LocalDate nextDate = targetDate.plusMonths(1);

        // 分析データを取得し、フォームに変換
        AnalysisModel analysisModel = analysisService.getAnalysis(loginUser.getUserId(), year, month);
        AnalysisForm analysisForm = AnalysisForm.convertFrom(analysisModel);

        // Thymeleafテンプレートにデータを送る
        model.addAttribute("analysisForm", analysisForm);
        model.addAttribute("year", year);
        model.addAttribute("month", month);
        // The neighbouring months are computed from the first of the month with minusMonths and
        // plusMonths, so the year rolls over: January 2024 gives a previous month of 2023/12 and a
        // next month of 2024/2.
        model.addAttribute("previousYear", previousDate.getYear());
        model.addAttribute("previousMonth", previousDate.getMonthValue());
        model.addAttribute("nextYear", nextDate.getYear());
        model.addAttribute("nextMonth", nextDate.getMonthValue());

        return "analysis"; // テンプレート名
    }
}
