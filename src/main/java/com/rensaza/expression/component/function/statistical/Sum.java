/*
 * Adds its arguments left to right with Plus, after passing each one through toNumberIfNumeric; a
 * single argument is returned after that conversion alone.
 */
package com.rensaza.expression.component.function.statistical;

import com.rensaza.expression.component.function.math.Plus;
import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 求和
 * <br><br/>example:sum(2,3,4) = 9  sum(2,3) = 5
 * 
 */
public class Sum extends AbstractValueFunction {

	protected Plus plus = new Plus();

	@Override
	public Object run(Object... args) {
		// 1. 检测参数个数是否正确。
		if (args == null || args.length < 1) {
			throw new UnsupportedArgumentException("sum", args);
		}
		
		// 1.1 适配多个参数模式
		Object[] arr = this.getOnlyOneArrayArg(args);
		if (arr != null) {
			args = arr;
		}

		// 2. 求和
		int argsLen = args.length;
		Object evalObj = toNumberIfNumeric(args[0]);
		// sum(2,3,4) folds as 2+3 = 5, then 5+4 = 9; the result type is whatever Plus returns.
		for (int i = 1; i < argsLen; i++) {
			evalObj = this.plus.run(evalObj, toNumberIfNumeric(args[i]));
		}
		return evalObj;
	}
}
