/*
 * Static helpers for the rule engine. ArrayJoin turns string values into a quoted SQL IN fragment,
 * the JSON methods serialise with fastjson, and the Map2Bo family fills objects from maps through
 * setters. ListMap2Bo rebuilds a nested object from flat rows. It reads scalar fields from the
 * first row and recurses into each list-typed setter, using the list property name as the key
 * prefix.
 */
package com.rensaza.rule.common;

import com.alibaba.fastjson.JSON;
import com.rensaza.optimus.core.exception.OptimusException;
import com.rensaza.optimus.core.web.data.ReflectHelper;
import com.rensaza.rule.core.impl.ConfigureEntity;
import com.rensaza.rule.exception.RuleException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工具
 * 
 */
public class RuleUtils {

	public static final String IN_STR_BEGIN = " in ( ";
	public static final String IN_STR_END = " ) ";

	/**
	 * ["a", "o'k"] becomes " in ( 'a','o''k' ) ". A null element is written as 'null', and a null
	 * array yields " in ( '' ) ".
	 */
	public static String ArrayJoin(String[] array) {
		if (array == null) {
			return " in ( '' ) ";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(IN_STR_BEGIN);
		for (String entry : array) {
			// 单引号转义，避免拼接的SQL片段被注入
			sb.append('\'').append(entry == null ? null : entry.replace("'", "''")).append("',");
		}
		// Removes the comma after the last element; on an empty array it removes the trailing
		// space of the prefix instead.
		sb.delete(sb.length() - 1, sb.length());
		sb.append(IN_STR_END);
		return sb.toString();
	}

	/**
	 * 将Object(Bo)转换为JSon格式的字符串，输出格式化
	 * 
	 * @param o
	 * @return
	 */
	public static String Bo2JSon(Object o) {
		// The true flag asks fastjson for indented output.
		String ret = JSON.toJSONString(o, true);
		return ret;
	}

	/**
	 * @param map
	 * @return
	 */
	public static String Map2JSon(Map<String, Object> map) {
		String ret = RuleUtils.Bo2JSon(map);
		return ret;
	}

	/**
	 * @param mapList
	 * @return
	 */
	public static String MapList2JSon(List<Map<String, Object>> mapList) {
		String ret = RuleUtils.Bo2JSon(mapList);
		return ret;
	}

	/**
	 * 将Map转换为Bo
	 * 
	 * @param maps
	 *            Map对象
	 * @param clz
	 *            Bo对应的Class
	 * @return 返回转换后的Bo
	 * @throws RuleException
	 */
	public static Object Map2Bo(Map<String, Object> maps, Class<?> clz)
			throws RuleException {
		Object ret = null;
		try {
			// clz needs a no-argument constructor. Every map value is cast to String, so a
			// non-string value, like any reflection failure, ends up as a RuleException.
			ret = clz.newInstance();
			for (Map.Entry<String, Object> entry : maps.entrySet()) {
				ReflectHelper.setVal(ret, entry.getKey(),
						(String) entry.getValue());
			}
		} catch (Exception e) {
			throw new RuleException("转换数据时候出错", e);
		}

		return ret;
	}

	/**
	 * 将Map转换为Bo
	 * 
	 * @param maps
	 *            Map对象
	 * @param fullClassName
	 *            BO对象的java类型全路径 -- 例如：com.rensaza.NameRule
	 * @return 返回转换后的BO
	 * @throws RuleException
	 */
	public static Object Map2Bo(Map<String, Object> maps, String fullClassName)
			throws RuleException {
		Object ret = null;
		try {
			// Only a missing class is wrapped here; failures of the conversion itself already
			// arrive as RuleException.
			Class<?> clz = Class.forName(fullClassName);
			ret = RuleUtils.Map2Bo(maps, clz);
		} catch (ClassNotFoundException e) {
			throw new RuleException(e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * 将Map列表转换为Bo列表
	 * 
	 * @param mapList
	 * @param clz
	 * @return List
	 * @throws RuleException
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> MapList2Bo(List<Map<String, Object>> mapList,
			Class<?> clz) throws RuleException {
		// A null list gives null, while an empty list gives an empty result.
		if (mapList == null) {
			return null;
		}

		List<T> ret = new ArrayList<>();
		for (Map<String, Object> row : mapList) {
			T oRow = (T) RuleUtils.Map2Bo(row, clz);
			ret.add(oRow);
		}
		return ret;
	}

	/**
	 * 将list列表的map转换为Object(Bo)
	 * 
	 * @param pre
	 * @param clz
	 * @param list
	 * @return
	 * @throws OptimusException
	 */
	public static <T extends ConfigureEntity> T ListMap2Bo(String pre,
			Class<T> clz, List<Map> list)
			throws OptimusException {
		if (list == null || list.size() < 1) {
			return null;
		}
		// 记录子属性的ID
		Map<String, Set<Serializable>> childrenIds = new HashMap<String, Set<Serializable>>();
		T ret = null;
		try {
			ret = clz.newInstance();
			// 获取类声明的所有方法
			Method[] methods = clz.getDeclaredMethods();
			String methodName = "";
			String propName = "";
			Class<?>[] paramTypes = null;
			Object propValue = null;
			// Only setters declared on clz itself are seen, not inherited ones. Only setters with
			// one parameter that String or List can be assigned to are filled; the others are
			// skipped.
			for (Method method : methods) {
				// 获得方法名称
				methodName = method.getName();
				if (methodName.startsWith("set") == false) {
					continue;
				}
				// 获得方法参数类型
				paramTypes = method.getParameterTypes();
				// 筛选单参数模式
				if (paramTypes.length != 1) {
					continue;
				}
				Class<?> paramType = paramTypes[0];
				// For example, setRuleName gives the property ruleName.
				propName = new StringBuilder(methodName.substring(3, 4)
						.toLowerCase()).append(methodName.substring(4))
						.toString();
				// String类型参数
				if (paramType.isAssignableFrom(String.class)) {
					propName = "".equals(pre) ? propName : pre + "$" + propName;
					// Scalars come from the first row only. With pre "items", setName reads the
					// key items$name, and a missing value becomes an empty string.
					propValue = list.get(0).get(propName);
					propValue = propValue == null ? "" : propValue.toString();
					method.invoke(ret, propValue);
				}
				// List类型参数
				else if (paramType.isAssignableFrom(List.class)) {
					// 获取list中子类的类型
					Type childrenType = null;
					for (Type genericParamType : method
							.getGenericParameterTypes()) {
						if (genericParamType instanceof ParameterizedType) {
							Type[] typeArgs = ((ParameterizedType) genericParamType)
									.getActualTypeArguments();
							// For List<Item> this yields Item, the class each row is converted to.
							childrenType = typeArgs[0];
						}
					}
					// 构建子类属性值
					List children = new ArrayList();
					// 过滤器
					Set<Serializable> childIds = new HashSet<Serializable>();
					childrenIds.put(propName, childIds);
					List<Map> tempList = null;
					ConfigureEntity child = null;

					// Each row is converted on its own with propName as the prefix. A row is
					// dropped when its child reports, through getId, an id already collected for
					// this property.
					for (Map childValue : list) {
						tempList = new ArrayList<Map>();
						tempList.add(childValue);
						child = ListMap2Bo(propName, (Class) childrenType,
								tempList);
						if (childIds.contains(child.getId())) {
							continue;
						}
						childIds.add(child.getId());
						children.add(child);
					}
					// 调用set方法设置List类型的属性值
					method.invoke(ret, children);
				}
			}
		} catch (Exception e) {
			// Any failure, including those from nested calls, is rethrown as OptimusException with
			// the cause's message prefixed.
			throw new OptimusException("ListMap2Bo出错:" + e.getMessage(), e);
		}

		return ret;
	}
}
