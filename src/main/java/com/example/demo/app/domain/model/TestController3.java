/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.example.demo.app.domain.model;

public class TestController3 {
}
