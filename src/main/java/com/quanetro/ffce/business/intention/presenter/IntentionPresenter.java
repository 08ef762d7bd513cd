/*
 * Drives the intention detail screen: loading brand and subject requirements and one intention's
 * detail, and submitting confirm, refuse, success and failure actions through the intention API.
 * Each method shows a busy indicator, starts a request whose callback is bound to the expected
 * response class, then hides the indicator on success or error. On success the parsed bean goes to
 * the view; on error a toast is shown. The two requirement loads also pass null to the view on
 * error, while the detail and submit calls leave the view untouched on error.
 */
package com.quanetro.ffce.business.intention.presenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quanetro.ffce.api.IntentionApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.intention.activity.IntentionDetailActivity;
import com.quanetro.ffce.business.intention.bean.ConfirmIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.IntentionDetailBean;
import com.quanetro.ffce.business.intention.bean.RequestBrandBean;
import com.quanetro.ffce.business.intention.bean.RequestProjectBean;
import com.quanetro.ffce.business.intention.bean.RequestRequirementBeanForIntention;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.intention.contract.IntentionContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * describe: 合作意向断详情页对应的Presenter
 */

public class IntentionPresenter extends IntentionContract.IntentionPresenter {

    /**
     * Every method except the detail load casts this context to BaseActivity for the loading
     * dialog. The detail load casts it to IntentionDetailActivity. The context must be an activity
     * of the matching type, or those casts throw ClassCastException.
     */
    private Context context;
    private IntentionContract.IntentionView view;

    public IntentionPresenter(Context context, IntentionContract.IntentionView view) {
        this.context = context;
        this.view = view;
        // Because the presenter registers itself with the view inside the constructor, the view
        // holds it as soon as it is built. The view passed in must not be null.
        this.view.setPresenter(this);
    }

    /**
     * 加载品牌方发布的需求
     */
    @Override
    public void loadBrandRequirements() {
        ((BaseActivity) context).showLoadingDialog(null,true);
        // The request bean is sent as freshly constructed, with no field set in this method.
        RequestRequirementBeanForIntention bean = new RequestRequirementBeanForIntention();
        IntentionApi.getInstance().sendBrandRequirementIm(context, bean, new OkHttpCallback(context, RequestBrandBean.class) {

            @Override
            public void onSuccess(BaseBean data) {
                // The cast relies on OkHttpCallback delivering an instance of the class given to
                // its constructor, here RequestBrandBean.
                handleBrands((RequestBrandBean) data);
            }

            public void handleBrands(RequestBrandBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // A null bean or a missing page ends in showBrandRequirements(null) on this path.
                // A present page passes getResult() on as it is, which may itself be null or
                // empty.
                if (bean != null && bean.getPage() != null)
                    view.showBrandRequirements(bean.getPage().getResult());
                else view.showBrandRequirements((ArrayList) null);
            }

            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                // Passing null lets the view treat a failed load the same way as a response
                // without a page.
                view.showBrandRequirements((ArrayList) null);
            }
        });
    }

    /**
     * 加载专题发布的需求
     */
    @Override
    public void loadPlazaRequirements() {
        ((BaseActivity) context).showLoadingDialog(null,true);
        RequestRequirementBeanForIntention bean = new RequestRequirementBeanForIntention();
        IntentionApi.getInstance().sendSubjectRequirementIm(context, bean, new OkHttpCallback(context, RequestProjectBean.class) {

            @Override
            public void onSuccess(BaseBean data) {
                handleProjects((RequestProjectBean) data);
            }

            public void handleProjects(RequestProjectBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // Mirrors the brand path: without a bean or a page the view gets null, otherwise
                // it gets the page result unchecked.
                if (bean != null && bean.getPage() != null)
                    view.showPlazaRequirements(bean.getPage().getResult());
                else view.showPlazaRequirements(null);
            }

            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                view.showPlazaRequirements(null);
            }
        });
    }

    /**
     * 加载合作意向断详情
     *
     * @param intentionId 需求id
     */
    @Override
    public void loadIntentionDetail(String intentionId) {
        ((IntentionDetailActivity) context).loadingView.setVisibility(View.VISIBLE);
        // Unlike the other methods, this one toggles a loading view on the detail activity instead
        // of the shared loading dialog.
        IntentionApi.getInstance().getIntention(context, intentionId, new OkHttpCallback(context, IntentionDetailBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleDetail((IntentionDetailBean) data);
            }

            public void handleDetail(IntentionDetailBean bean) {
                ((IntentionDetailActivity) context).loadingView.setVisibility(View.GONE);
                // The bean is passed through without a null check, so the view must cope with a
                // null detail.
                view.showIntentionDetail(bean);
            }

            @Override
            protected void onError(int code, String msg) {
                ((IntentionDetailActivity) context).loadingView.setVisibility(View.GONE);
                // On error only the indicator and the toast change, and the view keeps whatever it
                // showed before.
                Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 确认合作意向
     *
     * @param intentionId              合作意向断id
     * @param confirmIntentionBeanList 选中的品牌或专题
     */
    @Override
    public void confirmIntention(String intentionId, ConfirmIntentionRequestBean confirmIntentionBeanList) {
        ((BaseActivity) context).showLoadingDialog("提交中...",true);
        // The selected brands or subjects go to the API together with the intention id. The
        // response reaches the view through the same showSendResult used by the refuse, success
        // and failure actions.
        IntentionApi.getInstance().confirmIntention(context, intentionId, confirmIntentionBeanList, new OkHttpCallback(context, SendIntentionResponseBean.class) {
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
                Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送意向
     *
     * @param intentionId 合作意向断id
     */
    @Override
    public void sendIntention(String intentionId,String reason) {
        ((BaseActivity) context).showLoadingDialog("提交中...",true);
        // Sends the id and reason through the API's refuseIntention call and reports back through
        // the same showSendResult used by the other submit actions.
        IntentionApi.getInstance().refuseIntention(context, intentionId,reason, new OkHttpCallback(context, SendIntentionResponseBean.class) {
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
                Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 合作成功
     *
     * @param id        合作意向断id
     * @param cooperate 合作成功的品牌
     */
    @Override
    public void cancelIntention(String id, String cooperate) {
        ((BaseActivity) context).showLoadingDialog("提交中...",true);
        // Passes the id and the cooperate string to succeedIntention. The response handling is
        // identical to the other submit actions.
        IntentionApi.getInstance().succeedIntention(context, id, cooperate, new OkHttpCallback(context, SendIntentionResponseBean.class) {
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
                Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 合作失败
     *
     * @param id     合作意向断id
     * @param reason 合作失败的原因
     */
    @Override
    public void updateIntention(String id, String reason) {
        ((BaseActivity) context).showLoadingDialog("提交中...",true);
        // Passes the id and reason to failIntention, using the same busy dialog text, result
        // handler and error toast as the other submit actions.
        IntentionApi.getInstance().failIntention(context, id, reason, new OkHttpCallback(context, SendIntentionResponseBean.class) {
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
                Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
