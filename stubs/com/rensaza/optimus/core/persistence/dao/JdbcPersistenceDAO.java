package com.rensaza.optimus.core.persistence.dao;

import com.rensaza.optimus.core.exception.OptimusException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * optimus 框架的替代实现（stand-in）：每次查询用一个JDBC连接的持久化DAO。
 */
public class JdbcPersistenceDAO implements IPersistenceDAO {

	private final String url;
	private final String user;
	private final String password;

	public JdbcPersistenceDAO(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> queryForList(String sql, List params) throws OptimusException {
		try (Connection conn = DriverManager.getConnection(url, user, password);
				PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			List<Map> ret = new ArrayList<Map>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						row.put(toCamelCase(meta.getColumnLabel(i)), rs.getObject(i));
					}
					ret.add(row);
				}
			}
			return ret;
		} catch (SQLException e) {
			throw new OptimusException("执行SQL出错：" + e.getMessage(), e);
		}
	}

	/**
	 * 列标签转换为小驼峰形式，"$"保留：RULE_STEPS$STEP_ID 为 ruleSteps$stepId
	 */
	private static String toCamelCase(String label) {
		StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (char c : label.toLowerCase().toCharArray()) {
			if (c == '_') {
				upper = true;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}
}
