/*
 * Drives the screen that composes and sends a new intention: it loads the brand and subject
 * requirements the user can attach and submits the assembled request bean. Each call shows the
 * shared loading dialog, starts a request through the intention API, and hides the dialog on both
 * success and error. Requirement loads pass the page result to the view, or null when there is no
 * bean, page or response. A send passes the response bean to the view on success and only shows a
 * toast on failure.
 */
package com.quanetro.ffce.business.intention.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quanetro.ffce.api.IntentionApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.intention.bean.RequestBrandBean;
import com.quanetro.ffce.business.intention.bean.RequestProjectBean;
import com.quanetro.ffce.business.intention.bean.RequestRequirementBeanForIntention;
import com.quanetro.ffce.business.intention.bean.SendIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.intention.contract.SendIntentionContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * describe: 发送合作意向时对应的Presenter
 */

public class SendIntentionPresenter extends SendIntentionContract.SendPresenter {

    /**
     * Every method casts this context to BaseActivity, so it must be one, or each call throws
     * ClassCastException before any request starts.
     */
    private Context context;
    private SendIntentionContract.SendView view;

    public SendIntentionPresenter(Context context, SendIntentionContract.SendView view) {
        this.context = context;
        this.view = view;
        // The view receives this presenter during construction, so it must be ready to accept it
        // at that point.
        this.view.setPresenter(this);
    }

    /**
     * 加载品牌方发布的发布的需求
     */
    @Override
    public void loadBrandRequirements() {
        ((BaseActivity) context).showLoadingDialog(null, true);
        // The request bean is sent with no fields set in this method, the same as in the detail
        // screen's presenter.
        RequestRequirementBeanForIntention bean = new RequestRequirementBeanForIntention();
        IntentionApi.getInstance().sendBrandRequirementIm(context, bean, new OkHttpCallback(context, RequestBrandBean.class) {

            @Override
            public void onSuccess(BaseBean data) {
                handleBrands((RequestBrandBean) data);
            }

            public void handleBrands(RequestBrandBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // A null bean or a missing page ends in showBrandRequirements(null) here too. A
                // present page passes getResult() on unchecked.
                if (bean != null && bean.getPage() != null)
                    view.showBrandRequirements(bean.getPage().getResult());
                else view.showBrandRequirements((ArrayList) null);
            }

            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                view.showBrandRequirements((ArrayList) null);
            }
        });
    }

    /**
     * 加载专题发布的需求
     */
    @Override
    public void loadPlazaRequirements() {
        ((BaseActivity) context).showLoadingDialog(null, true);
        RequestRequirementBeanForIntention bean = new RequestRequirementBeanForIntention();
        IntentionApi.getInstance().sendSubjectRequirementIm(context, bean, new OkHttpCallback(context, RequestProjectBean.class) {

            @Override
            public void onSuccess(BaseBean data) {
                handleProjects((RequestProjectBean) data);
            }

            public void handleProjects(RequestProjectBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                if (bean != null && bean.getPage() != null)
                    view.showPlazaRequirements(bean.getPage().getResult());
                else view.showPlazaRequirements(null);
            }

            // Toasting and then passing null gives the view the same input as a response without a
            // page, so its handling of a missing page also covers a failed request.
            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                view.showPlazaRequirements(null);
            }
        });
    }

    /**
     * 发送合作意向
     *
     * @param sendBean 合作意向的封装对象
     */
    @Override
    public void sendIntention(SendIntentionRequestBean sendBean) {
        ((BaseActivity) context).showLoadingDialog("发送中...", true);
        // The request bean is handed over as the caller built it, and this presenter adds nothing
        // to it.
        IntentionApi.getInstance().sendIntention(context, sendBean, new OkHttpCallback(context, SendIntentionResponseBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleSendResult((SendIntentionResponseBean) data);
            }

            public void handleSendResult(SendIntentionResponseBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                view.showSendResult(bean);
            }

            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();

                // Each of the two listed codes gets its own validation message: one about the
                // sender's identity and chosen resources, one about the chosen requirements. Any
                // other code falls through to the generic retry message.
                switch (code) {
                    case 60400:
                        Toast.makeText(context, "身份与所选资源验证错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 60401:
                        Toast.makeText(context, "选择的需求验证错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
