/*
 * Holds named inputs for a rule run in a HashMap. put stores values as strings, joining String
 * arrays through RuleUtils.ArrayJoin, and silently skips null or empty keys and null values, while
 * putResult stores the object as is. RuleConfig.exec writes its collected step messages back under
 * "msg" with putResult, so the same instance carries state from rule to rule.
 */
package com.rensaza.rule.core;

import com.rensaza.expression.component.context.ISimpleContext;
import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.exception.RuleException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RuleParameter implements ISimpleContext {

	public Set<String> keySet() {
		return map.keySet();
	}

	public Set<Map.Entry<String, Object>> entrySet() {
		return map.entrySet();
	}

	/**
	 * Replaces each value in place with the handler's result; putting an existing key does not
	 * change the HashMap's structure, so the iteration continues, and a null returned by the
	 * handler is stored, unlike with put.
	 */
	public void dealWithAllParams(RuleParamHandler handler) {
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();

			Object newValue = handler.handle(key, value);
			map.put(key, newValue);
		}
	}

	private Map<String, Object> map = null;

	public RuleParameter() {
		map = new HashMap<String, Object>();
	}

	public RuleParameter put(String key, Object value) throws RuleException {
		if (key == null) {
			return this;
		} else if (StringUtils.isEmpty(key)) {
			return this;
		}
		if (value == null) {
			return this;
		}
		String stringValue = null;
		if (value instanceof String[]) {
			String[] arr = (String[]) value;
			stringValue = RuleUtils.ArrayJoin(arr);
		} else {
			stringValue = value.toString();// 其余类型直接转换成string放入值
		}
		map.put(key, stringValue);
		return this;
	}

	//规则执行返回结果不进行string转换
	public RuleParameter putResult(String key, Object value) throws RuleException {
		map.put(key, value);
		return this;
	}



	public Object getObject(String key) {
		Object ret = map.get(key);
		return ret;
	}

	public String getString(String key) {
		Object o = map.get(key);
		String ret = o == null ? null : o.toString();
		return ret;
	}

	/**
	 * With required set, a missing or null value raises RuleException naming the key; otherwise it
	 * behaves like getString.
	 */
	public String get(String key, boolean required) throws RuleException {
		Object o = map.get(key);
		if (required) {
			if (o == null) {
				throw new RuleException("调用规则时未传入必要参数：“" + key + "”。");
			}
		}
		String ret = o == null ? null : o.toString();
		return ret;
	}

	@Override
	public String toString() {
		String ret = RuleUtils.Bo2JSon(this.map);
		return ret;
	}

	public Object get(String key) {
		Object ret = map.get(key);
		return ret;
	}
}
