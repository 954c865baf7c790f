/*
 * Carries only the user id, set once through the Lombok-generated constructor.
 */
package com.example.demo.app.domain.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class LoginModel {

  private Long userId;

}
