package com.rensaza.expression.core.interpreter;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;

/**
 * 解释器：取名称的值，调用函数
 */
public interface IInterpreter {

  /**
   * 取名称的值
   * 
   * @param engineContext
   *          引擎上下文
   * @param name
   *          名称
   * @return 名称的值，未知的名称为 null
   */
  Object getValue(IEngineContext engineContext, String name);
  
  /**
   * 调用函数
   * 
   * @param engineContext
   *          引擎上下文
   * @param function
   *          AbstractASTFunction 或 AbstractValueFunction
   * @param args
   *          参数节点
   * @return 函数的结果
   */
  Object call(IEngineContext engineContext, Object function, INode... args);
  
}
