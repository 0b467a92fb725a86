package com.rensaza.optimus.core.cache.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * optimus 框架的替代实现（stand-in）：Redis 管理。规则配置对象不可序列化，没有 Redis 服务器能保存它们，
 * 缓存保存在本进程的内存中。只含本项目调用的成员。
 */
public class RedisManager {

	private static Map<String, Object> store = null;

	/**
	 * 建立缓存
	 */
	public static synchronized void init() {
		if (store == null) {
			store = new ConcurrentHashMap<String, Object>();
		}
	}

	/**
	 * @return 缓存的存储
	 */
	public static synchronized Map<String, Object> getStore() {
		if (store == null) {
			throw new IllegalStateException("缓存尚未建立，请先调用 RedisManager.init()");
		}
		return store;
	}
}
