package com.rensaza.optimus.core.persistence.dao;

import com.rensaza.optimus.core.common.ConfigManager;

import java.util.Properties;

/**
 * optimus 框架的替代实现（stand-in）：按数据源名称取DAO。数据源的 url、user、password 读自类路径中的
 * datasource.properties（名称.url、名称.user、名称.password）。只含本项目调用的成员。
 */
public class DAOManager {

	public static IPersistenceDAO getPersistenceDAO(String dataSourceName) {
		Properties props = ConfigManager.getProperties("datasource");
		String url = props.getProperty(dataSourceName + ".url");
		if (url == null) {
			throw new IllegalStateException("请在datasource.properties中配置" + dataSourceName + ".url。");
		}
		return new JdbcPersistenceDAO(url, props.getProperty(dataSourceName + ".user"),
				props.getProperty(dataSourceName + ".password"));
	}
}
