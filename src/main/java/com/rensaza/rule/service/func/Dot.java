/*
 * Expression function for the dot operator: it evaluates the left operand and reads the property
 * named by the right operand from that value by reflection through ReflectUtil.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.component.tool.FunctionHelper;
import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.optimus.core.reflect.ReflectUtil;

/**
 * . 运算符
 * 
 * 
 */
public class Dot extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length != 2)
			throw new UnsupportedArgumentException("Dot", args);

		IInterpreter ip = engineContext.getEngine().getInterpreter();
		Object o = args[0].run(engineContext, ip);

		// The right operand is never looked at when the left value is null, so the result is then
		// null.
		if (o == null)
			return null;

		// The property name comes from the right node through FunctionHelper rather than from
		// args[1].run.
		String propertyName = FunctionHelper.getNamingObjectNodeLiteral(engineContext, args[1]);

		// A missing or blank name returns the left value itself, so for example a name of only
		// spaces behaves as no property access.
		if (propertyName == null)
			return o;

		propertyName = propertyName.trim();

		if ("".equals(propertyName.trim()))
			return o;

		Object ret = ReflectUtil.getProperty(o, propertyName);
		return ret;
	}
}
