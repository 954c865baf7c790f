/*
 * Serves a user's income and expense transactions: single lookups, a date-range listing grouped by
 * day, totals and income and expense lists delegated to the repository, and create, update and
 * delete. createTransaction and updateTransaction resolve the user and category first and report 0
 * on success and -1 on any failed lookup or a null save result.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.TransactionModel;
import com.example.demo.app.domain.service.TransactionService;
import com.example.demo.app.infra.entity.CategoryEntity;
import com.example.demo.app.infra.entity.TransactionEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.TransactionRepository;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.Expense;
import com.example.demo.app.presentation.form.Income;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TransactionServiceImpl implements TransactionService {
    private final TransactionRepository transactionRepository;
    private final UserRepository userRepository;
    private final CategoryRepository categoryRepository;

    /**
     * An absent id yields null rather than an exception.
     */
    @Override
    public TransactionModel findByTransactionId(Long transactionId) {
        // 取引がなければnullを返す
        return transactionRepository.findById(transactionId).map(TransactionModel::convertFrom).orElse(null);
    }

    @Override
    public Map<LocalDate, List<TransactionModel>> findAllByDate(
            LocalDate startDate, LocalDate endDate, Long userId) {

        List<TransactionEntity> transactionEntityList
                = transactionRepository.findAllByDateAndUserId(
                startDate, endDate, userId);

        List<TransactionModel> transactionModelList =
                TransactionModel.convertFrom(transactionEntityList);

        // groupingBy puts each day's transactions under its date in query order; days without
        // transactions have no key, and the map gives no order of its keys. Two transactions on
        // one day and one on another give two keys with lists of 2 and 1.
        Map<LocalDate, List<TransactionModel>> transactionModelMap =
                transactionModelList.stream()
                        .collect(Collectors.groupingBy(
                                TransactionModel::getTransactionDate));

        return transactionModelMap;
    }


    @Override
    public int findTotalIncome(LocalDate startDate, LocalDate endDate, Long userId) {
        // The repository's total is returned as an int; the range and what counts as income are
        // set by its query.
        return transactionRepository.findTotalIncome(startDate, endDate, userId);
    }

    @Override
    public int findTotalExpense(LocalDate startDate, LocalDate endDate, Long userId) {
        // Mirrors findTotalIncome for expenses.
        return transactionRepository.findTotalExpense(startDate, endDate, userId);
    }


    @Override
    public List<Income> findTotalIncomeList(LocalDate startDate, LocalDate endDate, Long userId) {
        // Returns the repository's Income rows directly, with no model conversion.
        return transactionRepository.findTotalIncomeList(startDate, endDate, userId);
    }

    @Override
    public List<Expense> findTotalExpenseList(LocalDate startDate, LocalDate endDate, Long userId) {
        return transactionRepository.findTotalExpenseList(startDate, endDate, userId);
    }

    @Override
    public List<TransactionModel> findByUserIdAndDate(LocalDate todayDate, Long userId) {
        // Converts the entities with the same list converter used by findAllByDate.
        return TransactionModel.convertFrom(
                transactionRepository.findByUserIdAndDate(todayDate, userId));
    }

    @Override
    public int findMoneyRecord(Long transactionId) {
        return transactionRepository.findMoneyRecord(transactionId);
    }

    /**
     * Returns -1 as soon as the user or the category is missing, so no row is written in that
     * case; otherwise the entity is built from the model and both resolved entities and then
     * saved.
     */
    @Override
    public int createTransaction(TransactionModel transactionModel){
        Optional<UserEntity> userEntityOptional =
                userRepository.findById(transactionModel.getUserId());

        if(userEntityOptional.isEmpty()){
            return -1;
        }

        Optional<CategoryEntity> categoryEntityOptional =
                categoryRepository.findById(transactionModel.getCategoryId());

        if(categoryEntityOptional.isEmpty()){
            return -1;
        }

        TransactionEntity transactionEntity = TransactionModel
                .convertTo(
                        transactionModel,
                        userEntityOptional.get(),
                        categoryEntityOptional.get()
                );

        if(transactionRepository.save(transactionEntity) != null){
            return 0;
        }

        return -1;
    }

    @Override
    public int updateTransaction(TransactionModel transactionModel){
        // Checks the id first so an unknown transaction returns -1 without reaching save; the
        // remaining steps match createTransaction.
        if(!transactionRepository
                .existsById(
                        transactionModel
                                .getTransactionId()
                )
        ){
            return -1;
        }

        Optional<UserEntity> userEntityOptional =
                userRepository.findById(transactionModel.getUserId());

        if(userEntityOptional.isEmpty()){
            return -1;
        }

        Optional<CategoryEntity> categoryEntityOptional =
                categoryRepository.findById(transactionModel.getCategoryId());

        if(categoryEntityOptional.isEmpty()){
            return -1;
        }

        TransactionEntity transactionEntity = TransactionModel
                .convertTo(
                        transactionModel,
                        userEntityOptional.get(),
                        categoryEntityOptional.get()
                );

        if(transactionRepository.save(transactionEntity) != null){
            return 0;
        }

        return -1;
    }

    @Override
    public void deleteTransaction(Long transactionId){
        transactionRepository.deleteById(transactionId);
    }
}
