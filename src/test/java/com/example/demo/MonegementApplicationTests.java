/*
 * Passes only if the full Spring application context starts without error.
 */
package com.example.demo;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class MonegementApplicationTests {

	@Test
	void contextLoads() {
	}

}
