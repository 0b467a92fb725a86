package com.rensaza.expression.component.context;

/**
 * 表达式中名称的取值来源
 */
public interface ISimpleContext {

  /**
   * 按名称取值
   * 
   * @param name
   *          名称
   * @return 值，没有时为 null
   */
  Object get(String name);
  
}
