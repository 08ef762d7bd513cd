package com.mirero.stat.entity;

/**
 * 描述：一条统计日志。toLogString gives the one-line form "type=...&content=..." that the file
 * cache stores, and parse reads such a line back into the log.
 */
public interface IWandaLog {
    String getLogType();

    String toLogString();

    IWandaLog parse(String json);
}
