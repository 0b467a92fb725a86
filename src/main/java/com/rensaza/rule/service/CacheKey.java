/*
 * Builds and parses cache keys of the form type, a colon, then key parts joined by commas, for the
 * NM, CP and RL types. genKey turns a type and parts into such a string, with null parts written
 * as empty text. parse turns a string back into its type, the whole key and its parts, and returns
 * null for any string it does not accept.
 */
package com.rensaza.rule.service;

import com.rensaza.rule.common.Log;

import org.apache.commons.lang3.StringUtils;

public class CacheKey {
	protected static Log logger = Log.getLogger(CacheKey.class.getName());
	public static final String NM_TYPE = "NM";
	public static final String CP_TYPE = "CP";
	public static final String RL_TYPE = "RL";
	public static final String SEP_TYPE = ":";
	public static final String SEP_KEY = ",";

	/**
	 * 缓存数据键值，格式：类型+":"+各键值以","分隔
	 */
	private String key = null;
	/**
	 * 缓存数据类型
	 */
	private String type = null;
	/**
	 * 缓存数据KEY
	 */
	private String[] keys = null;

	public static CacheKey parse(String key) {
		logger.d(" parse rule key ,String : %s ", key);
		CacheKey ret = new CacheKey();
		// The shortest string accepted is a two-letter type, the separator and at least one
		// character.
		if (key == null || key.length() < 4)
			return null;

		// Only the two-letter prefix is checked here.
		if (key.startsWith(NM_TYPE)) {
			ret.setType(NM_TYPE);
		} else if (key.startsWith(CP_TYPE)) {
			ret.setType(CP_TYPE);
		} else if (key.startsWith(RL_TYPE)) {
			ret.setType(RL_TYPE);
		} else {
			return null;
		}
		ret.setKey(key);
		// Dropping three characters removes the type and its separator; for example NM:a,,b gives
		// parts a, empty, b, while String.split drops trailing empty parts, so NM:a,b, gives just
		// a and b.
		key = key.substring(3);
		String[] keys = key.split(SEP_KEY);
		logger.d(" keys : %s ", StringUtils.join(keys));
		ret.setKeys(keys);
		return ret;
	}

	public static String genKey(String type, String... keys) {
		StringBuffer sb = new StringBuffer();
		sb.append(type).append(SEP_TYPE);

		for (String key : keys) {
			key = getNvlString(key);
			sb.append(key).append(SEP_KEY);
		}
		// This removes the comma after the last part: genKey(RL, x) builds RL:x, and returns RL:x.
		// With no parts it removes the colon instead, leaving only RL.
		String ret = sb.substring(0, sb.length() - 1);
		logger.d(" genKey : %s ", ret);
		return ret;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Key:").append(key).append("\r\n")
				.append("Type:").append(type).append("\r\n")
				.append("Keys:");
		// keys must have been set first, as iterating a null array throws NullPointerException.
		for (String k : keys) {
			sb.append("[").append(k).append("]");
		}
		sb.append("\r\n");
		return sb.toString();
	}

	public static String getNvlString(String str) {
		String ret = str == null ? "" : str;
		return ret;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

}
