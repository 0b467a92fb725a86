package com.rensaza.optimus.core.reflect;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * optimus 框架的替代实现（stand-in）：反射取值，交由 commons-beanutils。只含本项目调用的成员。
 */
public class ReflectUtil {

	/**
	 * 取Map的条目或Bean的属性
	 */
	public static Object getProperty(Object o, String name) {
		try {
			return PropertyUtils.getProperty(o, name);
		} catch (Exception e) {
			throw new IllegalArgumentException("取属性 " + name + " 出错：" + e, e);
		}
	}
}
