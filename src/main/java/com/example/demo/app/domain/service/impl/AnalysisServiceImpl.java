/*
 * Builds one user's spending analysis for a month. It reports total expense for that month and the
 * month before, and their difference. For each expense category it gives both months' amounts,
 * their difference, the limit set by the user's course allocation, and how far current spending is
 * over or under that limit. The user's course and monthly budget come from the user repository.
 * Date ranges are then computed and passed to per-category transaction queries, whose results are
 * matched against the course's allocations. Null sums from the repository count as zero
 * throughout.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.AnalysisModel;
import com.example.demo.app.domain.model.CategoryAnalysisModel;
import com.example.demo.app.domain.service.AnalysisService;
import com.example.demo.app.infra.entity.AllocationEntity;
import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.AllocationRepository;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.TransactionRepository;
import com.example.demo.app.infra.repository.UserRepository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

// 分析サービスの実装クラス
@Service
@AllArgsConstructor
public class AnalysisServiceImpl implements AnalysisService {

    // Dependency Injection
    private final TransactionRepository transactionRepository;
    private final AllocationRepository allocationRepository;
    private final UserRepository userRepository;
    private final CategoryRepository categoryRepository;

    /**
     * Throws RuntimeException for an unknown user ID. Throws NullPointerException if the user has
     * no course, or on the first expense category if the monthly budget is null. LocalDate.of
     * throws if year and month do not form a valid date.
     */
    @Override
    public AnalysisModel getAnalysis(Long userId, Integer year, Integer month) {
        // ユーザーリポジトリからユーザーエンティティを取得
        UserEntity userEntity = userRepository.findById(userId)
                .orElseThrow(() -> new RuntimeException("User not found."));

        // ユーザーが所属するコースのIDを取得
        Long courseId = userEntity.getCourseEntity().getCourseId();

        // ユーザーの月間予算を取得
        Integer monthlyBudget = userEntity.getMonthlyBudget();

        // 指定された年と月に基づいて、現在の月の開始日と終了日を計算
        LocalDate targetDate = LocalDate.of(year, month, 1);
        LocalDate currentMonthStartDate = targetDate.withDayOfMonth(1);
        // lengthOfMonth follows the calendar, so a leap-year February ends on day 29 and April
        // ends on day 30.
        LocalDate currentMonthEndDate = targetDate.withDayOfMonth(targetDate.lengthOfMonth());

        // 前月の開始日と終了日を計算します。
        LocalDate previousDate = targetDate.minusMonths(1);
        // minusMonths crosses year boundaries, so month 1 is compared against December of the
        // previous year.
        LocalDate previousMonthStartDate = previousDate.withDayOfMonth(1);
        LocalDate previousMonthEndDate = previousDate.withDayOfMonth(previousDate.lengthOfMonth());

        // 現在の月の合計支出を取得
        Integer currentMonthTotalAmount = transactionRepository.findTotalExpense(currentMonthStartDate,
                currentMonthEndDate, userId);
        // A null total becomes 0 so the subtraction below cannot throw on unboxing. With current 0
        // and previous 12000, the difference is -12000.
        if (currentMonthTotalAmount == null) {
            currentMonthTotalAmount = 0;
        }

        // 前月の合計支出を取得
        Integer previousMonthTotalAmount = transactionRepository.findTotalExpense(previousMonthStartDate,
                previousMonthEndDate, userId);
        if (previousMonthTotalAmount == null) {
            previousMonthTotalAmount = 0;
        }

        // 合計の前月差を計算します。
        Integer totalDifferenceAmount = currentMonthTotalAmount - previousMonthTotalAmount;

        // カテゴリーごとの分析データを格納するリストを作成します。
        List<CategoryAnalysisModel> categoryAnalysisModelList = new ArrayList<>();

        // カテゴリーリポジトリから共通のカテゴリーとユーザー自身のカテゴリーを取得します。
        List<CategoryEntity> categoryEntityList = new ArrayList<>(categoryRepository.findAllExceptCustom());
        // Shared categories come first, then the user's own, and the result list follows that
        // order. Copying into a new ArrayList gives addAll a list this method owns.
        categoryEntityList.addAll(categoryRepository.findByUserId(userId));

        // アロケーションリポジトリからコースのアロケーションエンティティを取得します。
        List<AllocationEntity> allocationEntityList = allocationRepository.findByCourseEntity_CourseId(courseId);

        // 各カテゴリーに対してループを回します。
        for (CategoryEntity categoryEntity : categoryEntityList) {
            // 支出以外のカテゴリーはスキップします。
            if (categoryEntity.getTransactionType() != 0) {
                // Only transaction type 0 is analysed. Categories of any other type get no entry
                // in the returned list.
                continue;
            }

            // 現在の月とユーザーごとの指定されたカテゴリーの支出を取得します。
            Integer currentMonthAmount = transactionRepository.findCategoryExpense(currentMonthStartDate,
                    currentMonthEndDate, userId, categoryEntity.getCategoryId());

            // 前月の指定されたカテゴリーの支出を取得します。
            Integer previousMonthAmount = transactionRepository.findCategoryExpense(previousMonthStartDate,
                    previousMonthEndDate, userId, categoryEntity.getCategoryId());

            // データが存在しない場合は0とします。
            if (currentMonthAmount == null) {
                currentMonthAmount = 0;
            }
            if (previousMonthAmount == null) {
                previousMonthAmount = 0;
            }
            // カテゴリーの合計の前月差を計算します。
            Integer monthDifferenceAmount = currentMonthAmount - previousMonthAmount;

            // カテゴリーに基づいてアロケーションを検索します。
            AllocationEntity allocationEntity = allocationEntityList.stream()
                    .filter(allocation -> allocation.getCategoryEntity().getCategoryId()
                            .equals(categoryEntity.getCategoryId()))
                    .findFirst()
                    .orElse(null);

            // データが見つからない場合はデフォルト値として0を使用します。
            Integer allocationRatio = 0;
            // If no allocation in the course matches the category, the ratio stays 0. The limit is
            // then 0, so all current spending shows as over the limit. If several allocations
            // match, findFirst takes the first in list order.
            if (allocationEntity != null) {
                // The ratio is a percentage of the monthly budget, multiplied in int before
                // dividing by 100. Budget 50000 at ratio 30 gives a limit of 15000. Spending 18000
                // then gives a course difference of +3000, and negative means under the limit.
                // Integer division truncates: 33333 at 30 gives 9999.
                allocationRatio = allocationEntity.getAllocationRatio();
            }

            // カテゴリーの制限金額を計算します。
            Integer courseLimitAmount = (monthlyBudget * allocationRatio) / 100;

            // カテゴリーの現在の支出と制限金額の差を計算します。
            Integer courseDifferenceAmount = currentMonthAmount - courseLimitAmount;

            // カテゴリーの分析データを作成します。
            CategoryAnalysisModel categoryAnalysisModel = new CategoryAnalysisModel(
                    categoryEntity.getCategoryName(),
                    currentMonthAmount,
                    previousMonthAmount,
                    monthDifferenceAmount,
                    courseLimitAmount,
                    courseDifferenceAmount);

            // カテゴリーの分析データをリストに追加します。
            categoryAnalysisModelList.add(categoryAnalysisModel);
        }

        // 全体分析データを作成して返します。
        return new AnalysisModel(currentMonthTotalAmount, previousMonthTotalAmount, totalDifferenceAmount,
                categoryAnalysisModelList);
    }
}
