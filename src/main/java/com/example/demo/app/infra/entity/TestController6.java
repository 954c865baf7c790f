/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.demo.app.infra.entity;

public class TestController6 {
	
}
