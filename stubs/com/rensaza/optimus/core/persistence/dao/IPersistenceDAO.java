package com.rensaza.optimus.core.persistence.dao;

import com.rensaza.optimus.core.exception.OptimusException;

import java.util.List;
import java.util.Map;

/**
 * optimus 框架的替代实现（stand-in）：持久化DAO，只含本项目调用的成员。
 */
public interface IPersistenceDAO {

	/**
	 * 查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @param params
	 *            依次绑定的参数
	 * @return 每行一个Map，键为列标签的小驼峰形式（"$"保留），如 RULE_STEPS$STEP_ID 为 ruleSteps$stepId
	 * @throws OptimusException
	 */
	@SuppressWarnings("rawtypes")
	List<Map> queryForList(String sql, List params) throws OptimusException;
}
