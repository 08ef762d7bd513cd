/*
 * Loads the auction category list from the shared repository and passes either the list or the
 * error code and message to its view. The constructor registers the presenter with the view, so
 * the view holds it before any load call.
 */
package com.quanetro.ffce.business.seckill.presenter2;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.SeckillInterface;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.model.model_prjreg.SeckillAuctionCategoryListBean;
import com.quanetro.ffce.business.seckill.presenter.AuctionCategoryContract;

public class SeckillCategoryPresenter extends AuctionCategoryContract.AuctionCategoryPresenter {

    private AuctionCategoryContract.AuctionCategoryView view;

    public SeckillCategoryPresenter(AuctionCategoryContract.AuctionCategoryView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCategories() {
        SeckillRepository.getInstance().getSeckillPrjCatogoryList(MyApplication.getAppContext(), new SeckillInterface.SeckillCommonCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The success result is cast to SeckillAuctionCategoryListBean; any other type
                // throws ClassCastException.
                view.showCategories((SeckillAuctionCategoryListBean) baseBean);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures pass the repository's code and message through unchanged.
                view.showError(code, message);
            }
        });
    }
}
