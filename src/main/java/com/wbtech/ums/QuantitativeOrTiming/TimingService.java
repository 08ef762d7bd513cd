package com.wbtech.ums.QuantitativeOrTiming;

/**
 * Timed reporting settings: eventThreshold is the number of events that triggers a report.
 */
public class TimingService {
    public static int eventThreshold = 10;
}
