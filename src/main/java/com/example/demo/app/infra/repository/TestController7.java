/*
 * Declares an empty class with no fields or methods.
 */
package com.example.demo.app.infra.repository;

public class TestController7 {
}
