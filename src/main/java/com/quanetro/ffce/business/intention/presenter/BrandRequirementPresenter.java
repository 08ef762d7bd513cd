package com.quanetro.ffce.business.intention.presenter;

import com.quanetro.ffce.business.intention.contract.IntentionDetailContract;

/**
 * Presenter of the brand requirement page of SendRequirementActivity. The page loads its list
 * itself; the presenter only registers with the view.
 */
public class BrandRequirementPresenter implements IntentionDetailContract.DetailPresenter {

    private IntentionDetailContract.DetailView view;

    public BrandRequirementPresenter(IntentionDetailContract.DetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
}
