/*
 * Filter panel with a min/max range input, two chip lists for a time period, and reset/submit
 * buttons. The DropMenu constructor inflates the layout and calls bindViews first, which creates
 * both adapters and wires the listeners. Only after that are filter and listener stored, and
 * setupData fills the chips and sets the range labels. Submit turns the inputs into a
 * FilterMoreBean for the listener, and clearOnMenuChange decides whether a menu change wipes the
 * panel.
 */
package com.quanetro.ffce.business.search.dropmenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.adapter.DropMenuFilterAdapter;
import com.quanetro.ffce.business.search.bean.FilterMoreBean;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;

public class SearchFilterMenu extends DropMenu implements View.OnClickListener {
    /**
     * Selects which labels the range row shows; reserve has no case in applyFilter, so applying it
     * leaves the row as it was.
     */
    public enum SEARCH_FILTER {
        none,
        pFilter,
        proxyFilter,
        expandFilter,
        reserve,
    }

    private LinearLayout titleLayout;
    private TextView titleView;
    private EditText minInput;
    private EditText maxInput;
    private TextView unitView;
    private RecyclerView switcherList;
    private DropMenuFilterAdapter switcherAdapter;
    private RecyclerView optionList;
    private DropMenuFilterAdapter optionAdapter;
    private TextView resetButton;
    private TextView submitButton;

    /**
     * Assigned only after super() returns, so bindViews cannot read it; setupData is its first
     * use.
     */
    private SEARCH_FILTER filter;
    private SearchFilterListener listener;

    public SearchFilterMenu(Context context, SEARCH_FILTER filter, SearchFilterListener listener) {
        super(context);

        this.filter = filter;
        this.listener = listener;

        setupData();
    }

    @Override
    protected void bindViews(View rootView) {
        titleLayout = rootView.findViewById(R.id.drop_menu_filter_title_layout);
        titleView = rootView.findViewById(R.id.drop_menu_filter_title);
        minInput = rootView.findViewById(R.id.drop_menu_filter_min);
        maxInput = rootView.findViewById(R.id.drop_menu_filter_max);
        unitView = rootView.findViewById(R.id.drop_menu_filter_unit);

        switcherList = rootView.findViewById(R.id.drop_menu_filter_switcher);
        switcherAdapter = new DropMenuFilterAdapter(context);
        switcherList.setAdapter(switcherAdapter);
        optionList = rootView.findViewById(R.id.drop_menu_filter_option);
        optionAdapter = new DropMenuFilterAdapter(context);
        optionList.setAdapter(optionAdapter);

        LinearLayoutManager switcherManager = new LinearLayoutManager(context);
        LinearLayoutManager optionManager = new LinearLayoutManager(context);
        switcherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optionManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        switcherList.setLayoutManager(switcherManager);
        optionList.setLayoutManager(optionManager);
        switcherList.addItemDecoration(new SpacesItemDecoration(10));
        optionList.addItemDecoration(new SpacesItemDecoration(10));

        resetButton = rootView.findViewById(R.id.drop_menu_reset);
        submitButton = rootView.findViewById(R.id.drop_menu_submit);

        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Switcher and option chips exclude each other: a click that leaves the switcher with a
        // selection clears the options, and the option listener below does the reverse, so clicks
        // alone never leave both lists selected. Deselecting does not touch the other list.
        switcherAdapter.setOnItemClickListener(new DropMenuFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                switcherAdapter.toggleSelection(position);
                if (switcherAdapter.hasSelection()) {
                    optionAdapter.clearSelection();
                }
            }
        });

        optionAdapter.setOnItemClickListener(new DropMenuFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                optionAdapter.toggleSelection(position);
                if (optionAdapter.hasSelection()) {
                    switcherAdapter.clearSelection();
                }
            }
        });

        // When an input loses focus (b is false), the soft keyboard is hidden if the input method
        // is active; maxInput below behaves the same way.
        minInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b) {
                    //得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //关闭软键盘
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            }
        });

        maxInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b) {
                    //得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //关闭软键盘
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Clears every input and chip, then maps a tab index to a layout: 0 gives expandFilter, 1
     * gives proxyFilter, -1 gives none. pFilter cannot be reached here, and any other index, for
     * example 2, only clears the panel and keeps the previous labels.
     */
    public void setFilterByIndex(int index) {
        resetFilters();
        if (index == 0) {
            applyFilter(SEARCH_FILTER.expandFilter);
        } else if (index == 1) {
            applyFilter(SEARCH_FILTER.proxyFilter);
        } else if (index == -1) {
            applyFilter(SEARCH_FILTER.none);
        }
    }

    /**
     * Changes only the title row's visibility and texts; input contents and chip selections are
     * left as they are. none hides the whole range row.
     */
    public void applyFilter(SEARCH_FILTER filter) {
        switch (filter) {
            case none:
                titleLayout.setVisibility(View.GONE);
                break;
            case pFilter:
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText("面积需求");
                minInput.setHint("最小面积");
                maxInput.setHint("最大面积");
                unitView.setText("平米");
                break;
            case proxyFilter:
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText("金额 (加盟/代理)");
                minInput.setHint("最小金额");
                maxInput.setHint("最大金额");
                unitView.setText("万元");
                break;
            case expandFilter:
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText("面积");
                minInput.setHint("最小面积");
                maxInput.setHint("最大面积");
                unitView.setText("平米");
                break;
        }
    }

    /**
     * Runs after bindViews, so both adapters exist. The switcher gets one chip with id -1 and the
     * options get three chips with ids 1 to 3; these ids become the duration value on submit.
     */
    private void setupData() {
        ArrayList<TypeBean> switchers = new ArrayList<>();
        switchers.add(new TypeBean("-1", "全部"));
        switcherAdapter.setItems(switchers);

        ArrayList<TypeBean> options = new ArrayList<>();
        options.add(new TypeBean("1", "1周内"));
        options.add(new TypeBean("2", "1个月内"));
        options.add(new TypeBean("3", "3个月内"));
        optionAdapter.setItems(options);

        applyFilter(filter);
    }

    @Override
    int getLayoutResourceId() {
        return R.layout.search_menu_filter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drop_menu_reset:
                // Re-enables clearing on the next onMenuChanged.
                clearOnMenuChange = true;
                resetFilters();
                break;
            case R.id.drop_menu_submit:
                // Any entered bound or chosen chip keeps the panel's state across menu changes;
                // when everything is empty, the flag keeps its current value rather than being set
                // to true.
                if (!TextUtils.isEmpty(minInput.getText().toString())
                        || !TextUtils.isEmpty(maxInput.getText().toString())
                        || switcherAdapter.hasSelection()
                        || optionAdapter.hasSelection()) {
                    clearOnMenuChange = false;
                }

                if (listener != null) {
                    FilterMoreBean filter = new FilterMoreBean();
                    try {
                        if (!TextUtils.isEmpty(minInput.getText().toString())) {
                            // The text must parse as a double, or the submit is dropped.
                            filter.setMin(Double.valueOf(minInput.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(maxInput.getText().toString())) {
                            filter.setMax(Double.valueOf(maxInput.getText().toString()));
                        }
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // Only the first selected item counts, and the switcher is checked first.
                    // Example: choosing the second option chip parses its id "2" and sends a
                    // duration of 2, while the switcher chip sends -1.
                    if (switcherAdapter.hasSelection()) {
                        filter.setDuringTime(Integer.valueOf(switcherAdapter.getSelectedItems().get(0).getId()));
                    } else if (optionAdapter.hasSelection()) {
                        filter.setDuringTime(Integer.valueOf(optionAdapter.getSelectedItems().get(0).getId()));
                    }

                    // Reached even when nothing was entered, with a bean on which no setter was
                    // called.
                    listener.onFilterMoreSelected(filter);
                }
                break;
        }
    }

    /**
     * Clears chips and both inputs but keeps the range labels chosen by applyFilter.
     */
    private void resetFilters() {
        switcherAdapter.clearSelection();
        optionAdapter.clearSelection();
        minInput.setText("");
        maxInput.setText("");
    }

    @Override
    public void onMenuChanged(int oldPos, int pos) {
        super.onMenuChanged(oldPos, pos);
        // The panel survives a menu switch only while clearOnMenuChange is false, which a submit
        // carrying any value sets.
        if (clearOnMenuChange) {
            resetFilters();
        }
    }

    @Override
    public boolean hasSelection() {
        return !TextUtils.isEmpty(minInput.getText().toString())
                || !TextUtils.isEmpty(maxInput.getText().toString())
                || switcherAdapter.hasSelection()
                || optionAdapter.hasSelection();
    }
}
