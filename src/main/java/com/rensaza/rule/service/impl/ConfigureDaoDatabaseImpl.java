/*
 * Reads rule configuration from the rule-config database for a string cache key. The key is parsed
 * into a CacheKey whose type picks one of three queries: the name rule set, the enterprise rule
 * set, or a single rule. The set branches get one row per rule step and group consecutive rows by
 * rule id. Each group becomes a RuleConfig through RuleUtils.ListMap2Bo. Writes and removals are
 * refused with a RuleException.
 */
package com.rensaza.rule.service.impl;

import com.rensaza.optimus.core.exception.OptimusException;
import com.rensaza.optimus.core.persistence.dao.IPersistenceDAO;
import com.rensaza.rule.common.Log;
import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.core.impl.ConfigureEntity;
import com.rensaza.rule.core.impl.NmRuleSetConfig;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.core.impl.RuleSetConfig;
import com.rensaza.rule.exception.RuleException;
import com.rensaza.rule.service.CacheKey;
import com.rensaza.rule.service.ConfigureDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConfigureDaoDatabaseImpl implements ConfigureDao {

    protected static Log logger = Log.getLogger(ConfigureDaoDatabaseImpl.class
            .getName());

    /**
     * Null until the first getDao call, then reused by every later query of this instance.
     */
    private IPersistenceDAO dao = null;

    /**
     * @return the dao
     */
    protected IPersistenceDAO getDao() {
        // The first call fetches the ruleConfigDataSource DAO from StaticDao; later calls return
        // the cached reference.
        if (dao == null) {
            dao = StaticDao.getManagementPersistenceDAO();
        }

        return dao;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.rensaza.rule.service.ConfigureDao#get(java.io.Serializable)
     */
    @Override
    public ConfigureEntity get(Serializable serializableKey)
            throws RuleException, OptimusException {
        // A null key is rejected before any parsing, so CacheKey.parse always receives a string.
        if (serializableKey == null) {
            throw new RuleException("Key不能为空。");
        }
        String k = serializableKey.toString();

        // The parsed type decides the branch below; a type matching none of the three constants
        // ends in a null return.
        CacheKey cacheKey = CacheKey.parse(k);
        logger.d("Cache Key : %s", cacheKey);

        // check which rules to fetch
        if (CacheKey.NM_TYPE.equals(cacheKey.getType())) {
            // 返回名称规则集
            logger.d("Fetch Name Rule");
            RuleSetConfig ret = new NmRuleSetConfig();
            // The ordering by use_id, order_num and step_sn keeps all step rows of one rule next
            // to each other, which the grouping loop below relies on. Step columns carry a
            // rule_steps$ alias prefix and are passed to ListMap2Bo together with the rule
            // columns.
            String sql = " select rsp.order_num,r.rule_id,r.rule_code,r.rule_name,r.rule_type,r.rule_msg, "
                    + " rs.step_id as rule_steps$step_id,rs.step_sn as rule_steps$step_sn,rs.step_name as rule_steps$step_name, "
                    + " rs.step_expr as rule_steps$step_expr,rs.step_out as rule_steps$step_out,rs.flag as rule_steps$flag   "
                    + " from nm_ruleuse ru "
                    + " left join nm_rulescope rsp on ru.use_id=rsp.use_id "
                    + " left join sysmgr_rule r on rsp.rule_id=r.rule_id "
                    + " left join sysmgr_rulestep rs on r.rule_id=rs.rule_id "
                    + " where  ru.flag=1 and r.flag=1 and rs.flag=1 and ru.ent_type = ? and ru.name_type = ? and ru.busi_type = ?  and r.run_at_wd=1 "
                    + " order by rsp.use_id, rsp.order_num asc ,rs.step_sn asc ";

            List<String> params = new ArrayList<String>();
            // Every key is bound in order, and the query has exactly three placeholders, so the
            // keys must supply ent_type, name_type and busi_type in that sequence.
            for (String keyString : cacheKey.getKeys()) {
                params.add(keyString);
            }
            @SuppressWarnings("rawtypes")
            List<Map> list = getDao().queryForList(sql, params);
            RuleConfig ruleConfig = null;
            String preRuleId = null;
            String ruleId = null;
            // 多行列转单行对象
            @SuppressWarnings("rawtypes")
            List<Map> ruleList = null;
            for (@SuppressWarnings("rawtypes")
                 Map row : list) {
                // The row is read under the key ruleId, not rule_id, so grouping depends on the
                // DAO returning the column under that name.
                ruleId = (String) row.get("ruleId");
                // A new group starts whenever the rule id differs from the previous row's. The
                // rows gathered so far are first converted into one RuleConfig and added to the
                // set. For example, ids A, A, B: at the B row, the two A rows become one rule, and
                // B starts a new list. A row with a null id joins the current group.
                if ((ruleId != null) && !ruleId.equals(preRuleId)) {
                    if (ruleList != null) {
                        ruleConfig = RuleUtils.ListMap2Bo("", RuleConfig.class,
                                ruleList);
                        ret.addRuleConfig(ruleConfig);
                        ruleList=null;
                    }
                    ruleList = new ArrayList<Map>();
                }
                ruleList.add(row);
                preRuleId = ruleId;
            }

            // 转化最后一组记录
            if (ruleList != null) {
                ruleConfig = RuleUtils.ListMap2Bo("", RuleConfig.class,
                        ruleList);
                ret.addRuleConfig(ruleConfig);
                ruleList=null;
            }

            return ret;
        } else if (CacheKey.CP_TYPE.equals(cacheKey.getType())) {
            // 需要企业规则集
            logger.d("Fetch Cp Rule");

            // The enterprise branch builds the same NmRuleSetConfig type as the name branch.
            RuleSetConfig ret = new NmRuleSetConfig();

            StringBuffer sbSql = new StringBuffer();
            List<String> params = new ArrayList<String>();

            // Unlike the name query, this one has no order_num column, and distinct collapses
            // duplicate rule and step rows that several matching scopes would produce.
            sbSql.append(" select distinct r.rule_id,r.rule_code,r.rule_name,r.rule_type,r.rule_msg, ")
                    .append(" rs.step_id as rule_steps$step_id,rs.step_sn as rule_steps$step_sn,rs.step_name as rule_steps$step_name, ")
                    .append(" rs.step_expr as rule_steps$step_expr,rs.step_out as rule_steps$step_out,rs.flag as rule_steps$flag  ")
                    .append(" from cp_ruleuse ru ")
                    .append(" left join cp_rulescope rsp on ru.use_id=rsp.use_id ")
                    .append(" left join sysmgr_rule r on rsp.rule_id=r.rule_id ")
                    .append(" left join sysmgr_rulestep rs on r.rule_id=rs.rule_id ")
                    .append(" where  ru.flag=1 and r.flag=1 and rs.flag=1 and r.run_at_wd=1 ");

            // Key positions 0 to 2 pick their clause here by index. Position 3 and beyond build an
            // alt_item IN clause in the loop instead.
            String[] sqlClause = {" and ru.ent_type = ? ",
                    "and ru.busi_type = ?", " and ru.busi_step = ? ",
                    " and alt_item = ? "};

            // 以下是对sql的动态组装
            // 将规则集需要的参数全部加到sql中
            String[] keys = cacheKey.getKeys();
            logger.d("keys[%d]:%s", keys.length, StringUtils.join(keys, ','));
            String key = null;
            // Empty keys are skipped, so their filter is left out entirely. For example, keys E,
            // "", S, A_B give ent_type = ?, busi_step = ? and alt_item in (?,?), with params E, S,
            // A, B.
            for (int idx = 0; idx < keys.length; idx++) {
                key = keys[idx];
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                // 有值则以每次一个条件的方式加入到SQL之中
                if (idx < 3) {
                    sbSql.append(sqlClause[idx]);
                    params.add(key);
                } else {
                    // 以"_"分隔的多个变更事项，逐个作为参数绑定
                    String[] altItems = key.split("_", -1);
                    StringBuilder inClause = new StringBuilder(" and alt_item in (");
                    for (int i = 0; i < altItems.length; i++) {
                        if (i > 0) {
                            inClause.append(",");
                        }
                        inClause.append("?");
                        params.add(altItems[i]);
                    }
                    inClause.append(") ");
                    sbSql.append(inClause);
                }
            }

            // 按规则编号和步骤序号排序
            sbSql.append(" order by r.rule_id asc, rs.step_sn asc ");
            List<Map> list = getDao().queryForList(sbSql.toString(), params);

            RuleConfig ruleConfig = null;
            String preRuleId = null;
            String ruleId = null;
            // 多行列转单行对象
            List<Map> ruleList = null;

            // This is the same grouping as in the name branch: a rule-id change closes the
            // previous group into a RuleConfig.
            for (Map row : list) {
                ruleId = (String) row.get("ruleId");
                if ((ruleId != null) && !ruleId.equals(preRuleId)) {
                    if (ruleList != null) {
                        ruleConfig = RuleUtils.ListMap2Bo("", RuleConfig.class,
                                ruleList);
                        ret.addRuleConfig(ruleConfig);
                        ruleList=null;
                    }
                    ruleList = new ArrayList<Map>();

                }
                ruleList.add(row);
                preRuleId = ruleId;
            }

            // 转化最后一组记录
            if (ruleList != null) {
                ruleConfig = RuleUtils.ListMap2Bo("", RuleConfig.class,
                        ruleList);
                ret.addRuleConfig(ruleConfig);
                ruleList=null;
            }

            return ret;

        } else if (CacheKey.RL_TYPE.equals(cacheKey.getType())) {
            // 单个规则的方式
            RuleConfig ret = null;
            // Only steps with flag=1 are returned. The whole result belongs to one rule, so it is
            // converted in a single call without grouping.
            String sql = "select r.rule_id,r.rule_code,r.rule_name,r.rule_type,r.rule_group,r.rule_msg,r.memo, "
                    + " rs.step_id as rule_steps$step_id,rs.step_sn as rule_steps$step_sn,rs.step_name as rule_steps$step_name, "
                    + " rs.step_expr as rule_steps$step_expr,rs.step_out as rule_steps$step_out,rs.flag as rule_steps$flag   "
                    + " from sysmgr_rule r " + " left join sysmgr_rulestep rs on r.rule_id=rs.rule_id "
                    + " where r.rule_id = ? and rs.flag=1 ";

            List<String> params = new ArrayList<String>();
            // Only the first key is used, as the rule id.
            params.add(cacheKey.getKeys()[0]);
            @SuppressWarnings("rawtypes")
            List<Map> list = getDao().queryForList(sql, params);
            ret = RuleUtils.ListMap2Bo("", RuleConfig.class, list);

            return ret;
        } else {
            // An unrecognised key type returns null rather than throwing.
            return null;
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.rensaza.rule.service.ConfigureDao#put(java.io.Serializable,
     * com.rensaza.rule.core.impl.ConfigureEntity)
     */
    @Override
    public ConfigureEntity put(Serializable key, ConfigureEntity obj)
            throws RuleException {
        // Always throws, since this implementation only reads.
        throw new RuleException("只用于读取配置信息，不支持修改");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.rensaza.rule.service.ConfigureDao#remove(java.io.Serializable)
     */
    @Override
    public ConfigureEntity remove(Serializable key) throws RuleException {
        // Removal is refused the same way as put.
        throw new RuleException("只用于读取配置信息，不支持修改");
    }

}
