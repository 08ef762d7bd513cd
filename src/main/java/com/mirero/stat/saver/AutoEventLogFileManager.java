/*
 * Stores auto-event logs in a separate file, auto_wanda_stat_log, in the directory the auto-event
 * config names. All of LogFileManager's saving, reading and removal is reused through the
 * getLogFile override.
 */
package com.mirero.stat.saver;

import com.mirero.stat.common.AutoEventConfigManager;
import com.mirero.stat.utils.StatFileUtils;

import java.io.File;

/**
 * 自动事件日志缓存: the same cache as LogFileManager, in its own file of the auto-event config's
 * directory.
 */
public class AutoEventLogFileManager extends LogFileManager {
    private static AutoEventLogFileManager sInstance;

    private AutoEventLogFileManager() {
    }

    public static synchronized AutoEventLogFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new AutoEventLogFileManager();
        }
        return sInstance;
    }

    /**
     * A static method is not overridden, so the count comes from the auto-event file only when
     * this is called through this class.
     */
    public static int getSavedLogCount() {
        return getInstance().countLogs();
    }

    @Override
    protected File getLogFile() {
        // A failure to read the config or make the directory gives null, which the parent methods
        // treat as having no cache file.
        try {
            File dir = StatFileUtils.getDirectory(AutoEventConfigManager.getConfigManager().getStatConfig().getFileSaveDirectory());
            return dir == null ? null : new File(dir, "auto_wanda_stat_log");
        } catch (Exception e) {
            return null;
        }
    }
}
