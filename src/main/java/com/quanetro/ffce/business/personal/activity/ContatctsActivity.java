/*
 * Shows the contacts screen as a tabbed pager. onCreate reads the launch extras, decides whether
 * the second tab is hidden, and builds a ContactsFragmentPagerAdapter from the same flags,
 * category and id. When the tab is hidden, the adapter gets only the first title, the tab strip is
 * removed, and the top-bar title depends on whether the screen came from IM. Request codes 501 and
 * 502 that come back to this activity are passed on to the pager's first fragment.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.ContactsFragmentPagerAdapter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.util.Arrays;

public class ContatctsActivity extends TranslucentBarsActivity {

    private TopBarView topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ContactsFragmentPagerAdapter pagerAdapter;
    private TextView titleTextView;


    private boolean fromIM;
    private boolean fromPersonalCenter;

    private String category;
    private String id;


    private boolean hideTabs;
    /**
     * Titles for the two pages. When tabs are hidden, copyOf with length 2 - 1 = 1 keeps only
     * index 0, so the adapter sees a single title.
     */
    private String[] tabTitles = new String[]{"联系人", "审批记录"};

    /**
     * Puts only id, category and isadmin into the Intent. fromIM and fromPersonalCenter then read
     * as false, so for this entry point the second tab is hidden exactly when isadmin is false.
     */
    public static void start(Context context, String category, String id, boolean isadmin) {
        Intent intent = new Intent(context, ContatctsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("category", category);
        intent.putExtra("isadmin", isadmin);

        context.startActivity(intent);
    }

    private boolean isAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fromIM = intent.getBooleanExtra("fromIM", false);
            fromPersonalCenter = intent.getBooleanExtra("fromPersonalCenter", false);
            isAdmin = intent.getBooleanExtra("isadmin", false);
            Log.d("Casey", "fromIM: " + fromIM);
            // 从 IM 名片发送过来 不要显示项目审批记录
            if (fromIM || fromPersonalCenter || !isAdmin) {
                hideTabs = true;

            }
            category = intent.getStringExtra("category");
            id = intent.getStringExtra("id");
        }
        // Must run before tabLayout and titleTextView are touched below, since those fields stay
        // null until bindViews assigns them.
        bindViews();

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_app_style));

        pagerAdapter = new ContactsFragmentPagerAdapter(getSupportFragmentManager(), ContatctsActivity.this, fromIM, category, id, isAdmin);

        if (hideTabs) {
            pagerAdapter.setPageTitles(Arrays.copyOf(tabTitles, tabTitles.length - 1));
            tabLayout.setVisibility(View.GONE);
            // Two titles are possible. fromIM gets the business-card title, and every other hidden
            // case (personal center or non-admin) gets the my-contacts title.
            if (fromIM) {
                setTopTitle(getResources().getString(R.string.string_send_business_card));
            } else {
                setTopTitle(getResources().getString(R.string.string_my_contact));

            }


        } else {
            pagerAdapter.setPageTitles(tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses whatever fragment the adapter returns for position 0. Any request code other than
        // 501 or 502 is not forwarded.
        Fragment fragment = pagerAdapter.getItem(0);
        switch (requestCode) {
            case 501:
            case 502:
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setTopTitle(String value) {
        titleTextView.setText(value);
    }

    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.contact_top_bar);
        tabLayout = (TabLayout) findViewById(R.id.my_contacts_tabs);
        viewPager = (ViewPager) findViewById(R.id.contacts_viewpager);
        // Looked up inside the top bar rather than the whole window, so setTopTitle writes into
        // the bar's middle text.
        titleTextView = (TextView) topBar.findViewById(R.id.topbar_middle_tv);

    }
}
