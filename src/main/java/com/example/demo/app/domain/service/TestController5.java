/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.demo.app.domain.service;

public class TestController5 {
}
