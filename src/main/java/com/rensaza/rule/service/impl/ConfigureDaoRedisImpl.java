/*
 * Stores and reads configuration entities through CacheManager, keyed by the key's toString. All
 * three operations reject a null key with a RuleException. put and remove return the previous
 * value only when it is a ConfigureEntity.
 */
package com.rensaza.rule.service.impl;

import com.rensaza.optimus.core.cache.CacheManager;
import com.rensaza.rule.core.impl.ConfigureEntity;
import com.rensaza.rule.exception.RuleException;
import com.rensaza.rule.service.ConfigureDao;

import java.io.Serializable;

public class ConfigureDaoRedisImpl implements ConfigureDao {

    /*
     * (non-Javadoc)
     *
     * @see com.rensaza.rule.service.ConfigureDao#get(java.io.Serializable)
     */
    @Override
    public ConfigureEntity get(Serializable key) throws RuleException {
        if (key == null) {
            throw new RuleException("Key不能为空。");
        }
        String k = key.toString();
        // The cast is unchecked here, so a stored value of another type throws ClassCastException,
        // while put and remove return null in that case.
        ConfigureEntity ret = (ConfigureEntity) CacheManager.get(k);
        return ret;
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
        if (key == null) {
            throw new RuleException("Key不能为空。");
        }
        String k = key.toString();
        Object o = CacheManager.put(k, obj);
        // 如果不是ConfigureEntity, 返回空
        ConfigureEntity ret = (o instanceof ConfigureEntity) ? (ConfigureEntity) o
                : null;
        return ret;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.rensaza.rule.service.ConfigureDao#remove(java.io.Serializable)
     */
    @Override
    @Deprecated
    public ConfigureEntity remove(Serializable key) throws RuleException {
        if (key == null) {
            throw new RuleException("Key不能为空。");
        }
        String k = key.toString();
        Object o = CacheManager.remove(k);
        // 如果不是ConfigureEntity, 返回空
        ConfigureEntity ret = (o instanceof ConfigureEntity) ? (ConfigureEntity) o
                : null;
        return ret;
    }

}
