package com.rensaza.expression.core.function;

import java.util.Collection;

/**
 * Value型表达示脚本函数：参数为已求出的值
 */
public abstract class AbstractValueFunction {

  /**
   * 执行函数
   * 
   * @param args
   *          参数的值
   * @return 函数的结果
   */
  public abstract Object run(Object... args);
  
  /**
   * 仅有一个参数且为数组或集合时，取其元素
   * 
   * @param args
   *          参数的值
   * @return 数组或集合的元素，否则为 null
   */
  protected Object[] getOnlyOneArrayArg(Object[] args) {
    // Only a lone array or collection argument is unpacked, so sum(list) sees the elements; a
    // primitive array such as int[] is not Object[] and gives null.
    if (args.length == 1) {
      if (args[0] instanceof Object[]) {
        return (Object[]) args[0];
      }
      else if (args[0] instanceof Collection) {
        return ((Collection<?>) args[0]).toArray();
      }
    }
    return null;
  }
  
  /**
   * 可读作数字的文本转换为 Double，以便按数值计算
   * 
   * @param arg
   *          参数的值
   * @return 数值，不是这样的文本时为原值
   */
  protected Object toNumberIfNumeric(Object arg) {
    if (arg instanceof String) {
      try {
        // "5" becomes 5.0; text that Double cannot read, such as "abc", is returned unchanged, as
        // is null.
        return Double.valueOf((String) arg);
      }
      catch (NumberFormatException e) {
        return arg;
      }
    }
    return arg;
  }
  
}
