/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.demo.app.presentation.controller.pageproperty;

public class TestController8 {}
