/*
 * Reads a name's value at run time by delegating to the interpreter, so the lookup rule lives in
 * IInterpreter. With Interpreter and SimpleContext, an unknown name yields null. Parser also uses
 * this node for the property name to the right of a dot.
 */
package com.rensaza.expression.core.ast;

import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;

/**
 * 命名对象节点：从上下文中按名称取值
 */
public class NamingObjectNode implements INode {

  private final String name;
  
  /**
   * 构造方法
   * 
   * @param name
   *          名称
   */
  public NamingObjectNode(String name) {
    this.name = name;
  }
  
  @Override
  public Object run(IEngineContext engineContext, IInterpreter interpreter) {
    return interpreter.getValue(engineContext, name);
  }
  
  public String getName() {
    return name;
  }
  
}
