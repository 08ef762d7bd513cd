/*
 * Bridges ReportAmbitusFragment's view creation and AspectJ around advice: running it calls the
 * fragment's static createView with the stored arguments and returns that view.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportAmbitusViewClosure extends AroundClosure {
    public ReportAmbitusViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // The run argument is unused; all five inputs come from the state array captured when the
        // closure was built.
        Object[] state = this.state;
        ReportAmbitusFragment inst = (ReportAmbitusFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        return ReportAmbitusFragment.createView(inst, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
