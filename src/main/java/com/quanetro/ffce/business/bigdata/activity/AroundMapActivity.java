/*
 * Hosts the nearby-area map. It checks the location permissions and initialises the Baidu map SDK.
 * Only when both permissions are held does it place an AroundMapFragment in the layout and pass
 * the launching Intent's extras as the fragment's arguments. On API 23 and above, a missing
 * permission shows a toast and leaves the screen without the map fragment. No permission is
 * requested here.
 */
package com.quanetro.ffce.business.bigdata.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.fragment.AroundMapFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

import java.util.ArrayList;
import java.util.List;

public class AroundMapActivity extends TranslucentBarsActivity {

    private AroundMapFragment mapFragment;
    private FragmentManager fragmentManager;
    private boolean mapAllowed;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_big_data_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission checks and SDK initialisation run before super.onCreate. mapAllowed then
        // decides whether any of the fragment setup happens.
        mapAllowed = true;
        List<String> permissionList = new ArrayList<>();
            // Runtime permissions exist only from API 23. Below that they are granted at install,
            // so the SDK is initialised directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                // Either missing permission blocks the map. For example, fine location granted but
                // coarse location denied still sets mapAllowed to false.
                if (permissionList.size() > 0) {
                    mapAllowed = false;
                    Toast.makeText(AroundMapActivity.this,"定位服务已禁止，请在设置中打开定位服务使用地图", Toast.LENGTH_SHORT).show();
                } else {
                    SDKInitializer.initialize(MyApplication.getAppContext());
                }
            } else {
                SDKInitializer.initialize(MyApplication.getAppContext());
            }
        super.onCreate(savedInstanceState);
        if (mapAllowed) {
            // Runs after super.onCreate because it works on the content view's first child. If
            // that child is null, both changes are skipped.
            applyWindowInsets(false);
            fragmentManager = getSupportFragmentManager();
            createMapFragment();
            showMapFragment();
            // The arguments are set after commit() is called. Because commit() only schedules the
            // transaction, they are in place before the fragment is attached.
            applyIntentArgs();
        }
    }

    private void applyIntentArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() may return null, which gives the fragment null arguments.
            mapFragment.setArguments(intent.getExtras());
        }

    }

    private void createMapFragment() {
        mapFragment  = (AroundMapFragment) Fragment.instantiate(this, AroundMapFragment.class.getName());
    }

    public void showMapFragment() {
        fragmentManager.beginTransaction().replace(R.id.ambitus_fragment, mapFragment).commit();
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }


    /**
     * Sets fitsSystemWindows on the root layout view. When requestPaddingTopStatusBar() is true,
     * it also pads the view's top by MyApplication.getNetworkState().
     */
    public void applyWindowInsets(boolean systemWindowsFit) {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View selfView = contentView.getChildAt(0);
        if (selfView != null && Build.VERSION.SDK_INT >= 14) {
            selfView.setFitsSystemWindows(systemWindowsFit);
        }
        if (selfView != null && requestPaddingTopStatusBar()) {
            selfView.setPadding(0, MyApplication.getNetworkState(), 0, 0);
        }
    }
}
