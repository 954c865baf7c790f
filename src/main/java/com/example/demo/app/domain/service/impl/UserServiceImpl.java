/*
 * Registers users, changes their course and loads them as models, all through Spring Data
 * repositories. Registration builds a user from the form, hashes the password and secret answer
 * with BCrypt, links the chosen question and course, saves the user, then saves a goal pointing at
 * that saved user.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.UserModel;
import com.example.demo.app.domain.service.UserService;
import com.example.demo.app.infra.entity.CourseEntity;
import com.example.demo.app.infra.entity.GoalEntity;
import com.example.demo.app.infra.entity.QuestionEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.CourseRepository;
import com.example.demo.app.infra.repository.GoalRepository;
import com.example.demo.app.infra.repository.QuestionRepository;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.UserForm;

import lombok.RequiredArgsConstructor;

import org.mindrot.jbcrypt.BCrypt;
import org.springframework.stereotype.Service;

/**
 * Lombok generates a constructor for the four final repositories, which Spring uses for injection.
 */
@RequiredArgsConstructor
@Service
public class UserServiceImpl implements UserService {

  private final UserRepository userRepository;

  private final QuestionRepository questionRepository;

  private final GoalRepository goalRepository;

  private final CourseRepository courseRepository;

  @Override
  public void register(final UserForm userForm, final Long courseId) {
    final UserEntity userEntity = new UserEntity();
    userEntity.setUserName(userForm.getUserName());
    userEntity.setMailAddress(userForm.getMailAddress());
    // gensalt makes a new random salt on each call, so equal passwords give different hashes and
    // can only be checked with BCrypt.checkpw.
    final String passwordHashed = BCrypt.hashpw(userForm.getPassword(), BCrypt.gensalt());
    userEntity.setPassword(passwordHashed);
    userEntity.setSecretQuestionAnswer(BCrypt.hashpw(userForm.getSecretAnswer(), BCrypt.gensalt()));
    userEntity.setBirthDate(userForm.getBirthDate());
    userEntity.setSaving(userForm.getSaving());
    userEntity.setAnnualIncome(userForm.getAnnualIncome());
    userEntity.setMonthlyBudget(userForm.getMonthlyBudget());
    // An unknown question id yields null here (the course lookup below does the same), so the user
    // is still saved, just without that link.
    final QuestionEntity questionEntity = questionRepository.findById(userForm.getSecretQuestionId()).orElse(null);
    final GoalEntity goalEntity = new GoalEntity();
    goalEntity.setTargetAmount(userForm.getGoalId().intValue());
    final CourseEntity courseEntity = courseRepository.findById(courseId).orElse(null);
    userEntity.setQuestionEntity(questionEntity);
    userEntity.setCourseEntity(courseEntity);
    userEntity.setDeleteFlag(0);
    // The user is saved first and the returned instance is attached, so the goal refers to a
    // persisted row with its generated id.
    goalEntity.setUserEntity(userRepository.save(userEntity));
    goalRepository.save(goalEntity);
  }

  @Override
  public void updateCourse(final Long userId, final Long courseId) {
    // Both lookups run before any change; an unknown user or course throws NoSuchElementException
    // and nothing is saved.
    final UserEntity userEntity = userRepository.findById(userId).orElseThrow();
    final CourseEntity courseEntity = courseRepository.findById(courseId).orElseThrow();
    userEntity.setCourseEntity(courseEntity);
    userRepository.save(userEntity);
  }

  @Override
  public UserModel findByUserId(final Long userId) {
    // get() throws NoSuchElementException when no user has this id.
    return UserModel.convertFrom(userRepository.findById(userId).get());
  }
}
