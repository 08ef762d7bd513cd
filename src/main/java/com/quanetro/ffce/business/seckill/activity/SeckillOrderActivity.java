/*
 * Lists the orders of one requirement on two tabs. onCreate builds an empty adapter, then creates
 * a SeckillOrderPresenter and requests both the general orders and the orders with status "2",
 * each as a page of 20. Pages come back through showOrders and showOrderSuccesses, which append to
 * orderList or successOrderList. selectedTab decides which list the adapter shows, and
 * onTabSelected swaps it. The presenter field is set only through setPresenter.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.presenter.SeckillOrderContract;
import com.quanetro.ffce.business.seckill.presenter2.SeckillOrderPresenter;
import com.quanetro.ffce.business.seckill.adapter.SeckillOrderAdapter;
import com.quanetro.ffce.business.seckill.model.GetSeckillOrderParams;
import com.quanetro.ffce.business.seckill.model.GetSeckillOrderSuccessParams;
import com.quanetro.ffce.business.seckill.model.MyOrderBean;
import com.quanetro.ffce.business.seckill.model.OrderBean;
import com.quanetro.ffce.business.seckill.model.OrderSuccessBean;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.tools.DividerItemDecoration;
import com.quanetro.ffce.business.seckill.view.MySeckillCenterToolbar;

import java.util.ArrayList;
import java.util.List;

public class SeckillOrderActivity extends SeckillTranslucentBarsActivity implements SeckillOrderContract.SeckillOrderView, MySeckillCenterToolbar.OnTabSelectListener {
    private MySeckillCenterToolbar toolbar;
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private ArrayList<OrderBean> orderList;
    private ArrayList<OrderSuccessBean> successOrderList;
    private SeckillOrderContract.SeckillOrderPresenter presenter;
    private SeckillOrderAdapter adapter;
    /**
     * Starts at 1, so pages for the first tab reach the adapter before any tab is touched.
     */
    private int selectedTab = 1;

    @Override
    public void setPresenter(SeckillOrderContract.SeckillOrderPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_order1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    public void initViews() {
        toolbar = (MySeckillCenterToolbar) findViewById(R.id.seckill_common_centertoolbar);
        toolbar.setOnClick(this);
        scrollView = (ScrollView) findViewById(R.id.scr_order);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_order);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new SeckillOrderAdapter(this, new ArrayList<MyOrderBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling is left to the surrounding ScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        orderList = new ArrayList<>();
        successOrderList = new ArrayList<>();
        // Delayed 100 ms so the scroll to the top runs after the first layout pass.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 100);

    }


    public void initPresenter() {
        // The presenter object is not kept here; the two requests below need setPresenter to have
        // filled the presenter field by now.
        new SeckillOrderPresenter(this, SeckillRepository.getInstance());
        requestOrders();
        requestSuccessOrders();
    }

    public void requestOrders() {
        long requirementId = getIntent().getLongExtra("requirement_id", 0);
        GetSeckillOrderParams params = new GetSeckillOrderParams();
        params.setPageNo(1);
        params.setPageSize(20);
        // next page number from the number of orders already loaded
        if (orderList == null) {
            params.setPageNo(1);
        } else {
            // Integer division: 0 loaded orders give page 1, 20 give page 2, and 35 still give
            // page 2, so a partial last page is asked for again.
            params.setPageNo(orderList.size() / 20 + 1);
        }

        // The requirement_id extra defaults to 0 when absent and is sent as it is.
        presenter.submitOrder(params, requirementId);
    }

    public void requestSuccessOrders() {
        long requirementId = getIntent().getLongExtra("requirement_id", 0);
        GetSeckillOrderSuccessParams params = new GetSeckillOrderSuccessParams();
        params.setPageNo(1);
        params.setStatus("2");
        params.setPageSize(20);
        if (successOrderList == null) {
            params.setPageNo(1);
        } else {
            // Same page rule as requestOrders, counted on successOrderList.
            params.setPageNo(successOrderList.size() / 20 + 1);
        }
        presenter.submitOrderSuccess(params, requirementId);
    }

    @Override
    public void showOrders(List<OrderBean> orders) {
        // Null or empty pages change nothing. Otherwise the page is kept in orderList for when tab
        // 1 is selected again, and is handed to the adapter at once unless tab 2 is showing.
        if (orders != null && orders.size() > 0) {
            orderList.addAll(orders);
            if (selectedTab != 2) {
                adapter.setOrders(orders);
            }
        }
    }

    @Override
    public void showOrderSuccesses(List<OrderSuccessBean> orderSuccesses) {
        if (orderSuccesses != null && orderSuccesses.size() > 0) {
            // Shown at once only while tab 2 is selected; otherwise it reaches the screen when tab 2
            // is selected.
            successOrderList.addAll(orderSuccesses);
            if (selectedTab == 2) {
                adapter.setOrders(successOrderList);
            }
        }
    }

    @Override
    public void showError(int errorCode, String message) {

    }

    public void bindPresenter(SeckillOrderContract.SeckillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onTabSelected(int tabNumber) {
        // Only 1 and 2 are handled: the full list for the chosen tab replaces the adapter
        // contents, and selectedTab steers where later pages are shown.
        if (tabNumber == 1) {
            selectedTab = 1;
            adapter.setOrders(orderList);
        }
        if (tabNumber == 2) {
            selectedTab = 2;
            adapter.setOrders(successOrderList);
        }
    }
}
