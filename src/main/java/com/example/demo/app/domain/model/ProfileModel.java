/*
 * Holds a user's profile and money figures as read-only values, all set through the
 * Lombok-generated constructor.
 */
package com.example.demo.app.domain.model;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class ProfileModel {

  private Long userId;

  private String userName;

  private String mailAddress;

  private LocalDate birthDate;

  private Integer saving;

  private Integer annualIncome;

  private Integer monthlyBudget;

}
