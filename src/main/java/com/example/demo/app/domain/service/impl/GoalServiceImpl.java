/*
 * Handles savings goals around one derived figure, the current amount: the user's saving plus
 * every transaction amount, added when its category's transaction type is 1 and subtracted
 * otherwise. getGoalByUserId turns it into a progress percentage per goal, createGoal refuses a
 * goal the amount already reaches, and updateGoalComplete flags reached goals; the same sum is
 * recomputed in each of these methods and in getCurrentAmount.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.GoalModel;
import com.example.demo.app.domain.service.GoalService;
import com.example.demo.app.infra.entity.GoalEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.GoalRepository;
import com.example.demo.app.infra.repository.TransactionRepository;
import com.example.demo.app.infra.repository.UserRepository;

import jakarta.transaction.Transactional;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GoalServiceImpl implements GoalService {
    private final GoalRepository goalRepository;
    private final UserRepository userRepository;
    private final TransactionRepository transactionRepository;

    /**
     * Progress and current amount are passed as 0 here, so callers of this method get no computed
     * progress.
     */
    @Override
    public GoalModel getGoalById(Long goalId) {
        GoalEntity goalEntity = goalRepository.findById(goalId).orElse(null);
        // 目標がなければnullを返す
        if (goalEntity == null) {
            return null;
        }
        // convertFromの引数を合わせる
        return GoalModel.convertFrom(goalEntity, 0, 0);
    }

    @Override
    public List<GoalModel> getGoalByUserId(Long userId) {
        // ユーザーIDからユーザーエンティティを取得
        UserEntity userEntity = userRepository.findById(userId).orElseThrow();

        // 目標データを取得
        List<GoalEntity> goalEntityList = goalRepository.findAllByUserId(userId);

        // 現在の貯金額を計算
        int transactionTotal = userEntity.getTransactionEntityList().stream()
                .mapToInt(t -> {
                    // Example: saving 10000, an income of 3000 with type 1 and an expense of 500
                    // with another type give a total of 2500 and a current amount of 12500.
                    int sign = t.getCategoryEntity().getTransactionType() == 1 ? 1 : -1;
                    return sign * t.getAmount();
                }).sum();

        int currentAmount = userEntity.getSaving() + transactionTotal;


        // モデルリストに変換
        List<GoalModel> goalModelList = new ArrayList<>();
        goalEntityList.stream().forEach(goalEntity -> {
            // Progress is currentAmount * 100.0 / target truncated to int, or 0 when the target is
            // null; current 12500 against target 50000 gives 25, and the value can pass 100 or go
            // negative.
            goalModelList.add(GoalModel.convertFrom(goalEntity, goalEntity.getTargetAmount() == null ? 0 : (int) (currentAmount * 100.0 / goalEntity.getTargetAmount()), currentAmount));
        });

        return goalModelList;
    }

    // 目標預金の登録をする
    @Override
    public GoalModel createGoal(GoalModel goalModel, Long userId) {
        // ユーザーIDからユーザーエンティティを取得
        UserEntity userEntity = userRepository.findById(userId).orElseThrow();

        int transactionTotal = userEntity.getTransactionEntityList().stream()
                .mapToInt(t -> {
                    int sign = t.getCategoryEntity().getTransactionType() == 1 ? 1 : -1;
                    return sign * t.getAmount();
                }).sum();

        int currentAmount = userEntity.getSaving() + transactionTotal;

        // Goal（目標）データをデータベース（DB）に保存
        // 目標金額が 現在の貯金額より大きいかチェック
        if (currentAmount >= goalModel.getTargetAmount()) {
            return null;
        }
        // ユーザーエンティティとゴールモデルを関連付け
        GoalEntity goalEntity = GoalModel.convertTo(goalModel, userRepository.findById(userId).get());
        // DBに保存
        GoalEntity savedGoalEntity = goalRepository.save(goalEntity);

        return GoalModel.convertFrom(savedGoalEntity, 0, 0);
    }

    /**
     * Unlike createGoal, no check against the current amount is made before saving.
     */
    @Override
    public GoalModel updateGoal(GoalModel goalModel, Long userId) {
        // ユーザーエンティティとゴールモデルを関連付け
        GoalEntity goalEntity = GoalModel.convertTo(goalModel, userRepository.findById(userId).get());

        // DBに更新
        GoalEntity updatedGoalEntity = goalRepository.save(goalEntity);

        return GoalModel.convertFrom(updatedGoalEntity, 0, 0);
    }

    @Override
    public void delete(Long goalId) {
        goalRepository.deleteById(goalId);
    }

    /**
     * The per-goal update calls all run inside this method's transaction; goals are flagged when
     * their target is at most the current amount, and nothing is unflagged here.
     */
    @Override
    @Transactional
    public void updateGoalComplete(Long userId) {
        // ユーザーIDからユーザーエンティティを取得
        UserEntity userEntity = userRepository.findById(userId).orElseThrow();
        // 目標リストを取得
        List<GoalEntity> goalEntityList = goalRepository.findAllByUserId(userId);

        // 貯金＋取引の合計（現在の貯金額）を算出
        int transactionTotal = userEntity.getTransactionEntityList().stream()
                .mapToInt(t -> {
                    int sign = t.getCategoryEntity().getTransactionType() == 1 ? 1 : -1;
                    return sign * t.getAmount();
                }).sum();
        int currentAmount = userEntity.getSaving() + transactionTotal;

        // 目標リストを取得し、目標が達成されたら、各目標の達成フラグを1にする
        goalEntityList.stream().forEach(goalEntity -> {
            // Example: with current 12500, a goal of 12500 is flagged and one of 12501 is not.
            if (goalEntity.getTargetAmount() <= currentAmount) {
                goalRepository.updateCompleteByGoalId(goalEntity.getGoalId());
            }
        });

    }

    @Override
    public int getCurrentAmount(Long userId) {
        // ユーザーIDからユーザーエンティティを取得
        UserEntity userEntity = userRepository.findById(userId).orElseThrow();

        // 貯金＋取引の合計（現在の貯金額）を算出
        int transactionTotal = userEntity.getTransactionEntityList().stream()
                .mapToInt(t -> {
                    int sign = t.getCategoryEntity().getTransactionType() == 1 ? 1 : -1;
                    return sign * t.getAmount();
                }).sum();
        int currentAmount = userEntity.getSaving() + transactionTotal;
        // Same formula as the other methods, returned on its own for callers that only need the
        // amount.
        return currentAmount;
    }

}
