/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.example.demo.app.presentation.controller;

public class TestController1 {
}
