/*
 * Logical negation of exactly one already-evaluated argument, converted with
 * FunctionHelper.toBoolean and returned as a boxed Boolean; any other argument count throws.
 */
package com.rensaza.expression.component.function.logic;

import com.rensaza.expression.component.tool.FunctionHelper;
import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 取反
 */
public class Not extends AbstractValueFunction {

  @Override
  public Object run(Object... args) {
    if (null == args || args.length != 1) {
      throw new UnsupportedArgumentException("!", args);
    }
    
    return !FunctionHelper.toBoolean(args[0]);
  }
  
}
