/*
 * Helpers for rule functions that run SQL. The argument nodes are evaluated with the engine's
 * interpreter: the first becomes the SQL text and the rest become bind values in order. The query
 * then goes to the rule runtime DAO from StaticDao.
 */
package com.rensaza.rule.service.func;

import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.engine.IEngineContext;
import com.rensaza.expression.core.interpreter.IInterpreter;
import com.rensaza.optimus.core.exception.OptimusException;
import com.rensaza.rule.service.impl.StaticDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 规则函数工具
 */
public class FuncUtils {

	/**
	 * 在规则运行时数据源上执行SQL
	 * 
	 * @param engineContext
	 * @param args
	 *            第一个参数为SQL语句，其余参数依次为绑定变量的值
	 * @return 每行一个Map
	 * @throws OptimusException
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map> execSql(IEngineContext engineContext, INode... args) throws OptimusException {
		// Passes the node count as the limit, so every argument after the SQL is bound.
		return execSql(engineContext, args.length, args);
	}

	/**
	 * 在规则运行时数据源上执行SQL
	 * 
	 * @param engineContext
	 * @param argCount
	 *            使用的参数个数上限：SQL语句及其后至多 argCount-1 个绑定变量，多出的参数不使用；不限制返回的行数
	 * @param args
	 *            第一个参数为SQL语句，其余参数依次为绑定变量的值
	 * @return SQL查询出的所有行，每行一个Map
	 * @throws OptimusException
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map> execSql(IEngineContext engineContext, int argCount, INode... args)
			throws OptimusException {
		// The nodes arrive unevaluated, so each is run here with the engine's interpreter, in
		// argument order.
		IInterpreter ip = engineContext.getEngine().getInterpreter();
		// String.valueOf turns a null SQL value into the text "null" instead of throwing.
		String sql = String.valueOf(args[0].run(engineContext, ip));
		List<Object> params = new ArrayList<Object>();
		// With argCount 2 and nodes sql, p1, p2, only p1 is bound. An argCount above the node
		// count binds all remaining nodes.
		for (int i = 1; i < Math.min(argCount, args.length); i++) {
			params.add(args[i].run(engineContext, ip));
		}
		return StaticDao.getRuletimeDao().queryForList(sql, params);
	}
}
