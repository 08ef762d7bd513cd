/*
 * Passes ProjectGroupFragment's view-creation arguments through AspectJ around advice; running it
 * calls the fragment's static inflateFragmentView and returns the view produced.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProjectGroupViewClosure extends AroundClosure {
    public ProjectGroupViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // Index order must match the array built by the caller: fragment, inflater, container,
        // saved state, join point.
        Object[] state = this.state;
        ProjectGroupFragment inst = (ProjectGroupFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        return ProjectGroupFragment.inflateFragmentView(inst, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
