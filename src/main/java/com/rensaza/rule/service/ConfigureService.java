/*
 * Looks up rule sets and single rules from a configurable store. The first lookup reads the class
 * named by configure-dao-impl from the rodimus properties, creates it reflectively as the
 * ConfigureDao, registers the expression configuration location and keeps the instance in a static
 * field for all later calls. nm, cp and rule each build a typed key with CacheKey.genKey, fetch
 * from that store and cast the result, wrapping any failure in a RuleException.
 */
package com.rensaza.rule.service;

import com.rensaza.expression.config.ConfigurationFactory;
import com.rensaza.optimus.core.common.ConfigManager;
import com.rensaza.rule.common.Log;
import com.rensaza.rule.core.impl.RuleConfig;
import com.rensaza.rule.core.impl.RuleSetConfig;
import com.rensaza.rule.exception.RuleException;

import java.util.Properties;

import org.springframework.stereotype.Service;

@Service("configureService")
public class ConfigureService {

	/**
	 * Shared by every caller and null until a load succeeds, so a failed load is attempted again
	 * on the next lookup.
	 */
	private static  ConfigureDao innerConfigureDao = null;

	private static ConfigureDao getConfigureDao() throws RuleException {
		if (innerConfigureDao != null)
			return innerConfigureDao;
		Properties props = ConfigManager.getProperties("rodimus");
		String configureDaoImplClassName = props.getProperty("configure-dao-impl");
		try {
			// A missing property is reported as a RuleException, wrapped once more by the catch
			// below.
			if (configureDaoImplClassName == null)
				throw new RuleException("请在rodimus.properties中配置configure-dao-impl。");

			Class<?> clazz = Class.forName(configureDaoImplClassName);
			Object o = clazz.newInstance();
			// The store is cached before the configuration location is added, so if that call
			// throws, later calls return the cached store without adding it again.
			innerConfigureDao = (ConfigureDao) o;
			ConfigurationFactory.addConfigLocation("classpath:bjaic-expr-config.xml");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuleException("初始化ConfigureDao出错：" + e.getMessage(), e);
		}
		return innerConfigureDao;
	}

	public static RuleSetConfig nm(String entTypeId, String nameTypeId, String busiTypeId) throws RuleException {
		RuleSetConfig ret = null;
		try {
			// For example nm(1, 2, null) builds NM:1,2, because the null part becomes empty text.
			String key = CacheKey.genKey(CacheKey.NM_TYPE, entTypeId, nameTypeId, busiTypeId);
			ret = (RuleSetConfig) getConfigureDao().get(key);
			return ret;
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
			throw new RuleException("获取规则组合出错:" + e.getMessage(), e);
		}
	}

	public static RuleSetConfig cp(String entTypeId, String busiTypeId, String busiStep, String altItem)
			throws RuleException {
		RuleSetConfig ret = null;
		try {
			String key = CacheKey.genKey(CacheKey.CP_TYPE, entTypeId, busiTypeId, busiStep, altItem);
			// The cast expects a RuleSetConfig under a CP key; a ClassCastException is wrapped
			// like any other failure.
			ret = (RuleSetConfig) getConfigureDao().get(key);
			return ret;
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
			throw new RuleException("获取规则组合出错:" + e.getMessage(), e);
		}
	}

	public static RuleConfig rule(String ruleId) throws RuleException {
		RuleConfig ret = null;
		try {
			// For example rule(r1) looks up RL:r1.
			String key = CacheKey.genKey(CacheKey.RL_TYPE, ruleId);
			ret = (RuleConfig)  getConfigureDao().get(key);
			return ret;

		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
			throw new RuleException("获取规则出错:" + e.getMessage(), e);
		}

	}

	protected static Log logger = Log.getLogger(ConfigureService.class.getName());

}
