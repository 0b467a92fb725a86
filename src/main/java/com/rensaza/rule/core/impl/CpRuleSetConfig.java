/*
 * Rule set identified by entTypeId, busiTypeId, busiStep and altItem, whose rules are handed to
 * RuleSetConfig. Its id is built once in the constructor, so the protected setters change these
 * fields without changing getId.
 */
package com.rensaza.rule.core.impl;

import com.rensaza.rule.core.ResultSet;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;

import java.io.Serializable;
import java.util.List;

/**
 * 规则配置单点表达式规则集
 */
public class CpRuleSetConfig extends RuleSetConfig {
	private String id = null;

	@Override
	public Serializable getId() {
		return id;
	}

	private String entTypeId;
	private String busiTypeId;
	private String busiStep;
	private String altItem;

	public CpRuleSetConfig(String entTypeId, String busiTypeId, String busiStep,
			String altItem, List<RuleConfig> ruleConfigs) {

		super();
		this.entTypeId = entTypeId;
		this.busiTypeId = busiTypeId;
		this.busiStep = busiStep;
		this.altItem = altItem;

		// The id is the four values joined without separators; String.valueOf and
		// StringBuilder.append render a null as "null", so entTypeId "A1", busiTypeId "B",
		// busiStep null and altItem "9" give "A1Bnull9".
		super.setRuleConfigures(ruleConfigs);
		// 生成ID
		id = new StringBuilder(String.valueOf(entTypeId)).append(busiTypeId).append(busiStep)
				.append(altItem).toString();
	}

	@Override
	public ResultSet exec(RuleParameter params, boolean isNeedDetail) throws RuleException {
		return null;
	}

	protected String getEntTypeId() {
		return entTypeId;
	}

	protected void setEntTypeId(String entTypeId) {
		this.entTypeId = entTypeId;
	}

	protected String getBusiTypeId() {
		return busiTypeId;
	}

	protected void setBusiTypeId(String busiTypeId) {
		this.busiTypeId = busiTypeId;
	}

	protected String getBusiStep() {
		return busiStep;
	}

	protected void setBusiStep(String busiStep) {
		this.busiStep = busiStep;
	}

	protected String getAltItem() {
		return altItem;
	}

	protected void setAltItem(String altItem) {
		this.altItem = altItem;
	}
}
