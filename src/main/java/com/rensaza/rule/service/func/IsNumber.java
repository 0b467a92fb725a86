/*
 * Expression function that evaluates its single argument and tells whether it is a Number or text
 * that parses as a double.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * 判断指定的对象是否为一个数字。如果该对象为一个数字, 则返回true。否则，返回false。
 * 
 * 
 */
public class IsNumber extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length != 1)
			throw new UnsupportedArgumentException("IsNumber", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o = args[0].run(engineContext, ip);

		boolean ret = false;

		if (o == null) {
			ret = false;
		} else {
			if (o instanceof Number) {
				ret = true;
			} else {
				try {
					// Other values are judged by their toString text, so 3.5 or 1e3 count, as do
					// NaN and Infinity, which Double.parseDouble accepts; surrounding whitespace
					// is also tolerated.
					Double.parseDouble(o.toString());
					ret = true;
				} catch (Exception e) {
					ret = false;
				}
			}
		}

		return ret;

	}
}
