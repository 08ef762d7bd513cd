package com.wbtech.ums.dao;

import com.galvalio.o2o.stat.LogFieldExtractor;
import com.galvalio.o2o.stat.StatManager;
import com.mirero.stat.saver.LogFileManager;
import com.wbtech.ums.UmsUploader;

import java.util.List;

/**
 * Uploads the logs cached in LogFileManager one by one and drops them from the cache once all have
 * arrived. Stops early, keeping the cache, when interrupted or when an upload fails.
 */
public class GetInfoFromFile extends Thread {

    @Override
    public void run() {
        LogFileManager manager = LogFileManager.getInstance();
        List<String> logs = manager.retrieveLogs();
        if (logs == null) {
            return;
        }
        for (String log : logs) {
            if (isInterrupted()) {
                return;
            }
            String type = LogFieldExtractor.extractField(log, "type=");
            String content = LogFieldExtractor.extractField(log, "content=");
            if (!UmsUploader.uploadLog(UmsUploader.getInstance(), StatManager.getContext(), "", type, content, 0)) {
                return;
            }
        }
        manager.removeSentCacheLogs();
    }
}
