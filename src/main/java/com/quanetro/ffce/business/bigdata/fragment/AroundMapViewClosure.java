/*
 * Packages AroundMapFragment's view-creation arguments for AspectJ around advice, then runs the
 * fragment's static inflateMapLayout with them and returns the resulting view.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AroundMapViewClosure extends AroundClosure {
    public AroundMapViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // The state array must hold fragment, inflater, container, saved state and join point in
        // that order, or the casts below fail.
        Object[] state = this.state;
        AroundMapFragment inst = (AroundMapFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        return AroundMapFragment.inflateMapLayout(inst, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
