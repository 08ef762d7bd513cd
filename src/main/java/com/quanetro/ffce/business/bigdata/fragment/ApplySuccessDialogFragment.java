/*
 * Shows a titleless dialog from the dialog_big_data_apply_success layout that closes when its
 * big_data_apply_success view is clicked or when the user touches outside it.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.fragment.dialog.BaseDialogFragment2;

/**
 * 申请成功
 */

public class ApplySuccessDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {

    // Entry point of the around-advice closure ApplySuccessDialogViewClosure: builds the view as
    // onCreateView does.
    static View onCreateViewBody(ApplySuccessDialogFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this comes
        // before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // Passing container as root with the two-argument inflate attaches the inflated view to
        // container when container is non-null.
        View v = inflater.inflate(R.layout.dialog_big_data_apply_success, container);
        setupClickListener(v);
        return v;
    }

    private void setupClickListener(View view) {
        view.findViewById(R.id.big_data_apply_success).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fragment registers itself only on that one view, so every click arriving here
        // dismisses the dialog.
        dismiss();
    }
}
