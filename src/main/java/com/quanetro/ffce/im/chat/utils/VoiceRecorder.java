/*
 * Records microphone audio to AMR files in the FileUtil cache folder. Call startRecording and then
 * stopRecording on the same instance, after which getFilePath and getDuration describe that take.
 * If startup fails the recorder is released, so a later stopRecording returns at once and duration
 * stays 0.
 */
package com.quanetro.ffce.im.chat.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录制语音消息：每次 startRecording 录到缓存目录下的新文件，getDuration 为上一次录音的秒数。
 */
public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void startRecording() {
        // The current time in milliseconds in the name gives each take a new file.
        filePath = FileUtil.getCacheFilePath("voice_" + System.currentTimeMillis() + ".amr");
        duration = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed: " + e);
            release();
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Whole seconds, truncated: a 2.9 second take gives 2.
        duration = (System.currentTimeMillis() - startTime) / 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音过短时 stop 失败，文件不可用
            duration = 0;
            // getFilePath still returns the deleted path, and a duration of 0 marks the take as
            // unusable.
            new File(filePath).delete();
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
