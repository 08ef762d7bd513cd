/*
 * Shows a notice dialog with a title, a body text and a single close button, without a title bar
 * and cancelable by touching outside. initViews fills the views from titleText and contentText, so
 * those fields must hold their values before the view is created. Any click that reaches onClick
 * dismisses the dialog.
 */
package com.quanetro.ffce.ui.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * Toast dialog
 */

public class CloseDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {


    private TextView introTv;

    private TextView backTv;

    private TextView titleTv;

    private String contentText;

    private String titleText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_toast, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        introTv = (TextView) view.findViewById(R.id.introduce_tv);
        backTv = (TextView) view.findViewById(R.id.back_tv);
        backTv.setText("关闭");
        backTv.setOnClickListener(this);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // default title 提示 is shown instead.
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
        } else {
            titleTv.setText("提示");
        }

        introTv.setText(contentText);
    }


    @Override
    public void onClick(View v) {

        // backTv is the only view registered with this listener, so no id check is needed before
        // dismissing.
        dismiss();

    }

    // Entry point of the around-advice closure CloseDialogClosure: builds the view as onCreateView
    // does.
    static View createDialogView(CloseDialogFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
