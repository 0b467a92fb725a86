/*
 * Expression function that evaluates its single argument and returns true only for null or for a
 * List, Set, Map or object array of size zero.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class IsEmpty extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		// Exactly one argument is accepted; any other count is rejected before anything is
		// evaluated.
		if (args == null || args.length != 1)
			throw new UnsupportedArgumentException("IsEmpty", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o = args[0].run(engineContext, ip);

		// -1 stands for any other type, such as a String or an int array, and so always gives
		// false; an empty string is therefore not empty here.
		int ret = -1;

		if (o == null) {
			ret = 0;
		} else if (o instanceof List<?>) {
			List<?> collection = (List<?>) o;
			ret = collection.size();
		} else if (o instanceof Set<?>) {
			Set<?> collection = (Set<?>) o;
			ret = collection.size();
		} else if (o instanceof Map<?, ?>) {
			Map<?, ?> collection = (Map<?, ?>) o;
			ret = collection.size();
		} else if (o instanceof Object[]) {
			Object[] collection = (Object[]) o;
			ret = collection.length;
		}

		if (ret == 0) {
			return true;
		}

		return false;

	}
}
