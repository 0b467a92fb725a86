package com.rensaza.optimus.core.cache;

import com.rensaza.optimus.core.cache.redis.RedisManager;

/**
 * optimus 框架的替代实现（stand-in）：缓存读写，数据保存在 RedisManager 建立的内存缓存中。只含本项目调用的成员。
 */
public class CacheManager {

	public static Object get(String key) {
		return RedisManager.getStore().get(key);
	}

	/**
	 * @return 此前的值
	 */
	public static Object put(String key, Object value) {
		return RedisManager.getStore().put(key, value);
	}

	/**
	 * @return 移除的值
	 */
	public static Object remove(String key) {
		return RedisManager.getStore().remove(key);
	}
}
