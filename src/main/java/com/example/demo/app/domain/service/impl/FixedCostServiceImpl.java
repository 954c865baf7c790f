/*
 * Manages a user's fixed costs: lists them by user, saves one after resolving its user and
 * category entities, deletes by id and looks one up, converting every entity read to
 * FixedCostModel.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.FixedCostModel;
import com.example.demo.app.domain.service.FixedCostService;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.FixedCostRepository;
import com.example.demo.app.infra.repository.UserRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class FixedCostServiceImpl implements FixedCostService {
    private final FixedCostRepository fixedCostRepository;
    private final UserRepository userRepository;
    private final CategoryRepository categoryRepository;

    @Override
    public List<FixedCostModel> findAllByUserId(Long userId) {
        return FixedCostModel.convertFrom(fixedCostRepository.findByUserId(userId));
    }

    @Override
    public FixedCostModel save(FixedCostModel fixedCostModel) {
        // The user and category are resolved with get(), so a missing id throws
        // NoSuchElementException before anything is written.
        return FixedCostModel.convertFrom(fixedCostRepository.save(FixedCostModel.convertTo(fixedCostModel, userRepository.findById(fixedCostModel.getUserId()).get(), categoryRepository.findById(fixedCostModel.getCategoryId()).get())));
    }

    @Override
    public void delete(Long fixedCostId) {
        fixedCostRepository.deleteById(fixedCostId);
    }

    /**
     * Maps the Optional so an absent fixed cost yields null instead of an exception.
     */
    @Override
    public FixedCostModel findById(Long fixedCostId) {
        // 固定費がなければnullを返す
        return fixedCostRepository.findById(fixedCostId).map(FixedCostModel::convertFrom).orElse(null);
    }

}
