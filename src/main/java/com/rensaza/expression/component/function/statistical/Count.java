/*
 * Counts its arguments, or the elements of the array that getOnlyOneArrayArg extracts, and returns
 * that count as an int.
 */
package com.rensaza.expression.component.function.statistical;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 数组元素计数
 * <br><br/> example: count(1,1) = 2 count(1,2) = 2
 * 
 */
public class Count extends AbstractValueFunction {

	@Override
	public Object run(Object... args) {
		// 1. 检测参数个数是否正确。
		if (args == null) {
			// Only a null argument array is rejected here; unlike sum or max, zero arguments are
			// not refused.
			throw new UnsupportedArgumentException("count", args);
		}
		
		// 1.1 适配多个参数模式
		Object[] arr = this.getOnlyOneArrayArg(args);
		if (arr != null) {
			args = arr;
		}

		// 2. 求计数
		return args.length;
	}

}
