/*
 * Holds one configured rule step, made of an expression, the name of the output slot, an ordering
 * number and an active flag, and runs it. exec evaluates the step expression through ExprService
 * against the given RuleParameter, stores the value in that parameter under stepOut, and returns
 * it. getId exposes stepId as the entity key, and the inherited flag accessors are backed by
 * stepFlag.
 */
package com.rensaza.rule.core.impl;

import com.alibaba.fastjson.JSON;
import com.rensaza.rule.common.Log;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;
import com.rensaza.rule.service.ExprService;

import java.io.Serializable;

/**
 * 规则步骤配置
 * 
 */
public class RuleStepConfig extends ConfigureEntity {
	protected static Log logger = Log.getLogger(RuleStepConfig.class.getName());

	public Object exec(RuleParameter param) throws RuleException {
		logger.d("第 %s 步 ： %s ", this.getStepSn(), this.getStepName());
		logger.d("当前上下文：%s ", param);
		logger.d("表达式： %s , 变量： %s", this.getStepExpr(), this.getStepOut());
		// Any failure in the expression comes out of ExprService as a RuleException, so putResult
		// below is skipped and nothing is stored under stepOut for this step.
		Object ret = ExprService.exec(this.getStepExpr(), param);
		param.putResult(this.getStepOut(), ret);
		// JSON.toJSONString runs on every call, because Java evaluates the argument before
		// logger.d is entered.
		logger.d("执行结果： %s = %s ", this.getStepOut(), JSON.toJSONString(ret, false));
		return ret;

	}

	/**
	 * An entity whose stepId was never set reports a null id.
	 */
	@Override
	public Serializable getId() {
		return getStepId();
	}

	private String stepId = null;
	private String stepName = null;
	/**
	 * 步骤序号
	 */
	private String stepSn = null;
	/**
	 * 表达式
	 */
	private String stepExpr = null;
	/**
	 * 执行结果输出
	 */
	private String stepOut = null;
	/**
	 * 是否生效标识
	 */
	private String stepFlag = null;

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public String getStepSn() {
		return stepSn;
	}

	public void setStepSn(String stepSn) {
		this.stepSn = stepSn;
	}

	/**
	 * The inherited flag is stored in stepFlag, so getFlag and setFlag go through this field.
	 */
	@Override
	public String getFlag() {
		return stepFlag;
	}

	@Override
	public void setFlag(String stepFlag) {
		this.stepFlag = stepFlag;
	}

	public String getStepExpr() {
		return stepExpr;
	}

	public void setStepExpr(String stepExpr) {
		this.stepExpr = stepExpr;
	}

	public String getStepOut() {
		return stepOut;
	}

	public void setStepOut(String stepOut) {
		this.stepOut = stepOut;
	}

}
