package com.mirero.stat.network.http;

/**
 * Ends a stat request whose result status is not the expected one.
 */
public class ApiException extends RuntimeException {

    public ApiException(int code) {
        super("stat request failed, code " + code);
    }
}
