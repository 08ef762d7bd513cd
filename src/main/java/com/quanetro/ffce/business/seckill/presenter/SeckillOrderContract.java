/*
 * Contract for seckill orders with two submissions: submitOrder takes order parameters and a
 * subject id, and submitOrderSuccess takes success parameters and an order id. The view shows a
 * list of OrderBean for the first and a list of OrderSuccessBean for the second. Both share one
 * showError, so an error by itself does not say which submission failed.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.GetSeckillOrderParams;
import com.quanetro.ffce.business.seckill.model.GetSeckillOrderSuccessParams;
import com.quanetro.ffce.business.seckill.model.OrderBean;
import com.quanetro.ffce.business.seckill.model.OrderSuccessBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface SeckillOrderContract {
    public abstract static class SeckillOrderPresenter extends BasePresenterImpl {
        public abstract void submitOrder(GetSeckillOrderParams params, long subject_id);

        public abstract void submitOrderSuccess(GetSeckillOrderSuccessParams params, long order_id);
    }

    public interface SeckillOrderView extends BaseView<SeckillOrderContract.SeckillOrderPresenter> {
        void showOrders(List<OrderBean> orders);

        void showOrderSuccesses(List<OrderSuccessBean> ordersSuccess);

        void showError(int errorCode, String errorInfo);
    }
}
