/*
 * Runs a registration form where the user picks a project or brand type, gives a mobile number,
 * requests an SMS code and submits a name with that code. onCreate sets up views, listeners and a
 * banner request. The verify-code click sends the SMS request and starts a 60-second Timer whose
 * ticks reach a Handler that relabels the button. The submit click runs checkInputs, which fills
 * mobile, verifyCode and entrustName, and then posts them in an EntrustRequestBean. When
 * isLoggedOut() is true the number is shown read-only from getMobile2(); otherwise it is typed and
 * checked on each use.
 */
package com.quanetro.ffce.business.subcrition.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.FastDelegateReporter;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.SendSmsBean;
import com.quanetro.ffce.business.subcrition.SubcriptionApi;
import com.quanetro.ffce.business.subcrition.SubcriptionUrls;
import com.quanetro.ffce.business.subcrition.bean.EntrustBannerBean;
import com.quanetro.ffce.business.subcrition.bean.EntrustRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.WarningDialog;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.banner.AdView;
import com.quanetro.ffce.widget.ValidationCodeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Filename:    EntrustActivity
 * Description: 委托登记
 */

public class EntrustActivity extends SubcriptionBaseActivity {
    private ImageView backImage;
    private TextView projectTypeView;
    private TextView brandTypeView;
    private TextView projectNameView;
    private TextView mobileView;
    private TextView submitButton;
    private PhoneEditText mobileInput;
    private EditText msgCodeInput;
    private EditText projectNameInput;
    /**
     * One request object is kept for the activity and refilled by every submit, so each setter in
     * submitEntrust overwrites the previous attempt's values.
     */
    private EntrustRequestBean requestBean = new EntrustRequestBean();
    /**
     * Starts empty, may be replaced by the intent extra (possibly null until initViews normalizes
     * it), by getMobile2(), or by the typed text. sendSmsCode and submitEntrust read it.
     */
    private String mobile = "";
    // 短信发送类型：委托登记
    private String smsType = "7";
    /**
     * Set only by the two type toggles: "1" selects project and "2" selects brand. checkInputs
     * picks its empty-name message from it.
     */
    private String referenceType = "1";
    private String entrustName;
    private String source = "1";
    private String verifyCode;
    // 获取验证码
    private TextView verifyCodeButton;
    // 验证码View
    private ValidationCodeView validationCodeView;
    private EditText imgCodeInput;
    private AdView adView;
    private List<EntrustBannerBean> bannerList;
    /**
     * A new Timer is created on every startCountdown call. It is cancelled only by the Handler
     * once countdown reaches zero.
     */
    private Timer countdownTimer;
    /**
     * Decremented on the Timer thread and read by the Handler on the thread that created it.
     * startCountdown resets it to 60.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: initViews must look up the views before bindListeners
        // attaches listeners to them. loadBanners needs adView to be set when its callback calls
        // showAds.
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        loadBanners();
        FastDelegateReporter.showFastDelegate();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.entrust_activity_layout;
    }

    @Override
    protected void initViews() {
        mobile = getIntent().getStringExtra("mobile");
        adView = (AdView) findViewById(R.id.entrust_banner_view);

        verifyCodeButton = (TextView) findViewById(R.id.getVerfyCodeTxt);
        submitButton = (TextView) findViewById(R.id.sureTxt);
        backImage = (ImageView) findViewById(R.id.backImg);
        mobileView = (TextView)findViewById(R.id.mobileTxt);
        mobileInput = (PhoneEditText)findViewById(R.id.mobileEdit);
        msgCodeInput = (EditText)findViewById(R.id.msgCodeEdit);
        projectNameInput = (EditText)findViewById(R.id.projectEditTxt);
        imgCodeInput = (EditText)findViewById(R.id.imgCodeEdit);
        validationCodeView = (ValidationCodeView)findViewById(R.id.validationCode);

        projectTypeView = (TextView)findViewById(R.id.projectTypeTxt);
        brandTypeView = (TextView)findViewById(R.id.brankTypeTxt);

        projectNameView = (TextView)findViewById(R.id.projectNameTxt);

        // When this is true, the stored number from getMobile2() overrides any intent extra and
        // the code button is enabled at once. Otherwise the button starts disabled until the
        // watcher sees text.
        if (isLoggedOut()){
            mobileInput.setVisibility(View.GONE);
            mobileView.setVisibility(View.VISIBLE);
            mobileView.setText(MyApplication.getInstance().getMobile2());
            mobile = MyApplication.getInstance().getMobile2();
            verifyCodeButton.setTextColor(Color.parseColor("#2BAAFA"));
            verifyCodeButton.setEnabled(true);
        }else{
            mobileInput.setVisibility(View.VISIBLE);
            verifyCodeButton.setTextColor(Color.parseColor("#666666"));
            verifyCodeButton.setEnabled(false);
            mobileView.setVisibility(View.GONE);
            // A missing extra gives null, which is turned into "" so the equals calls below and in
            // sendSmsCode cannot throw.
            if (mobile == null){
                mobile = "";
            }
            if (!mobile.equals("")) {
                mobileInput.setText(mobile);
            }else {
                mobileInput.setText("");
            }
        }
    }

    @Override
    protected void bindListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless the number is shown read-only, mobile is re-read from mobileInput on
                // every click and checked before sending.
                if (!isLoggedOut()){
                    mobile = mobileInput.getTextOriginal();
                    if (mobile.equals("")){
                        Toast.makeText(EntrustActivity.this,"请输入手机号码",5000).show();
                        return;
                    }
                    if (!mobileInput.isPhoneValid()){
                        Toast.makeText(EntrustActivity.this,"手机号输入有误",5000).show();
                        return;
                    }
                }

                if (isLoggedOut() || mobileInput.isPhoneValid()) {
                    sendSmsCode();
                    startCountdown();
                }else{
                    Toast.makeText(EntrustActivity.this,"手机号输入有误",5000).show();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEntrust();
            }
        });

        // Switching to project type resets referenceType to "1" and swaps the highlight, label and
        // hint back. A second click on the already selected type changes nothing.
        projectTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!referenceType.equals("1")) {
                    referenceType = "1";
                    projectTypeView.setBackgroundResource(R.drawable.btn_home_login_selector);
                    brandTypeView.setBackgroundResource(R.drawable.rectangles_shap);
                    brandTypeView.setTextColor(Color.parseColor("#999999"));
                    projectTypeView.setTextColor(Color.parseColor("#ffffff"));
                    projectNameView.setText("项目名称");
                    projectNameInput.setHint("请输入项目名称");
                }
            }
        });

        // Mirror of the project toggle. It stores "2", so the request is sent as a brand and an
        // empty name gets the brand message.
        brandTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!referenceType.equals("2")){
                    referenceType = "2";
                    brandTypeView.setBackgroundResource(R.drawable.btn_home_login_selector);
                    projectTypeView.setBackgroundResource(R.drawable.rectangles_shap);
                    projectTypeView.setTextColor(Color.parseColor("#999999"));
                    brandTypeView.setTextColor(Color.parseColor("#ffffff"));
                    projectNameView.setText("品牌名称");
                    projectNameInput.setHint("请输入品牌名称");
                }
            }
        });

        // This watcher is attached only after initViews has filled the field, so the prefilled
        // number does not pass through it. Only later edits change the button state.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is enabled on any non-empty text. Whether the number is a valid phone
                // number is checked later, in the click handler.
                if (charSequence.length() == 0){
                    verifyCodeButton.setTextColor(Color.parseColor("#666666"));
                    verifyCodeButton.setEnabled(false);
                }else {
                    verifyCodeButton.setTextColor(Color.parseColor("#2BAAFA"));
                    verifyCodeButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 检验输入是否有错误
     */
    private boolean checkInputs(){
        // This follows the same rule as the verify-code click: mobile is re-read from the input
        // unless the number is shown read-only.
        if (!isLoggedOut()){
            mobile = mobileInput.getTextOriginal();
            if (mobile.equals("")){
                Toast.makeText(this,"请输入手机号码",5000).show();
                return false;
            }
            if (!mobileInput.isPhoneValid()){
                Toast.makeText(this,"手机号输入有误",5000).show();
                return false;
            }
        }
        // Trimmed, so a code made only of spaces counts as empty and is rejected before any
        // request is sent.
        verifyCode = msgCodeInput.getText().toString().trim();
        if (verifyCode.equals("")){
            Toast.makeText(this,"请输入短信验证码",5000).show();
            return false;
        }

        // The same trimmed-empty rule applies to the name. The message depends on referenceType,
        // for example "2" asks for a brand name.
        entrustName = projectNameInput.getText().toString().trim();
        if (entrustName.equals("")){
            if (referenceType.equals("2")){
                Toast.makeText(this,"请输入品牌名称",5000).show();
            }else{
                Toast.makeText(this,"请输入项目名称",5000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * 委托登记
     */
    private void submitEntrust(){
        // On a false result checkInputs has already shown a toast, so the method just stops, with
        // no report and no loading dialog.
        if (!checkInputs()){
            return;
        }
        FastDelegateReporter.clickFastDelegateConfirm();
        requestBean.setVerificationCode(verifyCode);
        // mobile is trimmed only here. The value given to the SMS request in sendSmsCode is sent
        // untrimmed.
        requestBean.setMobile(mobile.trim());
        requestBean.setName(entrustName);
        requestBean.setReferenceType(referenceType);
        requestBean.setSource(source);

        // Every callback path hides this dialog: success, failure and error.
        showLoadingDialog("",true);
        SubcriptionApi.getInstance().postEntrust(this, SubcriptionUrls.entrustUrl, requestBean, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                hiddenLoadingDialog();
                // Only status 20000 counts as accepted and opens the dialog that closes the
                // activity. Any other status leaves the form open with a failure toast.
                if (bean.getStatus() == 20000){
                    showSuccessDialog();
                }else {
                    Toast.makeText(EntrustActivity.this,"提交失败",5000).show();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Toast.makeText(EntrustActivity.this,"提交失败",5000).show();
                hiddenLoadingDialog();
            }

            @Override
            protected void onError(int code, String e) {
                super.onError(code, e);
                hiddenLoadingDialog();
                Toast.makeText(EntrustActivity.this,"提交失败",5000).show();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(){
        // If mobile is still empty, for example because the intent carried no number, the raw
        // input text is used instead. If that is empty too, no SMS request is made.
        if (mobile.equals("")){
            mobile = mobileInput.getTextOriginal();
        }
        if (!mobile.equals("")){
            SubcriptionApi.getInstance().postSmsNotice(this, mobile, smsType, new OkHttpCallback(this, SendSmsBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    onSendSmsSuccess((SendSmsBean) bean);
                }

                public void onSendSmsSuccess(SendSmsBean bean){
                        String data = bean.data;
                }

                @Override
                protected void onError(int code, String e) {

                }
            });
        }
    }

    /**
     * Created at field initialization on the activity's thread, so Timer ticks posted from the
     * background thread update the button on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: the first tick comes 100 ms after start and lowers countdown to 59,
                    // showing "59秒后重发". The button stays disabled through each following tick.
                    if (countdown > 0){
                        verifyCodeButton.setEnabled(false);
                        verifyCodeButton.setText(countdown + "秒后重发");
                        verifyCodeButton.setTextSize(14);
                        verifyCodeButton.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Tick 60 comes about 59.1 s after start (100 ms + 59 × 1000 ms) and
                        // brings countdown to 0. The timer is then stopped and the button is
                        // restored and enabled.
                        countdownTimer.cancel();
                        verifyCodeButton.setText("获取验证码");
                        verifyCodeButton.setEnabled(true);
                        verifyCodeButton.setTextSize(14);
                        verifyCodeButton.setTextColor(Color.parseColor("#2BAAFA"));
                    }
                    break;
            }
        }
    };

    /**
     * A null response or any error leaves bannerList unset, and nothing is shown in the banner.
     */
    private void loadBanners(){
        SubcriptionApi.getInstance().getAdvertisements(this, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    EntrustBannerBean entrustBannerBean = new EntrustBannerBean();
                    bannerList = entrustBannerBean.resolveJsonToList(bean.data);
                    showAds();
                }
            }

            @Override
            protected void onError(int code, String e) {
            }
        });
    }

    private void showAds() {
        // An empty or null list leaves adView untouched. Otherwise each picId is turned into an
        // image URL in list order.
        if (bannerList != null && bannerList.size() > 0) {
            ArrayList<String> linkList = new ArrayList<>();
            for (EntrustBannerBean bannerBean : bannerList) {
                linkList.add(UIHelper.buildImageUrl(bannerBean.picId));
            }
            adView.setAdValue(linkList);
        }
    }

    /**
     * Returns the negation of NavigationManager's isNotLoggedIn(). Every branch on the mobile
     * number in this file depends on this result.
     */
    private boolean isLoggedOut(){
        return !NavigationManager.getInstance().isNotLoggedIn();
    }

    public void startCountdown(){
        countdown = 60;
        countdownTimer = new Timer();
        final TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first run comes after 100 ms and then one run every 1000 ms. Each run decrements
        // countdown and posts message 1.
        countdownTimer.schedule(countdownTask, 100, 1000);
    }

    private void showSuccessDialog(){
        final WarningDialog dialog = new WarningDialog(this,"");
        dialog.setOnKnowClickListener(new WarningDialog.OnKnowClickListener() {
            @Override
            public void onKnowClick() {
                // Dismissing and then finishing returns the user from the form once the server has
                // accepted it.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
