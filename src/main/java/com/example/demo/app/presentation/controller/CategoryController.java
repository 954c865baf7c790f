/*
 * Lists, creates, updates and deletes the logged-in user's categories. Each handler reads the
 * LoginModel from the loginUser session attribute, works through CategoryService, and converts
 * between CategoryForm and CategoryModel at the boundary. The update page, update post and delete
 * post first call checkOwner, which throws InsufficientPermissionException unless the category id
 * is among the user's own categories. Successful posts redirect to the list page.
 */
package com.example.demo.app.presentation.controller;

import com.example.demo.aop.aspect.SessionCheck;
import com.example.demo.app.domain.model.CategoryModel;
import com.example.demo.app.domain.model.LoginModel;
import com.example.demo.app.domain.service.CategoryService;
import com.example.demo.app.presentation.form.CategoryForm;
import com.example.demo.exception.InsufficientPermissionException;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * カテゴリーを操作するコントローラー
 */
@RequiredArgsConstructor // 依存関係の注入
@Controller // このクラスがSpring MVCのエンドポイントコントローラーであることを示す
public class CategoryController {
	private final CategoryService categoryService; // カテゴリーのビジネスロジックを実行するサービス

	/**
	 * カテゴリー一覧ページを表示する
	 * 
	 * @param model   Modelオブジェクト
	 * @param session セッション
	 * @return テンプレート名
	 */
	@SessionCheck
	@GetMapping("/category/list")
	public String categoryListGet(Model model, HttpSession session) {
		// セッションからログインユーザーを取得
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");

		// ユーザーのカテゴリーを取得し、フォームに変換
		List<CategoryModel> categoryModelList = categoryService.findAllByUserId(loginUser.getUserId());
		List<CategoryForm> categoryFormList = CategoryForm.convertFrom(categoryModelList);

		// Thymeleafにデータを渡す
		model.addAttribute("categoryFormList", categoryFormList);

		return "category_list"; // テンプレート名
	}

	/**
	 * カテゴリー作成ページを表示する
	 * 
	 * @return テンプレート名
	 */

	@SessionCheck
	@GetMapping("/category/create")
	public String categoryCreateGet(@ModelAttribute CategoryForm categoryForm) {

		// The empty form bound by @ModelAttribute is added to the model, so the template renders
		// blank fields.
		return "category_create";
	}

	/**
	 * 新しいカテゴリーを作成する
	 * 
	 * @param categoryForm カテゴリーフォーム
	 * @param session      セッション
	 * @return リダイレクト先
	 */
	@SessionCheck
	@PostMapping("/category/create")
	public String categoryCreatePost(@ModelAttribute CategoryForm categoryForm, HttpSession session) {
		// セッションからログインユーザーを取得
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");

		// カテゴリーを保存し、リダイレクト
		CategoryModel categoryModel = CategoryForm.convertTo(categoryForm);
		categoryService.save(categoryModel, loginUser.getUserId()); // 入力されたカテゴリー情報

		return "redirect:/category/list";
	}

	/**
	 * カテゴリー更新ページを表示する
	 * 
	 * @param model      Modelオブジェクト
	 * @param categoryId カテゴリーID
	 * @param session    セッション
	 * @return テンプレート名
	 */
	@SessionCheck
	@GetMapping("/category/update")
	public String categoryUpdateGet(Model model, Long categoryId, HttpSession session) {
		// Ownership is checked before anything is loaded, so another user's category id never
		// reaches findOne.
		checkOwner(categoryId, (LoginModel) session.getAttribute("loginUser"));

		// 選択されたカテゴリーを取得し、フォームに変換
		CategoryModel categoryModel = categoryService.findOne(categoryId);
		CategoryForm categoryForm = CategoryForm.convertFrom(categoryModel);

		// Thymeleafにデータを渡す
		model.addAttribute("categoryId", categoryId);
		model.addAttribute("categoryForm", categoryForm);

		return "category_update"; // テンプレート名
	}

	/**
	 * カテゴリーを更新する
	 * 
	 * @param categoryForm カテゴリーフォーム
	 * @param session      セッション
	 * @param categoryId   カテゴリーID
	 * @return リダイレクト先
	 */
	@SessionCheck
	@PostMapping("/category/update")
	public String categoryUpdatePost(@ModelAttribute CategoryForm categoryForm, HttpSession session, Long categoryId) {
		// セッションからログインユーザーを取得
		LoginModel loginUser = (LoginModel) session.getAttribute("loginUser");
		// Ownership is checked first. The checked categoryId, which arrives as a separate request
		// parameter, is then copied into the form, so the saved model carries that verified id.
		checkOwner(categoryId, loginUser);

		// カテゴリーを更新し、リダイレクト

		categoryForm.setCategoryId(categoryId);
		CategoryModel categoryModel = CategoryForm.convertTo(categoryForm);
		categoryService.save(categoryModel, loginUser.getUserId());

		return "redirect:/category/list";
	}

	/**
	 * カテゴリーを削除する
	 * 
	 * @param categoryId カテゴリーID
	 * @param session    セッション
	 * @return リダイレクト先
	 */
	@SessionCheck
	@PostMapping("/category/delete")
	public String categoryDeletePost(Long categoryId, HttpSession session) {
		// Deletion runs only after checkOwner passes; a failed check throws before the service is
		// called.
		checkOwner(categoryId, (LoginModel) session.getAttribute("loginUser"));

		// カテゴリーを削除し、リダイレクト
		categoryService.delete(categoryId);

		return "redirect:/category/list";
	}

	/**
	 * ログインユーザーが作成したカテゴリーでなければ、操作を拒否する
	 * 
	 * @param categoryId カテゴリーID
	 * @param loginUser  ログインユーザー
	 */
	private void checkOwner(Long categoryId, LoginModel loginUser) {
		// Loads every category of the user and compares ids with equals, so each call costs one
		// full category query. A null or unknown categoryId matches none of them and is rejected;
		// for example, if the user owns ids 5 and 7, a request for 9 throws.
		if (categoryService.findAllByUserId(loginUser.getUserId()).stream()
				.noneMatch(categoryModel -> categoryModel.getCategoryId().equals(categoryId))) {
			throw new InsufficientPermissionException("他のユーザーのカテゴリーは操作できません");
		}
	}

}
