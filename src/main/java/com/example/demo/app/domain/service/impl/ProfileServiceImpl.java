/*
 * Reads, logically deletes and updates a user's profile; each method first loads the user by id
 * and, when none exists, returns null or does nothing.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.ProfileModel;
import com.example.demo.app.domain.service.ProfileService;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.ProfileEditForm;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ProfileServiceImpl implements ProfileService {
    private final UserRepository userRepository;

    @Override
    public ProfileModel findOne(Long userId) {
        UserEntity userEntity = userRepository.findById(userId).orElse(null);
        if (userEntity == null) {
            return null;
        }

        // Copies seven user fields into ProfileModel in constructor order; the password and delete
        // flag are left out.
        return new ProfileModel(userEntity.getUserId(), userEntity.getUserName(), userEntity.getMailAddress(), userEntity.getBirthDate(), userEntity.getSaving(), userEntity.getAnnualIncome(), userEntity.getMonthlyBudget());
    }

    @Override
    public void withdraw(Long userId) {
        UserEntity userEntity = userRepository.findById(userId).orElse(null);
        if (userEntity == null) {
            return;
        }

        // 論理削除
        userEntity.setDeleteFlag(1);
        // The row stays in the table with deleteFlag 1, which makes LoginServiceImpl.login return
        // null for this user.
        userRepository.save(userEntity);
    }

    @Override
    public void update(Long userId, ProfileEditForm profileEditForm) {
        UserEntity userEntity = userRepository.findById(userId).orElse(null);
        if (userEntity == null) {
            return;
        }
        // Overwrites six profile fields from the form in one save; the password and delete flag
        // are not touched, and a changed mail address becomes the address login looks this user up
        // by.
        userEntity.setUserName(profileEditForm.getUserName());
        userEntity.setMailAddress(profileEditForm.getMailAddress());
        userEntity.setSaving(profileEditForm.getSaving());
        userEntity.setAnnualIncome(profileEditForm.getAnnualIncome());
        userEntity.setMonthlyBudget(profileEditForm.getMonthlyBudget());
        userEntity.setBirthDate(profileEditForm.getBirthDate());
        userRepository.save(userEntity);
    }

}
