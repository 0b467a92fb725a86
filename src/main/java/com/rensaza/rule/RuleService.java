package com.rensaza.rule;

import com.rensaza.optimus.core.cache.redis.RedisManager;
import com.rensaza.rule.common.RuleUtils;
import com.rensaza.rule.core.ResultSet;
import com.rensaza.rule.core.RuleParameter;
import com.rensaza.rule.core.RuleSet;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.exception.RuleException;
import com.rensaza.rule.service.ConfigureService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 规则执行
 *
 */
public class RuleService {

    static {
        // If the Redis setup fails, only a stack trace is printed. The class still loads and later
        // calls run without it.
        try {
            RedisManager.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化参数数据对象
     *
     * @return {@link RuleParameter}
     */
    public static RuleParameter buildParams() {
        RuleParameter ret = new RuleParameter();
        return ret;
    }

    /**
     * 构建参数数据对象
     *
     * @param map *= {@link Map}
     * @return {@link RuleParameter}
     * @throws RuleException
     */
    public static RuleParameter buildParams(Map<String, Object> map) throws RuleException {
        RuleParameter ret = new RuleParameter();
        Object value = null;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            value = entry.getValue();
            // A String is stored unchanged.
            if ((value instanceof String) == false) {
                if ((value instanceof String[])) {
                    String[] arr = (String[]) value;
                    value = RuleUtils.ArrayJoin(arr);
                } else {
                    throw new RuleException("参数类型仅支持 String 和 String[]");
                }
            }
            ret.put(entry.getKey(), value);
        }
        return ret;
    }

    /**
     * 构建参数数据对象
     *
     * @param request *= {@link HttpServletRequest}
     * @return {@link RuleParameter}
     * @throws RuleException
     */
    public static RuleParameter buildParams(HttpServletRequest request) throws RuleException {
        // A single-valued parameter is stored raw. Only multi-valued ones become an " in ( ... ) "
        // fragment, so a=1&a=2 gives " in ( '1','2' ) ".
        Map<String, String[]> params = request.getParameterMap();
        RuleParameter ret = RuleService.buildParams();
        String key = null;
        String value = null;
        for (Map.Entry<String, String[]> entry : params.entrySet()) {
            key = entry.getKey();
            if (entry.getValue().length == 1) {
                value = entry.getValue()[0];
            } else {
                value = RuleUtils.ArrayJoin(entry.getValue());
            }
            ret.put(key, value);
        }
        return ret;
    }

    /**
     * 执行规则集
     *
     * @param params *= {@link RuleParameter}
     * @return {@link ResultSet}
     * @throws RuleException
     */
    public static ResultSet exec(RuleParameter params) throws RuleException {
        // rset picks the rule set. "nm" and "cp" match in any case, and anything else, including
        // null, throws.
        ResultSet resultSet = null;
        String rset = params.get("rset", true);
        // 按照名称规则集
        if ("nm".equalsIgnoreCase(rset)) {
            String nameEntTypeCode = params.get("nameEntTypeCode", true);
            String nameTypeCode = params.get("nameTypeCode", true);
            String busiTypeCode = params.get("busiTypeCode", true);
            // The same params object both selects the rule set and is passed to it for execution.
            resultSet = RuleService.nm(nameEntTypeCode, nameTypeCode, busiTypeCode).exec(params);
        }
        // 按照链路环节规则集
        else if ("cp".equalsIgnoreCase(rset)) {
            String entTypeCode = params.get("entTypeCode", true);
            String busiTypeCode = params.get("busiTypeCode", true);
            String busiStepCode = params.get("busiStepCode", true);
            // altItemCode is the only key read with false here; all the others use true.
            String altItemCode = params.get("altItemCode", false);
            resultSet = RuleService.cp(entTypeCode, busiTypeCode, busiStepCode, altItemCode).exec(params);
        }
        // 错误请求
        else {
            throw new RuleException("未传入合法rset参数，参数取值只能是“nm”或“cp”。");
        }
        return resultSet;
    }

    /**
     * 获取名称规则集
     *
     * @param nameEntTypeCode *= {@link String} 名称规则行业类型
     * @param nameTypeCode    *= {@link String} 名称规则企业类型
     * @param busiTypeCode    *= {@link String} 名称规则业务类型
     * @return {@link RuleSet}
     * @throws RuleException
     */
    public static RuleSet nm(String nameEntTypeCode, String nameTypeCode, String busiTypeCode) throws RuleException {
        RuleSet ruleSet = ConfigureService.nm(nameEntTypeCode, nameTypeCode, busiTypeCode);
        return ruleSet;
    }

    /**
     * 获取链路环节规则集
     *
     * @param entTypeCode  *= {@link String} 链路规则企业类型
     * @param busiTypeCode *= {@link String} 链路规则业务类型
     * @param busiStepCode *= {@link String} 链路规则链路环节
     * @param altItemCode  *= {@link String} 链路规则变更事项
     * @return {@link RuleSet}
     * @throws RuleException
     */
    public static RuleSet cp(String entTypeCode, String busiTypeCode, String busiStepCode, String altItemCode)
            throws RuleException {
        RuleSet ruleSet = ConfigureService.cp(entTypeCode, busiTypeCode, busiStepCode, altItemCode);
        return ruleSet;
    }

    /**
     * 获取规则
     *
     * @param ruleId *= {@link String} 规则ID
     * @return {@link RuleConfig}
     * @throws RuleException
     */
    public static RuleConfig rule(String ruleId) throws RuleException {
        RuleConfig rule = ConfigureService.rule(ruleId);
        return rule;
    }

}
