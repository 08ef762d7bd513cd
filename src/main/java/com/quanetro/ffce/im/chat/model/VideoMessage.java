/*
 * Wraps a TIM message whose first element is a video element, built from either a received SDK
 * message or a local recording path. showMessage fills the chat bubble with a fixed summary text
 * and sets a click handler that finds a playable file. It uses the local path when one is set;
 * otherwise it uses a cached copy named by the video uuid, downloading it through the SDK first
 * when that copy is missing. play then hands the file to an outside viewer as a content URI.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.adapters.ChatAdapter;
import com.quanetro.ffce.im.chat.utils.FileUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;

/**
 * 小视频消息：气泡显示视频摘要，点击用系统播放器打开视频文件（经应用的 FileProvider）；收到的视频先经 IM SDK 下载到缓存。
 */
public class VideoMessage extends Message {

    /**
     * Assumes element 0 of the received message is a TIMVideoElem, because showMessage casts it
     * without checking.
     */
    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing video: only the path is set, so a tap on its bubble plays the local file directly
     * without touching the cache.
     */
    public VideoMessage(String videoPath) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        TextView text = new TextView(MyApplication.getAppContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Own messages get white text and the peer's get black, to match the two bubble colours.
        text.setTextColor(MyApplication.getAppContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        text.setText(getSummary());
        getBubbleView(viewHolder).addView(text);
        // Captured as final so that every tap on this bubble reads the same element.
        final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (elem.getVideoPath() != null) {
                    play(context, elem.getVideoPath());
                    return;
                }
                // a received video is fetched through the IM SDK once, into the chat's cache
                final TIMVideo video = elem.getVideoInfo();
                // The cache file name is the bare uuid, so a later tap after a successful download
                // plays at once without another network call.
                if (FileUtil.isCacheFileExist(video.getUuid())) {
                    play(context, FileUtil.getCacheFilePath(video.getUuid()));
                    return;
                }
                video.getVideo(new TIMValueCallBack<byte[]>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Nothing is cached on failure, so the next tap tries the download again.
                        Toast.makeText(context, MyApplication.getContext().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        // The bytes must be on disk before play builds the URI, because
                        // FileProvider resolves an existing file path.
                        FileUtil.createCacheFile(bytes, video.getUuid());
                        play(context, FileUtil.getCacheFilePath(video.getUuid()));
                    }
                });
            }
        });
        showStatus(viewHolder);
    }

    private void play(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the plain path into a content URI, and the read-grant flag lets the
        // chosen player open it.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.quanetro.ffce.provider", new File(videoPath)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public String getSummary() {
        return MyApplication.getAppContext().getString(R.string.summary_video);
    }

    /**
     * Left empty: video files are only written, to the cache, when they are played.
     */
    @Override
    public void save() {
    }
}
