package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.TransactionEntity;
import com.example.demo.app.presentation.form.Expense;
import com.example.demo.app.presentation.form.Income;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 取引リポジトリ
 */
public interface TransactionRepository extends JpaRepository<TransactionEntity, Long> {

    /**
     * 引数の 年月日、ユーザーIDから宛てはまる取引一覧
     * 
     * @param todayDate 今日の年月日
     * @param userId    ユーザーId
     * @return List<TransactionEntity> 取引一覧
     */
    @Query("select t from TransactionEntity t "
            + "where t.userEntity.userId = :userId "
            + "and t.transactionDate = :todayDate")
    List<TransactionEntity> findByUserIdAndDate(LocalDate todayDate, Long userId);

    /**
     * 引数の日付間、ユーザーIDから、宛てはまる取引一覧
     * 
     * @param startDate 開始日
     * @param endDate   終了日
     * @param userId    ユーザーId
     * @return List<TransactionEntity> 取引一覧
     */
    @Query("select t from TransactionEntity t "
            + "where (t.transactionDate between :startDate and :endDate) "
            + "and (t.userEntity.userId = :userId) "
            + "order by t.transactionDate asc")
    List<TransactionEntity> findAllByDateAndUserId(LocalDate startDate, LocalDate endDate, Long userId);

    /**
     * 引数の日付間、ユーザーIDから、TransactionType必要。
     * 支出の合計を取得
     * 
     * @param startDate 開始日
     * @param endDate   終了日
     * @param userId    ユーザーId
     * @return　支出
     */
    @Query("select coalesce(sum(t.amount), 0) from TransactionEntity t "
            + "inner join CategoryEntity c on t.categoryEntity.categoryId = c.categoryId "
            + "where (t.userEntity.userId = :userId and t.transactionDate between :startDate and :endDate) "
            + "and c.transactionType = 0")
    Integer findTotalExpense(LocalDate startDate, LocalDate endDate, Long userId);

    /**
     * 引数の日付間、ユーザーIDから、TransactionType必要。
     * 収入の合計を取得
     * 
     * @param startDate 開始日
     * @param endDate   終了日
     * @param userId    ユーザーId
     * @return　収入
     */
    @Query("select coalesce(sum(t.amount), 0) from TransactionEntity t "
            + "inner join CategoryEntity c on t.categoryEntity.categoryId = c.categoryId "
            + "where (t.userEntity.userId = :userId and t.transactionDate between :startDate and :endDate) "
            + "and c.transactionType = 1")
    Integer findTotalIncome(LocalDate startDate, LocalDate endDate, Long userId);

    /**
     * 引数の日付間、ユーザーIDから、宛てはまるカテゴリーごとの支出総数一覧
     * 
     * @param startDate  開始日
     * @param endDate    終了日
     * @param userId     ユーザーId
     * @param categoryId カテゴリーId
     * @return 支出総数
     */
    @Query("select coalesce(sum(t.amount), 0) from TransactionEntity t "
            + "where t.userEntity.userId = :userId "
            + "and t.categoryEntity.categoryId = :categoryId "
            + "and t.transactionDate between :startDate and :endDate")
    Integer findCategoryExpense(LocalDate startDate, LocalDate endDate, Long userId,
            Long categoryId);

    /**
     * 引数の日付間、ユーザーIDから、TransactionType必要。
     * 取引用のフォームを表示する支出リスト
     * 
     * @param startDate 開始日
     * @param endDate   終了日
     * @param userId    ユーザーId
     * @return 支出リスト
     */
    @Query("select new com.example.demo.app.presentation.form.Expense(t.transactionDate, coalesce(sum(t.amount), 0)) from TransactionEntity t "
            + "inner join CategoryEntity c on t.categoryEntity.categoryId = c.categoryId "
            + "where (t.userEntity.userId = :userId and t.transactionDate between :startDate and :endDate) "
            + "and c.transactionType = 0 "
            + "group by t.transactionDate "
            + "order by t.transactionDate asc")
    List<Expense> findTotalExpenseList(LocalDate startDate, LocalDate endDate, Long userId);

    /**
     * 引数の日付間、ユーザーIDから、TransactionType必要。
     * 取引用のフォームを表示する収入リスト
     * 
     * @param startDate 開始日
     * @param endDate   終了日
     * @param userId    ユーザーId
     * @return 収入リスト
     */
    @Query("select new com.example.demo.app.presentation.form.Income(t.transactionDate, coalesce(sum(t.amount), 0)) from TransactionEntity t "
            + "inner join CategoryEntity c on t.categoryEntity.categoryId = c.categoryId "
            + "where (t.userEntity.userId = :userId and t.transactionDate between :startDate and :endDate) "
            + "and c.transactionType = 1 "
            + "group by t.transactionDate "
            + "order by t.transactionDate asc")
    List<Income> findTotalIncomeList(LocalDate startDate, LocalDate endDate, Long userId);

    /**
     * 取引IDを指定し、取引テーブルの金額データを取得する。
     * 
     * @param transactionId 取引ID
     * 
     * @return　金額
     */
    @Query("select coalesce(t.amount, 0) from TransactionEntity t "
            + "where t.transactionId = :transactionId")
    Integer findMoneyRecord(Long transactionId);

}
