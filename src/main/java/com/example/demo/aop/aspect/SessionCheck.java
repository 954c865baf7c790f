package com.example.demo.aop.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// @Target
// アノテーションをクラスやメソッド、フィールドなどのどの要素に付与できるかを制限
// @Target(ElementType.METHOD) と指定するとメソッドにのみ付与が可能

//　@Retention
// アノテーションをJavaコードのどの範囲(どの段階まで）で保持するかを指定
// RUNTIME = Javaプログラムを実行した際にメモリ上に保持され、アノテーションを読み取ることができる
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SessionCheck {
}
