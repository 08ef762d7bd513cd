package com.mirero.stat.saver;

import com.mirero.stat.utils.StatFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件缓存: one log line per saved log in the log file of the stat config's directory.
 * retrieveLogs hands out the cached lines and removeSentCacheLogs then drops exactly those lines,
 * so lines saved in between stay for the next upload.
 */
public class LogFileManager {
    private static LogFileManager sInstance;
    /**
     * Lines handed out by the last retrieveLogs, removed by removeSentCacheLogs.
     */
    private int retrievedCount = 0;

    protected LogFileManager() {
    }

    public static synchronized LogFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new LogFileManager();
        }
        return sInstance;
    }

    public static int getSavedLogCount() {
        return getInstance().countLogs();
    }

    /**
     * The cache file, or null when its directory cannot be made.
     */
    protected File getLogFile() {
        try {
            return StatFileUtils.getLogFile();
        } catch (Exception e) {
            return null;
        }
    }

    protected synchronized int countLogs() {
        File file = getLogFile();
        if (file == null || !file.exists()) {
            return 0;
        }
        return StatFileUtils.countFileLines(file);
    }

    /**
     * Appends one line; an empty log is not saved.
     */
    public synchronized void saveLog(String log) throws Exception {
        if (log == null || log.length() == 0) {
            return;
        }
        File file = getLogFile();
        if (file == null) {
            throw new java.io.FileNotFoundException("no stat log directory");
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(log.replace('\n', ' '));
            writer.write('\n');
        } finally {
            StatFileUtils.closeWriter(writer);
        }
    }

    /**
     * The cached lines, or null when nothing is cached.
     */
    public synchronized List<String> retrieveLogs() {
        File file = getLogFile();
        if (file == null || !file.exists()) {
            return null;
        }
        List<String> logs = new ArrayList<String>();
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                logs.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StatFileUtils.closeInStream(input);
        }
        if (logs.isEmpty()) {
            return null;
        }
        retrievedCount = logs.size();
        return logs;
    }

    public synchronized void removeSentCacheLogs() {
        File file = getLogFile();
        if (file == null || !file.exists() || retrievedCount == 0) {
            return;
        }
        try {
            StatFileUtils.removeHeadLines(file, retrievedCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrievedCount = 0;
    }
}
