/*
 * Expression function that runs a named SQL statement through FuncUtils.execSql and returns the
 * first value of the first row, or null when there are no rows, the row is empty or the query
 * fails.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.function.AbstractASTFunction;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.rule.common.Log;

import java.util.List;
import java.util.Map;

public class SqlForValue extends AbstractASTFunction {

	/**
	 * sqlForValue(命名SQL语句、参数) 执行独立 sql 语句，返回单行数据的第一个值
	 * 
	 */

	@Override
	public Object run(IEngineContext engineContext, INode... args) {
		if (args == null || args.length < 1 || args[0] == null)
			throw new UnsupportedArgumentException("SqlForValue", args);

		Object ret = null;
		try {
			List<?> mapList = FuncUtils.execSql(engineContext, args);

			if (mapList != null && mapList.size() > 0) {
				Map<String, Object> rowMap = (Map<String, Object>) mapList.get(0);
				if (rowMap != null && !rowMap.isEmpty()) {
					// The first value follows the iteration order of the row map's values, which
					// matches column order only if that map keeps insertion order.
					ret = rowMap.values().toArray()[0];
				} else {
					ret = null;
				}
			} else {
				ret = null;
			}
		} catch (Exception e) {
			// Here a failure is logged without a stack trace and the result is set back to null.
			logger.e("在表达式中执行SQL出错：" + e.getMessage());
			ret = null;
		}
		return ret;

	}

	protected static Log logger = Log.getLogger(SqlForValue.class.getName());

}
