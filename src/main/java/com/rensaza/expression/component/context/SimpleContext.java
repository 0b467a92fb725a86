/*
 * Holds name-to-value pairs in a HashMap as the name source for evaluation. put replaces an
 * existing value, and get returns null both for unknown names and for names stored with null.
 */
package com.rensaza.expression.component.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 以Map保存名称和值的上下文
 */
public class SimpleContext implements ISimpleContext {

  private final Map<String, Object> values = new HashMap<String, Object>();
  
  /**
   * 放入名称和值
   * 
   * @param name
   *          名称
   * @param value
   *          值
   */
  public void put(String name, Object value) {
    values.put(name, value);
  }
  
  @Override
  public Object get(String name) {
    return values.get(name);
  }
  
}
