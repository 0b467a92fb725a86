/*
 * Expression function that evaluates its single argument and returns the text produced by
 * RuleUtils.Bo2JSon for that value.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.rule.common.RuleUtils;

public class ToJSon extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		// Exactly one argument is accepted; any other count throws before evaluation.
		if (args == null || args.length != 1)
			throw new UnsupportedArgumentException("toJSon", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		// The evaluated value, including null, is passed to Bo2JSon unchanged.
		Object o = args[0].run(engineContext, ip);

		String json = RuleUtils.Bo2JSon(o);
		return json;
	}
}
