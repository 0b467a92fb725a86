/*
 * Calls the /rt/nm, /rt/cp and /rt/rule endpoints through MockMvc, over the Spring context loaded
 * from spring-mvc.xml. The test checks text in the response bodies. No "rset" parameter is sent;
 * each path still returns the results of its own rule set or rule.
 */
package com.rensaza.rule.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import static org.hamcrest.CoreMatchers.containsString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Web服务，与 web.xml 使用同一个Spring配置
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class RuleInvokeControllerTest {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// MockMvc is rebuilt before each test from the injected web context, so requests go
		// through the configured dispatcher without a running server.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void nm() throws Exception {
		// Age 16 fails NM001, so the body carries the message with 16 and "pass":false.
		mvc.perform(get("/rt/nm").param("nameEntTypeCode", "E1").param("nameTypeCode", "N1")
				.param("busiTypeCode", "B1").param("age", "16").param("entName", "新名称"))
				.andExpect(status().isOk())
				.andExpect(content().contentType("text/plain;charset=UTF-8"))
				.andExpect(content().string(containsString("\"ruleMsg\":\"申请人年龄为16，须年满18岁\"")))
				.andExpect(content().string(containsString("\"pass\":false")));
	}

	@Test
	public void cp() throws Exception {
		// holderCnt 10 is within 50, so the same message template comes with "pass":true.
		mvc.perform(get("/rt/cp").param("entTypeCode", "E1").param("busiTypeCode", "B1")
				.param("busiStepCode", "S1").param("altItemCode", "A1").param("holderCnt", "10"))
				.andExpect(content().string(containsString("\"ruleMsg\":\"股东人数为10，不得超过50\"")))
				.andExpect(content().string(containsString("\"pass\":true")));
	}

	@Test
	public void rule() throws Exception {
		mvc.perform(get("/rt/rule").param("ruleId", "R1").param("age", "20"))
				.andExpect(content().string(containsString("\"ruleCode\":\"NM001\"")))
				.andExpect(content().string(containsString("\"pass\":true")));
	}

	@Test
	public void ruleExceptionAnswersMsg() throws Exception {
		// Leaving out busiStepCode still answers with status 200, and the body carries a Msg field
		// naming the missing parameter.
		mvc.perform(get("/rt/cp").param("entTypeCode", "E1").param("busiTypeCode", "B1"))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("\"Msg\":\"调用规则时未传入必要参数：“busiStepCode”。\"")));
	}
}
