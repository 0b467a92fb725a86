/*
 * Maps operator and function names to their implementations for one configuration. Parser resolves
 * each name here when building FunctionNode instances.
 */
package com.rensaza.expression.config;

import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.function.AbstractValueFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 表达式配置：运算符和函数名称对应的函数实现
 */
public class Configuration {

  private final Map<String, Object> functions = new HashMap<String, Object>();
  
  /**
   * 登记函数
   * 
   * @param name
   *          运算符或函数名称
   * @param function
   *          AbstractASTFunction 或 AbstractValueFunction
   */
  public void putFunction(String name, Object function) {
    // Only the two function kinds are accepted, which lets Interpreter.call cast anything that is
    // not an AST function to AbstractValueFunction. Registering an existing name replaces the
    // earlier implementation.
    if (!(function instanceof AbstractASTFunction)
        && !(function instanceof AbstractValueFunction)) {
      throw new IllegalArgumentException("函数 " + name + " 的实现类 "
          + function.getClass().getName() + " 不是表达式函数");
    }
    functions.put(name, function);
  }
  
  /**
   * 取函数
   * 
   * @param name
   *          运算符或函数名称
   * @return 函数实现，未配置时为 null
   */
  public Object getFunction(String name) {
    return functions.get(name);
  }
  
}
