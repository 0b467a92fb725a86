/*
 * Evaluates a chain of condition/result node pairs, optionally ending in an else node, without
 * running nodes it does not need. Conditions are run in order through the engine's interpreter and
 * must yield a Boolean. Only the result node of the first true condition is run. If no condition
 * holds, the else node's value is returned, or null when there is none.
 */
package com.rensaza.expression.component.function.general;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * if
 */
public class If extends AbstractASTFunction {

  @Override
  public Object run(IEngineContext engineContext, INode... args) {
    if (null == args || args.length < 2) {
      throw new UnsupportedArgumentException("if", args);
    }
    
    IInterpreter interpreter = engineContext.getEngine().getInterpreter();
    
    // 参数依次为 条件, 结果 [, 条件, 结果 ...] [, 否则]
    for (int i = 0, argLength = args.length; i < argLength;) {
      boolean hasElse = false;
      INode conditionNode = args[i];
      ++i;
      INode execNode = args[i];
      INode elseNode = null;
      ++i;
      if (i == argLength - 1) {
        elseNode = args[i];
      }
      else if (i <= argLength - 2) {
        hasElse = true;
      }
      
      // 处理条件节点
      Object conditionObject = conditionNode.run(engineContext, interpreter);
      boolean condition = false;
      
      if (conditionObject instanceof Boolean) {
        condition = ((Boolean) conditionObject).booleanValue();
      }
      else {
        throw new UnsupportedArgumentException(
            "if : parameter type is not boolean", new Object[]{conditionObject});
      }
      
      if (condition) {
        return execNode.run(engineContext, interpreter);
      }
      else if (hasElse) {
        continue;
      }
      else {
        if (null == elseNode) {
          // An even argument count has no else node, so when every condition is false the result
          // is null.
          return null;
        }
        else {
          return elseNode.run(engineContext, interpreter);
        }
      }
    }
    
    throw new UnsupportedArgumentException("if", args);
  }
  
}
