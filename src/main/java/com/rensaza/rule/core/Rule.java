/*
 * Contract for one executable rule and the input names it reads.
 */
package com.rensaza.rule.core;

import com.rensaza.rule.exception.RuleException;

/**
 * 规则接口定义
 */
public interface Rule {

	public Result exec(RuleParameter params) throws RuleException;

	public String[] fetchInParamNames();

}
