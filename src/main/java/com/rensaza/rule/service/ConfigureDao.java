/*
 * Stores and looks up configuration entities by a serializable key; put and get are the main
 * operations and each may fail with any exception.
 */
package com.rensaza.rule.service;

import com.rensaza.rule.core.impl.ConfigureEntity;

import java.io.Serializable;

public interface ConfigureDao {
	@SuppressWarnings("rawtypes")
	public ConfigureEntity put(Serializable key, ConfigureEntity obj) throws Exception;

	@SuppressWarnings("rawtypes")
	public ConfigureEntity get(Serializable key) throws Exception;
	
	@Deprecated
	@SuppressWarnings("rawtypes")
	public ConfigureEntity remove(Serializable key) throws Exception;
	
	
}
