/*
 * With ConfigureDaoDummyImpl as the rule source, RuleService.nm returns a demo rule set whatever
 * the three codes are. Its inputs are flag, requiredCnt, beginSn and endSn. Running it counts the
 * valid rules in the runtime data source and lists the rule rows whose sn falls in the given
 * range.
 */
package com.rensaza.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensaza.optimus.core.common.ConfigManager;
import com.rensaza.rule.core.Result;
import com.rensaza.rule.core.RuleSet;
import com.rensaza.rule.service.impl.ConfigureDaoDummyImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * configure-dao-impl 为 ConfigureDaoDummyImpl 时的演示规则集
 */
public class DemoRuleSetTest {

	@BeforeClass
	public static void useDummyRuleSource() {
		ConfigManager.getProperties("rodimus").setProperty("configure-dao-impl",
				ConfigureDaoDummyImpl.class.getName());
	}

	@Test
	public void demoRuleSetRunsItsSqlOnTheRuntimeDataSource() throws Exception {
		RuleSet ruleSet = RuleService.nm("any", "any", "any");
		assertEquals(new HashSet<String>(Arrays.asList("flag", "requiredCnt", "beginSn", "endSn")),
				new HashSet<String>(Arrays.asList(ruleSet.fetchInParamNames())));

		List<Result> results = ruleSet.exec(RuleService.buildParams().put("flag", "1")
				.put("requiredCnt", "5").put("beginSn", "2").put("endSn", "3")).getResult();
		// rules.sql 中有4条有效规则
		assertEquals("规则数量为4，要求数量为5，执行结果为false。", results.get(0).getRuleMsg());
		// beginSn 2 and endSn 3 select the rows with sn 2 and sn 3.
		assertTrue(results.get(1).getRuleMsg(), results.get(1).getRuleMsg().startsWith("执行结果为[{sn=2, "));
		assertTrue(results.get(1).getRuleMsg().contains("{sn=3, "));
	}
}
