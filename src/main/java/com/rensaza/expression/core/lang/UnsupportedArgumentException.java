/*
 * Unchecked error raised when a function receives arguments it cannot handle. The message lists
 * the arguments through Arrays.toString, which prints null arguments as "null".
 */
package com.rensaza.expression.core.lang;

import java.util.Arrays;

/**
 * 函数不支持所给的参数
 */
public class UnsupportedArgumentException extends RuntimeException {

  private static final long serialVersionUID = 1L;
  
  /**
   * 构造方法
   * 
   * @param name
   *          函数或运算符
   * @param args
   *          参数
   */
  public UnsupportedArgumentException(String name, Object[] args) {
    super(name + " 不支持的参数：" + Arrays.toString(args));
  }
  
}
