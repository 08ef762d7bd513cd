package com.mirero.stat.common;

import com.mirero.stat.controller.IStrategy;

import java.util.List;

/**
 * 描述：统计配置: where logs are reported and cached, how many are cached before an upload, and the
 * strategies that handle each log.
 */
public interface IStatConfig {
    String getReportUrl();

    String getFileSaveDirectory();

    List<IStrategy> getStrategies();

    int getCacheLogsCount();
}
