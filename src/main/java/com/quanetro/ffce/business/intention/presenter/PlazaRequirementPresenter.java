package com.quanetro.ffce.business.intention.presenter;

import com.quanetro.ffce.business.intention.contract.RequirementListContract;

/**
 * Presenter of the plaza requirement page of SendRequirementActivity. The page loads its list
 * itself; the presenter only registers with the view.
 */
public class PlazaRequirementPresenter implements RequirementListContract.RequirementPresenter {

    private RequirementListContract.RequirementView view;

    public PlazaRequirementPresenter(RequirementListContract.RequirementView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
}
