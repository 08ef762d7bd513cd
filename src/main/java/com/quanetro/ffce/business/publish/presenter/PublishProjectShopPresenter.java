/*
 * Presenter that forwards shop project submissions to a ProjectSubmitter and reports the outcome
 * to the view. Both submit paths use the same callbacks: success calls onRefresh, and any error
 * passes the status code and message to onPhotoUploaded. The chosen TypeBean is stored on the
 * submitter, not in the presenter.
 */
package com.quanetro.ffce.business.publish.presenter;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.business.publish.contract.PublishContract;
import com.quanetro.ffce.business.publish.submit.ProjectSubmitter;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.base.TypeBean;

public class PublishProjectShopPresenter extends PublishContract.PublishPresenter {
    private ProjectSubmitter model;
    private PublishContract.PublishView view;

    public PublishProjectShopPresenter(PublishContract.PublishView view) {
        this.view = view;
        model = new ProjectSubmitter();
    }

    public void submit(PublishProjectShopEntity entity) {
        // Parsing uses the application context, so the callback does not hold an activity.
        model.submitProject(entity, new BooleanParser(MyApplication.getAppContext(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.onRefresh();
            }

            @Override
            protected void onError(int statusCode, String message) {
                view.onPhotoUploaded(statusCode, message);
            }
        });

    }

    public void setTypeBean(TypeBean typeBean) {
        model.setTypeBean(typeBean);
    }

    public TypeBean getTypeBean() {
        return model.getTypeBean();
    }

    /**
     * Same as submit but also passes extraApart to the submitter's keyed submit path.
     */
    public void submitWithExtra(PublishProjectShopEntity entity, String extraApart) {
        model.submitProjectWithKey(entity, extraApart, new BooleanParser(MyApplication.getAppContext(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.onRefresh();
            }

            @Override
            protected void onError(int statusCode, String message) {
                view.onPhotoUploaded(statusCode, message);
            }
        });
    }
}
