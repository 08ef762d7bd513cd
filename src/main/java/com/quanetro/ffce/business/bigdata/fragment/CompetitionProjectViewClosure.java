/*
 * Holds CompetitionProjectFragment's view-creation arguments while AspectJ around advice runs,
 * then calls the fragment's static createViewBody with them and returns its view.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompetitionProjectViewClosure extends AroundClosure {
    public CompetitionProjectViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // Inputs are read from this.state, not the args parameter, in the order fragment,
        // inflater, container, saved state, join point.
        Object[] state = this.state;
        CompetitionProjectFragment inst = (CompetitionProjectFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        return CompetitionProjectFragment.createViewBody(inst, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
