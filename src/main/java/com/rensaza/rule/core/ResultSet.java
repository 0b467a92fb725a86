/*
 * Collects the Result objects of a rule set run in insertion order and answers whole-set
 * questions: isPass when every result passes, isLocked when some failed result has the blocking
 * type. The list is created lazily, so an empty set keeps it null; iterator and both checks handle
 * that, while getResult returns null. filter builds a new set of the matching results.
 */
package com.rensaza.rule.core;

import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.exception.RuleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ResultSet {

	private List<Result> _ruleResults = null;

	/**
	 * Stops at the first failing result; with no results the set passes.
	 */
	public boolean isPass() {

		if (_ruleResults == null) {
			return true;
		}
		// 逐一判断所有结果
		boolean ret = true;
		Result result = null;
		for (Iterator<Result> it = this._ruleResults.iterator(); it.hasNext();) {
			result = it.next();
			if (result.isPass()) {
				continue;
			} else {
				ret = false;
				break;
			}
		}

		return ret;
	}

	public boolean isLocked() {

		if (_ruleResults == null) {
			return false;
		}
		// 逐一判断所有结果
		boolean ret = false;
		Result result = null;
		for (Iterator<Result> it = this._ruleResults.iterator(); it.hasNext();) {
			result = it.next();
			if (!result.isPass() && result.isLocked()) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	public ResultSet addRuleResult(Result ruleResult) {

		if (this._ruleResults == null) {
			this._ruleResults = new ArrayList<Result>();
		}

		this._ruleResults.add(ruleResult);

		return this;
	}

	public Iterator<Result> iterator() {

		Iterator<Result> ret = this._ruleResults == null ? Collections.<Result>emptyIterator()
				: this._ruleResults.iterator();
		return ret;
	}

	@Override
	public String toString() {

		String ret = RuleUtils.Bo2JSon(this);
		return ret;
	}

	public List<Result> getResult() {
		return _ruleResults;
	}

	/**
	 * ALL returns this same instance, not a copy. IS_LOCKED_ONLY and IS_TIP_ONLY split by rule
	 * type alone, whether or not a result passed. A filter type matching no branch, such as null,
	 * throws only once there is at least one result to check.
	 */
	public ResultSet filter(ResultFilterType filterType) throws RuleException {

		if (filterType == ResultFilterType.ALL) {
			return this;
		}

		// 准备结果对象
		ResultSet ret = new ResultSet();

		// 逐一检查结果过滤
		for (Iterator<Result> it = this.iterator(); it.hasNext();) {
			Result result = it.next();

			if (filterType == ResultFilterType.IS_FAILED_ONLY) {
				if (!result.isPass()) {
					ret.addRuleResult(result);
				}
			} else if (filterType == ResultFilterType.IS_LOCKED_ONLY) {
				if (result.isLocked()) {
					ret.addRuleResult(result);
				}
			} else if (filterType == ResultFilterType.IS_TIP_ONLY) {
				if (!result.isLocked()) {
					ret.addRuleResult(result);
				}
			} else {
				throw new RuleException("Not Impl Yet.");
			}

		}

		return ret;
	}

}
