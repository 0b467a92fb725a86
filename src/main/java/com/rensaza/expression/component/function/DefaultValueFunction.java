/*
 * Placeholder value function: run ignores its arguments and always throws IllegalStateException,
 * so a concrete subclass has to be configured instead.
 */
package com.rensaza.expression.component.function;

import com.rensaza.expression.core.function.AbstractValueFunction;

/**
 * 默认Value型表达示脚本函数
 */
public class DefaultValueFunction extends AbstractValueFunction {

  @Override
  public Object run(Object... args) {
    throw new IllegalStateException("请指定具体的函数实现类");
  }
  
}
