/*
 * Comparison subclass whose only behaviour is passing 2 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 比较：小于等于
 */
public class ComparisonLe extends Comparison {
  
  /**
   * 构造方法
   */
  public ComparisonLe() {
    super(2);
  }
  
}
