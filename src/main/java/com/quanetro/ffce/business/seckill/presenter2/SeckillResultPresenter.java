/*
 * Fetches the result list for one brand project from the shared repository and hands either the
 * ResultListInfoBean or the error code and message to its view. The constructor registers the
 * presenter with the view so the view can call loadResultList.
 */
package com.quanetro.ffce.business.seckill.presenter2;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.ResultListInfoBean;
import com.quanetro.ffce.business.seckill.model.SeckillInterface;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.presenter.ResultListContract;

public class SeckillResultPresenter extends ResultListContract.ResultListPresenter {

    private ResultListContract.ResultListView view;
    private SeckillInterface model;

    public SeckillResultPresenter(ResultListContract.ResultListView view, SeckillInterface model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void loadResultList(long brandProjectId) {
        SeckillRepository.getInstance().getSeckillResult(MyApplication.getAppContext(), new SeckillInterface.SeckillCommonCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The cast assumes the repository answers this request with a ResultListInfoBean;
                // another type throws ClassCastException.
                view.showResultList((ResultListInfoBean)baseBean);
            }

            @Override
            public void onFailure(int code, String message) {
                view.showError(code, message);
            }
        }, brandProjectId);
    }
}
