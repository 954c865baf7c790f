/*
 * Declares an empty class with no fields or methods.
 */
package com.example.demo.app.presentation.form;

public class TestController1 {
}
