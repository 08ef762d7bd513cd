/*
 * Pairs an abstract presenter, whose only operation is loadCategories, with a view that can show a
 * category list bean or an error code with its text. BaseView ties the view's type to this
 * presenter.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.model_prjreg.SeckillAuctionCategoryListBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public class AuctionCategoryContract {
    public abstract static class AuctionCategoryPresenter extends BasePresenterImpl {
        public abstract void loadCategories();
    }

    public interface AuctionCategoryView extends BaseView<AuctionCategoryPresenter> {
        void showCategories(SeckillAuctionCategoryListBean bean);

        void showError(int errorCode, String errorInfo);
    }
}
