/*
 * Expression function that returns the first argument's value unless it is null, and otherwise the
 * value of the second argument.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

public class Nvl extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length != 2)
			throw new UnsupportedArgumentException("nvl", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o = args[0].run(engineContext, ip);

		if (o != null) {
			return o;
		}
		// The default is evaluated only when the first value is null, so its side effects or
		// failures happen only in that case.
		Object defaultValue = args[1].run(engineContext, ip);

		return defaultValue;

	}
}
