/*
 * Implements the six comparison operators as one value function selected by the type index.
 * Numeric comparison through BigDecimal is tried first, so numbers and numeric text compare by
 * value. When that is not possible, != and == fall back to text equality, and the ordering
 * operators need two values of the same Comparable class.
 */
package com.rensaza.expression.component.function.logic;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.math.BigDecimal;

/**
 * 比较：两边都是数字（或可读作数字的文本）时比较数值；
 * 否则 == 和 != 比较文本（null 只等于 null），其余比较同一类型的 Comparable 值
 */
public class Comparison extends AbstractValueFunction {

  /**
   * Indexed by type and used only in error messages.
   */
  private static final String[] SYMBOLS = {"<", ">", "<=", ">=", "!=", "=="};
  
  private final int type;
  
  /**
   * 构造方法
   * 
   * @param type
   *          0 &lt;，1 &gt;，2 &lt;=，3 &gt;=，4 !=，5 ==
   */
  public Comparison(int type) {
    this.type = type;
  }
  
  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public Object run(Object... args) {
    if (null == args || args.length != 2) {
      throw new UnsupportedArgumentException(SYMBOLS[type], args);
    }
    
    Object left = args[0];
    Object right = args[1];
    BigDecimal leftNumber = toNumber(left);
    BigDecimal rightNumber = toNumber(right);
    int result;
    // BigDecimal.compareTo ignores scale, so 1.0 == "1" gives true, and "10" > 9 compares the
    // value 10 with 9 rather than the texts.
    if (null != leftNumber && null != rightNumber) {
      result = leftNumber.compareTo(rightNumber);
    }
    else if (type >= 4) {
      boolean equal = (null == left) ? (null == right)
          : (null != right && left.toString().equals(right.toString()));
      return (type == 5) == equal;
    }
    else if (left instanceof Comparable && null != right
        && left.getClass() == right.getClass()) {
      result = ((Comparable) left).compareTo(right);
    }
    else {
      throw new UnsupportedArgumentException(SYMBOLS[type], args);
    }
    
    switch (type) {
      case 0:
        return result < 0;
      case 1:
        return result > 0;
      case 2:
        return result <= 0;
      case 3:
        return result >= 0;
      case 4:
        return result != 0;
      default:
        return result == 0;
    }
  }
  
  /**
   * 数字或可读作数字的文本转换为 BigDecimal
   * 
   * @param value
   *          值
   * @return 数值，不是数字时为 null
   */
  private static BigDecimal toNumber(Object value) {
    // Other types, and text such as "abc" that BigDecimal rejects, yield null so the caller falls
    // back to non-numeric comparison.
    if (value instanceof Number || value instanceof String) {
      try {
        return new BigDecimal(value.toString());
      }
      catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }
  
}
