/*
 * Carries the engine and the caller's name source through one evaluation, and Expression.run
 * creates one per call. AST functions reach the interpreter through getEngine, as FuncUtils does,
 * and Interpreter reads names through getContext.
 */
package com.rensaza.expression.core.engine;

import com.rensaza.expression.Expression;
import com.rensaza.expression.component.context.ISimpleContext;

/**
 * 引擎上下文实现
 */
public class EngineContext implements IEngineContext {

  private final Expression engine;
  
  private final ISimpleContext context;
  
  /**
   * 构造方法
   * 
   * @param engine
   *          执行表达式的引擎
   * @param context
   *          名称的取值来源
   */
  public EngineContext(Expression engine, ISimpleContext context) {
    this.engine = engine;
    this.context = context;
  }
  
  @Override
  public Expression getEngine() {
    return engine;
  }
  
  @Override
  public ISimpleContext getContext() {
    return context;
  }
  
}
