/*
 * Runs rule sets read from the test database. The "rset" parameter chooses between the name rule
 * set "nm" and the chain-step rule set "cp". Other tests cover a single rule by id, discovery of
 * input names, errors for a missing parameter or an unknown rset, and how buildParams converts a
 * map. nmParams supplies rset and the three codes that select the nm set, and each test adds its
 * own inputs.
 */
package com.rensaza.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rensaza.rule.core.Result;
import com.rensaza.rule.core.ResultSet;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.exception.RuleException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 从数据库读取的规则（测试数据源中的 rules.sql）
 */
public class RuleServiceTest {

	private static RuleParameter nmParams() throws RuleException {
		return RuleService.buildParams().put("rset", "nm").put("nameEntTypeCode", "E1")
				.put("nameTypeCode", "N1").put("busiTypeCode", "B1");
	}

	@Test
	public void nameRuleSetRunsStepsInOrder() throws Exception {
		// Age 17 fails NM001, a locking rule, so its value is false, it is locked and its message
		// shows 17. The name "名称查重" matches an existing row, so step 2's list is not empty and the
		// second result fails.
		ResultSet resultSet = RuleService.exec(nmParams().put("age", "17").put("entName", "名称查重"));
		List<Result> results = resultSet.getResult();
		assertEquals(2, results.size());
		Result age = results.get(0);
		assertEquals("NM001", age.getRuleCode());
		assertEquals(false, age.getBooleanValue());
		assertTrue(age.isLocked());
		assertEquals("申请人年龄为17，须年满18岁", age.getRuleMsg());
		// 第2步使用第1步输出的SQL，sqlForList 返回查出的行
		Result dup = results.get(1);
		assertTrue(dup.isList());
		assertFalse(dup.isPass());
		assertTrue(dup.getRuleMsg(), dup.getRuleMsg().contains("ruleCode=NM002"));
		// The whole set is locked because a locking rule failed.
		assertTrue(resultSet.isLocked());
		assertTrue(resultSet.toString().contains("\"ruleMsg\":\"申请人年龄为17，须年满18岁\""));

		// Age 18 and an unused name make both rules pass.
		assertTrue(RuleService.exec(nmParams().put("age", "18").put("entName", "新名称")).isPass());
	}

	@Test
	public void chainStepRuleSetWithTwoAltItems() throws Exception {
		RuleParameter params = RuleService.buildParams().put("rset", "cp").put("entTypeCode", "E1")
				.put("busiTypeCode", "B1").put("busiStepCode", "S1").put("altItemCode", "A1_A2")
				.put("holderCnt", "60").put("capital", "100");
		// altItemCode "A1_A2" names two items and yields two results. holderCnt 60 exceeds 50, so
		// the first fails.
		List<Result> results = RuleService.exec(params).getResult();
		assertEquals(2, results.size());
		assertEquals("股东人数为60，不得超过50", results.get(0).getRuleMsg());
		assertFalse(results.get(0).isPass());
		assertEquals("CP002", results.get(1).getRuleCode());
		assertTrue(results.get(1).isPass());

		// Asking for A2 alone gives one rule.
		assertEquals(1, RuleService.cp("E1", "B1", "S1", "A2").getRuleCount());
	}

	@Test
	public void singleRule() throws Exception {
		// Age 30 meets the limit of NM001.
		Result result = RuleService.rule("R1").exec(RuleService.buildParams().put("age", "30"));
		assertEquals("NM001", result.getRuleCode());
		assertTrue(result.isPass());
	}

	@Test
	public void inParamNamesLeaveStepOutputsOut() throws Exception {
		// Only age and entName are inputs. A value one step writes for a later step is not asked
		// of the caller.
		assertEquals(new HashSet<String>(Arrays.asList("age", "entName")),
				new HashSet<String>(Arrays.asList(RuleService.nm("E1", "N1", "B1").fetchInParamNames())));
	}

	@Test
	public void missingParameterIsNamed() throws Exception {
		try {
			// entName is left out, and the error message ends by naming it.
			RuleService.exec(nmParams().put("age", "17"));
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("entName未传入。"));
		}
	}

	@Test(expected = RuleException.class)
	public void rsetOtherThanNmOrCpIsRefused() throws Exception {
		RuleService.exec(RuleService.buildParams().put("rset", "xx"));
	}

	@Test
	public void buildParamsTakesOnlyStringsAndStringArrays() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("items", new String[] { "a", "b'c" });
		RuleParameter params = RuleService.buildParams(map);
		// A String[] becomes an " in ( ... ) " fragment with each element quoted and an inner
		// quote doubled: b'c gives 'b''c'.
		assertEquals(" in ( 'a','b''c' ) ", params.get("items"));
		// dealWithAllParams replaces each value with the function's result, here "key:value".
		params.dealWithAllParams((key, value) -> key + ":" + value);
		assertEquals("items: in ( 'a','b''c' ) ", params.get("items"));
		// The Integer 17 makes the whole conversion fail.
		map.put("age", 17);
		try {
			RuleService.buildParams(map);
			fail();
		} catch (RuleException e) {
			assertEquals("参数类型仅支持 String 和 String[]", e.getMessage());
		}
	}
}
