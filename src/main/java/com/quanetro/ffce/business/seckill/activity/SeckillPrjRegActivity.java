/*
 * Collects a shop pre-registration: shop, sec kill month, rent mode with start, max and step
 * prices, lease start day, rent period, up to three contacts and a condition. Child screens return
 * through onActivityResult: request 1 for the shop, 2 for the lease day, 3 for the rules screen,
 * and only 3 submits through the presenter. Watchers call infomationChanged, which enables the
 * next button from a loose check. nextAction runs stricter checks in a fixed order and stops at
 * the first failure.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.model.model_prjreg.AuctionCategoryEntry.AuctionCategoryItemEntryListBean;
import com.quanetro.ffce.business.seckill.model.model_prjreg.PrjRegParams;
import com.quanetro.ffce.business.seckill.model.model_prjreg.SeckillPrjRegShopOwnerBean;
import com.quanetro.ffce.business.seckill.presenter.PrjRegContract;
import com.quanetro.ffce.business.seckill.presenter2.ShopOwnerPresenter;
import com.quanetro.ffce.business.seckill.tools.CalendarUtils;
import com.quanetro.ffce.business.seckill.view.DimmingPopupWindow;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：预报名
 */
public class SeckillPrjRegActivity extends SeckillTranslucentBarsActivity implements
        PrjRegContract.PrjRegView {
    /**
     * onCreate creates this presenter, which loads the shop owner and submits the form.
     * setPresenter hands its argument to attachPresenter, whose body is empty, so this field is
     * not replaced there.
     */
    private PrjRegContract.PrjRegPresenter presenter = null;
    /**
     * The same pattern formats the popup labels and parses the chosen label at submission, so
     * expectedMonth can be read back from the displayed text.
     */
    @BindString(R.string.string_sec_kill_time_format)
    String KILL_TIME_FORMAT;
    @BindString(R.string.string_area_unit)
    String mAreaUnit;

    /**
     * Null until a request 1 result delivers a shop. The submission reads its business types and
     * id without a null check. nextAction reaches submission only when the shop bar is hidden, and
     * that bar is hidden only together with a non-null shop.
     */
    private AuctionCategoryItemEntryListBean selectedShop = null;
    /**
     * Holds -1 until a shop result carries PRJ_ID. It is sent to the shop picker as CatogoryId and
     * submitted as reqId.
     */
    private long projectId = -1;
    /**
     * Milliseconds added to the device clock, taken from the shop result and 0 when absent. It is
     * used for the lease start and for the time popup opened on focus.
     */
    private long timeGap = 0;

    private long timeOffset = 0;
    /**
     * Size of the day window given to the lease picker. getLeaseDays always sets it to 365.
     */
    private int leaseDays;
    /**
     * Always midnight of some day; set by initLeaseDates, by each shop result and by the picked
     * day.
     */
    private long leaseInceptionMillis;
    /**
     * Non-null only while the popup exists. The dismiss listener nulls it, so the next focus or
     * click builds a fresh popup.
     */
    private DimmingPopupWindow timePopup = null;
    private String pendingValue = null;

    @Bind(R.id.bar_shop_select)
    RelativeLayout mRlShopSelect;
    @Bind(R.id.bar_shop_brief)
    RelativeLayout mRlShopBrief;
    @Bind(R.id.icon_shop)
    ImageView mIconShop;
    @Bind(R.id.text_prj_name)
    TextView mTvPrjName;
    @Bind(R.id.text_shop_brief)
    TextView mTvShopBrief;
    @Bind(R.id.radio_fix_rent_mode)
    RadioButton mRbFixRent;
    @Bind(R.id.radio_percent_mode)
    RadioButton mRbPercent;
    @Bind(R.id.bar_start_price_fix_rent)
    RelativeLayout mRlStartPriceFixRent;
    @Bind(R.id.bar_start_price_percent)
    RelativeLayout mRlStartPricePercent;
    @Bind(R.id.bar_max_price_fix_rent)
    RelativeLayout mRlMaxPriceFixRent;
    @Bind(R.id.bar_max_price_percent)
    RelativeLayout mRlMaxPricePercent;
    @Bind(R.id.text_price_step_fix_rent)
    TextView mTvPriceStepFixRent;
    @Bind(R.id.text_price_step_percent)
    TextView mTvPriceStepPercent;

    @Bind(R.id.edit_sec_kill_time)
    TextView mTvSecKillTime;
    @Bind(R.id.edit_start_price_percent)
    EditText mEtStartPricePercent;
    @Bind(R.id.edit_start_price_fix_rent)
    EditText mEtStartPriceFixRent;

    @Bind(R.id.edit_max_price_percent)
    EditText mEtMaxPricePercent;
    @Bind(R.id.edit_max_price_fix_rent)
    EditText mEtMaxPriceFixRent;

    @Bind(R.id.edit_lease_inception)
    EditText mEtLeaseInception;
    @Bind(R.id.edit_rent_period)
    EditText mEtRentPeriod;
    @Bind(R.id.edit_rent_condition)
    EditText mEtRentCondition;
    /**
     * Row i of the form is index i in all three contact lists. The loops below hard-code 3 rows.
     */
    @Bind({R.id.edit_rent_contact_name1, R.id.edit_rent_contact_name2, R.id.edit_rent_contact_name3})
    List<EditText> mEtContactNames;
    @Bind({R.id.edit_rent_contact_title1, R.id.edit_rent_contact_title2, R.id.edit_rent_contact_title3})
    List<EditText> mEtContactTitles;
    @Bind({R.id.edit_rent_contact_phone1, R.id.edit_rent_contact_phone2, R.id.edit_rent_contact_phone3})
    List<EditText> mEtContactPhones;

    @Bind(R.id.btn_prj_reg_next)
    Button mBtnNext;

    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((PrjRegContract.PrjRegPresenter) presenter);
    }

    @OnClick(R.id.bar_shop_select)
    public void selectShop() {
        openShopSelect();
    }

    @OnClick(R.id.bar_shop_brief)
    public void reselectShop() {

        openShopSelect();
    }

    /**
     * Uses request code 1, so onActivityResult treats RESULT_OK data from this screen as the shop
     * choice. ShopId is added only once a shop has been chosen.
     */
    private void openShopSelect() {
        Intent intent = new Intent(this, SeckillSelectShopActivity.class);
        intent.putExtra("CatogoryId", this.projectId);
        if (this.selectedShop != null) {
            intent.putExtra("ShopId", this.selectedShop.getId());
        }
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.edit_lease_inception)
    public void selectLeaseInceptionDay() {
        // Opens the day picker on the current lease start with a window of leaseDays. The result
        // comes back under request code 2.
        openLeaseInceptionPicker(new Date(leaseInceptionMillis), leaseDays);
    }

    private void openLeaseInceptionPicker(Date currentDate, int daysOfWindow) {
        // Both callers pass a non-null Date, so the empty-string branch is not reached from this
        // class.
        String currentDateValue = currentDate!=null ? DateFormatter.formatDate(currentDate.getTime()) : "";
        Intent modifyIntent = new Intent(this, SeckillSelectLeaseInceptionDayActivity.class);
        modifyIntent.putExtra("days_of_select", daysOfWindow);
        modifyIntent.putExtra("order_day",currentDateValue);
        startActivityForResult(modifyIntent, 2);
    }
    @OnFocusChange(R.id.edit_lease_inception)
    public void btnLeaseInceptionFocused(boolean focused){
        if(focused==true){
            hideKeyboard();
            openLeaseInceptionPicker(new Date(leaseInceptionMillis),leaseDays);
        }
    }
    @OnClick(R.id.btn_prj_reg_next)
    public void nextAction() {
        if (isShopSelected() == false) {
            this.showToast(R.string.string_prj_reg_notice_select_shop);
            return;
        }
        if (isSecKillTimeFilled() == false) {
            this.showToast(R.string.string_prj_reg_sec_kill_time_edittext_hint);
            return;
        }
        if (isStartPriceFilled() == false) {
            this.showToast(R.string.string_prj_reg_notice_need_start_price);
            return;
        }
        // isFormComplete does not check the bid step, so an empty step can leave the button
        // enabled and is caught only here.
        if(TextUtils.isEmpty(rentScopeTv.getText().toString()))
        {
            this.showToast("请输入出价幅度，正整数");
            return;
        }
        if (isMaxPriceValid() == false) {

            this.showToast(R.string.string_prj_reg_notice_need_larger_max_price);
            return;
        }
        if (isLeaseInceptionFilled() == false) {

            this.showToast(R.string.string_prj_reg_notice_need_begin_day);
            return;
        }
        if (isRentPeriodFilled() == false) {

            this.showToast(R.string.string_prj_reg_notice_need_rent_period);
            return;
        }
        if (validateContacts() == false)
            return;
        if (isRentConditionFilled() == false) {

            this.showToast(R.string.string_prj_reg_entry_condition_edittext_hint);
            return;
        }
        Intent intent = new Intent(this, SeckillCommonRuleActivity.class);
        intent.putExtra("entry", "PrgReg");


        this.startActivityForResult(intent, 3);

    }

    @OnFocusChange(R.id.edit_sec_kill_time)
    public void btnSecKillFocused(boolean focused) {
        if (focused == true) {
            hideKeyboard();
            Date currentTime = new Date();
            currentTime.setTime(currentTime.getTime() + this.timeGap);
            showSecKillTimePopup(currentTime);
        }

    }

    @OnClick(R.id.edit_sec_kill_time)
    public void selectSecKillTime() {
        showSecKillTimePopup(new Date());

    }

    /**
     * Builds and shows the popup only when none exists. A second call while it is open does
     * nothing, so the labels keep the date from the first call.
     */
    private void showSecKillTimePopup(Date curDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(KILL_TIME_FORMAT);
        if (timePopup == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popup = inflater.inflate(R.layout.popwindow_prj_reg_sec_kill_time, null);

            timePopup = new DimmingPopupWindow(this, popup,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    timePopup = null;
                }
            });
            // The chosen row's label text is copied as-is into the time field, which fires
            // infomationChanged through its watcher. Any other id, including cancel, only
            // dismisses the popup.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ll_btn_sec_kill_time1:
                            dismissTimePopup();
                            mTvSecKillTime.setText(((TextView)v.findViewById(R.id.text_btn_sec_kill_time1)).getText());
                            break;
                        case R.id.ll_btn_sec_kill_time2:
                            dismissTimePopup();
                            mTvSecKillTime.setText(((TextView)v.findViewById(R.id.text_btn_sec_kill_time2)).getText());
                            break;
                        case R.id.ll_btn_sec_kill_time3:
                            dismissTimePopup();
                            mTvSecKillTime.setText(((TextView)v.findViewById(R.id.text_btn_sec_kill_time3)).getText());
                            break;
                        default:
                            dismissTimePopup();
                            break;
                    }
                }
            };

            popup.findViewById(R.id.ll_btn_sec_kill_time1).setOnClickListener(listener);
            popup.findViewById(R.id.ll_btn_sec_kill_time2).setOnClickListener(listener);
            popup.findViewById(R.id.ll_btn_sec_kill_time3).setOnClickListener(listener);
            popup.findViewById(R.id.ll_btn_cancel).setOnClickListener(listener);

            // Each option adds one more month to the same Calendar, so the options are one, two
            // and three months ahead. Calendar clamps the day: starting from Jan 31, the first
            // option falls at the end of February and the second keeps that shorter day in March
            // (Mar 28 or 29).
            Calendar cal = Calendar.getInstance();
            cal.setTime(curDate);
            cal.add(Calendar.MONTH, 1);
            Date date1 = cal.getTime();
            ((TextView)popup.findViewById(R.id.text_btn_sec_kill_time1)).setText(
                sdf.format(date1));
            cal.add(Calendar.MONTH, 1);
            Date date2 = cal.getTime();
            ((TextView)popup.findViewById(R.id.text_btn_sec_kill_time2)).setText(
                sdf.format(date2));
            cal.add(Calendar.MONTH, 1);
            Date date3 = cal.getTime();
            ((TextView)popup.findViewById(R.id.text_btn_sec_kill_time3)).setText(
                sdf.format(date3));

            timePopup.showAtBottom();
        }
    }

    /**
     * Does nothing when no popup is showing. onDestroy calls it before the activity goes away.
     */
    private void dismissTimePopup() {
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
            timePopup = null;
        }
    }

    @OnTextChanged(value={
            R.id.edit_sec_kill_time,
            R.id.edit_start_price_percent,R.id.edit_start_price_fix_rent,
            R.id.edit_lease_inception,
            R.id.edit_rent_contact_name1,R.id.edit_rent_contact_title1,R.id.edit_rent_contact_phone1,
            R.id.edit_rent_contact_name2,R.id.edit_rent_contact_title2,R.id.edit_rent_contact_phone2,
            R.id.edit_rent_contact_name3,R.id.edit_rent_contact_title3,R.id.edit_rent_contact_phone3,
            R.id.edit_rent_period,
            R.id.edit_rent_condition},callback = OnTextChanged.Callback.TEXT_CHANGED )
    public void infomationChanged() {
        updateNextButton();
    }

    /**
     * Switching mode always empties the bid step. Fixed rent accepts integers only and clears the
     * filters. Percent mode allows a decimal point and installs rentScopeFilter. The hidden mode's
     * price fields keep their text, but only the checked mode's fields are read later.
     */
    private void applyRentMode(boolean isFixRent) {
        if (isFixRent) {
            mRlStartPriceFixRent.setVisibility(View.VISIBLE);
            mRlMaxPriceFixRent.setVisibility(View.VISIBLE);
            mRlStartPricePercent.setVisibility(View.GONE);
            mRlMaxPricePercent.setVisibility(View.GONE);
            mTvPriceStepPercent.setVisibility(View.GONE);

            scopeTitleTv.setVisibility(View.GONE);
            rentScopeTv.setHint("仅支持整数");
            rentScopeTv.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            rentScopeTv.setFilters(new InputFilter[]{});
            rentScopeTv.setText("");
            scopeLableTv.setText("元的整数倍");
        }
        else {
            mRlStartPriceFixRent.setVisibility(View.GONE);
            mRlMaxPriceFixRent.setVisibility(View.GONE);
            mRlStartPricePercent.setVisibility(View.VISIBLE);
            mRlMaxPricePercent.setVisibility(View.VISIBLE);
            mTvPriceStepPercent.setVisibility(View.VISIBLE);

            scopeTitleTv.setVisibility(View.VISIBLE);
            rentScopeTv.setHint("");
            rentScopeTv.setText("");
            rentScopeTv.setInputType(
                EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter[] filters = {rentScopeFilter};
            rentScopeTv.setFilters(filters);
            scopeLableTv.setText("%的整数倍");
        }
    }

    /**
     * Clears the sec kill time, all price fields, the lease start, the rent period and the
     * condition. The contacts and the selected shop are left as they are. Called from onCreate and
     * whenever the shop or project changes.
     */
    private void resetForm() {
        mTvSecKillTime.setText("");
        mEtStartPricePercent.setText("");
        mEtStartPriceFixRent.setText("");
        mEtMaxPricePercent.setText("");
        mEtMaxPriceFixRent.setText("");

        mEtLeaseInception.setText("");
        mEtLeaseInception.setInputType(EditorInfo.TYPE_NULL);
        mEtRentPeriod.setText("");
        mEtRentCondition.setText("");

        mRbFixRent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyRentMode(true);
                }
            }
        });
        mRbPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyRentMode(false);
                }
            }
        });
        // setChecked fires the check listener only when the state changes. On a reset with fixed
        // rent already checked, this explicit call is what restores the fixed rent layout and
        // empties the step.
        applyRentMode(true);
        mRbFixRent.setChecked(true);
        mRbFixRent.requestFocus();

        // TYPE_NULL stops the soft keyboard from typing into the time and lease fields, so the
        // popup and the day picker are the only ways to fill them.
        mTvSecKillTime.setInputType(EditorInfo.TYPE_NULL);
        mEtLeaseInception.setInputType(EditorInfo.TYPE_NULL);
        InputFilter[] spFilters = new InputFilter[1];
        // Limits the percent start price to one decimal digit. In an empty field, a typed '.'
        // becomes '0.'. With dest '12.5', input at index 4 (past the point at index 2) finds a
        // one-digit decimal part, shows a toast and returns '' to drop the input. Returning null
        // keeps the input unchanged. Dest '12.' splits into one part, so the first decimal digit
        // is allowed.
        spFilters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String outVal = null;
                String curStr = dest.toString();
                int curStrSize = dest.length();
                int decimalIdx = curStr.indexOf('.');
                if(curStrSize == 0 && source.equals(".")){
                    outVal = "0.";
                }
                else{
                    String[] subParts = curStr.split("\\.");
                    if(subParts.length>1){
                        String decimalPart = subParts[1];
                        if(decimalPart.length()==1 && dstart>decimalIdx){
                            showToast(R.string.string_prj_reg_notice_start_price_precision);
                            outVal = "";
                        }
                    }
                }
                return outVal;
            }
        };
        mEtStartPricePercent.setFilters(spFilters);

        spFilters = new InputFilter[1];
        // Applies the same one-decimal rule to the percent max price, with its own toast message.
        spFilters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String outVal = null;
                String curStr = dest.toString();
                int curStrSize = dest.length();
                int decimalIdx = curStr.indexOf('.');
                if(curStrSize == 0 && source.equals(".")){
                    outVal = "0.";
                }
                else{
                    String[] subParts = curStr.split("\\.");
                    if(subParts.length>1){
                        String decimalPart = subParts[1];
                        if(decimalPart.length()==1 && dstart>decimalIdx){
                            showToast(R.string.string_prj_reg_notice_max_price_precision);
                            outVal = "";
                        }
                    }
                }
                return outVal;
            }
        };
        mEtMaxPricePercent.setFilters(spFilters);

        updateNextButton();
    }

    private void initLeaseDates() {
        // The initial lease start is the start of today by the device clock. A shop result later
        // replaces it with a value based on timeGap and the shop's intention end time.
        this.leaseInceptionMillis = CalendarUtils.startOfDay(new Date().getTime());
        this.leaseDays = getLeaseDays(this.leaseInceptionMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come first, because resetForm and every later step use the bound fields.
        // The presenter is created last, so its shop owner callback finds the contact lists
        // already bound.
        ButterKnife.bind(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        resetForm();
        initLeaseDates();

        presenter = new ShopOwnerPresenter(this);
        presenter.loadRegistrationData();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_prj_reg;
    }

    @Override
    protected void onDestroy() {
        dismissTimePopup();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int reqestCode, int resultCode, Intent data) {
        super.onActivityResult(reqestCode, resultCode, data);

        // The picked day ("yyyy.M.d") is shown and becomes leaseInceptionMillis, which the
        // submission reads.
        if(reqestCode == 2 && resultCode == Activity.RESULT_OK){
            String selectedValue = data.getStringExtra("order_day");
            mEtLeaseInception.setText(selectedValue);
            try {
                // On a parse failure, the field still shows the picked text but
                // leaseInceptionMillis keeps its earlier value, and the submission uses that
                // earlier value.
                this.leaseInceptionMillis = new SimpleDateFormat("yyyy.M.d").parse(selectedValue).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else if (reqestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A new name replaces the project title. projectId keeps its old value when PRJ_ID is
            // absent, and timeGap falls back to 0. Nothing below changes unless the bundle carries
            // a shop.
            String name = data.getStringExtra("PRJ_NAME");
            if (name != null) {
                this.mTvPrjName.setText(name);
            }
            long oldProjectId = this.projectId;
            this.projectId = data.getLongExtra("PRJ_ID", this.projectId);
            this.timeGap = data.getLongExtra("TIME_GAP", 0);
            Bundle shopSelectionBundle = data.getBundleExtra("SelectedShop");
            if (shopSelectionBundle != null) {
                AuctionCategoryItemEntryListBean oldShop = this.selectedShop;
                this.selectedShop = (AuctionCategoryItemEntryListBean) shopSelectionBundle.getSerializable("SelectedItem");
                if (this.selectedShop != null) {
                    // Reset form if shop changed
                    if (this.projectId != oldProjectId || oldShop == null || oldShop.getId() != this.selectedShop.getId()) {
                        this.resetForm();
                    }
                    this.mRlShopSelect.setVisibility(View.GONE);
                    this.mRlShopBrief.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayRounded(
                            UIHelper.buildImageUrlWidth(this.selectedShop.getPicId(),
                                    getResources().getDimensionPixelSize(R.dimen.prj_reg_normal_icon_height)),
                                    this.mIconShop);
                    StringBuilder briefShopLabel = new StringBuilder(Double.toString(this.selectedShop.getPropertyArea()));
                    briefShopLabel.append(mAreaUnit);
                    briefShopLabel.append(" ");
                    String businessTypes = this.selectedShop.getBusinessTypesString();
                    if(businessTypes != null) {
                        briefShopLabel.append(businessTypes);
                    }
                    this.mTvShopBrief.setText(briefShopLabel);
                    // Example: the shop's intention ends at 18:00 on day D and now plus timeGap is
                    // earlier. Then intention becomes 18:00 on D+1, and the lease starts at the
                    // start of D+1. If now is already past the end, the lease starts at the start
                    // of the current day.
                    long shopEndTime = this.selectedShop.getIntentionEndTime();
                    long intention = new Date().getTime() + this.timeGap;

                    if (intention <= shopEndTime) {
                        intention = shopEndTime + 86400000L; // Postpone one day
                    }
                    long leaseBeging = CalendarUtils.startOfDay(intention);
                    // Clearing the shown text when the start day moves makes the user pick the day
                    // again, because isLeaseInceptionFilled looks only at the text.
                    if(leaseBeging != this.leaseInceptionMillis){
                        this.leaseInceptionMillis = leaseBeging;
                        this.mEtLeaseInception.setText("");
                    }
                    this.leaseDays = getLeaseDays(this.leaseInceptionMillis);
                }
            }
        } else if (reqestCode == 3) {
            // Only RESULT_OK from the rules screen submits. Any other result leaves the form as it
            // was.
            if (resultCode == Activity.RESULT_OK) {
                PrjRegParams params = new PrjRegParams();
                params.auctionId = 0L;
                params.categoryType = 2;

                params.ratePrice = String.valueOf(rentScopeTv.getText().toString());
                if (this.mRbFixRent.isChecked()) {
                    if (this.mEtStartPriceFixRent.getText() != null &&
                            !this.mEtStartPriceFixRent.getText().toString().isEmpty()) {
                        // The fixed rent start is skipped when empty, although nextAction already
                        // required it. The percent branch parses without that guard and relies on
                        // the same check.
                        params.beginPrice = Double.valueOf(this.mEtStartPriceFixRent.getText().toString());
                    }
                } else {
                    params.beginPrice = Double.valueOf(this.mEtStartPricePercent.getText().toString());
                }

                if (this.mRbFixRent.isChecked()) {
                    if (this.mEtMaxPriceFixRent.getText() != null&&
                            !this.mEtMaxPriceFixRent.getText().toString().isEmpty()) {
                        params.topPrice = Double.valueOf(this.mEtMaxPriceFixRent.getText().toString());
                    }
                } else {
                    if (this.mEtMaxPricePercent.getText() != null&&
                            !this.mEtMaxPricePercent.getText().toString().isEmpty()) {
                        params.topPrice = Double.valueOf(this.mEtMaxPricePercent.getText().toString());
                    }
                }
                 // Bid type: fixed rent = 1, percent = 2

                if(mRbFixRent.isChecked()) {
                	params.bidType = 1;
                }else{
                	params.bidType = 2;
                }
                // The submitted start is midnight of the lease start: the picked day, else the
                // computed one.
                params.beginTime = CalendarUtils.startOfDay(leaseInceptionMillis);
                params.businessTypes = this.selectedShop.getBusinessTypes();
                params.reqId = this.projectId;
                params.categoryId = this.selectedShop.getId();
                params.condition = this.mEtRentCondition.getText().toString();
                params.contactEntryList = new ArrayList<PrjRegParams.ContactEntry>();
                // Only rows with a phone are sent. nextAction's validateContacts already required
                // a phone and a name in every non-empty row, so a row with only a title does not
                // reach this loop.
                for (int idx = 0; idx < this.mEtContactPhones.size(); idx++) {
                    Editable contactPhone = this.mEtContactPhones.get(idx).getText();
                    if (contactPhone != null && !contactPhone.toString().isEmpty()) {
                        PrjRegParams.ContactEntry entry = new PrjRegParams.ContactEntry(
                                this.mEtContactNames.get(idx).getText().toString(),
                                this.mEtContactTitles.get(idx).getText().toString(),
                                this.mEtContactPhones.get(idx).getText().toString()
                        );
                        params.contactEntryList.add(entry);
                    }
                }
                // Expected month taken from the sec kill time
                SimpleDateFormat sdf = new SimpleDateFormat(KILL_TIME_FORMAT);
                try {
                    Date killTimeDate = sdf.parse(this.mTvSecKillTime.getText().toString());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(killTimeDate);
                    // Calendar.MONTH is zero-based, so a time in March gives 2 + 1 = 3. If the
                    // text does not parse, expectedMonth is left unset.
                    params.expectedMonth = cal.get(Calendar.MONTH) + 1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(!this.mEtRentPeriod.getText().toString().isEmpty()) {
                    params.rentRange = Integer.valueOf(this.mEtRentPeriod.getText().toString());
                }
                params.userId = MyApplication.getInstance().getUserId2().intValue();
                // The loading dialog stays up until showRegistrationSuccess or
                // showRegistrationError hides it.
                super.showLoadingDialog(getResources().getString(R.string.string_prj_reg_submitting), false);
                presenter.submitRegistration(params);
            }
        }
        // Runs after every request code, because each branch may have filled or cleared fields
        // that the button depends on.
        this.updateNextButton();
    }

    /**
     * Ignores leaseBegin and always returns 365.
     */
    private int getLeaseDays(long leaseBegin) {
        return 365;
    }

    private void showToast(String msg, int... gravity) {
        Toast toast = Toast.makeText(SeckillPrjRegActivity.this, msg, Toast.LENGTH_SHORT);
        // Only the first gravity value is used, with zero offsets. Without one, the toast keeps
        // its default position.
        if (gravity != null && gravity.length > 0) {
            toast.setGravity(gravity[0], 0, 0);
        }
        toast.show();
    }

    private void showToast(int msgId, int... gravity) {
        Toast toast = Toast.makeText(SeckillPrjRegActivity.this, msgId, Toast.LENGTH_SHORT);
        if (gravity != null && gravity.length > 0) {
            toast.setGravity(gravity[0], 0, 0);
        }
        toast.show();
    }

    private boolean isSecKillTimeFilled() {
        return !this.mTvSecKillTime.getText().toString().isEmpty();
    }

    private boolean isShopSelected() {
        // A shop counts as selected once the select bar is hidden, and onActivityResult hides it
        // only after receiving a non-null shop.
        return this.mRlShopSelect.getVisibility() != View.VISIBLE;
    }

    private boolean isStartPriceFilled() {
        if (this.mRbPercent.isChecked()) {
            return !this.mEtStartPricePercent.getText().toString().isEmpty();
        } else if (this.mRbFixRent.isChecked()) {
            return !this.mEtStartPriceFixRent.getText().toString().isEmpty();
        }
        // Reached only when neither rent mode is checked, and then the start price counts as
        // missing.
        return false;
    }

    /**
     * An empty max always passes. Otherwise both strings are parsed as float, and max must be
     * strictly greater: start 5 with max 5 fails, while max 5.5 passes.
     */
    private boolean isMaxPriceValid() {
        if (this.mRbPercent.isChecked()) {
            String maxPriceStr = this.mEtMaxPricePercent.getText().toString();
            if (!maxPriceStr.isEmpty() && this.isStartPriceFilled()) {
                String minPriceStr = this.mEtStartPricePercent.getText().toString();
                float minP = Float.valueOf(minPriceStr);
                float maxP = Float.valueOf(maxPriceStr);
                if (maxP <= minP) {
                    return false;
                }
            }
        } else if (this.mRbFixRent.isChecked()) {
            String maxPriceStr = this.mEtMaxPriceFixRent.getText().toString();
            if (!maxPriceStr.isEmpty() && this.isStartPriceFilled()) {
                String minPriceStr = this.mEtStartPriceFixRent.getText().toString();
                float minP = Float.valueOf(minPriceStr);
                float maxP = Float.valueOf(maxPriceStr);
                if (maxP <= minP) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isLeaseInceptionFilled() {
        return !this.mEtLeaseInception.getText().toString().isEmpty();
    }

    private boolean isRentPeriodFilled() {
        return !this.mEtRentPeriod.getText().toString().isEmpty();
    }

    private boolean validateContacts() {
        // emptyCount starts at the row count and drops once for each filled row that passes. Row 1
        // with name and phone and rows 2 and 3 blank leaves 2, so the check succeeds. A row with
        // only a title fails on the phone toast. All rows blank keep 3 and fail. The title is
        // never required.
        int emptyCount = 3;
        for (int idx = 0; idx < 3; idx++) {
            String contactName = mEtContactNames.get(idx).getText().toString();
            String contactTitle = mEtContactTitles.get(idx).getText().toString();
            String contactPhone = mEtContactPhones.get(idx).getText().toString();

            if (contactPhone.isEmpty() && contactName.isEmpty() && contactTitle.isEmpty()) {
                // empty row, skipped
            } else {
                if(contactPhone.isEmpty()){
                    this.showToast(R.string.string_prj_reg_notice_need_phone);
                    return false;
                }
                else if(contactName.isEmpty()){
                    this.showToast(R.string.string_prj_reg_notice_need_name);
                    return false;
                }
                emptyCount--;
            }
        }
        if(emptyCount == 3){
            this.showToast(R.string.string_prj_reg_notice_at_least_phone);
            return false;
        }
        return true; // At least one phone should be inputted
    }

    /**
     * Looser than validateContacts: any non-empty field in any row counts, so the button can
     * enable before the contact rules are met.
     */
    private boolean hasAnyContact(){
        for (int idx = 0; idx < 3; idx++) {
            String contactName = mEtContactNames.get(idx).getText().toString();
            String contactTitle = mEtContactTitles.get(idx).getText().toString();
            String contactPhone = mEtContactPhones.get(idx).getText().toString();
            if(!contactPhone.isEmpty() || !contactName.isEmpty() || !contactTitle.isEmpty()){
                return true;
            }
        }
        return false;
    }

    private boolean isRentConditionFilled() {
        return !this.mEtRentCondition.getText().toString().isEmpty();
    }

    /**
     * Enables the button without checking the shop, bid step, max price or contact rules.
     * nextAction checks those when the button is tapped.
     */
    private boolean isFormComplete() {
        return (isSecKillTimeFilled() && isStartPriceFilled() && isLeaseInceptionFilled() &&
                isRentPeriodFilled() &&  hasAnyContact() && isRentConditionFilled());

    }

    private void updateNextButton() {
        this.mBtnNext.setEnabled(this.isFormComplete());
    }

    public void attachPresenter(PrjRegContract.PrjRegPresenter p) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void showStatus(int status) {
    }


    @Override
    public void showShopOwner(SeckillPrjRegShopOwnerBean shopOwner) {
        // Prefills row 1 only when all three of its fields are empty, so contacts the user already
        // typed are kept. A null owner value leaves its field untouched.
        if(this.mEtContactNames.get(0).getText().toString().isEmpty() &&
                this.mEtContactTitles.get(0).getText().toString().isEmpty() &&
                this.mEtContactPhones.get(0).getText().toString().isEmpty()) {
            if (shopOwner.name != null) {
                this.mEtContactNames.get(0).setText(shopOwner.name);
            }
            if (shopOwner.position != null) {
                this.mEtContactTitles.get(0).setText(shopOwner.position);
            }
            if (shopOwner.mobile != null) {
                this.mEtContactPhones.get(0).setText(shopOwner.mobile);
            }
        }
    }

    @Override
    public void showRegistrationSuccess() {
        super.hiddenLoadingDialog();
        this.setResult(Activity.RESULT_OK);
        finish();
        // The toast uses the application context, so it is created with a context that outlives
        // the finished activity.
        Toast.makeText(getApplicationContext(), R.string.string_prj_reg_submit_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRegistrationError(int errorCode) {
        super.hiddenLoadingDialog();
        /* 60503 - 已经报名了 */
        if (errorCode == 60503) {
            Toast.makeText(getApplicationContext(), R.string.string_prj_reg_submit_failure_reged, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_prj_reg_submit_failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Bind(R.id.edit_rent_scope)
    EditText rentScopeTv;

    @Bind(R.id.rent_scope_title)
    TextView scopeTitleTv;
    @Bind(R.id.text_rent_scope_back_label1)
    TextView scopeLableTv;
    /**
     * Installed only in percent mode by applyRentMode. It holds the bid step to one decimal digit
     * with the same rule as the start price filter and turns a leading '.' into '0.'.
     */
    InputFilter rentScopeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String outVal = null;
            String curStr = dest.toString();
            int curStrSize = dest.length();
            int decimalIdx = curStr.indexOf('.');
            if (curStrSize == 0 && source.equals(".")) {
                outVal = "0.";
            } else {
                String[] subParts = curStr.split("\\.");
                if (subParts.length > 1) {
                    String decimalPart = subParts[1];
                    if (decimalPart.length() == 1 && dstart > decimalIdx) {
                        showToast(R.string.string_prj_reg_notice_scrope_precision);
                        outVal = "";
                    }
                }
            }
            return outVal;
        }
    };
}
