/*
 * Shows the user's personal card: onCreateView inflates the layout, bindViews finds its views and
 * registers this fragment as their click listener, and initData creates the image uploader and
 * bitmap loader and picks the home data bean. When an activity result with code 135 carries a true
 * "result" extra, loadBusinessCard fetches personal-center data and hands any non-null bean back
 * to initData. updateCardImage puts a new bitmap on the head or business-card image and then
 * uploads it, and onUploadResult reports an empty upload response with a toast. updateCardImage
 * needs onCreateView to have run first, because it uses the bound views and the uploader.
 */
package com.quanetro.ffce.business.personal.fragment;

import org.aspectj.lang.JoinPoint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.UIHelper.ImageUploader;
import com.quanetro.ffce.ui.UIHelper.PersonalCenterLoader;
import com.quanetro.ffce.util.ImageLoader2;

public class PersonalCardFragment extends Fragment implements View.OnClickListener, ImageUploader.OnImageUploadListener {

    /**
     * Set to 135 in the constructor, the same value onActivityResult matches as a literal.
     */
    private final int requestCode;
    private ImageView headImage;
    private ImageView businessCardImage;
    private ImageView certifyStatusImage;
    private TextView uncertifyTipsView;
    private TextView nameView;
    private TextView identifyTypeView;
    private TextView departmentView;
    private TextView rolesView;
    private TextView companyView;
    private LinearLayout certifyLayout;
    private LinearLayout uncertifyLayout;

    private ImageLoader2 bitmapLoader;
    private ImageUploader imageUploader;

    /**
     * Assigned in bindViews by casting the host activity; a host that is not a BaseActivity makes
     * that cast throw ClassCastException.
     */
    private BaseActivity activity;

    private final int modeOne;
    private final int modeTwo;
    private final int modeThree;
    private final int modeFour;
    private final int modeFive;

    /**
     * Chosen in initData: the passed bean when it is non-null, otherwise the application-wide
     * personal-center home data.
     */
    private PersonalCenterHomeDataBean homeDataBean;

    public PersonalCardFragment() {
        requestCode = 135;

        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        modeFour = 4;
        modeFive = 5;
    }

    // Entry point of the around-advice closure PersonalCardFragmentClosure: builds the view as
    // onCreateView does.
    static View inflateCardView(PersonalCardFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_personal_card, container, false);
        bindViews(layoutView);
        // Passing null makes initData fall back to the data held by MyApplication.
        initData(null);
        return layoutView;
    }

    /**
     * 绑定控件.
     *
     * @param layoutView
     */
    private void bindViews(View layoutView) {
        activity = (BaseActivity) getActivity();
        headImage = (ImageView) layoutView.findViewById(R.id.fragment_personal_head);
        businessCardImage = (ImageView) layoutView.findViewById(R.id.fragment_personal_business_card);
        certifyStatusImage = (ImageView) layoutView.findViewById(R.id.fragment_personal_certify_status);
        uncertifyTipsView = (TextView) layoutView.findViewById(R.id.fragment_personal_uncertify_tips);
        nameView = (TextView) layoutView.findViewById(R.id.fragment_personal_name);
        identifyTypeView = (TextView) layoutView.findViewById(R.id.fragment_personal_identify_type);
        departmentView = (TextView) layoutView.findViewById(R.id.fragment_personal_department);
        rolesView = (TextView) layoutView.findViewById(R.id.fragment_personal_roles);
        companyView = (TextView) layoutView.findViewById(R.id.fragment_personal_company);
        certifyLayout = (LinearLayout) layoutView.findViewById(R.id.fragment_personal_certify_layout);
        uncertifyLayout = (LinearLayout) layoutView.findViewById(R.id.fragment_personal_uncertify_layout);
        // All four clickable areas report to this fragment's onClick.
        uncertifyLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        businessCardImage.setOnClickListener(this);
        certifyLayout.setOnClickListener(this);
    }

    /**
     * 初始化数据.
     */
    private void initData(PersonalCenterHomeDataBean personalCenterHomeDataBean) {
        // Each initData call builds a new uploader and loader, replacing the previous ones, so a
        // reload through loadBusinessCard recreates them too.
        imageUploader = new ImageUploader(getActivity(), this);
        // The image_error drawable is decoded once here and given to the loader, along with a
        // false flag passed as is.
        bitmapLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.image_error), false);
        homeDataBean = personalCenterHomeDataBean != null ? personalCenterHomeDataBean :
                MyApplication.getInstance().getPersonalCenterHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode parameter shadows the field; only 135 is handled, and any other code is
        // ignored.
        switch (requestCode) {
            case 135:
                if (data != null) {
                    // A missing extra defaults to false, so no reload happens unless the caller
                    // set "result" to true.
                    boolean result = data.getBooleanExtra("result", false);
                    if (result) {
                        loadBusinessCard();
                    }
                }
                break;
        }
    }

    /**
     * 数据加载.
     */
    private void loadBusinessCard() {
        // The loader is built on the application context and a true flag; its result arrives
        // through the callback, not as a return value.
        PersonalCenterLoader loader = new PersonalCenterLoader(MyApplication.getInstance(),
                true, new PersonalCenterLoader.OnPersonalCenterLoadedListener() {
            @Override
            public void onPersonalCenterLoaded(PersonalCenterHomeDataBean personalCenterHomeDataBean) {
                // A null bean leaves the current homeDataBean, uploader and loader untouched.
                if (null != personalCenterHomeDataBean) {
                    initData(personalCenterHomeDataBean);
                }
            }
        });
        loader.load();
    }

    /**
     * 更换头像/业务卡.
     *
     * @param imageName
     * @param viewId
     */
    public void updateCardImage(String imageName, Bitmap bitmap, int viewId) {
        // Only the head and business-card ids change an image; any other id skips the display step
        // but is still passed to the uploader.
        switch (viewId) {
            case R.id.fragment_personal_head:
                headImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                break;
            case R.id.fragment_personal_business_card:
                businessCardImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                break;
        }
        // Runs after the preview is set, whatever viewId was; the outcome comes back through
        // onUploadResult, because this fragment was given to the uploader as its listener.
        imageUploader.upload(viewId, imageName);
    }

    @Override
    public void onClick(View v) {
        // Nothing to do on click.
    }

    @Override
    public void onUploadResult(int channelResult, String resultJson) {
        // A null or empty response counts as a failure and shows a short toast; a non-empty
        // response triggers nothing here.
        if (TextUtils.isEmpty(resultJson)) {
            Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
