/*
 * Runs expression strings against a rule parameter through one engine instance named gs, created
 * lazily on first use and then shared by all callers.
 */
package com.rensaza.rule.service;

import com.rensaza.expression.Expression;
import com.rensaza.rule.common.Log;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;

import org.springframework.stereotype.Service;

@Service("exprService")
public class ExprService {
	protected static  Log logger = Log.getLogger(ExprService.class.getName());
	private static Expression expression = null;

	public static Expression getExpression() {
		if (expression == null) {
			try {
				expression = Expression.getInstance("gs");
			} catch (Exception e) {
				// The failure is only logged and expression stays null, so the next call tries
				// again, and exec then fails with a RuleException.
				logger.e("表达式配置出错");
			}
		}
		return expression;
	}

	public static Object exec(String expr, RuleParameter param) throws RuleException {
		Object ret = null;
		try {
			ret = getExpression().run(expr, param);
		} catch (Throwable e) {
			System.err.println("执行表达式 " + expr + "出错：");
			throw new RuleException("表达式执行出错：" + e.getMessage(), e);
		}
		return ret;

	}
}
