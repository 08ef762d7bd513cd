/*
 * Builds a bottom sheet that offers two gender choices and marks the current one. The constructor
 * inflates the bottom_popup layout, binds both text views to the caller's click listener, then
 * sets full width, content height, a white background and focus. The caller decides what each tap
 * does and when to dismiss.
 */
package com.quanetro.ffce.business.personal.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 选择性别的弹窗
 */
public class GenderPopupWindow extends PopupWindow {
    private View contentView;

    private TextView maleText;
    private TextView femaleText;

    public GenderPopupWindow(Context context, View.OnClickListener itemClickListener, int gender) {
        super(context);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_popup, null);

        // bindViews has to run before the listeners are attached, because it fills the fields they
        // use.
        bindViews(contentView);
        maleText.setOnClickListener(itemClickListener);
        femaleText.setOnClickListener(itemClickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));

        // 已设置性别
        if (gender == 1) {
            // A gender of 1 selects the male option and 2 the female one; any other value, such as
            // 0, leaves both unselected.
            maleText.setSelected(true);
        } else if (gender == 2) {
            femaleText.setSelected(true);
        }

        setFocusable(true);
    }

    private void bindViews(View contentView) {
        maleText = (TextView) contentView.findViewById(R.id.male_tv);
        femaleText = (TextView) contentView.findViewById(R.id.female_tv);
    }
}
