/*
 * Input bar for the chat screen. It switches among text, voice and more-panel modes and turns user
 * actions into ChatCallback calls. updateView is the only place that changes inputMode and the
 * visibility of the edit box, voice panel, voice and keyboard buttons and more panel. Editing
 * focus and the voice, keyboard and add buttons all go through it. The voice panel's touch handler
 * keeps isCancel across one press so the callback learns whether the gesture ended as a send or a
 * cancel. Until setChatView is called, sending, panel items and voice touches are ignored.
 */
package com.quanetro.ffce.im.chat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.im.presentation.callback.ChatCallback;

/**
 * 聊天输入区：文字输入与发送、按住说话、更多面板（图片、视频、名片、需求）。操作交给 ChatCallback：
 * showEmpty 发送文字，hideProgress 开始录音，release 提示松开取消，setLoading(发送?) 结束录音，
 * clearMessages 选图片，refresh 选名片，scrollToBottom 选需求；视频由系统相机录制，录好后由所在
 * Activity 的 onActivityResult（请求码 VIDEO_REQUEST_CODE）交给 showError(视频路径)。
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Passed to startActivityForResult, so the recorded video comes back to the hosting Activity
     * and not to this view.
     */
    public static final int VIDEO_REQUEST_CODE = 600;

    /**
     * NONE is the starting value, so the first updateView call with any other mode always applies.
     */
    public enum InputMode {
        TEXT, VOICE, MORE, NONE
    }

    private ChatCallback chatView;
    private EditText editText;
    private TextView sendButton;
    private TextView addButton;
    private TextView voiceButton;
    private TextView keyboardButton;
    private TextView voicePanel;
    private LinearLayout morePanel;
    private InputMode inputMode = InputMode.NONE;
    /**
     * Set during a press when the finger slides above the panel, and read on release to choose
     * between sending and cancelling.
     */
    private boolean isCancel;

    public ChatInput(Context context) {
        super(context);
        init(context);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        editText = (EditText) findViewById(R.id.input_edit);
        sendButton = (TextView) findViewById(R.id.btn_send);
        addButton = (TextView) findViewById(R.id.btn_add);
        voiceButton = (TextView) findViewById(R.id.btn_voice);
        keyboardButton = (TextView) findViewById(R.id.btn_keyboard);
        voicePanel = (TextView) findViewById(R.id.voice_panel);
        morePanel = (LinearLayout) findViewById(R.id.more_panel);

        editText.addTextChangedListener(this);
        // Gaining focus switches to text mode, which hides the voice and more panels.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });
        sendButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        findViewById(R.id.btn_image).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);
        findViewById(R.id.btn_card).setOnClickListener(this);
        findViewById(R.id.btn_need).setOnClickListener(this);
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a callback the touch is not consumed.
                if (chatView == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press resets isCancel, so a cancel from an earlier press does not
                        // carry over.
                        isCancel = false;
                        voicePanel.setText(R.string.chat_release_send);
                        chatView.hideProgress();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指移出按钮上方时松开即取消
                        if (event.getY() < 0) {
                            isCancel = true;
                            chatView.release();
                        } else if (isCancel) {
                            isCancel = false;
                            chatView.hideProgress();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        voicePanel.setText(R.string.chat_press_talk);
                        // ACTION_CANCEL never sends. Example: down, move above, up gives
                        // setLoading(false), while down then up gives setLoading(true).
                        chatView.setLoading(!isCancel && event.getAction() == MotionEvent.ACTION_UP);
                        break;
                }
                return true;
            }
        });
        // Sets the starting button pair for the empty edit box: add is shown and send is hidden.
        updateSendButton();
    }

    public void setChatView(ChatCallback chatView) {
        this.chatView = chatView;
    }

    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    private void updateView(InputMode mode) {
        // Calls for the current mode return early, so the focus listener asking for TEXT while
        // already in text mode does nothing.
        if (mode == inputMode) {
            return;
        }
        inputMode = mode;
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        boolean voice = mode == InputMode.VOICE;
        voicePanel.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        voiceButton.setVisibility(voice ? GONE : VISIBLE);
        keyboardButton.setVisibility(voice ? VISIBLE : GONE);
        // Dropping focus in the other modes lets a later tap on the edit box fire onFocusChange
        // again and return to text mode.
        if (mode != InputMode.TEXT) {
            editText.clearFocus();
        }
    }

    /**
     * 有文字时显示发送按钮，否则显示更多按钮。
     */
    private void updateSendButton() {
        // Whitespace counts as text here, so spaces alone show the send button even though onClick
        // does not send them.
        boolean hasText = !TextUtils.isEmpty(editText.getText());
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        addButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // 空白内容不发送
            if (chatView != null && !TextUtils.isEmpty(getText().trim())) {
                chatView.showEmpty();
            }
        } else if (id == R.id.btn_add) {
            // Add toggles between the more panel and text mode.
            updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        } else if (id == R.id.btn_voice) {
            updateView(InputMode.VOICE);
        } else if (id == R.id.btn_keyboard) {
            updateView(InputMode.TEXT);
        } else if (chatView != null) {
            if (id == R.id.btn_image) {
                chatView.clearMessages();
            } else if (id == R.id.btn_video) {
                ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_REQUEST_CODE);
            } else if (id == R.id.btn_card) {
                chatView.refresh();
            } else if (id == R.id.btn_need) {
                chatView.scrollToBottom();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
