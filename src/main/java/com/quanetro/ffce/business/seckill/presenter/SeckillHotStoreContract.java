/*
 * Contract for the hot stores of one subject: the presenter loads them by a long subject_id, and
 * the view shows the list bean or an error code with its text.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.SeckillHotStoreListBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface SeckillHotStoreContract {
    public abstract static class SeckillHotStorePresenter extends BasePresenterImpl {
        public abstract void loadHotStores(long subject_id);
    }

    public interface SeckillHotStoreView extends BaseView<SeckillHotStoreContract.SeckillHotStorePresenter> {
        void showHotStores(SeckillHotStoreListBean bean);

        void showError(int errorCode, String errorInfo);
    }
}
