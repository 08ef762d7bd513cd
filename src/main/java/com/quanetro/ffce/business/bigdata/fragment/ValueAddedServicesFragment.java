/*
 * A fragment for the value-added services page: it inflates its layout and reports view creation
 * and visibility changes to the analytics aspect through AspectJ join points. onAttach keeps the
 * host activity, and onCreateView sends the call through the aspect's around advice to
 * onCreateViewBody, which inflates the view and then runs the data and view setup hooks.
 * setUserVisibleHint only forwards to the superclass and notifies the aspect.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 增值服务
 */

public class ValueAddedServicesFragment extends Fragment implements CityChangeListener {
    /**
     * Filled by the static initializer before any instance can build a join point from them.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart setUserVisibleHintPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ValueAddedServicesFragment.java", ValueAddedServicesFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.quanetro.ffce.business.bigdata.fragment.ValueAddedServicesFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 38);
        setUserVisibleHintPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint",
                "com.quanetro.ffce.business.bigdata.fragment.ValueAddedServicesFragment", "boolean", "isVisibleToUser", "",
                "void"), 70);
    }

    private BigDataReportDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BigDataReportDetailActivity, otherwise attach throws
        // ClassCastException.
        activity = (BigDataReportDetailActivity) context;
    }

    /**
     * Run when the aspect proceeds; it inflates without attaching to the container and returns the
     * new root view.
     */
    static final View onCreateViewBody(ValueAddedServicesFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        fragment.rootView = inflater.inflate(R.layout.fragment_big_data_value_add_service, container, false);
        fragment.initData();
        fragment.initViews();
        return fragment.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Arguments are packed in the order the closure reads them: fragment, inflater,
            // container, saved state, join point.
            JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ValueAddedServicesViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            JoinPoint point = Factory.makeJP(setUserVisibleHintPart, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
            } finally {
                // In finally, so the aspect is told of the change even if the super call throws.
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void initViews() {
    }

    private void initData() {
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {
    }

    @Override
    public void onCityReload(String cityName, String cityId) {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Null until onCreateViewBody inflates the layout.
     */
    private View rootView;



}
