/*
 * Contract for seckill reminders: the presenter adds nothing to BasePresenterImpl, and the view
 * shows a reminder bean or a plain message.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.model_remind.SeckillRemindBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface SeckillRemindContract {
    public abstract static class SeckillRemindPresenter extends BasePresenterImpl {

    }

    public interface SeckillRemindView extends BaseView<SeckillRemindPresenter> {

        void showRemind(SeckillRemindBean remindBean);

        void showMessage(String message);
    }
}
