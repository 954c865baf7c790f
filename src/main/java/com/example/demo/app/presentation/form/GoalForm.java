/*
 * Moves goal data from GoalModel to the view, one model or a list at a time. The deadline field
 * can also be bound from request text in dashed year-month-day form.
 */
package com.example.demo.app.presentation.form;

import com.example.demo.app.domain.model.GoalModel;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GoalForm {

    private Long goalId;
    private String goalTitle;
    private String goalSubtitle;
    private Integer targetAmount;
    /**
     * Spring uses this pattern when binding request text to LocalDate; text in another layout
     * fails binding for this field.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate deadline;
    private Integer goalComplete;
    private String status;
    private Integer achievementRate;
    private Integer currentAmount;
    private Long userId;

    public static GoalForm convertFrom(GoalModel goalModel) {
        // status has no source in the model and is always null after conversion, so code reading
        // it must set it first or handle null.
        return new GoalForm(
                goalModel.getGoalId(),
                goalModel.getGoalTitle(),
                goalModel.getGoalSubtitle(),
                goalModel.getTargetAmount(),
                goalModel.getDeadline(),
                goalModel.getGoalComplete(),
                null, // status
                goalModel.getAchievementRate(),
                goalModel.getCurrentAmount(),
                goalModel.getUserId()
        );
    }

    /**
     * Maps each model through the single-item converter; Stream.toList returns an unmodifiable
     * list.
     */
    public static List<GoalForm> convertFrom(List<GoalModel> goalModelList){
        return goalModelList.stream()
                .map(GoalForm::convertFrom)
                .toList();
    }
}
