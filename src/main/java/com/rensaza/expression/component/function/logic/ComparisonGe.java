/*
 * Comparison subclass whose only behaviour is passing 3 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 比较：大于等于
 */
public class ComparisonGe extends Comparison {

  /**
   * 构造方法
   */
  public ComparisonGe() {
    super(3);
  }
  
}
