/*
 * Holds an identity fragment, layout inflater, container, saved state bundle and join point, and
 * passes them to IdentityFragment.inflateView when run.
 */
package com.quanetro.ffce.business.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IdentityFragmentClosure extends AroundClosure {
    public IdentityFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored. The state array must hold these five values in exactly
        // this order, or a cast throws ClassCastException.
        return IdentityFragment.inflateView((IdentityFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
