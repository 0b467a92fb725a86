/*
 * Abstract base for configuration records that requires an id and a validity flag; toString
 * renders the instance through RuleUtils.Bo2JSon.
 */
package com.rensaza.rule.core.impl;

import com.rensaza.rule.common.RuleUtils;

import java.io.Serializable;

/**
 * 规则配置实体类基类
 */
public abstract class ConfigureEntity {

	public abstract Serializable getId();

	public abstract String getFlag();

	public abstract void setFlag(String flag);

	@Override
	public String toString() {

		String ret = RuleUtils.Bo2JSon(this);
		return ret;
	}
}
