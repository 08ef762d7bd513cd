package com.quanetro.ffce.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box whose listener is told the box itself and its new state. setCheck sets the state
 * from code, as a bound list row does.
 */
public class WDCheckBox extends CheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(WDCheckBox checkBox, boolean isChecked);
    }

    public WDCheckBox(Context context) {
        super(context);
    }

    public WDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean checked) {
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(WDCheckBox.this, isChecked);
            }
        });
    }
}
