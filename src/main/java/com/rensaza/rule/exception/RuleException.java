/*
 * Checked exception for rule failures, built with a message and optionally the underlying cause.
 */
package com.rensaza.rule.exception;

/**
 * 规则异常
 */
public class RuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public RuleException(String message) {
		super(message);
	}

	public RuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
