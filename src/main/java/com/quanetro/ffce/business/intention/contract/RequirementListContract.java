/*
 * Ties an empty requirement-list view and presenter to the base view and presenter types.
 */
package com.quanetro.ffce.business.intention.contract;

import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

public interface RequirementListContract {
    interface RequirementView extends BaseView<RequirementPresenter>{}
    interface RequirementPresenter extends BasePresenter{}
}
