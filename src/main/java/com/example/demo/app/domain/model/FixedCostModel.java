/*
 * Converts fixed costs between FixedCostEntity and this model. Reading flattens the linked user
 * and category entities to their ids. Writing back instead takes the user and category entities
 * from the caller, since the model stores only ids. The list form maps entities in order into an
 * unmodifiable list.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.FixedCostEntity;
import com.example.demo.app.infra.entity.UserEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FixedCostModel {

  private Long fixedCostId;

  private Long userId;

  private Long categoryId;

  private String fixedCostName;

  private Integer amount;

  /**
   * FixedCostEntity を FixedCostModel に変換
   * @param fixedCostEntity
   * @return
   */
  public static FixedCostModel convertFrom(FixedCostEntity fixedCostEntity) {
    // The user and category ids are read through the nested entities, so a null user or category
    // entity throws NullPointerException here.
    return new FixedCostModel(
      fixedCostEntity.getFixedCostId(),
      fixedCostEntity.getUserEntity().getUserId(),
      fixedCostEntity.getCategoryEntity().getCategoryId(),
      fixedCostEntity.getFixedCostName(),
      fixedCostEntity.getAmount()
    );
  }

  /**
   * FixedCostEntity のリストを FixedCostModel のリストに変換
   * @param fixedCostEntityList
   * @return
   */
  public static List<FixedCostModel> convertFrom(List<FixedCostEntity> fixedCostEntityList) {
    // An empty input gives an empty, unmodifiable list.
    return fixedCostEntityList.stream().map(FixedCostModel::convertFrom).toList();
  }

  /**
   * FixedCostModel を FixedCostEntity に変換
   * @param fixedCostModel
   * @param userEntity
   * @param categoryEntity
   * @return
   */
  public static FixedCostEntity convertTo(
          FixedCostModel fixedCostModel, UserEntity userEntity, CategoryEntity categoryEntity)
  {
    // The model's userId and categoryId are not used; the passed entities alone decide which user
    // and category the new entity points to.
    return new FixedCostEntity(
            fixedCostModel.getFixedCostId(),
            userEntity,
            categoryEntity,
            fixedCostModel.getFixedCostName(),
            fixedCostModel.getAmount()
    );
  }

}
