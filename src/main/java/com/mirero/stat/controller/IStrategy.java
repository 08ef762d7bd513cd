package com.mirero.stat.controller;

import com.mirero.stat.entity.IEvent;
import com.mirero.stat.entity.IWandaLog;

/**
 * 描述：日志处理策略. The controllers try the strategies in priority order (highest first) and let
 * the first one that accepts a log or event process it.
 */
public interface IStrategy {
    int getPriority();

    boolean isProcessLog(IWandaLog log);

    void process(IWandaLog log);

    boolean isProcessEvent(IEvent event);

    void process(IEvent event);
}
