/*
 * Shows a full-area dialog holding one demonstration image, chosen by the integer argument
 * DEMO_TYPE. createContentView binds the views first and only then calls applyDemoImage, which
 * needs content to be found already. Tapping the background closes the dialog. Taps on the image
 * also reach onClick but match no case, so the dialog stays open.
 */
package com.quanetro.ffce.ui.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;

public class DemoDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    private LinearLayout background;

    private ImageView content;

    /**
     * Each call returns a fresh fragment rather than a shared one, so arguments given to one
     * dialog never carry over to another.
     */
    public static DemoDialogFragment newInstance() {
        return new DemoDialogFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_demo, container);
        initViews(view);
        applyDemoImage();
        return view;
    }

    private void initViews(View v) {
        background = (LinearLayout) v.findViewById(R.id.demo_dialog_bg);
        content = (ImageView) v.findViewById(R.id.demo_dialog_content);
        content.setOnClickListener(this);
        background.setOnClickListener(this);
    }

    private void applyDemoImage(){
        // The arguments bundle must hold DEMO_TYPE as an Integer. If the key is absent, unboxing
        // the null result throws, and a value of another type fails the cast.
        int type = (Integer) getArguments().get("DEMO_TYPE");
        // Values 0 to 16 each pick one drawable, grouped by resource name as shop 0–3, industry
        // 4–6, meeting 7–9, ad 10–12 and brand 13–16. For example, 5 shows
        // dialog_demo_industry_around.
        switch (type){

            case 0:
                content.setBackgroundResource(R.drawable.dialog_demo_shop_local);
                break;
            case 1:
                content.setBackgroundResource(R.drawable.dialog_demo_shop_face);
                break;
            case 2:
                content.setBackgroundResource(R.drawable.dialog_demo_shop_slide);
                break;
            case 3:
                content.setBackgroundResource(R.drawable.dialog_demo_shop_inside);
                break;

            case 4:
                content.setBackgroundResource(R.drawable.dialog_demo_industry_local);
                break;
            case 5:
                content.setBackgroundResource(R.drawable.dialog_demo_industry_around);
                break;
            case 6:
                content.setBackgroundResource(R.drawable.dialog_demo_industry_activity);
                break;

            case 7:
                content.setBackgroundResource(R.drawable.dialog_demo_meeting_local );
                break;
            case 8:
                content.setBackgroundResource(R.drawable.dialog_demo_meeting_around);
                break;
            case 9:
                content.setBackgroundResource(R.drawable.dialog_demo_meeting_activity);
                break;


            case 10:
                content.setBackgroundResource(R.drawable.dialog_demo_ad_local);
                break;
            case 11:
                content.setBackgroundResource(R.drawable.dialog_demo_ad_real);
                break;
            case 12:
                content.setBackgroundResource(R.drawable.dialog_demo_ad_around);
                break;

            case 13:
                content.setBackgroundResource(R.drawable.dialog_demo_brand_face);
                break;
            case 14:
                content.setBackgroundResource(R.drawable.dialog_demo_brand_product);
                break;
            case 15:
                content.setBackgroundResource(R.drawable.dialog_demo_brand_onsall);
                break;
            case 16:
                content.setBackgroundResource(R.drawable.dialog_demo_brand_other);
                break;
            // Any other value leaves the image view without a background, so the dialog shows only
            // its layout.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demo_dialog_bg:
                dismiss();
                break;
        }
    }


}
