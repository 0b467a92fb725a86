/*
 * Comparison subclass whose only behaviour is passing 0 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 比较：小于
 */
public class ComparisonLt extends Comparison {

  /**
   * 构造方法
   */
  public ComparisonLt() {
    super(0);
  }
  
}
