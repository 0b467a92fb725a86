/*
 * Expression function that runs a named SQL statement through FuncUtils.execSql and returns true
 * when it yields at least one row, false when it yields none.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.rule.common.Log;

import java.util.List;

public class SqlForExists extends AbstractASTFunction {

	/**
	 * sqlForExists(命名SQL语句、参数) 判断独立 sql 语句是否存在数据，如果存在返回true，否则返回false。
	 */

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		// At least one argument is required and the first node must be non-null; every argument
		// node is passed on to execSql.
		if (args == null || args.length < 1 || args[0] == null)
			throw new UnsupportedArgumentException("SqlForExists", args);

		Object ret = null;
		try {

			List<?> mapList = FuncUtils.execSql(engineContext, args);
			if (mapList != null && mapList.size() > 0)
				ret = true;
			else
				ret = false;
		} catch (Exception e) {
			logger.e("在表达式中执行SQL出错：" + e.getMessage());
			e.printStackTrace();
		}
		return ret;

	}

	protected static Log logger = Log.getLogger(SqlForExists.class.getName());

}
