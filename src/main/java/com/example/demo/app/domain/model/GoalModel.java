/*
 * Converts savings goals between the entity, the input form and this model. Reading an entity
 * needs the caller to supply an achievement rate and a current amount, which the entity does not
 * hold. Reading a form leaves both of them null. Both read paths start savingList as a fresh empty
 * list. Writing back takes the owning UserEntity from the caller and drops the computed fields.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.GoalEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.presentation.form.GoalForm;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class GoalModel {

  private Long goalId;

  private String goalTitle;

  private String goalSubtitle;

  private Integer targetAmount;

  private LocalDate deadline;

  private Integer goalComplete;

  private Integer achievementRate;

  private Integer currentAmount;

  private Long userId;

  private List<Integer> savingList;

  /**
   * GoalEntity を GoalModel に変換（達成率と現時点での貯蓄額付き）
   * @param goalEntity
   * @param achievementRate
   * @param currentAmount
   * @return
   */
  public static GoalModel convertFrom(GoalEntity goalEntity, int achievementRate, int currentAmount) {
    // The rate and amount are primitives, so this path always yields non-null values, while
    // savingList is a new mutable ArrayList for later filling.
    return new GoalModel(
            goalEntity.getGoalId(),
            goalEntity.getGoalTitle(),
            goalEntity.getGoalSubtitle(),
            goalEntity.getTargetAmount(),
            goalEntity.getDeadline(),
            goalEntity.getGoalComplete(),
            achievementRate,
            currentAmount,
            goalEntity.getUserEntity().getUserId(),
            new ArrayList<>()
    );
  }

  /**
   * GoalModel を GoalEntity に変換
   * @param goalModel
   * @param userEntity
   * @return
   */
  public static GoalEntity convertTo(GoalModel goalModel, UserEntity userEntity) {
    // The literal 0 is passed after the deadline in place of the model's goalComplete.
    // achievementRate, currentAmount, userId and savingList are not carried over.
    return new GoalEntity(
            goalModel.getGoalId(),
            goalModel.getGoalTitle(),
            goalModel.getGoalSubtitle(),
            goalModel.getTargetAmount(),
            goalModel.getDeadline(),
            0,
            userEntity
    );
  }

  /**
   * GoalForm を GoalModel に変換
   * @param goalForm
   * @return
   */
  public static GoalModel convertFrom(GoalForm goalForm) {
    // achievementRate and currentAmount stay null here, so unboxing their getters to int would
    // throw NullPointerException.
    return new GoalModel(
            goalForm.getGoalId(),
            goalForm.getGoalTitle(),
            goalForm.getGoalSubtitle(),
            goalForm.getTargetAmount(),
            goalForm.getDeadline(),
            goalForm.getGoalComplete(),
            null,
            null,
            goalForm.getUserId(),
            new ArrayList<>()
    );
  }

}
