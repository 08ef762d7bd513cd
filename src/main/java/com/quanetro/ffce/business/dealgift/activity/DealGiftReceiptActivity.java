/*
 * Lets the user claim a gift by entering shipping details, checks them, submits them through
 * TransactionGiftApi, and on success returns the gift type to the caller. onCreate wires the views
 * and then fills the gift header from the launching intent's "type" and "numStr" extras. Tapping
 * the city row opens InvestRegionActivity for a result, and onActivityResult stores the chosen
 * province and city for the form. The "next" button runs submitForm, which stops at the first
 * invalid field, then shows a loading dialog and a confirmation dialog whose button sets result
 * 101 and finishes.
 */
package com.quanetro.ffce.business.dealgift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.TransactionGiftApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftAppliesRequestBean;
import com.quanetro.ffce.business.personal.activity.InvestRegionActivity;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.EmojiEditTextForNumber;
import com.quanetro.ffce.view.EmojiEditTextForSingleLine;
import com.quanetro.ffce.view.TopBarView;

public class DealGiftReceiptActivity extends TranslucentBarsActivity implements View.OnClickListener{

    private TopBarView topBar;
    private ImageView logoImage;
    private TextView needNumText;
    private TextView giftNameText;
    private TextView haveNumText;

    private EmojiEditTextForSingleLine nameEdit;
    private PhoneEditText mobileEdit;
    private LinearLayout cityLayout;
    private TextView cityText;
    private EmojiEditTextForNumber codeEdit;
    private EmojiEditText addressEdit;

    private TextView nextText;

    /**
     * Both stay null until the region picker returns result 257, so submitForm refuses to send
     * while either is unset; each time the picker opens, it receives the current pair.
     */
    private BaseData province;
    private BaseData city;

    /**
     * Set from the intent, with 101 as the default; it is sent as the prize code and echoed back
     * in the result intent.
     */
    private int type;
    /**
     * onActivityResult matches the literal 272 rather than this field, so changing the value here
     * means changing that case too.
     */
    private final int requestCode = 272;
    /**
     * Stays null for any type other than 101 to 103, because the switch in loadGiftInfo has no
     * default branch.
     */
    private String giftName;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deal_gift_receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because bindListeners and loadGiftInfo dereference the view fields it
        // assigns.
        findViews();
        bindListeners();
        loadGiftInfo();
    }

    private void loadGiftInfo() {

        Intent intent = getIntent();
        // prize type: 101 band, 102 ipad mini, 103 iphone8
        type = intent.getIntExtra("type", 101);
        String numStr = intent.getStringExtra("numStr");
        haveNumText.setText(numStr + "颗星");

        // An unknown type leaves the logo and the needed-count text as the layout defines them.
        switch (type) {

            case 101:
                logoImage.setImageResource(R.drawable.icon_deal_gift_huaweish);
                giftName = "华为手环";
                needNumText.setText("1颗星");
                break;
            case 102:
                logoImage.setImageResource(R.drawable.icon_deal_gift_ipadmini);
                giftName = "ipad mini";
                needNumText.setText("5颗星");
                break;
            case 103:
                logoImage.setImageResource(R.drawable.icon_deal_gift_iphonesj);
                giftName = "iphone8";
                needNumText.setText("10颗星");
                break;
        }
        giftNameText.setText(giftName);
    }

    private void findViews() {

        topBar = (TopBarView)findViewById(R.id.top_bar);
        logoImage = (ImageView)findViewById(R.id.logo_iv);
        needNumText = (TextView)findViewById(R.id.need_num_tv);
        giftNameText = (TextView)findViewById(R.id.gift_name_tv);
        haveNumText = (TextView)findViewById(R.id.have_num_tv);

        nameEdit = (EmojiEditTextForSingleLine)findViewById(R.id.name_et);
        mobileEdit = (PhoneEditText) findViewById(R.id.mobile_et);
        cityLayout = (LinearLayout)findViewById(R.id.city_ll);
        cityText = (TextView)findViewById(R.id.city_tv);
        codeEdit = (EmojiEditTextForNumber)findViewById(R.id.code_et);
        addressEdit = (EmojiEditText)findViewById(R.id.address_et);

        nextText = (TextView)findViewById(R.id.next_tv);
    }

    private void bindListeners() {

        // onClick recognises this view by the id topbar_right_tv, so it must be the view carrying
        // that id.
        topBar.rightTv.setOnClickListener(this);
        nextText.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_tv:
                toMakeCall();
                break;
            case R.id.city_ll:
                // The current province and city go along with a title and a "dealgift" fromPage
                // tag, so the picker gets the previous selection each time it reopens.
                Intent intent = new Intent(this,InvestRegionActivity.class);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("title", "交易有礼");
                //设置fromPage
                intent.putExtra("fromPage", "dealgift");
                startActivityForResult(intent,requestCode);
                break;
            case R.id.next_tv:
                submitForm();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The requestCode parameter shadows the field of the same name, and the switch compares it
        // against 272 directly.
        switch (requestCode) {
            case 272:
                // 257: region picker returned a province and city
                if (resultCode == 257) {
                    province = (BaseData) data.getSerializableExtra("province");
                    city = (BaseData) data.getSerializableExtra("city");
                    // Shows the pair as "Province-City", using each BaseData name.
                    cityText.setText(province.getName() + "-" + city.getName());
                }

                break;
        }
    }

    /**
     * Checks run in a fixed order (name, raw mobile text, phone validity, region, zip code,
     * address), and the first failure shows a toast and returns before any request is built. For
     * example, with a name filled in and the mobile field empty, only the mobile toast appears.
     */
    private void submitForm(){

        String name = nameEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {

            Toast.makeText(DealGiftReceiptActivity.this, "“收货人姓名”尚未填写，请检查后再次提交", Toast.LENGTH_SHORT).show();
            return;
        }

        String mobile = mobileEdit.getTextOriginal();

        if (TextUtils.isEmpty(mobile)) {

            Toast.makeText(DealGiftReceiptActivity.this, "“手机号”尚未填写，请检查后再次提交", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!mobileEdit.isPhoneValid()) {
            Toast.makeText(DealGiftReceiptActivity.this, getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (province == null || city == null) {

            Toast.makeText(DealGiftReceiptActivity.this, "“省、市”尚未选择，请检查后再次提交", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(code)) {

            Toast.makeText(DealGiftReceiptActivity.this, "“邮政编码”尚未填写，请检查后再次提交", Toast.LENGTH_SHORT).show();
            return;
        }

        String address = addressEdit.getText().toString();

        if (TextUtils.isEmpty(address)) {

            Toast.makeText(DealGiftReceiptActivity.this, "“详细地址”尚未填写，请检查后再次提交", Toast.LENGTH_SHORT).show();
            return;
        }


        // Numeric values become strings through concatenation: type 102 becomes "102", and the
        // province and city ids are converted the same way.
        DealGiftAppliesRequestBean requestBean = new DealGiftAppliesRequestBean();

        requestBean.setPrizeCode(type + "");
        requestBean.setConsigneeName(name);
        requestBean.setPhone(mobile);
        requestBean.setZipCode(code);
        requestBean.setAddress(address);
        requestBean.setProvince(province.getId() + "");
        requestBean.setCity(city.getId() + "");

        // The success path closes this dialog with hiddenLoadingView and the error path closes it
        // with dismissLoadingView.
        showLoadingDialog("提交中...",true);

        // The callback is built with SuccessBean.class, which is why onSuccess can cast its
        // BaseBean to SuccessBean.
        TransactionGiftApi.getInstance().submitGiftApplies(this,requestBean, new OkHttpCallback(this, SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean entityBean) {

                onSubmitSuccess((SuccessBean)entityBean);
            }

            public void onSubmitSuccess(SuccessBean reponse) {

                DealGiftReceiptActivity.this.hiddenLoadingView();
                showSuccessDialog();
            }

            @Override
            protected void onError(int httpCode, String error) {
                Toast.makeText(DealGiftReceiptActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                dismissLoadingView();
            }
        });
    }
    /**
     * The dialog text embeds giftName, and only its confirm button sets a result and closes the
     * screen.
     */
    private void showSuccessDialog() {

        ToastDialogFragment fragment = new ToastDialogFragment();
        fragment.setContent("提示","恭喜您成功兑换“" + giftName + "”！奖品将在1个月快递到您填写的地址。");
        fragment.setBackLabel("知道啦");
        fragment.setOnConfirmListener(new ToastDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isCheckFriend) {

                Intent intent = new Intent();
                intent.putExtra("type", type);
                // The caller receives result code 101 and reads the "type" extra to learn which
                // gift was claimed.
                DealGiftReceiptActivity.this.setResult(101,intent);
                finish();
            }
        });
        fragment.show(getFragmentManager(),"date");
    }
}
