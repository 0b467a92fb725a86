/*
 * Contract for a group of rules run together against one parameter set, yielding a ResultSet.
 */
package com.rensaza.rule.core;

import com.rensaza.rule.exception.RuleException;

public interface RuleSet {
	public int getRuleCount();

	public ResultSet exec(RuleParameter params) throws RuleException;

	public ResultSet exec(RuleParameter params, boolean isNeedDetail) throws RuleException;

	public String[] fetchInParamNames();
}
