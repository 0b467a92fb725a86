package com.rensaza.expression.component.tool;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.ast.NamingObjectNode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 函数实现的辅助方法
 */
public class FunctionHelper {

  /**
   * 求节点的值并转换为布尔值
   * 
   * @param engineContext
   *          引擎上下文
   * @param interpreter
   *          解释器
   * @param node
   *          节点
   * @return 布尔值
   */
  public static boolean getBooleanResult(IEngineContext engineContext,
      IInterpreter interpreter, INode node) {
    return toBoolean(node.run(engineContext, interpreter));
  }
  
  /**
   * 转换为布尔值：Boolean，或文本 "true"、"false"
   * 
   * @param value
   *          值
   * @return 布尔值
   */
  public static boolean toBoolean(Object value) {
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue();
    }
    else if ("true".equals(value) || "false".equals(value)) {
      return Boolean.parseBoolean((String) value);
    }
    throw new UnsupportedArgumentException("boolean", new Object[]{value});
  }
  
  /**
   * 取命名对象节点的名称
   * 
   * @param engineContext
   *          引擎上下文
   * @param node
   *          节点
   * @return 节点为单独的名称时返回该名称，否则为 null
   */
  public static String getNamingObjectNodeLiteral(IEngineContext engineContext,
      INode node) {
    if (node instanceof NamingObjectNode) {
      return ((NamingObjectNode) node).getName();
    }
    return null;
  }
  
}
