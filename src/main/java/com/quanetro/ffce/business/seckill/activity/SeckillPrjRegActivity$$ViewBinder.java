/*
 * Connects the sec kill registration layout to SeckillPrjRegActivity. bind looks up each required
 * view by id and stores it in the matching activity field. It also attaches click, focus and
 * text-change listeners that call the activity's handler methods. Most editable fields send every
 * edit to infomationChanged, which is how the activity keeps its next button current. After the
 * views, bind reads two format strings from the context's resources. unbind clears the same view
 * fields, so the activity must not use them after that call.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quanetro.ffce.R;

// Generated code from Butter Knife. Do not modify!
public class SeckillPrjRegActivity$$ViewBinder<T extends SeckillPrjRegActivity> implements ViewBinder<T> {
  /**
   * Every listener below calls straight into target, so this must run before any handler can fire.
   * Each findRequiredView throws if the id is absent from source, and the exception message names
   * the quoted field or method. A layout missing an id therefore stops binding at that view, and
   * fields bound before it stay assigned. The single local view is reused for each lookup, so each
   * listener goes onto the view found just above it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_shop_select, "field 'mRlShopSelect' and method 'selectShop'");
    target.mRlShopSelect = finder.castView(view, R.id.bar_shop_select, "field 'mRlShopSelect'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap opens the shop picker once. The same holds for the shop brief bar,
    // the time field, the lease start field and the next button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectShop();
      }
    });
    // The select bar and the brief bar open the same shop picker. The activity shows only one of
    // them; the brief bar replaces the select bar once a shop result arrives.
    view = finder.findRequiredView(source, R.id.bar_shop_brief, "field 'mRlShopBrief' and method 'reselectShop'");
    target.mRlShopBrief = finder.castView(view, R.id.bar_shop_brief, "field 'mRlShopBrief'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reselectShop();
      }
    });
    // Plain field bindings with no listener follow. castView casts to the field's declared type,
    // so a layout view of another type fails here with the field name in the message.
    view = finder.findRequiredView(source, R.id.icon_shop, "field 'mIconShop'");
    target.mIconShop = finder.castView(view, R.id.icon_shop, "field 'mIconShop'");
    view = finder.findRequiredView(source, R.id.text_prj_name, "field 'mTvPrjName'");
    target.mTvPrjName = finder.castView(view, R.id.text_prj_name, "field 'mTvPrjName'");
    view = finder.findRequiredView(source, R.id.text_shop_brief, "field 'mTvShopBrief'");
    target.mTvShopBrief = finder.castView(view, R.id.text_shop_brief, "field 'mTvShopBrief'");
    // The two rent mode radio buttons get no listener here. The activity attaches its own check
    // listeners in resetForm, and those switch the price rows between fixed rent and percent.
    view = finder.findRequiredView(source, R.id.radio_fix_rent_mode, "field 'mRbFixRent'");
    target.mRbFixRent = finder.castView(view, R.id.radio_fix_rent_mode, "field 'mRbFixRent'");
    view = finder.findRequiredView(source, R.id.radio_percent_mode, "field 'mRbPercent'");
    target.mRbPercent = finder.castView(view, R.id.radio_percent_mode, "field 'mRbPercent'");
    view = finder.findRequiredView(source, R.id.bar_start_price_fix_rent, "field 'mRlStartPriceFixRent'");
    target.mRlStartPriceFixRent = finder.castView(view, R.id.bar_start_price_fix_rent, "field 'mRlStartPriceFixRent'");
    view = finder.findRequiredView(source, R.id.bar_start_price_percent, "field 'mRlStartPricePercent'");
    target.mRlStartPricePercent = finder.castView(view, R.id.bar_start_price_percent, "field 'mRlStartPricePercent'");
    view = finder.findRequiredView(source, R.id.bar_max_price_fix_rent, "field 'mRlMaxPriceFixRent'");
    target.mRlMaxPriceFixRent = finder.castView(view, R.id.bar_max_price_fix_rent, "field 'mRlMaxPriceFixRent'");
    view = finder.findRequiredView(source, R.id.bar_max_price_percent, "field 'mRlMaxPricePercent'");
    target.mRlMaxPricePercent = finder.castView(view, R.id.bar_max_price_percent, "field 'mRlMaxPricePercent'");
    view = finder.findRequiredView(source, R.id.text_price_step_fix_rent, "field 'mTvPriceStepFixRent'");
    target.mTvPriceStepFixRent = finder.castView(view, R.id.text_price_step_fix_rent, "field 'mTvPriceStepFixRent'");
    view = finder.findRequiredView(source, R.id.text_price_step_percent, "field 'mTvPriceStepPercent'");
    target.mTvPriceStepPercent = finder.castView(view, R.id.text_price_step_percent, "field 'mTvPriceStepPercent'");
    // Three bindings share this one view. A click and a focus gain both lead to the activity's
    // time popup. Any text change, including the one the popup makes when a month is picked,
    // reaches infomationChanged.
    view = finder.findRequiredView(source, R.id.edit_sec_kill_time, "field 'mTvSecKillTime', method 'selectSecKillTime', method 'btnSecKillFocused', and method 'infomationChanged'");
    target.mTvSecKillTime = finder.castView(view, R.id.edit_sec_kill_time, "field 'mTvSecKillTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectSecKillTime();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        // p1 is the new focus state. The activity acts only when it is true, so losing focus does
        // nothing.
        target.btnSecKillFocused(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        // Only onTextChanged forwards, because the activity's annotation asks for the TEXT_CHANGED
        // callback. beforeTextChanged and afterTextChanged stay empty here and in every watcher
        // below.
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // Both start price fields get watchers because either one may be visible, depending on the
    // checked rent mode. isStartPriceFilled reads only the field for the checked mode.
    view = finder.findRequiredView(source, R.id.edit_start_price_percent, "field 'mEtStartPricePercent' and method 'infomationChanged'");
    target.mEtStartPricePercent = finder.castView(view, R.id.edit_start_price_percent, "field 'mEtStartPricePercent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_start_price_fix_rent, "field 'mEtStartPriceFixRent' and method 'infomationChanged'");
    target.mEtStartPriceFixRent = finder.castView(view, R.id.edit_start_price_fix_rent, "field 'mEtStartPriceFixRent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // The two max price fields get no watcher, so editing a maximum alone never re-evaluates the
    // next button. The maximum is checked only when the button is tapped.
    view = finder.findRequiredView(source, R.id.edit_max_price_percent, "field 'mEtMaxPricePercent'");
    target.mEtMaxPricePercent = finder.castView(view, R.id.edit_max_price_percent, "field 'mEtMaxPricePercent'");
    view = finder.findRequiredView(source, R.id.edit_max_price_fix_rent, "field 'mEtMaxPriceFixRent'");
    target.mEtMaxPriceFixRent = finder.castView(view, R.id.edit_max_price_fix_rent, "field 'mEtMaxPriceFixRent'");
    // Like the time field, this field sends click and focus gain to the day picker. Its text is
    // written by the picker result, by a change of shop start day, or by resetForm.
    view = finder.findRequiredView(source, R.id.edit_lease_inception, "field 'mEtLeaseInception', method 'selectLeaseInceptionDay', method 'btnLeaseInceptionFocused', and method 'infomationChanged'");
    target.mEtLeaseInception = finder.castView(view, R.id.edit_lease_inception, "field 'mEtLeaseInception'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectLeaseInceptionDay();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.btnLeaseInceptionFocused(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // isFormComplete requires both rent period and rent condition. Their watchers let the button
    // enable as soon as the last of them is typed.
    view = finder.findRequiredView(source, R.id.edit_rent_period, "field 'mEtRentPeriod' and method 'infomationChanged'");
    target.mEtRentPeriod = finder.castView(view, R.id.edit_rent_period, "field 'mEtRentPeriod'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_condition, "field 'mEtRentCondition' and method 'infomationChanged'");
    target.mEtRentCondition = finder.castView(view, R.id.edit_rent_condition, "field 'mEtRentCondition'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // Tapping the next button starts the submission checks. Its enabled state is set by the
    // watchers above, which all end in the same updateNextButton call.
    view = finder.findRequiredView(source, R.id.btn_prj_reg_next, "field 'mBtnNext' and method 'nextAction'");
    target.mBtnNext = finder.castView(view, R.id.btn_prj_reg_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextAction();
      }
    });
    // The bid step field and its two labels are bound without any listener, so typing a step never
    // re-evaluates the next button.
    view = finder.findRequiredView(source, R.id.edit_rent_scope, "field 'rentScopeTv'");
    target.rentScopeTv = finder.castView(view, R.id.edit_rent_scope, "field 'rentScopeTv'");
    view = finder.findRequiredView(source, R.id.rent_scope_title, "field 'scopeTitleTv'");
    target.scopeTitleTv = finder.castView(view, R.id.rent_scope_title, "field 'scopeTitleTv'");
    view = finder.findRequiredView(source, R.id.text_rent_scope_back_label1, "field 'scopeLableTv'");
    target.scopeLableTv = finder.castView(view, R.id.text_rent_scope_back_label1, "field 'scopeLableTv'");
    // The nine contact fields are looked up here only to attach watchers. The view is not stored,
    // because the same ids are collected into lists further down.
    view = finder.findRequiredView(source, R.id.edit_rent_contact_name1, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_name2, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_name3, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // Titles get watchers too. hasAnyContact counts a row with only a title as filled, so a title
    // alone can enable the button, even though the tap check then asks for a phone.
    view = finder.findRequiredView(source, R.id.edit_rent_contact_title1, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_title2, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_title3, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // A contact row is submitted only when its phone is non-empty, so these watchers track the
    // field that decides whether a row is sent.
    view = finder.findRequiredView(source, R.id.edit_rent_contact_phone1, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_phone2, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.edit_rent_contact_phone3, "method 'infomationChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.infomationChanged();
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    });
    // Each list holds its rows in order 1, 2, 3. The activity indexes all three lists with the
    // same idx, so index 0 of each must belong to row 1, and the lists must stay the same length.
    target.mEtContactNames = Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_name1, "field 'mEtContactNames'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_name2, "field 'mEtContactNames'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_name3, "field 'mEtContactNames'"));
    target.mEtContactTitles = Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_title1, "field 'mEtContactTitles'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_title2, "field 'mEtContactTitles'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_title3, "field 'mEtContactTitles'"));
    target.mEtContactPhones = Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_phone1, "field 'mEtContactPhones'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_phone2, "field 'mEtContactPhones'"), 
        finder.<EditText>findRequiredView(source, R.id.edit_rent_contact_phone3, "field 'mEtContactPhones'"));
    // Strings are read from the context of source after all views. The activity formats and parses
    // the sec kill time with KILL_TIME_FORMAT and appends mAreaUnit to the shop area, so both must
    // be set before any popup or shop result.
    Resources res = finder.getContext(source).getResources();
    target.KILL_TIME_FORMAT = res.getString(R.string.string_sec_kill_time_format);
    target.mAreaUnit = res.getString(R.string.string_area_unit);
  }

  /**
   * Only the view and list fields are cleared. The two strings are left as they are, and the
   * listeners attached in bind remain on the views. Any activity code that reads a view field
   * after this call gets null.
   */
  @Override public void unbind(T target) {
    target.mRlShopSelect = null;
    target.mRlShopBrief = null;
    target.mIconShop = null;
    target.mTvPrjName = null;
    target.mTvShopBrief = null;
    target.mRbFixRent = null;
    target.mRbPercent = null;
    target.mRlStartPriceFixRent = null;
    target.mRlStartPricePercent = null;
    target.mRlMaxPriceFixRent = null;
    target.mRlMaxPricePercent = null;
    target.mTvPriceStepFixRent = null;
    target.mTvPriceStepPercent = null;
    target.mTvSecKillTime = null;
    target.mEtStartPricePercent = null;
    target.mEtStartPriceFixRent = null;
    target.mEtMaxPricePercent = null;
    target.mEtMaxPriceFixRent = null;
    target.mEtLeaseInception = null;
    target.mEtRentPeriod = null;
    target.mEtRentCondition = null;
    target.mBtnNext = null;
    target.rentScopeTv = null;
    target.scopeTitleTv = null;
    target.scopeLableTv = null;
    target.mEtContactNames = null;
    target.mEtContactTitles = null;
    target.mEtContactPhones = null;
  }
}
