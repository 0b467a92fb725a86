/*
 * Parses expressions with a named configuration and walks each tree, gathering the names read from
 * the context into one set. The set is shared across collect calls until clear is called. Only
 * NamingObjectNode instances are recorded, so literals, including true, false and null, are
 * skipped. Function names never appear because they are stored on FunctionNode rather than as
 * child nodes.
 */
package com.rensaza.expression.component.tool.namingobjectcollect;

import com.rensaza.expression.config.Configuration;
import com.rensaza.expression.config.ConfigurationFactory;
import com.rensaza.expression.core.ast.FunctionNode;
import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.ast.NamingObjectNode;
import com.rensaza.expression.core.parser.Parser;

import java.util.HashSet;
import java.util.Set;

/**
 * 收集表达式读取的名称（不含函数名、"."之后的属性名和 true、false、null）
 */
public class NamingObjectCollector {

  private final Configuration configuration;
  
  private final Set<String> itemSet = new HashSet<String>();
  
  /**
   * 构造方法
   * 
   * @param configName
   *          表达式配置名称
   */
  public NamingObjectCollector(String configName) {
    this.configuration = ConfigurationFactory.getConfiguration(configName);
  }
  
  /**
   * 清空已收集的名称
   */
  public void clear() {
    itemSet.clear();
  }
  
  /**
   * 收集表达式读取的名称，累加到已收集的名称中
   * 
   * @param expr
   *          表达式
   */
  public void collect(String expr) {
    collect(new Parser(configuration, expr).parse());
  }
  
  private void collect(INode node) {
    if (node instanceof NamingObjectNode) {
      itemSet.add(((NamingObjectNode) node).getName());
    }
    else if (node instanceof FunctionNode) {
      FunctionNode function = (FunctionNode) node;
      INode[] args = function.getArgs();
      // "."右侧是属性名，不是名称
      int count = Parser.DOT.equals(function.getName()) ? 1 : args.length;
      for (int i = 0; i < count; i++) {
        collect(args[i]);
      }
    }
  }
  
  /**
   * @return 已收集的名称，调用者可以修改
   */
  public Set<String> getItemSet() {
    // The live set is returned, so later collect or clear calls change what the caller holds.
    return itemSet;
  }
  
}
