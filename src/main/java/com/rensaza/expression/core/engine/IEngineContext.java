package com.rensaza.expression.core.engine;

import com.rensaza.expression.Expression;
import com.rensaza.expression.component.context.ISimpleContext;

/**
 * 一次表达式执行的上下文
 */
public interface IEngineContext {

  /**
   * @return 执行表达式的引擎
   */
  Expression getEngine();
  
  /**
   * @return 表达式中名称的取值来源
   */
  ISimpleContext getContext();
  
}
