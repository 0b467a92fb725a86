/*
 * Comparison subclass whose only behaviour is passing 1 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 比较: 大于
 */
public class ComparisonGt extends Comparison {
  /**
   * 构造方法
   */
  public ComparisonGt() {
    super(1);
  }
}
