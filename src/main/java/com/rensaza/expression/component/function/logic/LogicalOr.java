/*
 * Short-circuit OR over exactly two unevaluated AST nodes. The left node is turned into a Boolean
 * through FunctionHelper. A true left returns true at once without running the right node;
 * otherwise the right node's Boolean is the result.
 */
package com.rensaza.expression.component.function.logic;

import com.rensaza.expression.component.tool.FunctionHelper;
import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 判断 or
 */
public class LogicalOr extends AbstractASTFunction {

  @Override
  public Object run(IEngineContext engineContext, INode... args) {
    if (null == args || args.length != 2) {
      throw new UnsupportedArgumentException("||", args);
    }
    
    IInterpreter interpreter = engineContext.getEngine().getInterpreter();
    Boolean left = FunctionHelper.getBooleanResult(engineContext, interpreter,
        args[0]);
    // If the helper ever returned null, unboxing left here would throw NullPointerException.
    if (left) {
      return true;
    }
    else {
      return FunctionHelper.getBooleanResult(engineContext, interpreter,
          args[1]);
    }
  }
  
}
