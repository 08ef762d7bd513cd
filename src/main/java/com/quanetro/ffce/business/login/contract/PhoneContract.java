/*
 * Pairs a phone view that shows progress and a country picker with an abstract presenter. The
 * presenter verifies a phone number given a Url string and fills a TextView for a country code.
 */
package com.quanetro.ffce.business.login.contract;

import android.widget.TextView;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface PhoneContract {
    interface PhoneView extends BaseView<PhonePresenter> {
        void showProgress();
        void hideProgress();
        void showCountryPicker();
    }
    abstract class PhonePresenter extends BasePresenterImpl {
        public abstract void verifyPhone(String phoneNum,String Url);
        public abstract void bindCountryText(String code, TextView countryText);
    }
}
