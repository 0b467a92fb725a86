/*
 * Division of two arguments. If either argument is not a Number, both are parsed from text as
 * doubles and divided in double. If either Number is a BigDecimal, both are widened to BigDecimal;
 * otherwise the double path is used. Both calc methods accept only BigDecimal, Double and Integer,
 * so other Number types such as Long throw UnsupportedArgumentException.
 */
package com.rensaza.expression.component.function.math;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 除法
 */
public class Divide extends AbstractValueFunction {

  @Override
  public Object run(Object... args) {
    if (null == args || args.length != 2) {
      throw new UnsupportedArgumentException("/", args);
    }
    
    Object leftArg = args[0];
    Object rightArg = args[1];
    // A null argument becomes the text "null", which fails to parse; every failure here is
    // rethrown as UnsupportedArgumentException. For example, "7" / "2" gives 3.5.
    if (!(leftArg instanceof Number) || !(rightArg instanceof Number)) {
      try {
        leftArg = Double.parseDouble(String.valueOf(leftArg));
        rightArg = Double.parseDouble(String.valueOf(rightArg));
        return calcDouble(leftArg, rightArg);
      }
      catch (Throwable t) {
        throw new UnsupportedArgumentException("/", args);
      }
    }
    else {
      if ((leftArg instanceof BigDecimal) || (rightArg instanceof BigDecimal)) {
        return calcBigDecimal(leftArg, rightArg);
      }
      else {
        // Integers still divide as doubles, so 7 / 2 gives 3.5, 7 / 0 gives Infinity and 0 / 0
        // gives NaN, none of which throws.
        return calcDouble(leftArg, rightArg);
      }
    }
  }
  
  /**
   * 计算BigDecimal.
   * 
   * @param left
   * @param right
   * @return
   */
  public Object calcBigDecimal(Object left, Object right) {
    BigDecimal leftValue;
    if (left instanceof BigDecimal) {
      leftValue = (BigDecimal) left;
    }
    else if (left instanceof Double) {
      // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1.
      leftValue = BigDecimal.valueOf(((Double) left).doubleValue());
    }
    else if (left instanceof Integer) {
      leftValue = new BigDecimal(((Integer) left).intValue());
    }
    else {
      throw new UnsupportedArgumentException("/", new Object[]{left, right});
    }
    
    BigDecimal rightValue;
    if (right instanceof BigDecimal) {
      rightValue = (BigDecimal) right;
    }
    else if (right instanceof Double) {
      rightValue = BigDecimal.valueOf(((Double) right).doubleValue());
    }
    else if (right instanceof Integer) {
      rightValue = new BigDecimal(((Integer) right).intValue());
    }
    else {
      throw new UnsupportedArgumentException("/", new Object[]{left, right});
    }
    
    // DECIMAL128 rounds to 34 digits, so 1 / 3 rounds instead of throwing for a non-terminating
    // quotient; a zero divisor still throws ArithmeticException.
    return leftValue.divide(rightValue, MathContext.DECIMAL128);
  }
  
  /**
   * 计算double/Integer.
   * 
   * @param left
   * @param right
   * @return
   */
  public Object calcDouble(Object left, Object right) {
    Double leftValue;
    if (left instanceof Double) {
      leftValue = ((Double) left);
    }
    else if (left instanceof Integer) {
      leftValue = new Double(((Integer) left).intValue());
    }
    else {
      throw new UnsupportedArgumentException("/", new Object[]{left, right});
    }
    
    Double rightValue;
    if (right instanceof Double) {
      rightValue = ((Double) right);
    }
    else if (right instanceof Integer) {
      rightValue = new Double(((Integer) right).intValue());
    }
    else {
      throw new UnsupportedArgumentException("/", new Object[]{left, right});
    }
    
    return leftValue.doubleValue() / rightValue.doubleValue();
  }
}
