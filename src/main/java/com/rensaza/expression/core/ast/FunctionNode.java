/*
 * Represents one operator or function call. The implementation is resolved by Parser at parse
 * time, so run hands it and the unevaluated argument nodes to the interpreter, which decides how
 * to evaluate them. The name is kept for tree inspection, such as NamingObjectCollector's check
 * for the dot operator.
 */
package com.rensaza.expression.core.ast;

import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;

/**
 * 函数节点：运算符和函数调用
 */
public class FunctionNode implements INode {

  private final String name;
  
  private final Object function;
  
  private final INode[] args;
  
  /**
   * 构造方法
   * 
   * @param name
   *          运算符或函数在配置中的名称
   * @param function
   *          函数实现
   * @param args
   *          参数节点
   */
  public FunctionNode(String name, Object function, INode... args) {
    this.name = name;
    this.function = function;
    this.args = args;
  }
  
  @Override
  public Object run(IEngineContext engineContext, IInterpreter interpreter) {
    return interpreter.call(engineContext, function, args);
  }
  
  public String getName() {
    return name;
  }
  
  public INode[] getArgs() {
    return args;
  }
  
}
