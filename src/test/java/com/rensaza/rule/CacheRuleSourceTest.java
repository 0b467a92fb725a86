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

	@Test
	public void putGetAndRemoveARuleSet() throws Exception {
		RuleParameter params = RuleService.buildParams().put("x", "3");
		RuleStepConfig step = new RuleStepConfig();
		step.setStepSn("1");
		step.setStepExpr("x + 1 > 3");
		step.setStepOut("ok");
		RuleConfig rule = new RuleConfig();
		rule.setRuleMsg("x为{x}");
		rule.addRuleStep(step);
		NmRuleSetConfig ruleSet = new NmRuleSetConfig();
		ruleSet.addRuleConfig(rule);

		ConfigureDaoRedisImpl dao = new ConfigureDaoRedisImpl();
		String key = CacheKey.genKey(CacheKey.NM_TYPE, "E", "N", "B");
		dao.put(key, ruleSet);
		assertSame(ruleSet, RuleService.nm("E", "N", "B"));
		assertEquals(true, RuleService.nm("E", "N", "B").exec(params).isPass());

		assertSame(ruleSet, dao.remove(key));
		assertNull(RuleService.nm("E", "N", "B"));
	}
}
