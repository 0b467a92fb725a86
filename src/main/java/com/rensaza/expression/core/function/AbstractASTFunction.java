package com.rensaza.expression.core.function;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;

/**
 * AST型表达示脚本函数：参数为未求值的语法树节点
 */
public abstract class AbstractASTFunction {

  /**
   * 执行函数
   * 
   * @param engineContext
   *          引擎上下文
   * @param args
   *          参数节点
   * @return 函数的结果
   */
  public abstract Object run(IEngineContext engineContext, INode... args);
  
}
