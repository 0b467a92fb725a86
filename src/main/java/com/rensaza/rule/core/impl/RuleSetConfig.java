/*
 * Base for rule sets: it holds an ordered list of RuleConfig and runs them against one
 * RuleParameter. exec first gathers every rule's input names through fetchInParamNames and
 * requires each to have a value. It then runs the rules in list order and adds each Result to a
 * new ResultSet. Subclasses supply getId, while the flag is fixed.
 */
package com.rensaza.rule.core.impl;

import com.rensaza.rule.common.Log;
import com.rensaza.rule.core.Result;
import com.rensaza.rule.core.ResultSet;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.core.RuleSet;
import com.rensaza.rule.exception.RuleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 规则配置规则集基类
 */
public abstract class RuleSetConfig extends ConfigureEntity implements RuleSet {

	private List<RuleConfig> ruleConfigs = null;

	@Override
	public int getRuleCount() {
		return ruleConfigs == null ? 0 : ruleConfigs.size();
	}

	public void setRuleConfigures(List<RuleConfig> ruleConfigs) {
		this.ruleConfigs = ruleConfigs;
	}

	public List<RuleConfig> getRules() {
		return this.ruleConfigs;
	}

	public void addRuleConfig(RuleConfig ruleConfig) {
		if (this.ruleConfigs == null) {
			this.ruleConfigs = new ArrayList<RuleConfig>();
		}

		this.ruleConfigs.add(ruleConfig);
	}

	@Override
	public ResultSet exec(RuleParameter params) throws RuleException {
		return exec(params, false);
	}

	/**
	 * A null rule list throws, while an empty list gives an empty ResultSet that passes.
	 * RuleConfig.exec returns step failures inside its Result, so one failing rule does not stop
	 * the rest.
	 */
	@Override
	public ResultSet exec(RuleParameter params, boolean isNeedDetail) throws RuleException {
		// 检查规则集是否为空
		if (this.ruleConfigs == null) {

			throw new RuleException("RuleSetConfig.exec(params) : 规则集为空。");
		}

		// 参数准备
		prepareParams(params);

		// 逐一执行结果返回
		ResultSet ret = new ResultSet();
		for (RuleConfig r : this.ruleConfigs) {

			Result ruleResult = r.exec(params, isNeedDetail);
			ret.addRuleResult(ruleResult);
		}

		return ret;
	}

	/**
	 * Only null counts as absent, so an empty string passes the check. All missing names go into
	 * one RuleException: needing a, b and c with only b given reports a and c. When
	 * fetchInParamNames returns null, no check is made.
	 */
	private void prepareParams(RuleParameter params) throws RuleException {

		String[] requiredParamNames = this.fetchInParamNames();

		// 日志
		StringBuffer sb = new StringBuffer();
		if (requiredParamNames != null) {
			sb.append("需要传入的参数包括：") //
					.append(StringUtils.join(requiredParamNames, ",")) //
					.append("。");

			// 逐一检查并自动校验（所有参数都要必须传值）
			boolean isAllParamsPresent = true;

			List<String> notPresentParamNames = new ArrayList<String>();
			for (String paramName : requiredParamNames) {
				String paramValue = params.getString(paramName);
				if (paramValue == null) {
					isAllParamsPresent = false;
					notPresentParamNames.add(paramName);
				}
			}

			if (!isAllParamsPresent) {
				sb.append(StringUtils.join(notPresentParamNames, ",")).append("未传入。");
				throw new RuleException(sb.toString());
			} else {
				this.logger.i(sb.toString());
			}
		}
	}

	/**
	 * Unions the names of all rules into a HashSet, so duplicates collapse and the array order is
	 * unspecified; returns null when no rule list is set.
	 */
	@Override
	public String[] fetchInParamNames() {
		String[] ret = null;

		if (this.ruleConfigs == null) {

			return null;
		}

		// 收集所有规则用到的参数名称
		Set<String> paramSet = new HashSet<String>();

		for (RuleConfig r : this.ruleConfigs) {
			String[] ruleParams = r.fetchInParamNames();

			this.logger.debug(new StringBuilder("rule id :") //
					.append(r.getRuleId()) //
					.append(", parameter : ") //
					.append(StringUtils.join(ruleParams, ",")) //
					.toString());

			Collections.addAll(paramSet, ruleParams);
		}
		// 生成结果
		if (paramSet != null) {
			ret = new String[paramSet.size()];
			ret = paramSet.toArray(ret);
		}

		this.logger.debug(new StringBuilder("parameters : ") //
				.append(StringUtils.join(ret, ","))//
				.toString());//

		return ret;
	}

	/**
	 * Rule sets report the constant flag "1".
	 */
	@Override
	public String getFlag() {
		return "1";
	}

	@Override
	public void setFlag(String flag) {

	}

	private Log logger = Log.getLogger(RuleSetConfig.class.getName());
}
