package com.wbtech.ums.sender;

/**
 * Report defaults: i is how many logs are cached before a batch upload, j the auto-event report
 * threshold.
 */
public class d {
    public static int i = 10;
    public static int j = 10;
}
