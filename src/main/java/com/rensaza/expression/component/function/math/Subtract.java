/*
 * Subtraction of two arguments. When either argument is not a Number, both are turned into text
 * with String.valueOf, parsed as doubles and subtracted in double, so "5" - "1.5" gives 3.5. Two
 * Numbers are subtracted in the widest type present: BigDecimal, then Double, then int. The calc
 * methods accept only BigDecimal, Double and Integer, and throw UnsupportedArgumentException for
 * others such as Long.
 */
package com.rensaza.expression.component.function.math;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.math.BigDecimal;

/**
 * 减
 */
public class Subtract extends AbstractValueFunction {

  @Override
  public Object run(Object... args) {
    if (null == args || args.length != 2) {
      throw new UnsupportedArgumentException("-", args);
    }
    
    Object leftArg = args[0];
    Object rightArg = args[1];
    // Mixed input also takes this path: Integer 5 - "2" gives double 3.0. A null becomes the text
    // "null", fails to parse and is rethrown as UnsupportedArgumentException.
    if (!(leftArg instanceof Number) || !(rightArg instanceof Number)) {
      try {
        leftArg = Double.parseDouble(String.valueOf(leftArg));
        rightArg = Double.parseDouble(String.valueOf(rightArg));
        return calcDouble(leftArg, rightArg);
      }
      catch (Throwable t) {
        throw new UnsupportedArgumentException("-", args);
      }
    }
    else {
      // The check order sets precedence: BigDecimal 1.0 - Double 0.25 uses calcBigDecimal and
      // gives 0.75.
      if ((leftArg instanceof BigDecimal) || (rightArg instanceof BigDecimal)) {
        return calcBigDecimal(leftArg, rightArg);
      }
      else if ((leftArg instanceof Double) || (rightArg instanceof Double)) {
        return calcDouble(leftArg, rightArg);
      }
      else if ((leftArg instanceof Integer) || (rightArg instanceof Integer)) {
        return calcInteger(leftArg, rightArg);
      }
      else {
        throw new UnsupportedArgumentException("-", args);
      }
    }
  }
  
  /**
   * 计算BigDecimal型的结果
   * 
   * @param left
   *          左值
   * @param right
   *          右值
   * @return 结果值
   */
  public Object calcBigDecimal(Object left, Object right) {
    BigDecimal leftValue;
    if (left instanceof BigDecimal) {
      leftValue = (BigDecimal) left;
    }
    else if (left instanceof Double) {
      // BigDecimal.valueOf uses Double.toString, so 0.1 is taken as exactly 0.1.
      leftValue = BigDecimal.valueOf(((Double) left).doubleValue());
    }
    else if (left instanceof Integer) {
      leftValue = new BigDecimal(((Integer) left).intValue());
    }
    else {
      throw new UnsupportedArgumentException("-", new Object[]{left, right});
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
      throw new UnsupportedArgumentException("-", new Object[]{left, right});
    }
    // BigDecimal subtraction is exact, and its scale is the larger of the two scales.
    return leftValue.subtract(rightValue);
  }
  
  /**
   * 计算Double型的结果
   * 
   * @param left
   *          左值
   * @param right
   *          右值
   * @return 结果值
   */
  public Object calcDouble(Object left, Object right) {
    Double leftValue;
    if (left instanceof Double) {
      leftValue = ((Double) left);
    }
    else if (left instanceof Integer) {
      // The Integer side is widened first, so 5 - 0.5 gives 4.5.
      leftValue = new Double(((Integer) left).intValue());
    }
    else {
      throw new UnsupportedArgumentException("-", new Object[]{left, right});
    }
    
    Double rightValue;
    if (right instanceof Double) {
      rightValue = ((Double) right);
    }
    else if (right instanceof Integer) {
      rightValue = new Double(((Integer) right).intValue());
    }
    else {
      throw new UnsupportedArgumentException("-", new Object[]{left, right});
    }
    // Ordinary double rounding applies: 0.3 - 0.1 gives 0.19999999999999998.
    return leftValue.doubleValue() - rightValue.doubleValue();
  }
  
  /**
   * 计算Integer型的结果
   * 
   * @param left
   *          左值
   * @param right
   *          右值
   * 
   * @return 结果值
   */
  public Object calcInteger(Object left, Object right) {
    if (left instanceof Integer) {
      Integer leftValue = (Integer) left;
      if (right instanceof Integer) {
        Integer rightValue = (Integer) right;
        // int subtraction wraps on overflow: -2147483648 - 1 gives 2147483647.
        return leftValue.intValue() - rightValue.intValue();
      }
      else {
        throw new UnsupportedArgumentException("-", new Object[]{left, right});
      }
    }
    else {
      throw new UnsupportedArgumentException("-", new Object[]{left, right});
    }
  }
  
}
