/*
 * Expression function that evaluates two arguments, turns both to text and tells whether the first
 * starts with the second.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;

/**
 * StartWith函数
 * 
 * <pre>
 * String.startsWith
 * </pre>
 * 
 */
public class StartWith extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length != 2)
			throw new UnsupportedArgumentException("StartWith", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o1 = args[0].run(engineContext, ip);
		// Both operands are evaluated before the null check, so their side effects happen even
		// when the call then throws.
		Object o2 = args[1].run(engineContext, ip);

		// A null operand is rejected with the same exception as a wrong argument count, rather
		// than giving false.
		if (o1 == null || o2 == null) {
			throw new UnsupportedArgumentException("StartWith", args);
		}

		// Values are compared as text, so for example 123 and 12 give true.
		String s1 = o1.toString();
		String s2 = o2.toString();

		return s1.startsWith(s2);

	}
}
