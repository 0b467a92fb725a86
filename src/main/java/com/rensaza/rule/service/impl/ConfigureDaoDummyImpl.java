/*
 * Serves a fixed, in-memory rule set for tests or demos. A static initializer, triggered from the
 * constructor, builds two rules and a set holding both. Each rule's steps chain their outputs:
 * sqlString feeds the query step, whose result feeds the final RuleResult. get hands out the
 * shared static objects, and put and remove always throw.
 */
package com.rensaza.rule.service.impl;

import com.rensaza.rule.core.impl.ConfigureEntity;
import com.rensaza.rule.core.impl.NmRuleSetConfig;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.core.impl.RuleSetConfig;
import com.rensaza.rule.core.impl.RuleStepConfig;
import com.rensaza.rule.exception.RuleException;
import com.rensaza.rule.service.ConfigureDao;

import java.io.Serializable;

/**
 *         测试或演示用实现，返回的数据都是硬编码到代码中的
 */
public class ConfigureDaoDummyImpl implements ConfigureDao {

    /**
     * Fills the static fields shared by all instances. Rule one has three steps and rule two has
     * two; each step's output name is an input of the next.
     */
    private static synchronized void syncInitRuleSet() {
        ruleSet = new NmRuleSetConfig();

        rule1 = new RuleConfig();

        RuleStepConfig step1 = new RuleStepConfig();
        rule1.setRuleName("规则数量是否大于等于{requiredCnt}");
        rule1.setRuleCode("[名称301]");
        rule1.setRuleId("329328983198989898989898989");
        rule1.setRuleMsg("规则数量为{ruleCnt}，要求数量为{requiredCnt}，执行结果为{RuleResult}。");
        rule1.setRuleType("锁定");
        step1.setStepSn("1");
        step1.setStepName("定义SQL语句");
        step1.setStepOut("sqlString");
        // The expression is a quoted string literal, so this step's output sqlString is the SQL
        // text itself.
        step1.setStepExpr("\"select count(1) from sysmgr_rule r where r.flag=?\"");
        rule1.addRuleStep(step1);

        RuleStepConfig step2 = new RuleStepConfig();
        step2.setStepSn("2");
        step2.setStepName("执行SQL语句");
        step2.setStepOut("ruleCnt");
        // Runs sqlString with flag bound to its one placeholder, storing the count as ruleCnt for
        // step 3.
        step2.setStepExpr("sqlForValue(sqlString,flag)");
        rule1.addRuleStep(step2);

        RuleStepConfig step3 = new RuleStepConfig();
        step3.setStepSn("3");
        step3.setStepName("将规则数量和传入的参数{requiredCnt}比较");
        step3.setStepOut("RuleResult");
        step3.setStepExpr("ruleCnt >= requiredCnt");
        rule1.addRuleStep(step3);

        ruleSet.addRuleConfig(rule1);

        rule2 = new RuleConfig();
        rule2.setRuleName("查询规则，从第{beginSn}条到第{endSn}条");
        rule2.setRuleCode("[名称302]");
        rule2.setRuleId("329328983198989898989898990");
        rule2.setRuleMsg("执行结果为{RuleResult}。");
        rule2.setRuleType("提示");

        RuleStepConfig stepA = new RuleStepConfig();
        stepA.setStepSn("1");
        stepA.setStepName("定义SQL语句");
        stepA.setStepOut("sqlString");
        stepA.setStepExpr("\"select * from ( "
                + " select rownum sn,r.rule_msg,r.rule_type  "
                + " from sysmgr_rule r order by rule_name ) "
                + " where sn >= ? and sn <= ? "
                + " order by sn asc\"");
        rule2.addRuleStep(stepA);

        RuleStepConfig stepB = new RuleStepConfig();
        stepB.setStepSn("2");
        stepB.setStepName("执行SQL语句");
        stepB.setStepOut("RuleResult");
        // Binds beginSn and endSn to the two placeholders of the step A query.
        stepB.setStepExpr("sqlForList(sqlString,beginSn,endSn)");

        rule2.addRuleStep(stepB);

        ruleSet.addRuleConfig(rule2);
    }

    /**
     * The static data is built when an instance finds ruleSet still null; later instances share
     * the same objects.
     */
    public ConfigureDaoDummyImpl() {
        if (ruleSet == null) {
            syncInitRuleSet();
        }
    }

    private static RuleConfig rule1 = null;

    private static RuleConfig rule2 = null;

    private static RuleSetConfig ruleSet = null;

    @Override
    public ConfigureEntity get(Serializable key) throws RuleException {
        // A case-insensitive "rule" returns only the first rule; any other string, including null,
        // returns the whole set. A non-String key fails the cast with ClassCastException.
        if ("rule".equalsIgnoreCase((String) key)) {
            return rule1;
        } else {
            return ruleSet;
        }
    }

    @Override
    public ConfigureEntity put(Serializable key, ConfigureEntity obj)
            throws RuleException {
        throw new RuleException("只用于读取配置信息，不支持修改");
    }

    /**
     * 不支持此方法
     * @deprecated
     */
    @Override
    @Deprecated
    public ConfigureEntity remove(Serializable key) throws RuleException {
        throw new RuleException("只用于读取配置信息，不支持修改");
    }

}
