/*
 * Averages its arguments by summing them with Plus and then dividing the sum by the argument count
 * with Divide.
 */
package com.rensaza.expression.component.function.statistical;

import com.rensaza.expression.component.function.math.Divide;
import com.rensaza.expression.component.function.math.Plus;
import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 平均
 * <br><br/>example:avg(2,3,4) = 3
 * 
 */
public class Avg extends AbstractValueFunction {

	protected Plus plus = new Plus();
	protected Divide div = new Divide();
	
	@Override
	public Object run(Object... args) {
		// 1. 检测参数个数是否正确。
		if (args == null || args.length < 1) {
			throw new UnsupportedArgumentException("avg", args);
		}
		
		// 1.1 适配多个参数模式
		Object[] arr = this.getOnlyOneArrayArg(args);
		// When getOnlyOneArrayArg returns an array, its elements replace the arguments, and
		// argsLen below counts those elements.
		if (arr != null) {
			args = arr;
		}

		// 2. 求平均
		int argsLen = args.length;
		Object sum = toNumberIfNumeric(args[0]);
		for (int i = 1; i < argsLen; i++) {
			sum = plus.run(sum, toNumberIfNumeric(args[i]));
		}
		// For avg(2,3,4), the sum 2+3+4 = 9 is divided by the count 3, giving 3; the result type
		// is whatever Divide returns.
		return this.div.run(sum, argsLen);
	}

}
