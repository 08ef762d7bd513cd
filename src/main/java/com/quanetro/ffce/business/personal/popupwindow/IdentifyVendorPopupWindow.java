/*
 * Builds a bottom sheet with four identity choices, and every one of them reports taps to the
 * single listener passed in. The constructor inflates bottom_popup_identify, looks up the four
 * text views and attaches the listener. It then sets full width, content height, a white
 * background and focus. The listener tells the options apart by the id of the clicked view.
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
 * 选择身份的弹窗
 */
public class IdentifyVendorPopupWindow extends PopupWindow {
    private View contentView;

    private TextView brandVendorText;
    private TextView plazaVendorText;
    private TextView investVendorText;
    private TextView serviceVendorText;


    public IdentifyVendorPopupWindow(Context context, View.OnClickListener itemClickListener) {
        super(context);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_popup_identify, null);

        // bindViews has to come before the listener calls, because the four fields are null until
        // it runs.
        bindViews(contentView);
        brandVendorText.setOnClickListener(itemClickListener);
        plazaVendorText.setOnClickListener(itemClickListener);
        investVendorText.setOnClickListener(itemClickListener);
        serviceVendorText.setOnClickListener(itemClickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
        // Making the popup focusable lets it take key input such as the back key.
        setFocusable(true);
    }

    private void bindViews(View contentView) {
        brandVendorText = (TextView) contentView.findViewById(R.id.brand_vendor);
        plazaVendorText = (TextView) contentView.findViewById(R.id.plaza_vendor);
        investVendorText = (TextView) contentView.findViewById(R.id.invest_vendor);
        serviceVendorText = (TextView) contentView.findViewById(R.id.service_vendor);
    }
}
