/*
 * Checks when a Result passes, when a ResultSet is locked and how it filters, the CacheKey text
 * format and its parsing, and RuleUtils.Map2Bo. The result helper builds a Result for a rule of
 * the given type, with the message "msg".
 */
package com.rensaza.rule.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.core.impl.RuleStepConfig;
import com.rensaza.rule.service.CacheKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * 结果判断、过滤，缓存键，Map转换为Bo
 */
public class ResultTest {

	private static Result result(String ruleType, Object value, Exception error) {
		RuleConfig rule = new RuleConfig();
		rule.setRuleType(ruleType);
		return new Result(rule, value, "msg", error, false);
	}

	@Test
	public void resultPassesOnTrueOrEmptyList() {
		// A Result passes on true or an empty list. false, a non-empty list, text, or any error
		// makes it fail. Rule type "1" reads as 锁定 (locking) and "0" as 提示 (tip).
		assertTrue(result("1", true, null).isPass());
		assertFalse(result("1", false, null).isPass());
		assertTrue(result("1", new ArrayList<Map<String, Object>>(), null).isPass());
		assertFalse(result("1", Collections.singletonList(new HashMap<String, Object>()), null).isPass());
		assertFalse(result("1", "text", null).isPass());
		assertFalse(result("1", true, new Exception("失败")).isPass());
		assertEquals("锁定", result("1", true, null).getRuleType());
		assertEquals("提示", result("0", true, null).getRuleType());
	}

	@Test
	public void resultSetLockedOnlyByAFailedLockingRule() throws Exception {
		Result passedLock = result("1", true, null);
		Result failedTip = result("0", false, null);
		Result failedLock = result("1", false, null);
		// A failed tip rule makes the set fail without locking it. Adding a failed locking rule
		// locks it. An empty set passes.
		ResultSet tipOnly = new ResultSet().addRuleResult(passedLock).addRuleResult(failedTip);
		assertFalse(tipOnly.isPass());
		assertFalse(tipOnly.isLocked());
		ResultSet all = new ResultSet().addRuleResult(passedLock).addRuleResult(failedTip)
				.addRuleResult(failedLock);
		assertTrue(all.isLocked());
		assertTrue(new ResultSet().isPass());

		// ALL returns the same set. IS_FAILED_ONLY keeps failedTip and failedLock. IS_LOCKED_ONLY
		// keeps the two type "1" results, passed or not. IS_TIP_ONLY keeps failedTip. Filtering an
		// empty set gives a null list rather than an empty one.
		assertSame(all, all.filter(ResultFilterType.ALL));
		assertEquals(2, all.filter(ResultFilterType.IS_FAILED_ONLY).getResult().size());
		assertEquals(2, all.filter(ResultFilterType.IS_LOCKED_ONLY).getResult().size());
		assertSame(failedTip, all.filter(ResultFilterType.IS_TIP_ONLY).getResult().get(0));
		assertNull(new ResultSet().filter(ResultFilterType.IS_FAILED_ONLY).getResult());
		assertFalse(new ResultSet().iterator().hasNext());
	}

	@Test
	public void cacheKeyGenAndParse() {
		// A null code becomes an empty slot between commas, giving "CP:E,,S,A1_A2", and parse
		// returns "" for it. An unknown type such as "XX" or a key with no codes ("NM:") parses to
		// null.
		String key = CacheKey.genKey(CacheKey.CP_TYPE, "E", null, "S", "A1_A2");
		assertEquals("CP:E,,S,A1_A2", key);
		CacheKey parsed = CacheKey.parse(key);
		assertEquals(CacheKey.CP_TYPE, parsed.getType());
		assertArrayEquals(new String[] { "E", "", "S", "A1_A2" }, parsed.getKeys());
		assertNull(CacheKey.parse("XX:1,2"));
		assertNull(CacheKey.parse("NM:"));
	}

	@Test
	public void map2BoSetsPropertiesFromText() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stepSn", "2");
		map.put("stepExpr", "a > 1");
		// Map entries are set on the bean by property name.
		RuleStepConfig step = (RuleStepConfig) RuleUtils.Map2Bo(map, RuleStepConfig.class);
		assertEquals("2", step.getStepSn());
		assertEquals("a > 1", step.getStepExpr());
	}
}
