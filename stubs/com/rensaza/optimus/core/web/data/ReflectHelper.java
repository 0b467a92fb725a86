package com.rensaza.optimus.core.web.data;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * optimus 框架的替代实现（stand-in）：按文本设置Bean的属性，交由 commons-beanutils 转换类型。只含本项目调用的成员。
 */
public class ReflectHelper {

	public static void setVal(Object bean, String name, String text)
			throws IllegalAccessException, InvocationTargetException {
		BeanUtils.setProperty(bean, name, text);
	}
}
