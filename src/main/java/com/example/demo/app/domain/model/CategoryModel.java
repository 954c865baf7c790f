/*
 * Converts categories between the persistence entity and this read-only model. Reading copies id,
 * name and transaction type field by field, and the list form maps each element in order. Writing
 * back needs the owning UserEntity from the caller, because the model holds no user.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.UserEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CategoryModel {

  private Long categoryId;

  private String categoryName;

  private Integer transactionType;

  /**
   * CategoryEntity を CategoryModel に変換
   *
   * @param categoryEntity
   * @return
   */
  public static CategoryModel convertFrom(CategoryEntity categoryEntity) {
    return new CategoryModel(
      categoryEntity.getCategoryId(),
      categoryEntity.getCategoryName(),
      categoryEntity.getTransactionType()
    );
  }

  /**
   * CategoryEntity のリストを CategoryModel のリストに変換
   *
   * @param categoryEntityList
   * @return CategoryModel のリスト
   */
  public static List<CategoryModel> convertFrom(List<CategoryEntity> categoryEntityList) {
    // Stream.toList returns an unmodifiable list in input order, and an empty input gives an empty
    // list.
    return categoryEntityList.stream().map(CategoryModel::convertFrom).toList();
  }

  /**
   * CategoryModel を CategoryEntity に変換
   *
   * @param categoryModel
   * @param userEntity
   * @return
   */
  public static CategoryEntity convertTo (CategoryModel categoryModel, UserEntity userEntity) {
    // The fifth argument is the literal 0 and the sixth and seventh are null, so those entity
    // values never come from the model.
    return new CategoryEntity(
      categoryModel.getCategoryId(),
      categoryModel.getCategoryName(),
      categoryModel.getTransactionType(),
      userEntity,
      0,
      null,
      null
    );
  }

}
