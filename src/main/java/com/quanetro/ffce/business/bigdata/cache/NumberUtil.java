/*
 * Parses numeric text, returning a fallback value instead of throwing.
 */
package com.quanetro.ffce.business.bigdata.cache;

/**
 * 数字解析工具
 */
public class NumberUtil {

    /**
     * Null, blank or unparsable text gives defaultValue.
     */
    public static double parseDouble(String value, double defaultValue) {
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        try {
            // Text such as "NaN" or "Infinity" parses successfully and is returned as is, not
            // replaced by defaultValue.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
