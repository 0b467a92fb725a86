package com.rensaza.optimus.core.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * optimus 框架的替代实现（stand-in）：配置管理，从类路径读取 名称.properties，只含本项目调用的成员。
 */
public class ConfigManager {

	private static final Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

	/**
	 * 取配置，读取一次后保留
	 * 
	 * @param name
	 *            配置名称，对应类路径中的 name.properties
	 * @return 配置，文件不存在时为空
	 */
	public static Properties getProperties(String name) {
		Properties ret = cache.get(name);
		if (ret != null) {
			return ret;
		}
		ret = new Properties();
		InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream(name + ".properties");
		if (in != null) {
			try {
				try {
					ret.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("读取配置 " + name + ".properties 出错：" + e.getMessage(), e);
			}
		}
		cache.put(name, ret);
		return ret;
	}
}
