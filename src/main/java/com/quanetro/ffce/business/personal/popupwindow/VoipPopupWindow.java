/*
 * Shows a bottom sheet where the user rates a finished VoIP call and submits a tag or free text.
 * show2 dims the host Activity, shows the sheet and fetches the call's details, and showCallDetail
 * then fills the title, remaining time and tag lists and stores callDetailId. Star taps update
 * starRating and may swap the tag set. The confirm button sends the id, the chosen tag, the stars
 * and the other text to the server. Every dismissal restores the Activity's brightness through
 * onDismiss.
 */
package com.quanetro.ffce.business.personal.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SafetyCallApi;
import com.quanetro.ffce.stats.ContactReporter;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.VoipCallDetailBean;
import com.quanetro.ffce.business.personal.model.VoipEvaluationRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.CommonRatingBar;
import com.quanetro.ffce.view.EvaluateTextView;

/**
 * @desc 底部Voip通话评价弹出框
 */
public class VoipPopupWindow extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener{
    /**
     * Held as a plain Context but cast to Activity for dimming, navigation and dialing, so the
     * window must be created with an Activity.
     */
    private Context context;
    private View contentView;
    private TextView titleText;
    private TextView restTimeText;
    private TextView recordText;
    private TextView helpText;
    private ImageView closeImage;
    private CommonRatingBar ratingBar;
    private EvaluateTextView evaluateTags;
    private Button confirmButton;
    private View timeContent;

    /**
     * Starts at 5, so a submission made without tapping any star sends five stars.
     */
    private int starRating = 5;
    /**
     * Stays 0 until the call details load, and is sent as it is on confirm.
     */
    private int callDetailId;
    /**
     * The last star tapped, or 0 before any tap; it is used only to decide when the tag set must
     * switch.
     */
    private int lastRating;

    public VoipPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_voip, null);
        titleText = (TextView) contentView.findViewById(R.id.tv_voip_title);
        restTimeText = (TextView)contentView.findViewById(R.id.tv_voip_end_rest_time);
        recordText = (TextView)contentView.findViewById(R.id.tv_contact_voip_torecord);
        helpText = (TextView)contentView.findViewById(R.id.tv_contact_voip_help);
        closeImage = (ImageView)contentView.findViewById(R.id.img_voip_close);
        ratingBar = (CommonRatingBar)contentView.findViewById(R.id.rating_total);
        evaluateTags = (EvaluateTextView)contentView.findViewById(R.id.tag_voip_input);
        confirmButton = (Button)contentView.findViewById(R.id.btn_voip_confirm);
        timeContent = contentView.findViewById(R.id.ll_voip_time_content);

        bindListeners();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setAnimationStyle(R.style.popupAnim);
        setBackgroundDrawable(new ColorDrawable(Color.alpha(android.R.color.transparent)));
        // 软键盘弹出时平移窗口
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void bindListeners() {
        ratingBar.setOnRatingClick(new CommonRatingBar.OnRatingClickListener() {
            @Override
            public void onRatingClick(int position) {
                starRating = position;
                boolean isFiveStar = position == 5;
                if(lastRating == position){
                    return;
                }else{
                    // The tag set changes only on the first tap or when crossing the five-star
                    // line. For example, 3 then 4 keeps the tags, 4 then 5 switches to the
                    // five-star tags, and 5 then 2 switches back to the common ones.
                    if(lastRating == 0 || lastRating >= 5 || position >= 5){
                        evaluateTags.setTagText(isFiveStar);
                    }
                }
                lastRating = position;
            }
        });
        confirmButton.setOnClickListener(this);
        recordText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        setOnDismissListener(this);
    }

    /**
     * Changes the alpha of the whole Activity window: 0.5 dims it while the popup is open and 1
     * restores it.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void loadCallDetail(String callId) {
        SafetyCallApi.getInstance().getCallEndDetails(context, callId, new OkHttpCallback<VoipCallDetailBean>(context,VoipCallDetailBean.class) {
            @Override
            protected void onError(int errorCode,String message) {
                super.onError(errorCode,message);
            }

            @Override
            public void onSuccess(VoipCallDetailBean bean) {
                showCallDetail(bean);
            }
        });
    }

    private void showCallDetail(VoipCallDetailBean bean) {
        // A missing response or entity leaves the texts unchanged and callDetailId at 0.
        if(bean != null && bean.getEntity() != null){
            timeContent.setVisibility(View.VISIBLE);
            callDetailId = bean.getEntity().getCallDetailId();
            titleText.setText(String.format(context.getResources().getString(R.string.voip_tag_title),bean.getEntity().getElapsedTime()));
            restTimeText.setText(""+bean.getEntity().getRestTime());
            // Each tag list is passed on only when it is non-empty, so an empty list keeps the
            // tags the view already had.
            if(bean.getEntity().getFiveStarsCallEvaluates() != null && bean.getEntity().getFiveStarsCallEvaluates().size() > 0){
                evaluateTags.setFullStarData(bean.getEntity().getFiveStarsCallEvaluates());
            }
            if(bean.getEntity().getCommonCallEvaluates() != null && bean.getEntity().getCommonCallEvaluates().size() > 0){
                evaluateTags.setCommonStarData(bean.getEntity().getCommonCallEvaluates());
            }
        }
    }

    /**
     * Dims the screen, reports the show event, shows the sheet at the bottom and only then starts
     * the detail request, so the sheet appears before its data arrives.
     */
    public void show2(View view,String callId) {
        setWindowAlpha(0.5f);
        ContactReporter.showCallEvaluate();
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        loadCallDetail(callId);
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, including the close icon, outside taps and a successful
        // submit.
        setWindowAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_voip_close:
                dismiss();
                break;
            case R.id.tv_contact_voip_torecord:
                // Opens the personal contact tab and then closes the popup.
                UIHelper.openPersonalContactTab((Activity) context,PersonalContactFragment.CONTACT_TYPE.personal_center,1);
                dismiss();
                break;
            case R.id.tv_contact_voip_help:
                ContactReporter.clickOftenContactorService();
                // The popup is closed before the service number is dialed.
                dismiss();
                String phoneService = "400-000-0000";
                UIHelper.dialPhone((Activity) context, phoneService);
                break;
            case R.id.btn_voip_confirm:
                // The request is built before the check but is sent only when a tag is chosen or
                // other text is entered. A select id of 0 with empty text shows a toast and keeps
                // the sheet open.
                VoipEvaluationRequestBean bean = new VoipEvaluationRequestBean();
                bean.setCallDetailId(callDetailId);
                bean.setUserCallEvaluateId(evaluateTags.getSelectId());
                bean.setEvaluationStar(starRating);
                bean.setEvaluationOther(evaluateTags.getSelectOtherString());
                if(evaluateTags.getSelectId() == 0 && TextUtils.isEmpty(evaluateTags.getSelectOtherString())){
                    Toast.makeText(context,"评价内容不能为空！",Toast.LENGTH_SHORT).show();
                    return;
                }
                ContactReporter.clickCallEvaluateSubmit();
                submitEvaluation(bean);
                break;
        }
    }

    private void submitEvaluation(VoipEvaluationRequestBean bean) {
        SafetyCallApi.getInstance().submitCallEvaluation(context, bean, new OkHttpCallback<SuccessBean>(context,SuccessBean.class) {
            @Override
            protected void onError(int errorCode,String message) {
                super.onError(errorCode,message);
                // On failure the sheet stays open, so the user can submit again.
                Toast.makeText(context,"提交失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SuccessBean bean) {
                Toast.makeText(context,"提交成功！",Toast.LENGTH_SHORT).show();
                // This code runs inside the anonymous callback, so the call is qualified with the
                // outer class. Dismissing also restores the window alpha through onDismiss.
                VoipPopupWindow.this.dismiss();
            }
        });
    }
}
