/*
 * Callback that RuleParameter.dealWithAllParams uses to replace each value.
 */
package com.rensaza.rule.core;

/**
 * 规则参数处理器定义
 */
public interface RuleParamHandler {

	Object handle(String key, Object value);

}
