/*
 * Builds a right-side filter popup from an inflated layout holding a region grid, three choice
 * grids (business type, requirement, date scope), two area inputs and reset, search and region
 * buttons. The constructor inflates the layout, finds the views, creates the adapters and wires
 * the select-all logic, then hands the caller's click listener to the three buttons, so the caller
 * tells them apart by view id. Callers fill the grids through the set methods, which replace
 * adapter items and refresh; show builds the window and dismiss closes it. The public adapters and
 * area EditTexts let the caller read the chosen filters.
 */
package com.quanetro.ffce.business.search.popupwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.adapter.PopupFilterAdapter;
import com.quanetro.ffce.business.search.adapter.SelectedRecyclerViewAdapter;
import com.quanetro.ffce.business.search.model.SelectedRegionItem;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选广场的view
 */

public class FilterPopupView {
    private RecyclerView regionRecycler;
    private RecyclerView businessTypeRecycler;
    private RecyclerView requirementRecycler;
    private RecyclerView dateScopeRecycler;
    /**
     * Public, so the caller can read selected items straight from this adapter and the three
     * below.
     */
    public SelectedRecyclerViewAdapter regionAdapter;
    public PopupFilterAdapter businessTypeAdapter;
    public PopupFilterAdapter requirementAdapter;
    public PopupFilterAdapter dateScopeAdapter;
    private CheckedTextView businessSelectAll;
    private CheckedTextView dateSelectAll;
    /**
     * Public area bounds the caller reads; reset empties both.
     */
    public EditText leftAreaEdit;
    public EditText rightAreaEdit;
    private TextView middleText;
    private TextView rightText;
    private TextView searchButton;
    private TextView resetButton;
    private RelativeLayout regionButton;


    /**
     * Assigned only in show, anew on each call, and null until the first one.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private Context context;
    /**
     * One shared empty list handed to all three PopupFilterAdapters at start, so those grids show
     * nothing until the set methods supply data.
     */
    private List<BaseData> dataList=new ArrayList<>();//空数据列表，供初始化用

    public FilterPopupView(Context context, View.OnClickListener clickListener) {
        this.context = context;
        // initView must run first: it assigns the button fields used on the next lines, which
        // would otherwise still be null.
        initView();
        //重置、搜索和地区按钮的监听事件
        resetButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        regionButton.setOnClickListener(clickListener);
    }

    public void dismiss() {
        // Needs show to have run, since popupWindow is only assigned there.
        popupWindow.dismiss();
    }

    public void setSelectedRegions(List<SelectedRegionItem> regions) {
        // Replaces the region items, then notifyDataSetChanged redraws the whole grid; the three
        // set methods below follow the same pattern.
        regionAdapter.setRegionItems(regions);
        regionAdapter.notifyDataSetChanged();
    }

    public void setBusinessTypes(List<BaseData> types) {
        businessTypeAdapter.setItems(types);
        businessTypeAdapter.notifyDataSetChanged();
    }

    public void setRequirements(List<BaseData> requirements) {
        requirementAdapter.setItems(requirements);
        requirementAdapter.notifyDataSetChanged();
    }

    public void setDateScopes(List<BaseData> dateScope) {
        dateScopeAdapter.setItems(dateScope);
        dateScopeAdapter.notifyDataSetChanged();
    }

    public void show(View anchorView) {
        // Each call builds a new PopupWindow around the same popupView; width wraps the content
        // and height matches the parent.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
        // Focusable so the area EditTexts can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        // Placed against the right edge of the anchor's window with offsets of -1 on x and y.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT, -1, -1);
        // Pans rather than resizes when the soft keyboard opens, and INPUT_METHOD_NEEDED keeps the
        // keyboard usable while the popup is shown.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * 初始化数据和设置监听事件
     */
    private void initView() {
        // Inflated without a parent; the popup window later becomes its host.
        popupView = LayoutInflater.from(context).inflate(R.layout.filter_plaza_popup_view, null);
        findViews(popupView);
        // Order matters: findViews fills the recycler fields this step uses, and the adapters it
        // creates must exist before bindListeners attaches item listeners to them.
        initRecyclerViews();
        bindListeners();
    }

    /**
     * 设置监听事件
     */
    private void bindListeners() {
        businessSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the box by hand from its previous state; only the step to checked clears
                // the business type picks, while unchecking leaves the grid as it is.
                boolean isChecked = businessSelectAll.isChecked();
                businessSelectAll.setChecked(!isChecked);
                if (!isChecked) {
                    businessTypeAdapter.clearSelection();
                    businessTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        businessTypeAdapter.setOnItemClickListener(new PopupFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking any business type turns select-all off, so select-all and single picks
                // are not left on together.
                businessSelectAll.setChecked(false);
            }
        });
        dateSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for business types: checking clears the date scope picks,
                // unchecking changes nothing else.
                boolean isChecked = dateSelectAll.isChecked();
                dateSelectAll.setChecked(!isChecked);
                if (!isChecked) {
                    dateScopeAdapter.clearSelection();
                    dateScopeAdapter.notifyDataSetChanged();
                }
            }
        });

        dateScopeAdapter.setOnItemClickListener(new PopupFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a date scope turns its select-all off.
                dateSelectAll.setChecked(false);
            }
        });
    }

    /**
     * 重置操作
     */
    public void reset() {
        // 重置
        businessSelectAll.setChecked(false);
        // Region items are not touched by reset; only the three choice grids, the two select-all
        // boxes and the area inputs go back to empty.
        businessTypeAdapter.clearSelection();
        businessTypeAdapter.notifyDataSetChanged();

        requirementAdapter.clearSelection();
        requirementAdapter.notifyDataSetChanged();

        // Passing null leaves each EditText empty.
        leftAreaEdit.setText(null);
        rightAreaEdit.setText(null);

        dateSelectAll.setChecked(false);
        dateScopeAdapter.clearSelection();
        dateScopeAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化控件
     *
     * @param view 控件的布局文件
     */
    private void findViews(View view) {
        regionRecycler = (RecyclerView) view.findViewById(R.id.filter_region);
        businessSelectAll = (CheckedTextView) view.findViewById(R.id.business_select_all);
        businessTypeRecycler = (RecyclerView) view.findViewById(R.id.filter_business_type);
        requirementRecycler = (RecyclerView) view.findViewById(R.id.filter_requirement_type);
        leftAreaEdit = (EditText) view.findViewById(R.id.left_area_ET);
        middleText = (TextView) view.findViewById(R.id.middle_tv);
        rightAreaEdit = (EditText) view.findViewById(R.id.right_area_ET);
        rightText = (TextView) view.findViewById(R.id.right_tv);
        dateSelectAll = (CheckedTextView) view.findViewById(R.id.date_select_all);
        dateScopeRecycler = (RecyclerView) view.findViewById(R.id.filter_date_scope);
        resetButton = (TextView) view.findViewById(R.id.plaza_reset);
        searchButton = (TextView) view.findViewById(R.id.plaza_search);
        regionButton = (RelativeLayout) view.findViewById(R.id.filter_region_button);

    }

    /**
     * 初始化表格布局的RecyclerView
     */
    private void initRecyclerViews() {
        // Each grid gets its own three-column GridLayoutManager, since one layout manager can be
        // attached to only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        regionRecycler.setLayoutManager(gridLayoutManager);
        regionAdapter = new SelectedRecyclerViewAdapter(context);
        regionRecycler.setAdapter(regionAdapter);

        GridLayoutManager businessTypeLayoutManager = new GridLayoutManager(context, 3);
        businessTypeRecycler.setLayoutManager(businessTypeLayoutManager);
        businessTypeAdapter = new PopupFilterAdapter(context);
        // Business types allow several picks; requirement and date scope below are single choice.
        businessTypeAdapter.setMultiSelect(true);
        businessTypeAdapter.setItems(dataList);
        businessTypeRecycler.setAdapter(businessTypeAdapter);

        GridLayoutManager requirementLayoutManager = new GridLayoutManager(context, 3);
        requirementRecycler.setLayoutManager(requirementLayoutManager);
        requirementAdapter = new PopupFilterAdapter(context);
        requirementAdapter.setMultiSelect(false);
        requirementAdapter.setItems(dataList);
        requirementRecycler.setAdapter(requirementAdapter);

        GridLayoutManager dateScopeLayoutManager = new GridLayoutManager(context, 3);
        dateScopeRecycler.setLayoutManager(dateScopeLayoutManager);
        dateScopeAdapter = new PopupFilterAdapter(context);
        dateScopeAdapter.setMultiSelect(false);
        dateScopeAdapter.setItems(dataList);
        dateScopeRecycler.setAdapter(dateScopeAdapter);
    }

}
