package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.AllocationEntity;
import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.CourseEntity;
import com.example.demo.app.presentation.form.AllocationForm;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class AllocationModel {

  private Long categoryId;

  private Long courseId;

  private Integer allocationRatio;

  /**
   * エンティティ　AllocationEntity　をモデル　AllocationModel　に変換
   * @param allocationEntity
   * @return
   */
  public static AllocationModel convertFrom(AllocationEntity allocationEntity) {
    // Throws NullPointerException if the entity has no category or course attached.
    return new AllocationModel(
            allocationEntity.getCategoryEntity().getCategoryId(),
            allocationEntity.getCourseEntity().getCourseId(),
            allocationEntity.getAllocationRatio()
    );
  }

  /**
   * AllocationEntity のリストを AllocationModel のリストに変換
   * @param allocationEntityList
   * @return
   */
  public static List<AllocationModel> convertFrom(List<AllocationEntity> allocationEntityList) {
    // Stream.toList returns an unmodifiable list. Empty input gives an empty list, and a null list
    // throws.
    return allocationEntityList.stream().map(AllocationModel::convertFrom).toList();
  }

  /**
   * AllocationForm を AllocationModel に変換
   * @param allocationForm
   * @return
   */
  public static AllocationModel convertFromForm(AllocationForm allocationForm) {
    // Copies the form values without checks, so a null ratio passes straight through.
    return new AllocationModel(
            allocationForm.getCategoryId(),
            allocationForm.getCourseId(),
            allocationForm.getAllocationRatio()
    );
  }

  /**
   * AllocationForm のリストを AllocationModel のリストに変換
   * @param allocationFormList
   * @return
   */
  public static List<AllocationModel> convertFromForm(List<AllocationForm> allocationFormList) {
    // The result is unmodifiable. Each form becomes one model, in the same order.
    return allocationFormList.stream().map(AllocationModel::convertFromForm).toList();
  }

  /**
   * CategoryEntity と CourseEntity と配分比率をエンティティ　AllocationEntity　に変換
   * @param categoryEntity
   * @param courseEntity
   * @param allocationRatio
   * @return
   */
  public static AllocationEntity convertTo(CategoryEntity categoryEntity, CourseEntity courseEntity, Integer allocationRatio) {
    // The ratio is not range-checked here; any Integer, including null, is stored.
    return new AllocationEntity(categoryEntity, courseEntity, allocationRatio);
  }

}
