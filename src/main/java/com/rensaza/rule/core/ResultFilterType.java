/*
 * Selects which results ResultSet.filter keeps; toString yields the numeric code, e.g.
 * IS_LOCKED_ONLY gives "4".
 */
package com.rensaza.rule.core;

public enum ResultFilterType {
	ALL(1), // 全部
	IS_FAILED_ONLY(2), // 不成功的
	IS_LOCKED_ONLY(4), // 锁定的
	IS_TIP_ONLY(8); // 提示的

	private int nCode;

	private ResultFilterType(int _nCode) {
		this.nCode = _nCode;
	}

	@Override
	public String toString() {
		return String.valueOf(this.nCode);
	}
}
