/*
 * Contract for seckill history: the presenter requests history using a GetSeckillHistoryParams
 * object, and the view shows the returned list bean or an error code with its text.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.GetSeckillHistoryParams;
import com.quanetro.ffce.business.seckill.model.SeckillHistoryListBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface SeckillHistoryContract {
    public abstract static class HistoryPresenter extends BasePresenterImpl {
        public abstract void requestHistory(GetSeckillHistoryParams params);
    }

    public interface HistoryView extends BaseView<HistoryPresenter> {
        void showHistory(SeckillHistoryListBean listBean);

        void showError(int errorCode, String errorInfo);
    }
}
