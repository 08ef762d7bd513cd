package com.quanetro.ffce.business.authenticate.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quanetro.ffce.R;

/**
 * A text span that passes taps to an OnLinkClickListener. It draws the linked text with no
 * underline, in the app's style colour.
 */
public class ClickableLinkSpan extends ClickableSpan {

    private OnLinkClickListener listener;
    private Context context;

    public ClickableLinkSpan(Context context, OnLinkClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkedClick(View widget);
    }

    @Override
    public void onClick(View widget) {
        // A null listener turns taps into no-ops.
        if (listener != null) {
            listener.onLinkedClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default underline and link colour. The colour is looked up
        // through the stored Context on every redraw.
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.color_app_style));
    }
}
