/*
 * A vertical widget that stacks three type tabs over a China map, with a low/high legend, a dim
 * mask and three drop-down type menus. setBusinessData has to run before setData, because setData
 * walks filteredData, and that list is only created by setBusinessData. setData fills the menus
 * and tab texts from the first branch of the BDMapBean tree. It then keeps the business rows that
 * match the three tab texts and colors each province by which quarter of the min–max range its
 * value falls in. Picking a menu item in onTypeSelected rewrites the tabs, refreshes the lower
 * menus and filters again. Tapping a region highlights it and shows a value marker, and a
 * scheduled task posts to a main-thread Handler one second later to hide it.
 */
package com.quanetro.ffce.business.bigdata.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.BDDetailCityBean;
import com.quanetro.ffce.business.bigdata.bean.BDMapBean;
import com.quanetro.ffce.ui.base.TypeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description 顶部下拉式菜单控件
 */
@SuppressWarnings("all")
public class MapDownOldMenu extends LinearLayout implements BigDataMapTypeMenu.TypeSelectedListener, BigDataMapView.RegionSelectListener {
    private Context context;
    /**
     * Menu i sits at index i of menuContainer; the tab at tabBar child index 2i opens it, so tab
     * index 0, 2 or 4 maps to menu i/2.
     */
    BigDataMapTypeMenu menuLevel1, menuLevel2, menuLevel3;
    private LinearLayout tabBar;
    private FrameLayout contentFrame;
    private FrameLayout menuContainer;
    private View maskView;

    /**
     * tabBar child index of the tab whose menu is showing, or -1 when no menu is open; closeMenu
     * and onTabClicked test this sentinel.
     */
    private int openedTab = -1;
    private int maskColor = 0x88888888;
    private int tabTextColor = 0xffb0b0b0;
    private int activeTabTextColor = 0xff890c85;
    private int dividerColor = Color.LTGRAY;
    private int highlightColor = 0xffff7476;
    private int textSize = 14;
    /**
     * Stays true until the first setData completes. While true, filterBusinessData widens
     * minValue/maxValue over every business row, so later filters reuse the first range.
     */
    private boolean rangeUnset = true;

    // 地图控件
    private BigDataMapView mapView;
    // 标点取色范围
    private LinearLayout regionBar;
    // 范围显示文字
    private TextView leftLabel, rightLabel;
    private View gradientView;
    // 标点
    private LinearLayout markerView;
    private TextView valueText;
    /**
     * tabBar child index (0, 2 or 4) of the last clicked tab. onTypeSelected writes the chosen
     * name into that child.
     */
    private int selectedTabPos;

    private BDMapBean mapData;
    private List<BDDetailCityBean.BusinessDataBean> businessData;
    private List<BDDetailCityBean.BusinessDataBean> filteredData;
    /**
     * maxValue starts at 0 and only grows, so if every row is negative it stays 0.
     */
    private double maxValue;
    /**
     * Replaced by the first row's value (the i == 0 test), so its initial 0 never sticks; for
     * values 3, 8, 5 the range ends as min 3 and max 8.
     */
    private double minValue;
    private String selectedLevel1Name;
    private int selectedTypeIndex;
    /**
     * Always prints two decimals, for example 12.5 as "12.50" and 0.5 as ".50".
     */
    private DecimalFormat valueFormat;
    /**
     * Region highlighted by the last tap; it is repainted to its band color when the highlight
     * ends.
     */
    private String currentProvince;
    /**
     * Value used to repaint currentProvince, or minValue when no filtered row matched the tap.
     */
    private double currentValue;

    //任务的初始化
    private ScheduledExecutorService scheduler;
    /**
     * One Runnable reused for every tap; refreshFuture holds only the latest scheduled run.
     */
    private RefreshTask refreshTask;
    private ScheduledFuture<?> refreshFuture;

    public MapDownOldMenu(Context context) {
        super(context);
        initView();
    }

    public MapDownOldMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapDownOldMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String[] getMapCitys() {
        return context.getResources().getStringArray(R.array.map_china);
    }

    /**
     * Children of contentFrame are added in drawing order: map (0), legend (1), mask (2), menu
     * container (3), marker (4). Later indexes draw on top, so an open menu covers the mask and
     * the mask covers the map.
     */
    private void initView() {
        context = getContext();
        setOrientation(VERTICAL);
        valueFormat = new DecimalFormat("###.00");

        View topLine = new View(getContext());
        topLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
        topLine.setBackgroundColor(0xFFCCCCCC);
        addView(topLine, 0);

        tabBar = new LinearLayout(context);
        LayoutParams tabBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setLayoutParams(tabBarParams);
        addView(tabBar, 1);

        View bottomLine = new View(getContext());
        bottomLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
        bottomLine.setBackgroundColor(0xFFCCCCCC);
        addView(bottomLine, 2);

        contentFrame = new FrameLayout(context);
        contentFrame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, 3);

        // 范围显示条
        regionBar = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParamsBar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParamsBar.bottomMargin = 40;
        regionBar.setLayoutParams(layoutParamsBar);
        regionBar.setOrientation(HORIZONTAL);
        regionBar.setPadding(60, 0, 60, 0);
        regionBar.setGravity(Gravity.CENTER_VERTICAL);

        leftLabel = new TextView(context);
        leftLabel.setText("left");
        leftLabel.setGravity(Gravity.CENTER);
        leftLabel.setPadding(15, 0, 15, 0);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LinearLayout.LayoutParams layoutParamsLeftLabe = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLabel.setLayoutParams(layoutParamsLeftLabe);

        rightLabel = new TextView(context);
        rightLabel.setText("right");
        rightLabel.setGravity(Gravity.CENTER);
        rightLabel.setPadding(15, 0, 15, 0);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LinearLayout.LayoutParams layoutParamsRightLabe = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLabel.setLayoutParams(layoutParamsRightLabe);

        gradientView = new View(context);
        // Width 0 with weight 1 makes the gradient take whatever width the two labels leave.
        gradientView.setLayoutParams(new LinearLayout.LayoutParams(0, 30, 1f));
        gradientView.setBackground(getResources().getDrawable(R.drawable.bg_index_shade));
        regionBar.addView(leftLabel, 0);
        regionBar.addView(gradientView, 1);
        regionBar.addView(rightLabel, 2);

        //地图控件
        mapView = new BigDataMapView(context);
        mapView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mapView.setPadding(0, 0, 0, 50);
        mapView.setBackgroundColor(Color.WHITE);
        // 给地图添加阴影
        mapView.addShadow();
        // 初始化地图
        mapView.initRegions(getMapCitys(), true);
        // Region taps come back to onRegionSelected.
        mapView.setOnRegionDetectListener(this);

        contentFrame.addView(mapView, 0);
        contentFrame.addView(regionBar, 1);

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside an open menu closes it.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        contentFrame.addView(maskView, 2);
        maskView.setVisibility(GONE);

        menuContainer = new FrameLayout(getContext());
        menuContainer.setVisibility(GONE);
        contentFrame.addView(menuContainer, 3);

        // 标点VIEW
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so its layout params are set by hand below.
        markerView = (LinearLayout) mInflater.inflate(R.layout.bigdata_flow_marker_view, null);
        FrameLayout.LayoutParams markerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        markerParams.setMargins(20, 0, 20, 0);
        markerView.setLayoutParams(markerParams);
        valueText = (TextView) markerView.findViewById(R.id.marker_tv1);
        TextView typeName = (TextView) markerView.findViewById(R.id.tvContent);
        typeName.setText("行业发展指数");
        markerView.setVisibility(View.GONE);

        contentFrame.addView(markerView, 4);

        // Each menu reports picks back through onTypeSelected, which uses selectedTabPos to tell
        // which level was picked.
        menuLevel1 = new BigDataMapTypeMenu(context, this);
        menuLevel2 = new BigDataMapTypeMenu(context, this);
        menuLevel3 = new BigDataMapTypeMenu(context, this);
        List<BigDataMapTypeMenu> menuList = new ArrayList<>();
        menuList.add(menuLevel1);
        menuList.add(menuLevel2);
        menuList.add(menuLevel3);

        // The loop index becomes the child index in menuContainer, which onTabClicked reaches as
        // getChildAt(i / 2).
        for (int i = 0; i < menuList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            menuList.get(i).setLayoutParams(params);
            menuList.get(i).setVisibility(GONE);
            menuContainer.addView(menuList.get(i), i);
        }

        // Created up front; onRegionSelected builds a new one if this one has been shut down.
        initScheduler();
    }

    private void initScheduler() {
        refreshTask = new RefreshTask();
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    // 停止刷新
    public void stopRefresh() {
        // Cancelling before the delayed run fires leaves the marker visible and the highlight
        // color in place, because only the Handler resets them.
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
        }
    }

    // 注销计时器
    public void releaseScheduler() {
        // Shuts the scheduler down only if a refresh was ever scheduled. A later tap finds it shut
        // down and creates a new one.
        if (null != scheduler && null != refreshFuture) {
            refreshFuture.cancel(true);
            scheduler.shutdown();
        }
    }

    /**
     * Wraps each name in a TypeBean with the fixed code "01", keeping list order, so a menu
     * position equals the index in the source list.
     */
    private List<TypeBean> toLevel1Types(List<BDMapBean.Level1> level1s) {
        List<TypeBean> types = new ArrayList<>();
        for (BDMapBean.Level1 level1 : level1s) {
            types.add(new TypeBean("01", level1.getName()));
        }
        return types;
    }

    private List<TypeBean> toLevel2Types(List<BDMapBean.Level2> level2s) {
        List<TypeBean> types = new ArrayList<>();
        for (BDMapBean.Level2 level2 : level2s) {
            types.add(new TypeBean("01", level2.getName()));
        }
        return types;
    }

    private List<TypeBean> toLevel3Types(List<BDMapBean.Level3> level3s) {
        List<TypeBean> types = new ArrayList<>();
        for (BDMapBean.Level3 level3 : level3s) {
            types.add(new TypeBean("01", level3.getName()));
        }
        return types;
    }

    public void setBusinessData(List<BDDetailCityBean.BusinessDataBean> data) {
        this.businessData = data;
        this.filteredData = new ArrayList<>();
    }

    /**
     * Requires a non-empty level1 list whose first entry has a first level2 with at least one
     * level3. The tab texts below read that first path without checking for empty lists.
     */
    @SuppressWarnings("unchecked")
    public void setData(BDMapBean jsonData) {
        mapData = jsonData;
        if (filteredData != null) {
            filteredData.clear();
        }

        if (null != jsonData) {
            final List<TypeBean> level1Data = toLevel1Types(jsonData.getLevel1());
            menuLevel1.setDatas(level1Data);
            if (null != jsonData.getLevel1() && null != jsonData.getLevel1().get(0)) {
                menuLevel2.setDatas(toLevel2Types(jsonData.getLevel1().get(0).getLevel2s()));
            }
            if (null != jsonData.getLevel1() && null != jsonData.getLevel1().get(0)
                    && null != jsonData.getLevel1().get(0).getLevel2s().get(0)) {
                menuLevel3.setDatas(toLevel3Types(jsonData.getLevel1().get(0).getLevel2s().get(0).getLevel3s()));
            }

            List<String> tabTexts = new ArrayList<>();
            selectedLevel1Name = jsonData.getLevel1().get(0).getName();
            tabTexts.add(selectedLevel1Name);
            tabTexts.add(jsonData.getLevel1().get(0).getLevel2s().get(0).getName());
            tabTexts.add(jsonData.getLevel1().get(0).getLevel2s().get(0).getLevel3s().get(0).getName());
            // Clearing first keeps the bar at exactly five children (tab, divider, tab, divider,
            // tab) when setData is called again.
            if (null != tabBar && tabBar.getChildCount() > 0) {
                tabBar.removeAllViews();
            }
            for (int i = 0; i < tabTexts.size(); i++) {
                addTab(tabTexts, i, true);
            }
            // On the first call rangeUnset is still true, so this pass also computes minValue and
            // maxValue for the legend.
            updateFilteredData();

            // Prints the raw double, for example "低 3.0", not the two-decimal format used by the
            // marker.
            leftLabel.setText("低 " + minValue);
            rightLabel.setText("高 " + maxValue);
            // 默认最小值为初始值
            currentValue = minValue;
            // From here on, refiltering keeps this range even if setBusinessData supplies new
            // rows.
            rangeUnset = false;
        }
    }

    /**
     * Reads the current tab texts, repaints every region to the lightest color, then paints only
     * the rows that match those texts.
     */
    private void updateFilteredData() {
        if (null != tabBar) {
            if (filteredData != null && filteredData.size() > 0) {
                filteredData.clear();
            }
            String type1 = "";
            String type2 = "";
            String type3 = "";

            int tabbarChildCount = tabBar.getChildCount();
            for (int i = 0; i < tabbarChildCount; i++) {
                // Children 0 and 1 map to level 1, 2 and 3 to level 2, and 4 to level 3; dividers
                // at 1 and 3 are plain Views and fail the instanceof test.
                if ((i / 2) == 0 && tabBar.getChildAt(i) instanceof TextView) {
                    type1 = ((TextView) tabBar.getChildAt(i)).getText().toString().trim();
                } else if ((i / 2) == 1 && tabBar.getChildAt(i) instanceof TextView) {
                    type2 = ((TextView) tabBar.getChildAt(i)).getText().toString().trim();
                } else if ((i / 2) == 2 && tabBar.getChildAt(i) instanceof TextView) {
                    type3 = ((TextView) tabBar.getChildAt(i)).getText().toString().trim();
                }
            }
            // 重置地图颜色
            this.mapView.setRegionsColor(getMapCitys(), 0xFFDFFFFF, 0xFFDFFFFF, Color.WHITE);

            // 根据筛选条件更新地图数据
            filterBusinessData(type1, type2, type3);
            for (BDDetailCityBean.BusinessDataBean bean : filteredData) {
                paintProvince(bean.getValue(), bean.getProvince());
            }
        }
    }

    /**
     * A row matches when its level-1 and level-2 types equal the first two tabs. If the third tab
     * reads "所有", only rows with an empty level-3 type match; otherwise the level-3 type must
     * equal the third tab too.
     */
    private void filterBusinessData(String type1, String type2, String type3) {
        if (null != businessData && businessData.size() != 0) {
            for (int i = 0; i < businessData.size(); i++) {
                if (rangeUnset) {
                    // 设置到顶外显示最大和最小值
                    if (businessData.get(i).getValue() > maxValue) {
                        maxValue = businessData.get(i).getValue();
                    }
                    if (businessData.get(i).getValue() < minValue || i == 0) {
                        minValue = businessData.get(i).getValue();
                    }
                }
                // Example: tabs A / B / 所有 keep a row (A, B, "") but drop (A, B, C); tabs A / B /
                // C keep only (A, B, C).
                if (type1.equals(businessData.get(i).getBusinessTypeLv1()) && type2.equals(businessData.get(i).getBusinessTypeLv2())) {
                    // 指定了第三级菜单下所有时，更新地图全数据
                    if ("所有".equals(type3)) {
                        if ("".equals(businessData.get(i).getBusinessTypeLv3())) {
                            filteredData.add(businessData.get(i));
                        }
                    } else if (type3.equals(businessData.get(i).getBusinessTypeLv3())) {
                        filteredData.add(businessData.get(i));
                    }
                }
            }
        }
    }

    //根据市的值对地图上区域渲染
    private void paintProvince(double province, String code) {
        if (!TextUtils.isEmpty(code) && !"".equals(code)) {
            // With min 0 and max 100: 80 is darkest, 60 second, 30 third and 20 lightest. When max
            // equals min every value gets the lightest color, since 0 > 0 is false.
            if (province - minValue > (maxValue - minValue) * 3.0 / 4) {
                // Removes every "省" and "市" character from the name before looking up the region
                // on the map.
                this.mapView.setRegionColor(code.replace("省", "").replace("市", ""), 0xFF006BE0, 0xFF006BE0, Color.WHITE);
            } else if (province - minValue > (maxValue - minValue) * 2.0 / 4) {
                this.mapView.setRegionColor(code.replace("省", "").replace("市", ""), 0xFF469CEB, 0xFF469CEB, Color.WHITE);
            } else if (province - minValue > (maxValue - minValue) * 1.0 / 4) {
                this.mapView.setRegionColor(code.replace("省", "").replace("市", ""), 0xFF93CEF6, 0xFF93CEF6, Color.WHITE);
            } else {
                this.mapView.setRegionColor(code.replace("省", "").replace("市", ""), 0xFFDFFFFF, 0xFFDFFFFF, Color.WHITE);
            }
        }
    }

    //点击地图区域设置颜色
    private void setProvinceClickColor(String code) {
        // Uses the same name stripping as paintProvince, so the highlight and the later repaint
        // target the same region.
        if (!TextUtils.isEmpty(code) && !"".equals(code)) {
            this.mapView.setRegionColor(code.replace("省", "").replace("市", ""), this.highlightColor, this.highlightColor, Color.WHITE);
        }
    }

    /**
     * Each tab has weight 1, so the three tabs share the width equally. A divider follows every
     * tab but the last, which puts tab i at child index 2i.
     */
    private void addTab(@NonNull List<String> tabs, final int position, boolean centerVerticalText) {
        final TextView tabView = new TextView(getContext());
        tabView.setSingleLine();
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        if (centerVerticalText) {
            tabView.setGravity(Gravity.CENTER);
        } else {
            tabView.setGravity(Gravity.CENTER_VERTICAL);
        }
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tabView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tabView.setTextColor(tabTextColor);
        tabView.setText(tabs.get(position));
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down_gray), null);
        tabView.setPadding(dpToPx(5), dpToPx(12), dpToPx(15), dpToPx(12));
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tabView);
            }
        });

        tabBar.addView(tabView);

        if (position < tabs.size() - 1) {
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(dpToPx(0.5f), LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabBar.addView(view);
        }
    }

    // Tab点击运行
    private void onTabClicked(View tab) {
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            if (tab == tabBar.getChildAt(i)) {
                selectedTabPos = i;
                if (openedTab == i) {
                    closeMenu();
                } else {
                    // The container and mask only animate in when no menu was open; switching tabs
                    // just swaps which menu child is visible.
                    if (openedTab == -1) {
                        menuContainer.setVisibility(VISIBLE);
                        menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.dd_menu_in));

                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.dd_mask_in));
                        menuContainer.getChildAt(i / 2).setVisibility(VISIBLE);
                    } else {
                        menuContainer.getChildAt(i / 2).setVisibility(VISIBLE);
                    }
                    openedTab = i;

                    TextView tv = (TextView) tabBar.getChildAt(i);
                    tv.setTextColor(activeTabTextColor);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_up_blue), null);
                }
            } else {
                View menu = menuContainer.getChildAt(i / 2);
                setMenuTab(i);
                menu.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the container and mask, not the individual menu child. The next onTabClicked hides the
     * menus of the tabs that were not clicked.
     */
    public void closeMenu() {
        if (openedTab != -1) {
            menuContainer.setVisibility(GONE);
            menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.dd_mask_out));
            setMenuTab(openedTab);
            openedTab = -1;
        }
    }

    /**
     * position must be a tab index (even); a divider index would fail the TextView cast.
     */
    public void setMenuTab(int position) {
        TextView tv = (TextView) tabBar.getChildAt(position);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down_gray), null);
        tv.setTextColor(tabTextColor);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. A 0.5 dp divider becomes 1.0 + 0.5
     * = 1.5 → 1 px at density 2, and 0.75 + 0.5 = 1.25 → 1 px at density 1.5.
     */
    public int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }

    // 三级菜单的选中响应事件
    @Override
    public void onTypeSelected(int pos, String selectedName) {
        if (tabBar.getChildAt(selectedTabPos) instanceof TextView) {
            ((TextView) tabBar.getChildAt(selectedTabPos)).setText(selectedName);
            if ((selectedTabPos / 2) == 0) {
                selectedTypeIndex = pos;
                selectedLevel1Name = selectedName;

                menuLevel2.setDatas(toLevel2Types(getLevel2sOf(selectedName)));
                String level2Name = findChildName(selectedName, "", 1);
                menuLevel3.setDatas(toLevel3Types(getLevel3sOf(selectedName, level2Name)));
                ((TextView) tabBar.getChildAt(2)).setText(level2Name);
                String level3Name = findChildName(selectedName, level2Name, 2);
                ((TextView) tabBar.getChildAt(4)).setText(level3Name);
            } else if ((selectedTabPos / 2) == 1) {
                menuLevel3.setDatas(toLevel3Types(getLevel3sOf(selectedLevel1Name, selectedName)));
                String level3Name = findChildName(selectedLevel1Name, selectedName, 2);
                ((TextView) tabBar.getChildAt(selectedTabPos + 2)).setText(level3Name);
            }
            closeMenu();
            updateFilteredData();
        }
    }

    /**
     * childIndex 1 returns the first level2 name under type1. childIndex 2 returns the first
     * level3 name under the level2 named type2, the last match winning when names repeat. No match
     * or an empty name falls back to "所有", which filterBusinessData reads as the aggregate rows.
     */
    private String findChildName(String type1, String type2, int childIndex) {
        String childName = "";
        for (BDMapBean.Level1 level1 : mapData.getLevel1()) {
            if (type1.equals(level1.getName())) {
                if (null != level1.getLevel2s() && level1.getLevel2s().size() > 0) {
                    if (1 == childIndex) {
                        childName = level1.getLevel2s().get(0).getName();
                    } else if (2 == childIndex) {
                        for (BDMapBean.Level2 level2 : level1.getLevel2s()) {
                            childName = (type2.equals(level2.getName())
                                    && null != level2.getLevel3s() && level2.getLevel3s().size() > 0) ? level2.getLevel3s().get(0).getName() : childName;
                        }
                    }
                }
            }
        }
        return ("".equals(childName)) ? "所有" : childName;
    }

    /**
     * Concatenates the level2 lists of every level1 with this name, so duplicate level1 names
     * merge their children.
     */
    private List<BDMapBean.Level2> getLevel2sOf(String level1Name) {
        List<BDMapBean.Level2> level2s = new ArrayList<>();
        for (BDMapBean.Level1 level1 : mapData.getLevel1()) {
            if (level1Name.equals(level1.getName()) && null != level1.getLevel2s() && level1.getLevel2s().size() > 0) {
                level2s.addAll(level1.getLevel2s());
            }
        }
        return level2s;
    }

    /**
     * A matching level2 with a null level3 list makes addAll throw.
     */
    private List<BDMapBean.Level3> getLevel3sOf(String level1Name, String level2Name) {
        List<BDMapBean.Level3> level3s = new ArrayList<>();
        for (BDMapBean.Level1 level1 : mapData.getLevel1()) {
            if (level1Name.equals(level1.getName()) && null != level1.getLevel2s() && level1.getLevel2s().size() > 0) {
                for (BDMapBean.Level2 level2 : level1.getLevel2s()) {
                    if (level2Name.equals(level2.getName())) {
                        level3s.addAll(level2.getLevel3s());
                    }
                }
            }
        }
        return level3s;
    }

    @Override
    public void onRegionSelected(String province) {
        // 判断定时器是否初始化
        if (null == scheduler || scheduler.isShutdown()) {
            initScheduler();
        }
        // 判断定时器是否在执行
        if (null != refreshFuture) {
            // 定时器运行停止并恢复选中地图区域的颜色
            refreshFuture.cancel(true);
            paintProvince(currentValue, currentProvince);
        }

        currentProvince = province;
        // 定时器1秒执行
        refreshFuture = scheduler.scheduleWithFixedDelay(refreshTask, 1000, 1000, TimeUnit.MILLISECONDS);
        markerView.setVisibility(View.VISIBLE);
        setProvinceClickColor(province);
        String value = "-";
        StringBuilder builder = new StringBuilder(province + "：");
        currentValue = minValue;
        // Takes the first filtered row whose province text contains the tapped name, for example a
        // row named with a "省" suffix matches the bare name. With no match the marker shows "-"
        // and the restore uses minValue, the lightest band.
        for (BDDetailCityBean.BusinessDataBean bean : filteredData) {
            if (bean.getProvince().contains(province)) {
                value = valueFormat.format(bean.getValue()) + "";
                currentValue = bean.getValue();
                break;
            }
        }
        valueText.setText(builder.append(value));
    }

    // 定时器
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            MapDownOldMenu.this.handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Created with the view, so its no-argument constructor binds to the Looper of the
     * constructing thread. It hides the marker, restores the band color and cancels the repeating
     * schedule.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            markerView.setVisibility(View.GONE);
            paintProvince(currentValue, currentProvince);
            // 计时器暂停
            refreshFuture.cancel(true);
        }
    };
}
