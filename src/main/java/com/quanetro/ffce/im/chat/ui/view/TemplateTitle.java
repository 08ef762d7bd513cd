/*
 * Chat title bar inflated from its own layout. It has a back button that finishes the hosting
 * Activity, a title text the host can set, a public call button the host wires up itself, and a
 * more button whose click action the host supplies through setMoreImgAction.
 */
package com.quanetro.ffce.im.chat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 聊天界面标题栏：返回、标题、语音电话按钮和更多（对方资料）按钮。
 */
public class TemplateTitle extends RelativeLayout {

    private TextView titleText;
    private TextView moreImg;
    /**
     * Public so that the host sets its listener and visibility directly; no accessor is provided.
     */
    public TextView callButton;

    public TemplateTitle(Context context) {
        super(context);
        init(context);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_template_title, this);
        titleText = (TextView) findViewById(R.id.title_text);
        moreImg = (TextView) findViewById(R.id.title_more);
        callButton = (TextView) findViewById(R.id.title_call);
        findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was inflated with a non-Activity context, such as a
                // ContextThemeWrapper around one, back does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Reads back the text currently shown, whether it came from setTitleText or from the layout.
     */
    public String getTitleText() {
        return titleText.getText().toString();
    }

    public void setMoreImgAction(OnClickListener listener) {
        moreImg.setOnClickListener(listener);
    }
}
