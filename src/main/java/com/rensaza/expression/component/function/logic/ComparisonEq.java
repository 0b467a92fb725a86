/*
 * Comparison subclass whose only behaviour is passing 5 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 判断是否等于
 */
public class ComparisonEq extends Comparison {

  /**
   * 构造方法
   */
  public ComparisonEq() {
    super(5);
  }
  
}
