/*
 * Contract for a result list keyed by a long subject_id: the presenter loads the list for that id,
 * and the view shows the ResultListInfoBean or an error code with its text.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.ResultListInfoBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface ResultListContract {
    public abstract static class ResultListPresenter extends BasePresenterImpl {
        public abstract void loadResultList(long subject_id);
    }

    public interface ResultListView extends BaseView<ResultListPresenter> {
        void showResultList(ResultListInfoBean bean);

        void showError(int errorCode, String errorInfo);
    }
}
