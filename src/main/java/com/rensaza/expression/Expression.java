/*
 * Runs expression text against a named configuration. getInstance looks the configuration up in
 * ConfigurationFactory. Each run parses the text with a fresh Parser into a node tree, then
 * evaluates that tree with this instance's interpreter and a new EngineContext that pairs the
 * engine with the caller's name source. The configuration must already be loaded, otherwise
 * getInstance throws IllegalArgumentException.
 */
package com.rensaza.expression;

import com.rensaza.expression.component.context.ISimpleContext;
import com.rensaza.expression.config.Configuration;
import com.rensaza.expression.config.ConfigurationFactory;
import com.rensaza.expression.core.engine.EngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.interpreter.Interpreter;
import com.rensaza.expression.core.parser.Parser;

/**
 * 表达式引擎
 */
public class Expression {

  private final Configuration configuration;
  
  /**
   * One interpreter per engine, reached by AST functions through the EngineContext's engine.
   */
  private final IInterpreter interpreter = new Interpreter();
  
  private Expression(Configuration configuration) {
    this.configuration = configuration;
  }
  
  /**
   * 取配置对应的引擎
   * 
   * @param configName
   *          配置名称，配置须已由 ConfigurationFactory.addConfigLocation 加载
   * @return 引擎
   */
  public static Expression getInstance(String configName) {
    return new Expression(ConfigurationFactory.getConfiguration(configName));
  }
  
  /**
   * 执行表达式
   * 
   * @param expr
   *          表达式
   * @param context
   *          名称的取值来源
   * @return 表达式的值
   */
  public Object run(String expr, ISimpleContext context) {
    // Nothing is cached, so the same text is parsed again on every call, and parse errors surface
    // as IllegalArgumentException before any evaluation.
    return new Parser(configuration, expr).parse().run(
        new EngineContext(this, context), interpreter);
  }
  
  public IInterpreter getInterpreter() {
    return interpreter;
  }
  
}
