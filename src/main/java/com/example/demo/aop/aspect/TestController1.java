/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.example.demo.aop.aspect;

public class TestController1 {
}
