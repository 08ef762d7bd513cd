/*
 * Inflates a layout resource either against a parent or with no parent at all.
 */
package com.quanetro.ffce.business.map3d.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static View newInstance(ViewGroup parent, int layoutRes) {
        // Passing the parent with attachToRoot false applies the parent's layout parameters
        // without adding the view to it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }


    public static View newInstance(Context context, int layoutRes) {
        // With a null root, no parent layout parameters are applied to the inflated view.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
