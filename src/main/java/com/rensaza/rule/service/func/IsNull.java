/*
 * Expression function that evaluates its single argument and returns true only when the value is
 * null; an empty string or collection gives false.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

public class IsNull extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		// Exactly one argument is accepted; any other count throws before evaluation.
		if (args == null || args.length != 1)
			throw new UnsupportedArgumentException("IsNull", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o = args[0].run(engineContext, ip);

		if (o == null) {
			return true;
		}

		return false;

	}
}
