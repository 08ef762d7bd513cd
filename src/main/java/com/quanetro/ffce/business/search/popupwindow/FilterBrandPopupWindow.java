/*
 * Builds a right-side filter panel for brand searches. The constructor inflates the layout and
 * sets up three three-column grids: selected regions, multi-select business types and
 * single-select date scopes. It wires the toggle logic between controls and passes reset, search
 * and region-button clicks to the caller's listener. Callers fill the grids through the setters,
 * read the public toggles, fields and adapters, and call reset to restore the start state. Each
 * select-all toggle clears its grid when switched on, and picking a grid item switches it off. The
 * join and address options exclude each other. show must run before dismiss, because the
 * PopupWindow is only created in show.
 */
package com.quanetro.ffce.business.search.popupwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class FilterBrandPopupWindow {
	private RecyclerView filterRegionList;
	private CheckedTextView businessSelectAll;
	private RecyclerView filterBusinessTypeList;
	public CheckedTextView brandJoin;
	public EditText leftCapital;
	public EditText rightCapital;
	
	public CheckedTextView brandAddress;
	public EditText leftArea;
	private TextView middleTv;
	public EditText rightArea;
	private TextView rightTv;

	private CheckedTextView dateSelectAll;
	private RecyclerView filterDateScopeList;
	private TextView brandReset;
	private TextView brandSearch;
	private Context context;
	private View popupView;
	/**
	 * A new window is created on each show call, so dismiss only closes the one from the latest
	 * show.
	 */
	private PopupWindow popupWindow;

	public SelectedRecyclerViewAdapter selectedRegionAdapter;

	public PopupFilterAdapter businessTypeAdapter;

    private RelativeLayout filterRegionButton;
	/**
	 * One empty list is shared by the business-type and date adapters at setup, until
	 * setBusinessTypes and setDates give each adapter its own items.
	 */
	private List<BaseData> baseDataList = new ArrayList<BaseData>();

	public PopupFilterAdapter dateAdapter;

	/**
	 * initView must run first, because it is what finds brandReset, brandSearch and
	 * filterRegionButton.
	 */
	public FilterBrandPopupWindow(Context context, View.OnClickListener listener){
		this.context = context;
		initView();
		brandReset.setOnClickListener(listener);
		brandSearch.setOnClickListener(listener);
		filterRegionButton.setOnClickListener(listener);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Each setter replaces one adapter's items and redraws that grid. None of them touches the
	 * select-all toggles.
	 */
	public void setSelectedRegions(List<SelectedRegionItem> regionItems) {
		selectedRegionAdapter.setRegionItems(regionItems);
		selectedRegionAdapter.notifyDataSetChanged();
	}

	public void setBusinessTypes(List<BaseData> businessTypes) {
		businessTypeAdapter.setItems(businessTypes);
		businessTypeAdapter.notifyDataSetChanged();
	}

	public void setDates(List<BaseData> dates) {
		dateAdapter.setItems(dates);
		dateAdapter.notifyDataSetChanged();
	}

	public void show(View parent) {
		// Width wraps the content and height fills the parent. The window is made focusable so its
		// EditText fields can take keyboard input.
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationRightFade);
		// Anchors the panel to the right edge of the parent's window.
		popupWindow.showAtLocation(parent, Gravity.RIGHT, -1, -1);
	}

	private void bindListeners() {
		// CheckedTextView does not toggle itself on click, so each handler flips the state by
		// hand. isChecked holds the old state, so !isChecked means the toggle has just been turned
		// on.
		businessSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = businessSelectAll.isChecked();
				businessSelectAll.setChecked(!isChecked);
				if (!isChecked) {
					// Turning select-all on clears any individual picks. Turning it off leaves the
					// grid as it is.
					businessTypeAdapter.clearSelection();
					businessTypeAdapter.notifyDataSetChanged();
				}
			}
		});

		businessTypeAdapter.setOnItemClickListener(new PopupFilterAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Any item click turns select-all off, so select-all and individual picks are
				// never shown together.
				businessSelectAll.setChecked(false);
			}
		});

		brandJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = brandJoin.isChecked();
				brandJoin.setChecked(!isChecked);
				// Turning join on forces address off, and the handler below does the reverse. At
				// most one of the two is checked, and both may be off.
				if (!isChecked) {
					brandAddress.setChecked(false);
				}
			}
		});

		brandAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = brandAddress.isChecked();
				brandAddress.setChecked(!isChecked);
				if (!isChecked) {
					brandJoin.setChecked(false);
				}
			}
		});

		dateSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = dateSelectAll.isChecked();
				dateSelectAll.setChecked(!isChecked);
				if (!isChecked) {
					dateAdapter.clearSelection();
					dateAdapter.notifyDataSetChanged();
				}
			}
		});

		dateAdapter.setOnItemClickListener(new PopupFilterAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				dateSelectAll.setChecked(false);
			}
		});
	}

	/**
	 * Clears both grids' picks, the toggles and the four range fields, and re-enables both
	 * options. Selected regions are left as they are.
	 */
	public void reset() {
		businessSelectAll.setChecked(false);
		businessTypeAdapter.clearSelection();
		businessTypeAdapter.notifyDataSetChanged();

		brandJoin.setChecked(false);
		brandJoin.setEnabled(true);
		leftCapital.setText(null);
		rightCapital.setText(null);


		brandAddress.setChecked(false);
		brandAddress.setEnabled(true);
		leftArea.setText(null);
		rightArea.setText(null);

		dateSelectAll.setChecked(false);
		dateAdapter.clearSelection();
		dateAdapter.notifyDataSetChanged();
	}

	private void initView() {
		// Order matters: views must be found before the grids get adapters, and the adapters must
		// exist before bindListeners attaches item listeners to them.
		popupView = LayoutInflater.from(context).inflate(R.layout.filter_brand_popup_view, null);
		findViews(popupView);
		initRecyclerViews();
		bindListeners();
	}

	private void initRecyclerViews() {
		int spanCount = 3;
		GridLayoutManager manager = new GridLayoutManager(context, spanCount);
		filterRegionList.setLayoutManager(manager);
		selectedRegionAdapter = new SelectedRecyclerViewAdapter(context);
		filterRegionList.setAdapter(selectedRegionAdapter);

		GridLayoutManager manager2 = new GridLayoutManager(context, spanCount);
		filterBusinessTypeList.setLayoutManager(manager2);
		businessTypeAdapter = new PopupFilterAdapter(context);
		// Business types allow several picks and date scopes allow one. Both start on the same
		// empty list until the setters supply real items.
		businessTypeAdapter.setMultiSelect(true);
		businessTypeAdapter.setItems(baseDataList);
		filterBusinessTypeList.setAdapter(businessTypeAdapter);

		GridLayoutManager manager3 = new GridLayoutManager(context, spanCount);
		filterDateScopeList.setLayoutManager(manager3);
		dateAdapter = new PopupFilterAdapter(context);
		dateAdapter.setMultiSelect(false);
		dateAdapter.setItems(baseDataList);
		filterDateScopeList.setAdapter(dateAdapter);

	}

	/**
	 * Every lookup runs on the inflated popup view, so each id must exist in
	 * filter_brand_popup_view.
	 */
	private void findViews(View view) {
		filterRegionList = (RecyclerView) view.findViewById(R.id.filter_region);
		filterBusinessTypeList = (RecyclerView) view.findViewById(R.id.filter_business_type);
		businessSelectAll = (CheckedTextView) view.findViewById(R.id.business_select_all);
		brandJoin = (CheckedTextView) view.findViewById(R.id.brand_join);
		leftCapital = (EditText) view.findViewById(R.id.left_capital_ET);
		rightCapital = (EditText) view.findViewById(R.id.right_capital_ET);
		
		brandAddress = (CheckedTextView) view.findViewById(R.id.brand_address);
        leftArea = (EditText) view.findViewById(R.id.left_area_ET);
        middleTv = (TextView) view.findViewById(R.id.middle_tv);
        rightArea = (EditText) view.findViewById(R.id.right_area_ET);
        rightTv = (TextView) view.findViewById(R.id.right_tv);

		dateSelectAll = (CheckedTextView) view.findViewById(R.id.date_select_all);
		filterDateScopeList = (RecyclerView) view.findViewById(R.id.filter_date_scope);
		brandReset = (TextView) view.findViewById(R.id.brand_reset);
		brandSearch = (TextView) view.findViewById(R.id.brand_search);
		filterRegionButton = (RelativeLayout) view.findViewById(R.id.filter_region_button);
	}

}
