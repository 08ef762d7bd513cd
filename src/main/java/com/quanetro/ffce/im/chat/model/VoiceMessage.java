/*
 * Voice chat message holding a TIM sound element. It is created from a received SDK message, from
 * a fresh recording (path and duration), or from a history record that carries only the duration
 * and the uuid. showMessage shows the duration and plays the audio on tap. play names a cache file
 * from the uuid or the message id, fetches the bytes through the SDK only when that file is
 * missing, and hands playback to the shared MessageCache.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.adapters.ChatAdapter;
import com.quanetro.ffce.im.chat.utils.FileUtil;
import com.quanetro.ffce.im.chat.utils.MessageCache;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.nio.charset.Charset;

/**
 * 语音消息：气泡显示时长，点击播放。
 */
public class VoiceMessage extends Message {

    /** 服务器聊天记录中语音的 uuid，本地消息为 null */
    private String uuid;

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长（秒）
     * @param filePath 录音文件
     */
    public VoiceMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * 服务器聊天记录中的语音：只有时长和语音的 uuid。
     */
    public VoiceMessage(long duration, byte[] uuid) {
        // Decoded as UTF-8 and kept in the field so that play can name the cache file from it; the
        // same string goes into the element.
        this.uuid = new String(uuid, Charset.forName("UTF-8"));
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setUuid(this.uuid);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // An isSelfType of -1 falls back to isSelf(); any other value decides the side by
        // comparing it with TYPE_SELF.
        boolean self = isSelfType == -1 ? isSelf() : isSelfType == TYPE_SELF;
        TextView text = new TextView(MyApplication.getAppContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(MyApplication.getAppContext().getResources().getColor(self ? R.color.white : R.color.black));
        // Seconds followed by two single quotes, e.g. a duration of 5 shows as 5''.
        text.setText(elem.getDuration() + "''");
        getBubbleView(viewHolder).addView(text);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(elem);
            }
        });
        showStatus(viewHolder);
    }

    /**
     * 语音内容先写入缓存文件再播放。
     */
    private void play(TIMSoundElem elem) {
        // Example: uuid abc gives voice_abc, while a local recording with no uuid uses the SDK
        // message id instead. The prefix keeps these names apart from cache files named by a bare
        // uuid.
        final String fileName = "voice_" + (uuid != null ? uuid : message.getMsgId());
        if (FileUtil.isCacheFileExist(fileName)) {
            MessageCache.getInstance().play(FileUtil.getCacheFilePath(fileName));
            return;
        }
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                // Nothing is cached or played on error, so the next tap retries the fetch.
                Log.e(TAG, "getSound failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                // Written before playing, because MessageCache is given a path and not the bytes.
                FileUtil.createCacheFile(bytes, fileName);
                MessageCache.getInstance().play(FileUtil.getCacheFilePath(fileName));
            }
        });
    }

    @Override
    public String getSummary() {
        return MyApplication.getAppContext().getString(R.string.summary_voice);
    }

    @Override
    public void save() {
    }
}
