/*
 * Dims the host activity's window behind a popup and restores it when the popup closes. The
 * constructor sets the window alpha to 0.3 at once, before any show, and keeps the previous alpha;
 * the internal dismiss listener restores it, runs the caller's listener, then clears both
 * references, so an instance serves a single showing.
 */
package com.quanetro.ffce.business.seckill.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimmingPopupWindow extends PopupWindow {

    private float savedAlpha = 1f;
    private Activity activity = null;
    private OnDismissListener dismissListener = null;

    public DimmingPopupWindow(Activity activity, View backgroundView, int width, int height, boolean focusable) {
        super(backgroundView, width, height, focusable);
        this.activity = activity;
        this.setDimAlpha(0.3f);
        // Registered through super so that the override below cannot replace it; a caller's
        // listener is chained from here instead.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                DimmingPopupWindow.this.setDimAlpha(savedAlpha);
                if (DimmingPopupWindow.this.dismissListener != null) {
                    DimmingPopupWindow.this.dismissListener.onDismiss();
                }
                DimmingPopupWindow.this.activity = null;
                DimmingPopupWindow.this.dismissListener = null;
            }
        });

        // Set focusable and handle BACK key
        backgroundView.setFocusableInTouchMode(true);
        // Back is acted on at ACTION_UP only; ACTION_DOWN returns false and is left to other
        // handlers, so one press dismisses once.
        backgroundView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Saves the current alpha before writing the new one; the dismiss path restores the value
     * saved by the constructor's call.
     */
    private void setDimAlpha(float newAlpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        savedAlpha = params.alpha;
        params.alpha = newAlpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void showAtBottom() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
