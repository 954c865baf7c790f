/*
 * Holds the mail address and password entered at login, with Lombok-generated accessors and
 * constructors.
 */
package com.example.demo.app.presentation.form;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginForm {
   private String mailAddress;
   private String password;
}
