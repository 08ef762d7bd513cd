/*
 * Overlay hint shown during voice recording, with a recording state and a release-to-cancel state.
 * The text view's selected flag is switched along with the text, so any state-based styling
 * follows it. release puts the view back in the recording state.
 */
package com.quanetro.ffce.im.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 录音时浮在聊天界面中间的提示：录音中 / 松开取消。
 */
public class VoiceSendingView extends RelativeLayout {

    private TextView hintText;

    public VoiceSendingView(Context context) {
        super(context);
        init(context);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_voice_sending, this);
        hintText = (TextView) findViewById(R.id.voice_sending_hint);
    }

    public void showRecording() {
        hintText.setText(R.string.chat_voice_up_cancel);
        hintText.setSelected(false);
    }

    public void showCancel() {
        hintText.setText(R.string.chat_voice_release_cancel);
        // Selected marks the cancel state; showRecording clears it again.
        hintText.setSelected(true);
    }

    /**
     * 录音结束：提示恢复为录音中的样子，下次显示时不残留取消状态。
     */
    public void release() {
        // Only the recording state is restored; showing or hiding the overlay is left to its host.
        showRecording();
    }
}
