/*
 * Shows a full-screen popup with a sample picture of how a chosen document should be photographed,
 * plus album, camera and cancel actions. The constructor inflates the layout, then reads a
 * CARD_TYPE from the bundle to pick which demo view fills the content area and which title and tip
 * text appear. A tap on album or camera reports the chosen source, together with the stored
 * request code, to an ImageSelectListener, and every tap then dismisses the popup. The listener
 * defaults to the context when the context implements the interface, and setListener replaces it
 * and sets the request code.
 */
package com.quanetro.ffce.business.authenticate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.widget.CardDemoIdView;
import com.quanetro.ffce.business.authenticate.widget.CardDemoOtherCredentialsView;
import com.quanetro.ffce.ui.fragment.dialog.SelectImageDialogFragment;

/**
 * 品牌权限 证书上传指引dialog类
 */

public class CardDemoDialog extends PopupWindow implements View.OnClickListener{

    private String tag = CardDemoDialog.class.getSimpleName();
    /**
     * Used to inflate the layout, build the demo views and load string resources.
     */
    public Context context;

    //获取View
    private View rootView;
    private RelativeLayout popupLayout;
    private TextView  titleView, tipsView;
    private TextView albumView, cameraView, cancelView;
    private RelativeLayout contentLayout;

    /**
     * Passed in through the bundle key "theType"; licence, tax, organization and the three id card
     * values share one demo view, and others uses a separate one.
     */
    public enum CARD_TYPE {
        id_card_front,
        id_card_back,
        id_card_hand,
        others,
        tax,
        licence,
        organization
    }

    /**
     * Stays 0 unless setListener is called; it is only echoed back to the listener so the caller
     * can tell which slot asked.
     */
    private int requestCode;
    private ImageSelectListener listener;
    public interface ImageSelectListener {
        void onImageSelected(int requestCode, SelectImageDialogFragment.SELECTED_TYPE type);
    }

    /**
     * The listener taken from the context is set before initViews; a later setListener call
     * overrides it.
     */
    public CardDemoDialog(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        if (context instanceof ImageSelectListener) {
            this.listener = (ImageSelectListener) context;
        }
        initViews(bundle);
    }

    //给控件赋值
    private void initViews(Bundle bundle) {

        //获取View
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_dialog_card_demo, null);
        // Match-parent size with a transparent background lets the popup cover the screen while
        // the layout decides what is visible.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(rootView);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(false);
        // Focusable so the popup takes input focus while shown; outside touches are not delivered
        // to it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationBottomFad);

        //获取控件并赋值
        popupLayout = (RelativeLayout) rootView.findViewById(R.id.pop_card_demo_layout);
        titleView = (TextView) rootView.findViewById(R.id.pop_card_demo_title);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.pop_card_demo_content);
        tipsView = (TextView) rootView.findViewById(R.id.pop_card_demo_tips);
        albumView = (TextView) rootView.findViewById(R.id.pop_card_demo_album);
        cameraView = (TextView) rootView.findViewById(R.id.pop_card_demo_camera);
        cancelView = (TextView) rootView.findViewById(R.id.pop_card_demo_cancel);

        //获取参数
        if (bundle != null) {
            // The cast throws ClassCastException if another Serializable type is stored under
            // "theType"; a null bundle skips this block, so no demo is added and nothing is
            // hidden.
            CARD_TYPE tmp = (CARD_TYPE) bundle.getSerializable("theType");
            if (tmp != null) {
                switch (tmp) {
                    case licence:
                    case tax:
                    case organization:
                    case id_card_front:
                    case id_card_back:
                    case id_card_hand:
                        // The id demo view also reads its sample image from the same bundle.
                        CardDemoIdView demoIdView = new CardDemoIdView(context);
                        demoIdView.setDemoImage(bundle);
                        contentLayout.addView(demoIdView.getRootView());
                        break;
                    case others:
                        CardDemoOtherCredentialsView demoOtherCredentialsView
                                = new CardDemoOtherCredentialsView(context);
                        contentLayout.addView(demoOtherCredentialsView.getRootView());
                        break;
                }

                //根据不同的类型显示text
                updateTextForType(tmp);

            } else {
                //无参数隐藏demo的图和text
                popupLayout.setVisibility(View.INVISIBLE);
            }
        }

        //设置各个控件的点击事件
        albumView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    //根据不同的类型显示text
    private void updateTextForType(CARD_TYPE type) {
        // The default tip is set first so only id_card_hand has to override it; licence, tax and
        // organization set no title, leaving the layout's own text.
        tipsView.setText(context.getString(R.string.string_id_card_skill));
        switch (type) {
            case id_card_front:
                titleView.setText(context.getString(R.string.string_skill_front_title));
                break;
            case id_card_back:
                titleView.setText(context.getString(R.string.string_skill_back_title));
                break;
            case id_card_hand:
                titleView.setText(context.getString(R.string.string_skill_hand_title));
                tipsView.setText(context.getString(R.string.string_id_card_skill2));
                break;
            case others:
                titleView.setText(context.getString(R.string.string_skill_main_page_title));
                break;
        }
    }

    public void show(View parentView) {
        // Guard against a second showAtLocation on an already visible popup.
        if (!this.isShowing()) {

            // The keyboard is hidden first so the centered popup is not partly covered by it.
            hideSoftInput(parentView);
            this.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        }
    }

    //隐藏键盘
    private void hideSoftInput(View parentView) {
        InputMethodManager imm = (InputMethodManager)
                parentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asking to hide only when an input method is active avoids a needless call.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(parentView.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The cancel button and any other id send no callback; in both cases the popup is still
        // dismissed after the switch.
        switch (view.getId()) {
            case R.id.pop_card_demo_album:
                if (listener != null) {
                    listener.onImageSelected(requestCode, SelectImageDialogFragment.SELECTED_TYPE.album);
                }
                break;
            case R.id.pop_card_demo_camera:
                if (listener != null) {
                    listener.onImageSelected(requestCode, SelectImageDialogFragment.SELECTED_TYPE.camera);
                }
                break;
        }
        this.dismiss();
    }

    /**
     * Sets both values together, so the code passed here is the one returned on the next album or
     * camera tap.
     */
    public void setListener(int requestCode, ImageSelectListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }
}
