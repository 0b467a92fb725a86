/*
 * Holds a constant produced by Parser (an Integer, Double, String, Boolean or null) and returns it
 * unchanged on every run, without consulting the context or interpreter.
 */
package com.rensaza.expression.core.ast;

import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;

/**
 * 常量节点：数字、字符串、true、false、null
 */
public class LiteralNode implements INode {

  private final Object value;
  
  /**
   * 构造方法
   * 
   * @param value
   *          常量值
   */
  public LiteralNode(Object value) {
    this.value = value;
  }
  
  @Override
  public Object run(IEngineContext engineContext, IInterpreter interpreter) {
    return value;
  }
  
}
