/*
 * Absolute value of exactly one argument, keeping its type for Double, Integer and BigDecimal. Any
 * other type, including null or Long, throws UnsupportedArgumentException.
 */
package com.rensaza.expression.component.function.math;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.math.BigDecimal;

/**
 * ABS函数
 */
public class Abs extends AbstractValueFunction {

  @Override
  public Object run(Object... args) {
    if (null == args || args.length != 1) {
      throw new UnsupportedArgumentException("abs", args);
    }
    
    Object arg = args[0];
    if (arg instanceof Double) {
      return Math.abs(((Double) arg).doubleValue());
    }
    else if (arg instanceof Integer) {
      // The result stays int, and Math.abs(Integer.MIN_VALUE) returns Integer.MIN_VALUE, since its
      // positive value does not fit.
      return Math.abs(((Integer) arg).intValue());
    }
    else if (arg instanceof BigDecimal) {
      BigDecimal bd1 = (BigDecimal) arg;
      return bd1.abs();
    }
    else {
      throw new UnsupportedArgumentException("abs", args);
    }
  }
  
}
