/*
 * Switches the rule source to ConfigureDaoRedisImpl, then stores a rule set through that DAO. The
 * test checks that RuleService.nm returns the same object, runs it, and finds nothing once the set
 * is removed. The property is set on the "rodimus" Properties object before any test runs, so the
 * RuleService lookups that follow read the changed value.
 */
package com.rensaza.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.rensaza.optimus.core.common.ConfigManager;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.core.impl.NmRuleSetConfig;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.core.impl.RuleStepConfig;
import com.rensaza.rule.service.CacheKey;
import com.rensaza.rule.service.impl.ConfigureDaoRedisImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * configure-dao-impl 为 ConfigureDaoRedisImpl 时，规则集从缓存读取
 */
public class CacheRuleSourceTest {

	@BeforeClass
	public static void useCacheRuleSource() {
		ConfigManager.getProperties("rodimus").setProperty("configure-dao-impl",
				ConfigureDaoRedisImpl.class.getName());
	}

	private static RuleStepConfig step(String sn, String expr, String out) {
		RuleStepConfig step = new RuleStepConfig();
		step.setStepSn(sn);
		step.setStepExpr(expr);
		step.setStepOut(out);
		return step;
	}

	@Test
	public void putGetAndRemoveARuleSet() throws Exception {
		// x is "3", so the step expression x + 1 > 3 is 4 > 3, which is true.
		RuleParameter params = RuleService.buildParams().put("x", "3");
		RuleStepConfig step = step("1", "x + 1 > 3", "ok");
		RuleConfig rule = new RuleConfig();
		// {x} in the message is filled from the parameter, giving x为3.
		rule.setRuleMsg("x为{x}");
		rule.addRuleStep(step);
		NmRuleSetConfig ruleSet = new NmRuleSetConfig();
		ruleSet.addRuleConfig(rule);
		// 没有提示信息的规则，步骤按序号的数值先后执行
		RuleConfig ordered = new RuleConfig();
		// Step "2" runs before step "10" because the order is numeric; text order would put "10"
		// first. Step 2 copies x into y, so y == x holds when step 10 runs. Run the other way
		// round, y would not be set yet.
		ordered.addRuleStep(step("10", "y == x", "same"));
		ordered.addRuleStep(step("2", "x", "y"));
		ruleSet.addRuleConfig(ordered);

		ConfigureDaoRedisImpl dao = new ConfigureDaoRedisImpl();
		// The key is built from the same three codes later passed to RuleService.nm, so the lookup
		// finds this entry.
		String key = CacheKey.genKey(CacheKey.NM_TYPE, "E", "N", "B");
		dao.put(key, ruleSet);
		// assertSame shows the stored object itself comes back, not a copy.
		assertSame(ruleSet, RuleService.nm("E", "N", "B"));
		assertEquals(true, RuleService.nm("E", "N", "B").exec(params).isPass());

		// remove returns the set it removed. Afterwards nm gives null rather than throwing.
		assertSame(ruleSet, dao.remove(key));
		assertNull(RuleService.nm("E", "N", "B"));
	}
}
