/*
 * Spring service that reads, saves and deletes categories through CategoryRepository. Entities are
 * converted with CategoryModel.convertFrom on the way out and CategoryModel.convertTo on the way
 * in. Lookups by ID or name return null when nothing is found, while the other read methods pass
 * the repository result straight to the converter. Saving links the category to a user loaded from
 * UserRepository.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.CategoryModel;
import com.example.demo.app.domain.service.CategoryService;
import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.UserRepository;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

// カテゴリに関するサービスの実装クラス（必要なものに勝手に繋がる）
@Service
@AllArgsConstructor
public class CategoryServiceImpl implements CategoryService {
    private final CategoryRepository categoryRepository;
    /**
     * Read only by save, to load the user entity the new category is attached to.
     */
    private final UserRepository userRepository;

    // DBから引っ張ってくるメソッド

    /**
     * DBに存在する全てのカテゴリーを読み込むメソッド
     *
     * @return カテゴリー一覧
     */
    @Override
    public List<CategoryModel> findAll() {
        // Convert List<CategoryEntity> to List<CategoryModel>
        return CategoryModel.convertFrom(categoryRepository.findAll());
    }

    /**
     * 指定されたカテゴリーIDに対応するカテゴリーをDBから取得するメソッド
     *
     * @param categoryId カテゴリーID
     * @return カテゴリーが存在すれば該当のカテゴリー情報、存在しなければnull
     */
    @Override
    public CategoryModel findOne(Long categoryId) {
        // idからcategoryを探す
        Optional<CategoryEntity> optionalCategoryModel = categoryRepository.findById(categoryId);
        // あればそれを返す、なければnullを返す
        if (optionalCategoryModel.isEmpty()) {
            // Callers get null instead of an empty Optional, so they must null-check.
            return null;
        }
        return CategoryModel.convertFrom(optionalCategoryModel.get());
    }

    /**
     * 指定されたカテゴリー名に対応するカテゴリーをDBから取得するメソッド
     *
     * @param categoryName カテゴリー名
     * @return カテゴリーが存在すれば該当の CategoryModel、存在しなければnull
     */
    @Override
    public CategoryModel findOneByCategoryName(String categoryName) {
        // Here the repository reports absence as null rather than as an Optional, so the result is
        // checked before conversion.
        CategoryEntity categoryModel = categoryRepository.findByCategoryName(categoryName);
        if (categoryModel == null) {
            return null;
        }
        return CategoryModel.convertFrom(categoryModel);
    }

    /**
     * 指定された取引IDに対応するカテゴリーをDBから取得するメソッド
     *
     * @param transactionId 取引ID
     * @return 該当のカテゴリー情報
     */
    @Override
    public CategoryModel findByTransactionId(Long transactionId) {
        // Unlike findOne and findOneByCategoryName, the repository result goes to convertFrom
        // without a null check.
        return CategoryModel.convertFrom(categoryRepository.findByTransactionId(transactionId));
    }

    /**
     * 指定されたユーザーIDに関連する全てのカテゴリーを読み込むメソッド
     *
     * @param userId ユーザーID
     * @return 指定されたユーザーIDに関連するカテゴリーリスト
     */
    @Override
    public List<CategoryModel> findAllByUserId(Long userId) {
        // AnalysisServiceImpl builds its category list from the repository's findAllExceptCustom
        // result followed by this same findByUserId result.
        return CategoryModel.convertFrom(categoryRepository.findByUserId(userId));
    }

    /**
     * 指定されたカテゴリーIDに対応するカテゴリーをDBから削除するメソッド
     *
     * @param categoryId カテゴリーID
     */
    @Override
    public void delete(Long categoryId) {
        categoryRepository.deleteById(categoryId);
    }

    /**
     * 新しいカテゴリーデータをDBに保存するメソッド
     *
     * @param categoryModel カテゴリーの保存データ
     * @param userId        ユーザーID
     * @return 保存されたカテゴリーデータ
     */
    @Override
    public CategoryModel save(CategoryModel categoryModel, Long userId) {
        // Runs inside out. First the user is loaded, and Optional.get throws
        // NoSuchElementException for an unknown ID. Then convertTo builds the entity, the
        // repository saves it, and the entity save returns is converted back for the caller.
        return CategoryModel.convertFrom(
                categoryRepository.save(
                        CategoryModel.convertTo(
                                categoryModel, userRepository.findById(userId).get())));
    }

    /**
     * カスタムカテゴリー以外の全てのカテゴリーをDBから取得するメソッド
     *
     * @return カテゴリー一覧（カスタムカテゴリー以外）
     */
    @Override
    public List<CategoryModel> findAllExceptCustom() {
        // The same repository query that AnalysisServiceImpl uses for the shared categories.
        return CategoryModel.convertFrom(categoryRepository.findAllExceptCustom());
    }
}
