/*
 * Returns the largest argument by a linear scan. The scan keeps a running winner and replaces it
 * only when ComparisonGt reports the new element as strictly greater.
 */
package com.rensaza.expression.component.function.statistical;

import com.rensaza.expression.component.function.logic.ComparisonGt;
import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 最大值
 * <br><br/>example: max(1,2,3) = 3
 * 
 */
public class Max extends AbstractValueFunction {

	protected ComparisonGt gt = new ComparisonGt();

	@Override
	public Object run(Object... args) {
		// 1. 检测参数个数是否正确。
		if (args == null || args.length < 1) {
			throw new UnsupportedArgumentException("max", args);
		}
		
		// 1.1 适配多个参数模式
		Object[] arr = this.getOnlyOneArrayArg(args);
		if (arr != null) {
			args = arr;
		}

		// 2. 比较大小
		int argsLen = args.length;
		Object evalObj = args[0];
		for (int i = 1; i < argsLen; i++) {
			Object tmp = args[i];
			// Ties keep the earlier element, and the original object is returned without
			// conversion; max(1,3,2) keeps 3 after comparing it with 2.
			if ((Boolean) this.gt.run(tmp, evalObj)) {
				evalObj = tmp;
			}
		}
		return evalObj;
	}

}
