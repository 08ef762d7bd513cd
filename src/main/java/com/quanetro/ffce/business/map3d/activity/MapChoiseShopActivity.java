/*
 * Lets the user pick a floor and switch between a brand page and a shop page, then hands the
 * chosen floor and page back to the caller as a result. onCreate must bind views first, because
 * loading floors, wiring listeners and building the pager all touch those views. The floor list
 * comes from MyApplication and is shared with the rest of the app, and its checked flags hold the
 * current selection. Each floor or tab change ends by asking the current page's fragment to
 * refresh.
 */
package com.quanetro.ffce.business.map3d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.adapter.ChoiseShopFragmentPagerAdapter;
import com.quanetro.ffce.business.map3d.adapter.FloorAdapter;
import com.quanetro.ffce.business.map3d.bean.FloorsBean;
import com.quanetro.ffce.business.map3d.fragment.MapBrandFragment;
import com.quanetro.ffce.business.map3d.fragment.MapShopFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

import java.util.List;

public class MapChoiseShopActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private ChoiseShopFragmentPagerAdapter pagerAdapter;
    private RelativeLayout brandLayout;
    private RelativeLayout shopLayout;
    private ViewPager viewPager;
    private CheckedTextView brandCheckedTv;
    private CheckedTextView shopCheckedTv;
    private TextView titleTv;
    private CheckedTextView floorTv;
    private ListView floorListView;
    /**
     * Floor number of the checked floor; stays 0 when no floor is checked or the floor list is
     * null.
     */
    public int floorNo;
    private FloorAdapter floorAdapter;
    private List<FloorsBean.EntityBean> floors;
    private RelativeLayout floorLayout;
    public String subjectId;
    private RelativeLayout topRightLayout;
    public int pageType;
    private View brandLine;
    private View shopLine;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_choise_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        loadFloors();
        setListeners();
        initData();
    }

    private void loadFloors() {
        floors = MyApplication.getInstance().floors;
        // With no application floor list, the list view gets no adapter or click handler, and
        // neither the floor label nor the title is set.
        if(floors == null) return;
        floorAdapter = new FloorAdapter(this, floors);
        floorListView.setAdapter(floorAdapter);
        floorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every checked flag before setting the tapped one, so exactly one floor
                // stays checked and the list agrees with floorNo.
                for (FloorsBean.EntityBean floor : floors) {
                    floor.setChecked(false);
                }
                FloorsBean.EntityBean floor = floors.get(i);
                floor.setChecked(true);
                floorNo = floor.getFloorNo();
                floorAdapter.notifyDataSetChanged();
                floorTv.setText(floor.getFloorName());
                toggleFloorPanel();
                refreshCurrentFragment();
            }
        });
        // If several floors are checked the last one wins; if none is, the label is empty and
        // floorNo keeps its previous value.
        String floorStr = "";
        for (FloorsBean.EntityBean floor : floors) {
            if (floor.isChecked()) {
                floorStr = floor.getFloorName();
                floorNo = floor.getFloorNo();

            }
        }
        floorTv.setText(floorStr);
        String titleStr = getIntent().getStringExtra("titleStr");
        titleTv.setText(titleStr);
    }

    private void bindViews() {
        topRightLayout = (RelativeLayout) findViewById(R.id.top_right);
        titleTv = (TextView) findViewById(R.id.title_tv);
        floorTv = (CheckedTextView) findViewById(R.id.floor_tv);
        brandLayout = (RelativeLayout) findViewById(R.id.brand_rl);
        brandCheckedTv = (CheckedTextView) findViewById(R.id.brand_ctv);
        brandLine = findViewById(R.id.brand_line);
        shopLayout = (RelativeLayout) findViewById(R.id.shop_rl);
        shopCheckedTv = (CheckedTextView) findViewById(R.id.shop_ctv);
        shopLine = findViewById(R.id.shop_line);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        floorListView = (ListView) findViewById(R.id.floor_lv);
        floorLayout = (RelativeLayout) findViewById(R.id.floor_rl);

    }

    private void setListeners() {
        topRightLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        floorTv.setOnClickListener(this);
        floorLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        subjectId = getIntent().getStringExtra("subjectId");
        pagerAdapter = new ChoiseShopFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        pageType = getIntent().getIntExtra("pageType", 0);
        // Jumping to page 1 fires onPageSelected, which runs selectTab(1) to mark the shop tab;
        // with any other pageType no call is made here.
        if (pageType == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right:
                // Page 1 becomes mapType 1 and any other page becomes 0; the caller receives this
                // with floorNo under result code 56.
                int type = viewPager.getCurrentItem() == 1 ? 1 : 0;
                Intent intent = new Intent();
                intent.putExtra("floorNo", floorNo);
                intent.putExtra("mapType", type);
                setResult(56, intent);
                finish();
                break;
            case R.id.brand_rl:
                selectTab(0);
                break;
            case R.id.floor_tv:
            case R.id.floor_rl:
                toggleFloorPanel();
                break;
            case R.id.shop_rl:
                selectTab(1);
                break;
        }
    }

    /**
     * Clears both tabs, then marks only the one for position, so positions other than 0 and 1
     * leave both unmarked.
     */
    public void selectTab(int position) {
        brandLine.setVisibility(View.GONE);
        shopLine.setVisibility(View.GONE);
        brandCheckedTv.setChecked(false);
        shopCheckedTv.setChecked(false);
        switch (position) {
            case 0:
                brandLine.setVisibility(View.VISIBLE);
                brandCheckedTv.setChecked(true);
                break;
            case 1:
                shopLine.setVisibility(View.VISIBLE);
                shopCheckedTv.setChecked(true);
                break;
        }
        // When the page changes, the page listener calls selectTab again with the same position;
        // that second setCurrentItem targets the current page and fires nothing, which ends the
        // loop, but the fragment refresh runs twice.
        viewPager.setCurrentItem(position);
        refreshCurrentFragment();
    }

    private void toggleFloorPanel() {
        // The label's checked state is the only record of whether the panel is open, so both are
        // flipped together here.
        boolean isChecked = !floorTv.isChecked();
        floorTv.setChecked(isChecked);
        floorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Page 0 is cast to MapBrandFragment and any other page to MapShopFragment, so the adapter
     * must supply those types at those positions.
     */
    private void refreshCurrentFragment() {
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            MapBrandFragment brandFragment = (MapBrandFragment) pagerAdapter.getItem(current);
            brandFragment.onFloorChanged();
        } else {
            MapShopFragment shopFragment = (MapShopFragment) pagerAdapter.getItem(current);
            shopFragment.refreshFloorIfChanged();
        }
    }
}
