package com.rensaza.optimus.core.exception;

/**
 * optimus 框架的替代实现（stand-in）：框架异常，只含本项目调用的成员。
 */
public class OptimusException extends Exception {

	private static final long serialVersionUID = 1L;

	public OptimusException(String message, Throwable cause) {
		super(message, cause);
	}
}
