/*
 * Declares a public class in the exception package with no members.
 */
package com.example.demo.exception;

public class TestController1 {
}
