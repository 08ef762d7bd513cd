/*
 * Plays voice messages through one shared MediaPlayer held by the singleton. play stops and
 * releases the previous player first, so starting a new clip cuts off the old one. isPlaying
 * reports only whether a player object exists.
 */
package com.quanetro.ffce.im.chat.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 语音消息播放：同一时间只播放一条，离开聊天界面时 stop。
 */
public class MessageCache {

    private static final String TAG = "MessageCache";
    private static MessageCache instance;
    private MediaPlayer player;

    private MessageCache() {
    }

    public static synchronized MessageCache getInstance() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    /**
     * 停止正在播放的语音后播放 path。
     */
    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // On completion the player stops and releases itself, which turns isPlaying back to
            // false.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play failed: " + e);
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
