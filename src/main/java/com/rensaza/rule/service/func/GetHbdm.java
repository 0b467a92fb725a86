/*
 * Expression function whose run never evaluates its argument nodes, so their side effects do not
 * happen, and yields null for any input.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;

/**
 * 
 * getHbdm 函数，尚未实现，始终返回 null。
 * 
 * 
 */
public class GetHbdm extends AbstractASTFunction {

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		Object ret = null;
		return ret;
	}
}
