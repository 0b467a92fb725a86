/*
 * Looks up persistence DAOs by data source name: one for rule configuration management, one for
 * rule runtime.
 */
package com.rensaza.rule.service.impl;

import com.rensaza.optimus.core.persistence.dao.DAOManager;
import com.rensaza.optimus.core.persistence.dao.IPersistenceDAO;

public class StaticDao {
    /**
     * 规则配置管理使用的数据源 ruleConfigDataSource
     *
     * @return 持久化DAO
     */
    public static IPersistenceDAO getManagementPersistenceDAO() {
        // Each call repeats the lookup; ConfigureDaoDatabaseImpl keeps its own reference after the
        // first call.
        IPersistenceDAO dao = DAOManager
                .getPersistenceDAO("ruleConfigDataSource");
        return dao;
    }

    /**
     * 规则运行时使用的数据源 ruleRuntimeDataSource
     *
     * @return 持久化DAO
     */
    public static IPersistenceDAO getRuletimeDao() {
        // Selects the runtime data source, separate from the configuration source above.
        IPersistenceDAO dao = DAOManager
                .getPersistenceDAO("ruleRuntimeDataSource");
        return dao;
    }

}
