package com.quanetro.ffce.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * 图形验证码: shows a random four-digit code beside the input it belongs to; a tap draws a new
 * one. getCode returns the code shown.
 */
public class ValidationCodeView extends TextView implements View.OnClickListener {
    private final Random random = new Random();
    private String code;

    public ValidationCodeView(Context context) {
        this(context, null);
    }

    public ValidationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        refreshCode();
    }

    public void refreshCode() {
        code = String.format("%04d", random.nextInt(10000));
        setText(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public void onClick(View v) {
        refreshCode();
    }
}
