/*
 * Defines an expression-engine AST function whose run method returns null for any context and
 * argument nodes.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;

public class WebService extends AbstractASTFunction{

	@Override
	public Object run(IEngineContext context, INode... inodes) {
		return null;
	}

}
