package com.quanetro.ffce.ui.base;

/**
 * Base class of the presenters declared as abstract classes in the contracts.
 */
public abstract class BasePresenterImpl implements BasePresenter {
}
