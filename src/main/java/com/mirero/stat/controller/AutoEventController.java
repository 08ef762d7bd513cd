package com.mirero.stat.controller;

import com.mirero.stat.common.AutoEventConfigManager;
import com.mirero.stat.entity.IWandaLog;

import java.util.List;

/**
 * 描述：自动事件控制器. Like EventController, but with the strategies of the auto-event config.
 */
public class AutoEventController {

    /**
     * Only the first strategy, in priority order, that accepts the log handles it; a null log is
     * ignored.
     */
    public void sendEvent(IWandaLog iMessage) {
        if (iMessage == null) {
            return;
        }
        List<IStrategy> strategies = AutoEventConfigManager.getConfigManager().getStatConfig().getStrategies();
        for (IStrategy strategy : strategies) {
            if (strategy.isProcessLog(iMessage)) {
                strategy.process(iMessage);
                break;
            }
        }
    }
}
