/*
 * Rule set identified by entTypeId, nameTypeId and busiTypeId, executed through the inherited
 * RuleSetConfig.exec. The id is fixed in the constructor that takes the rule list; the no-argument
 * constructor leaves both id and the rule list null, so getRuleCount is 0 and exec throws until
 * rules are added.
 */
package com.rensaza.rule.core.impl;

import java.io.Serializable;
import java.util.List;

/**
 * 规则配置表达式组规则集
 */
public class NmRuleSetConfig extends RuleSetConfig {
	
	private String id = null;
	
	@Override
	public Serializable getId() {
		return id;
	}
	
	private String entTypeId;
	private String nameTypeId;
	private String busiTypeId;
	private String name;
	
	public NmRuleSetConfig(){
		
	}
	
	public NmRuleSetConfig(String entTypeId, String nameTypeId,
			String busiTypeId, List<RuleConfig> ruleConfigs) {

		super();
		this.entTypeId = entTypeId;
		this.nameTypeId = nameTypeId;
		this.busiTypeId = busiTypeId;

		super.setRuleConfigures(ruleConfigs); 
		//生成ID
		id = new StringBuilder(String.valueOf(this.getEntTypeId())).append(this.getNameTypeId()).append(this.getBusiTypeId()).toString();
	}

	public String getEntTypeId() {
		return entTypeId;
	}

	public void setEntTypeId(String entTypeId) {
		this.entTypeId = entTypeId;
	}

	public String getNameTypeId() {
		return nameTypeId;
	}

	public void setNameTypeId(String nameTypeId) {
		this.nameTypeId = nameTypeId;
	}

	public String getBusiTypeId() {
		return busiTypeId;
	}

	public void setBusiTypeId(String busiTypeId) {
		this.busiTypeId = busiTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
}
