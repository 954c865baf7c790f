/*
 * Declares an empty class with no fields or methods.
 */
package com.example.demo.app.domain.service.impl;

public class TestController4 {
}
