/*
 * Evaluates function calls and name lookups for the node tree. Node run methods call back into it
 * recursively.
 */
package com.rensaza.expression.core.interpreter;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.function.AbstractValueFunction;

/**
 * 解释器实现
 */
public class Interpreter implements IInterpreter {

  @Override
  public Object getValue(IEngineContext engineContext, String name) {
    return engineContext.getContext().get(name);
  }
  
  @Override
  public Object call(IEngineContext engineContext, Object function, INode... args) {
    // AST型函数自行决定参数的求值
    if (function instanceof AbstractASTFunction) {
      return ((AbstractASTFunction) function).run(engineContext, args);
    }
    
    // Value型函数得到参数的值
    Object[] values = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      values[i] = args[i].run(engineContext, this);
    }
    // Configuration.putFunction admits only the two function kinds, so anything that is not
    // AST-type is a Value function here.
    return ((AbstractValueFunction) function).run(values);
  }
  
}
