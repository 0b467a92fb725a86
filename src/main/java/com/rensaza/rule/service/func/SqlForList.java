/*
 * Expression function that runs a named SQL statement through FuncUtils.execSql and returns the
 * resulting list of rows, or null when the call fails.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.rule.common.Log;

import java.util.List;

public class SqlForList extends AbstractASTFunction {

	/**
	 * SqlForList(命名SQL语句、参数) 执行独立 sql 语句，返回记录列表数据
	 */

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length < 1 || args[0] == null)
			throw new UnsupportedArgumentException("SqlForExists", args);

		List<?> ret = null;
		try {
			// This uses the execSql overload that takes an extra int, passed as 3, unlike the
			// other SQL functions here.
			ret = FuncUtils.execSql(engineContext, 3, args);
		} catch (Exception e) {
			logger.e("在表达式中执行SQL出错：" + e.getMessage());
			e.printStackTrace();
		}
		return ret;

	}

	protected static Log logger = Log.getLogger(SqlForList.class.getName());

}
