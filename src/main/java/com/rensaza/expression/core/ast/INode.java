package com.rensaza.expression.core.ast;

import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;

/**
 * 语法树节点
 */
public interface INode {

  /**
   * 求节点的值
   * 
   * @param engineContext
   *          引擎上下文
   * @param interpreter
   *          解释器
   * @return 节点的值
   */
  Object run(IEngineContext engineContext, IInterpreter interpreter);
  
}
