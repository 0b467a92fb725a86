/*
 * Comparison subclass whose only behaviour is passing 4 to its constructor.
 */
package com.rensaza.expression.component.function.logic;

/**
 * 比较：不等于
 */
public class ComparisonNe extends Comparison {

  /**
   * 构造方法
   */
  public ComparisonNe() {
    super(4);
  }

}
