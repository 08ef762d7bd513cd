/*
 * Carries the arguments of ApplySuccessDialogFragment's view creation through AspectJ around
 * advice, and when run hands them to the fragment's static onCreateViewBody and returns the view
 * it builds.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApplySuccessDialogViewClosure extends AroundClosure {
    public ApplySuccessDialogViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored: inputs come from the state array set at construction,
        // read as fragment, inflater, container, saved state, join point.
        Object[] state = this.state;
        ApplySuccessDialogFragment inst = (ApplySuccessDialogFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        return ApplySuccessDialogFragment.onCreateViewBody(inst, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
