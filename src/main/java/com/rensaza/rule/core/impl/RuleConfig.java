/*
 * Defines one configured rule and runs it. exec checks that parameters exist, sorts the steps by
 * step number and runs each against the shared RuleParameter. It gathers "msg" fields from
 * list-valued step results into params, fills {name} placeholders in the rule message, and wraps
 * the last step's value or the caught exception in a Result. fetchInParamNames reports names read
 * by step expressions but produced by no step, which RuleSetConfig checks before running.
 */
package com.rensaza.rule.core.impl;

import com.rensaza.expression.component.tool.namingobjectcollect.NamingObjectCollector;
import com.rensaza.rule.RuleService;
import com.rensaza.rule.common.Log;
import com.rensaza.rule.core.Result;
import com.rensaza.rule.core.Rule;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 规则配置实现类
 */
public class RuleConfig extends ConfigureEntity implements Rule {

	protected static Log logger = Log.getLogger(RuleService.class.getName());

	/**
	 * A parameter error or a failing step comes back as a Result carrying the exception rather
	 * than being thrown, and isPass treats such a Result as a failure.
	 */
	public Result exec(RuleParameter params, boolean isNeedDetail) {

		logger.i("开始执行规则：%s , rule code : %s , rule id : %s", getRuleName(),
				getRuleCode(), getRuleId());
		logger.d("参数是：%s。", params);

		long start = -1;
		long end = -1;
		if (logger.isDebugEnabled()) {

			start = System.currentTimeMillis();
		}

		try {
			// 校验参数
			this.prepareParams(params);
		} catch (Exception e1) {

			return new Result(this, null, "输入参数有误", e1, isNeedDetail);
		}

		// 规则执行
		Object stepResult = null;
		Exception error = null;
		try {

			// Sorts the shared ruleSteps list in place on each run, so steps execute in ascending
			// step number whatever order they were added in; a null step list throws here and
			// becomes the rule's error.
			Collections.sort(ruleSteps, new Comparator<RuleStepConfig>() {

				public int compare(RuleStepConfig s1, RuleStepConfig s2) {
					return Integer.valueOf(s1.getStepSn()).compareTo(Integer.valueOf(s2.getStepSn()));
				}
			});

			List<Map> tmpList = null;
			StringBuffer sb = new StringBuffer();
			for (RuleStepConfig step : ruleSteps) {
				// Every step receives the same params, and stepResult is overwritten each time, so
				// only the last step's value reaches the Result.
				stepResult = step.exec(params);

				// Each row of a list result is read as a Map, and a non-empty "msg" is appended
				// with a 、 separator; rows with "A", null and "B" build "A、B、".
				if (stepResult instanceof List) {
					tmpList = (List<Map>) stepResult;
					for (Map row : tmpList) {
						String msg = (String) row.get("msg");

						if (!StringUtils.isEmpty(msg)) {
							sb.append(msg).append("、");
						}
					}
				}
			}

			// Drops the trailing separator, giving "A、B", and stores it under "msg" so the rule
			// message can use {msg}; the value stays in params for later rules of the same set.
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
				params.putResult("msg", sb.toString());
			}
		} catch (Exception e) {
			error = e;	
		}

		String runtimeMsgString = null;
   		// The message template is filled only when every step succeeded; on error the Result
   		// carries no message.
   		if(error == null && getRuleMsg() != null){
   			runtimeMsgString = this.replaceAllParamNameWithParamValue(
   					getRuleMsg(), params);
   		}
		
		Result ret = error == null ? new Result(this, stepResult,
				runtimeMsgString, null, isNeedDetail) : new Result(this, null,
				runtimeMsgString, error, isNeedDetail);

		if (logger.isDebugEnabled()) {
			end = System.currentTimeMillis();
			logger.i("規則【%s】執行完成，耗時  %s 毫秒，結果是：%s 。", getRuleName(),
					(end - start), ret);
		}

		return ret;
	}

	@Override
	public Result exec(RuleParameter params) throws RuleException {
		return exec(params, false);
	}

	private void prepareParams(RuleParameter params) throws RuleException {

		if (params == null || params.keySet().size() <= 0) {
			throw new RuleException("没有获取到所需参数");
		}
	}

	/**
	 * Replaces each {name} placeholder, where name starts with a letter followed by word
	 * characters, with the parameter's string value. A placeholder with a missing or empty value
	 * stays as written, because the skipped match is copied by the next appendReplacement or by
	 * appendTail. "Limit {max} for {who}" with max=5 and no who gives "Limit 5 for {who}".
	 */
	private String replaceAllParamNameWithParamValue(
			String inputStringWithParamName, RuleParameter paramsMap) {

		// 生成{参数名}形式的参数名提取正则表达式
		String regEx = "\\{[a-zA-Z]\\w*\\}";

		// 按模式建立匹配器
		Pattern pattern = Pattern.compile(regEx);

		Matcher matcher = pattern.matcher(inputStringWithParamName);

		// 准备结果容器
		StringBuffer sbRet = new StringBuffer();

		// 逐一查找替换
		String paramKey = null;
		while (matcher.find()) {
			String matchString = matcher.group();

			if (matchString == null) {
				continue;
			} else if (matchString.length() <= 2) {
				continue;
			}
			paramKey = matchString.substring(1, matchString.length() - 1);

			String paramValue = paramsMap.getString(paramKey);

			if (StringUtils.isEmpty(paramValue)) {
				continue;
			}

			// quoteReplacement keeps $ and \ in values literal instead of letting them act as
			// group references.
			matcher.appendReplacement(sbRet, Matcher.quoteReplacement(paramValue));
		}

		matcher.appendTail(sbRet);

		return sbRet.toString();
	}

	/**
	 * Requires ruleSteps to be set. Collects every name used in the step expressions, then removes
	 * the names that steps output, so a value produced by one step and read by another is not
	 * demanded from the caller.
	 */
	@Override
	public String[] fetchInParamNames() {

		String[] ret = null;

		// 准备表达式解析对象
		NamingObjectCollector collector = new NamingObjectCollector("gs");

		// 准备结果容器
		Set<String> stepOutSet = new HashSet<String>();

		// 解析各步骤表达式
		collector.clear();
		for (RuleStepConfig step : ruleSteps) {
			String expr = step.getStepExpr();
			String out = step.getStepOut();

			stepOutSet.add(out);

			collector.collect(expr);
		}

		// 取得规则解析结果
		Set<String> paramSet = collector.getItemSet();

		// 剔除不是规则参数的条目
		for (String out : stepOutSet) {
			paramSet.remove(out);
		}

		// 生成结果
		if (paramSet != null) {
			ret = new String[paramSet.size()];
			ret = paramSet.toArray(ret);
		}

		return ret;
	}

	@Override
	public Serializable getId() {
		return getRuleId();
	}

	private List<RuleStepConfig> ruleSteps = null;
	private List<RuleSourceConfig> ruleSources = null;

	private String ruleId;
	private String ruleCode;

	private String ruleTags;
	// 处理方式 1 锁定 其他 提示
	private String ruleType;
	// 规则名称
	private String ruleName;
	// 业务提示信息
	private String ruleMsg;
	// 有效标识
	private String flag;

	public void addRuleStep(RuleStepConfig ruleStepConfig) {
		if (this.ruleSteps == null) {
			this.ruleSteps = new ArrayList<RuleStepConfig>();
		}

		this.ruleSteps.add(ruleStepConfig);
	}

	public void setRuleSteps(List<RuleStepConfig> ruleSteps) {
		this.ruleSteps = ruleSteps;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleMsg() {
		return ruleMsg;
	}

	public void setRuleMsg(String ruleMsg) {
		this.ruleMsg = ruleMsg;
	}

	@Override
	public String getFlag() {
		return flag;
	}

	@Override
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<RuleStepConfig> getRuleSteps() {
		return ruleSteps;
	}

	public String getRuleTags() {
		return ruleTags;
	}

	public void setRuleTags(String ruleTags) {
		this.ruleTags = ruleTags;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public List<RuleSourceConfig> getRuleSources() {
		return ruleSources;
	}

	public void setRuleSources(List<RuleSourceConfig> ruleSources) {
		this.ruleSources = ruleSources;
	}

}
