/*
 * Wraps a log4j Logger and frames every message with CRLF before and after it. getLogger is the
 * public way to obtain an instance. d, i, w and e do the logging, and debug, info, warn and error
 * delegate to them.
 */
package com.rensaza.rule.common;

import org.apache.log4j.Logger;

public class Log {

    public static Log getLogger(String className) {
        Logger logger = Logger.getLogger(className);
        Log ret = new Log(logger);
        return ret;
    }

    /**
     * 当前记录器是否允许debug消息，如果返回true则进行debug日志的记录，否则不进行debug日志的记录。这样可以避免一些不必要的参数计算。
     * 
     * @return
     */
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * String.format runs before the level check, so the arguments are rendered even when debug is
     * off; its String result binds to d(Object), not back to this overload.
     */
    public void d(String msg, Object... params) {
        this.d(String.format(msg, params));
    }

    /**
     * A call with only a message, such as d("100%"), binds here without varargs and so never
     * passes through String.format.
     */
    public void d(Object msg) {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder("\r\n").append(msg).append("\r\n")
                    .toString());
        }
    }

    public void debug(Object msg) {
        this.d(msg);
    }

    public void i(String msg, Object... params) {
        this.i(String.format(msg, params));
    }

    public void i(Object msg) {
        if (logger.isInfoEnabled()) {
            logger.info(new StringBuilder("\r\n").append(msg).append("\r\n")
                    .toString());
        }
    }

    public void info(Object msg) {
        this.i(msg);
    }

    /**
     * Unlike d and i, warnings and errors are built without first checking the level.
     */
    public void w(Object msg) {
        logger.warn(new StringBuilder("\r\n").append(msg).append("\r\n")
                .toString());
    }

    public void warn(Object msg) {
        this.w(msg);
    }

    public void e(Object msg) {
        logger.error(new StringBuilder("\r\n").append(msg).append("\r\n")
                .toString());
    }

    public void error(Object msg) {
        this.e(msg);
    }

    private Log(Class<?> clazz) {
        logger = Logger.getLogger(clazz.getName());
    }

    private Log(String className) {
        logger = Logger.getLogger(className);
    }

    private Log(Logger logger) {
        this.logger = logger;
    }

    private Logger logger = null;
}
