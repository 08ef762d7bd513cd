/*
 * Custom toolbar with a back control and two mutually exclusive tabs, inflated from a layout and
 * labelled from XML attributes. Constructors that receive an AttributeSet read the two labels
 * before initView builds the views. The left tab starts selected. Clicking a tab notifies the
 * OnTabSelectListener with 1 for left or 2 for right and moves the selection. The back control
 * forwards to the hosting Activity's onBackPressed.
 */
package com.quanetro.ffce.business.seckill.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 自定义toolbar
 *
 */

public class MySeckillCenterToolbar extends LinearLayout implements View.OnClickListener {
    private Context context;
    private String leftText;
    private String rightText;
    private TextView leftView;
    private TextView rightView;
    private OnTabSelectListener listener;

    public MySeckillCenterToolbar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MySeckillCenterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    public MySeckillCenterToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.seckilltoolbar);
        // Entries at positions 7 and 8 of the seckilltoolbar styleable supply the left and right
        // labels. The single-argument constructor skips this step, so both labels stay null.
        leftText = ta.getString(7);
        rightText = ta.getString(8);
        ta.recycle();
    }

    private void initView() {
        RelativeLayout mainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.seckill_includ_toolbar_center, null);
        leftView = (TextView) mainLayout.findViewById(R.id.tv_myseckill_toolbar_left);
        leftView.setOnClickListener(this);
        // The left tab is the default selection before any click.
        leftView.setSelected(true);
        leftView.setText(leftText);
        rightView = (TextView) mainLayout.findViewById(R.id.tv_myseckill_toolbar_right);
        rightView.setOnClickListener(this);
        rightView.setText(rightText);
        mainLayout.findViewById(R.id.rl_myseckill_toolbar_back).setOnClickListener(this);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mainLayout, param);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_myseckill_toolbar_left:
                // A listener must already be set through setOnClick before a tab is clicked,
                // because it is called here without a null check.
                listener.onTabSelected(1);
                leftView.setSelected(true);
                rightView.setSelected(false);
                break;

            case R.id.tv_myseckill_toolbar_right:
                listener.onTabSelected(2);
                leftView.setSelected(false);
                rightView.setSelected(true);
                break;

            // Requires the context to be an Activity; the cast fails for any other context.
            case R.id.rl_myseckill_toolbar_back:
                ((Activity) context).onBackPressed();
                break;

            default:
                break;
        }
    }

    // 这里使用了按钮的点击事件
    public void setOnClick(OnTabSelectListener listener) {
        // Null is ignored, so once a listener is set it can be replaced but not cleared.
        if (listener != null) {
            this.listener = listener;
        }

    }

    public interface OnTabSelectListener {
        // 1 左侧标签， 2 右侧标签
        public void onTabSelected(int index);
    }

}
