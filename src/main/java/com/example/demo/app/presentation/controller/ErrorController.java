/*
 * Maps GET /error to the error template with no model data; the handler only returns the view
 * name.
 */
package com.example.demo.app.presentation.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

/*
 * エラー画面の提示クラス
 */
@Controller
public class ErrorController {

    /**
     * エラー画面を提示するコントローラー（関数）
     */
    @GetMapping("/error")
    public String showError() {

        return "error";
    }
}
