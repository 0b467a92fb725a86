/*
 * Holds the outcome of one rule run: the rule's code, name and type copied from its RuleConfig, a
 * message, an optional exception and the raw result value. isPass decides success from that value,
 * and isLocked tells whether the rule type is the blocking one; ResultSet combines both across
 * many results.
 */
package com.rensaza.rule.core;

import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.core.impl.RuleConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Result {
	private String ruleCode = null;
	private String ruleType = null;
	private String ruleMsg = null;
	private String ruleName = null;
	private Object resultValue = null;

	private boolean isNeedDetail = false;

	public String getRuleCode() {
		return ruleCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	// 1 锁定 其他 提示
	public String getRuleType() {
		// Returns a display label, not the raw code: "1" maps to 锁定 and any other value, including
		// null, maps to 提示.
		return "1".equals(ruleType) ? "锁定" : "提示";
	}

	public boolean isLocked() {
		return "1".equals(ruleType);
	}

	public String getRuleMsg() {
		return ruleMsg;
	}

	private Exception error = null;

	public String getError() {
		return error == null ? null : error.getMessage();
	}

	public Boolean getBooleanValue() {
		if (isBoolean()) {
			return (Boolean) resultValue;
		} else {
			return false;
		}
	}

	public boolean isBoolean() {
		boolean ret = (resultValue instanceof Boolean);
		return ret;
	}

	public boolean isList() {
		boolean ret = (resultValue instanceof List);
		return ret;
	}

	/**
	 * Success needs no error message plus either Boolean true or an empty List; any other value
	 * fails, including a null value or a list with rows. An exception whose message is null or
	 * empty is not counted as an error here.
	 */
	@SuppressWarnings("rawtypes")
	public boolean isPass() {

		if (!StringUtils.isEmpty(getError())) {
			return false;
		}
		// 判断Boolean
		if (isBoolean()) {
			if (!getBooleanValue()) {
				return false;
			}
		} else if (isList()) {
			List<Map> list = getValueAsList();
			if (list != null) {
				if (list.size() > 0) {
					return false;
				}
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Exposes list rows only when the result was built with isNeedDetail; isPass reads them
	 * through getValueAsList regardless of that flag.
	 */
	@SuppressWarnings({ "rawtypes" })
	public List<Map> getListValue() {
		if (isList() && isNeedDetail) {
			List<Map> t = (List) resultValue;
			return t;
		} else {
			return null;
		}
	}

	@SuppressWarnings({ "rawtypes" })
	private List<Map> getValueAsList() {
		if (isList()) {
			List<Map> t = (List) resultValue;
			return t;
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		String ret = RuleUtils.Bo2JSon(this);
		return ret;
	}

	public Result(RuleConfig ruleConfig, Object stepResult, String ruleMsg,
			Exception error, boolean isNeedDetail) {
		this.isNeedDetail = isNeedDetail;
		this.ruleCode = ruleConfig.getRuleCode();
		this.ruleName = ruleConfig.getRuleName();
		this.ruleType = ruleConfig.getRuleType();
		this.ruleMsg = ruleMsg;
		this.error = error;

		if (stepResult != null) {
			this.resultValue = stepResult;
		} else {
			this.resultValue = null;
		}
	}

}
