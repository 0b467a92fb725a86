/*
 * Evaluates a parenthesised list by returning its last argument unchanged, so (1, 2, 3) yields 3;
 * a null or empty list is rejected.
 */
package com.rensaza.expression.component.function.operator;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 符号()处理，忽略其它参数，仅返回最后一个参数的值
 * 
 */
public class Parenthesis extends AbstractValueFunction {

	@Override
	public Object run(Object... args) {
		
		if (args == null || args.length == 0) {
			throw new UnsupportedArgumentException("()", args);
		}

		return args[args.length - 1];
	}

}
