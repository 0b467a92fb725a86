/*
 * Negates one numeric argument while keeping its type. run chooses calcBigDecimal, calcDouble or
 * calcInteger by the argument's class, and parses any other argument as a double first. Each calc
 * method also accepts narrower inputs and rejects unsupported ones with
 * UnsupportedArgumentException.
 */
package com.rensaza.expression.component.function.math;

import com.rensaza.expression.core.function.AbstractValueFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.math.BigDecimal;

/**
 * 负号
 * 
 */
public class UMinus extends AbstractValueFunction {

	@Override
	public Object run(Object... args) {
		// Exactly one operand is accepted, so calling unary minus with zero or two arguments is
		// rejected.
		if (args == null || args.length != 1) {
			throw new UnsupportedArgumentException("-（负号）", args);
		}

		Object arg = args[0];
		if (arg instanceof Number) {
			if (arg instanceof BigDecimal) {
				return this.calcBigDecimal(arg);
			} else if (arg instanceof Double) {
				return this.calcDouble(arg);
			} else if (arg instanceof Integer) {
				return this.calcInteger(arg);
			} else {
				// 未识别的数字格式
				throw new UnsupportedArgumentException("-（负号）", args);
			}
		} else {
			// A string such as "2.5" becomes the Double 2.5 and yields -2.5. A null, a non-string
			// or unparsable text fails inside the try and is reported as an unsupported argument.
			try {
				arg = Double.parseDouble((String) arg);
				return this.calcDouble(arg);
			} catch (Throwable t) {
				throw new UnsupportedArgumentException("-", args);
			}
		}
	}

	public Object calcBigDecimal(Object arg) {
		BigDecimal left = null;
		if (arg instanceof BigDecimal) {
			left = (BigDecimal) arg;
		} else if (arg instanceof Double) {
			left = BigDecimal.valueOf((Double) arg);
		} else if (arg instanceof Integer) {
			left = new BigDecimal((Integer) arg);
		} else {
			throw new UnsupportedArgumentException("-（负号）", new Object[] { arg });
		}
		return new BigDecimal(0).subtract(left);
	}

	public Object calcDouble(Object arg) {
		Double left = null;
		if (arg instanceof Double) {
			left = (Double) arg;
		} else if (arg instanceof Integer) {
			left = new Double((Integer) arg);
		} else {
			throw new UnsupportedArgumentException("-（负号）", new Object[] { arg });
		}
		// This is computed as a subtraction from zero, so 0.0 yields 0.0 rather than -0.0.
		return 0d - left;
	}

	public Object calcInteger(Object arg) {
		if (arg instanceof Integer) {
			Integer left = (Integer) arg;
			return 0 - left;
		} else {
			throw new UnsupportedArgumentException("-（负号）", new Object[] { arg });
		}
	}

}
