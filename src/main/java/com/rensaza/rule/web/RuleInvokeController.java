/*
 * Spring MVC controller that runs rules over HTTP under /rt. The nm and cp endpoints build a
 * RuleParameter from the request through RuleService, name a fixed rule set under rset, and run
 * it. The rule endpoint runs one rule chosen by the request. Each returns the result's string form
 * as the response body, and a RuleException from any of them becomes a JSON message.
 */
package com.rensaza.rule.web;

import com.rensaza.rule.RuleService;
import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.core.Result;
import com.rensaza.rule.core.ResultSet;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rt")
public class RuleInvokeController {

	@ResponseBody
	@RequestMapping("/nm")
	public String nm(HttpServletRequest request) throws RuleException {
		// 构造规则参数
		RuleParameter params = RuleService.buildParams(request).put("rset", "nm");
		// 执行规则
		ResultSet resultSet = RuleService.exec(params);
		return resultSet.toString();
	}

	/**
	 * Same flow as nm; only the rset value differs.
	 */
	@ResponseBody
	@RequestMapping("/cp")
	public String cp(HttpServletRequest request) throws RuleException {
		// 构造规则参数
		RuleParameter params = RuleService.buildParams(request).put("rset", "cp");
		// 执行规则
		ResultSet resultSet = RuleService.exec(params);
		return resultSet.toString();
	}

	@ResponseBody
	@RequestMapping("/rule")
	public String rule(HttpServletRequest request) throws RuleException {
		// 构造规则参数
		RuleParameter params = RuleService.buildParams(request);
		// The caller picks the rule per request through the ruleId entry of the built parameters.
		String ruleId = params.get("ruleId", true);

		// 执行规则
		Result result = RuleService.rule(ruleId).exec(params);

		return result.toString();
	}

	/**
	 * The exception message becomes the Msg value of a one-entry map, serialized to JSON.
	 */
	@ExceptionHandler(value = RuleException.class)
	@ResponseBody
	public String handleRuleException(RuleException e) {
		Map<String, String> msg = new HashMap<String, String>();
		msg.put("Msg", e.getMessage());
		String ret = RuleUtils.Bo2JSon(msg);
		return ret;
	}

}
