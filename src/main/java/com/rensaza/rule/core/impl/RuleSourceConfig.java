/*
 * Rule data-source configuration entity whose identifier, as returned by getId, is sourceId. The
 * flag is exposed through overridden accessors.
 */
package com.rensaza.rule.core.impl;

import java.io.Serializable;

/**
 * 规则数据来源配置
 */
public class RuleSourceConfig extends ConfigureEntity {

	private String sourceId = null;
	/**
	 * 是否生效标识
	 */
	private String flag = null;

	@Override
	public Serializable getId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	@Override
	public String getFlag() {
		return flag;
	}

	@Override
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
