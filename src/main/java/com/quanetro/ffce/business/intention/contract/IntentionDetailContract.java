/*
 * Ties an empty detail view and an empty detail presenter to the base view and presenter types.
 */
package com.quanetro.ffce.business.intention.contract;

import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

public interface IntentionDetailContract {
    interface DetailView extends BaseView<DetailPresenter>{}
    interface DetailPresenter extends BasePresenter {}
}
