/*
 * Shows the guests of one merchant in two ways: a ViewPager with one cell per guest, opened at the
 * guest passed in, and below it a paged sign-in list. onCreateView inflates the layout once, wires
 * the views and starts loading page 1; later calls reuse the cached root view. The first response
 * that carries a guest list builds the pager. Every response with a page merges its rows into the
 * shared page for SignInGuestAdapter. Footer pulls fetch further pages until the server total is
 * reached, and tapping the search text opens SearchGuestActivity for the same merchant.
 */
package com.quanetro.ffce.business.investment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InvestmentApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.activity.SearchGuestActivity;
import com.quanetro.ffce.business.investment.adapter.AddressBookGuestAdapter;
import com.quanetro.ffce.business.investment.adapter.SignInGuestAdapter;
import com.quanetro.ffce.business.investment.bean.InvestGuestResponseBean;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.business.investment.widget.GuestCellItemView;
import com.quanetro.ffce.business.investment.widget.PagerIndicator;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;

public class AddressBookGuestFragment extends Fragment implements View.OnClickListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private ScrollView scrollView;
    private FitWindowListView signInListView;
    private SignInGuestAdapter signInAdapter;

    private TextView searchView;
    private ViewPager pager;
    private AddressBookGuestAdapter pagerAdapter;
    private PagerIndicator indicator;
    /**
     * The cast throws ClassCastException if the hosting activity is not a BaseActivity.
     */
    private BaseActivity activity;
    /**
     * Chooses which guest the pager opens at. When no guest in the list has this id, the pager
     * stays at index 0.
     */
    private long guestId;
    private long investId;

    /**
     * Cleared after the pager is filled, so later pages and refreshes update only the sign-in list
     * and never rebuild the pager.
     */
    private boolean firstLoad = true;
    /**
     * Created when the field is initialised, so onFooterRefresh can read it before any response
     * has arrived.
     */
    private InvestGuestResponseBean.Page page = new InvestGuestResponseBean.Page();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached for the lifetime of the fragment. setupViews and initData
        // therefore run only on the first call, and data loads once per instance rather than on
        // each view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_book_guest, container, false);
            setupViews(rootView);
            initData();
        }

        // A cached view may still be attached to the previous container. Android does not let a
        // view have two parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setupViews(View view) {
        activity = (BaseActivity) getActivity();
        refreshView = (BothwayRefreshView) view.findViewById(R.id.address_book_guest_refresh_view);
        scrollView = (ScrollView) view.findViewById(R.id.address_book_guest_scroll_view);
        signInListView = (FitWindowListView) view.findViewById(R.id.address_book_guest_sign_in_listview);
        signInAdapter = new SignInGuestAdapter(getActivity());
        signInListView.setAdapter(signInAdapter);
        searchView = (TextView) view.findViewById(R.id.address_book_guest_search);
        pager = (ViewPager) view.findViewById(R.id.address_book_guest_pager);
        pagerAdapter = new AddressBookGuestAdapter(getActivity());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        indicator = (PagerIndicator) view.findViewById(R.id.address_book_guest_indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pull-down refresh is switched off on the refresh view, although both listeners are still
        // registered below.
        refreshView.setEnablePullTorefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        searchView.setOnClickListener(this);
        scrollView.smoothScrollTo(0, 0);
    }

    private void initData() {
        if (getArguments() != null) {
            // "theGuestId" selects the pager's starting guest and "investId" the merchant. Both
            // default to -1 when the key is missing, and both stay 0, the field default, when
            // there are no arguments.
            guestId = getArguments().getLong("theGuestId", -1);
            investId = getArguments().getLong("investId", -1);
        }
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        // Only the merchant id and the page number are sent; this request has no filter body.
        InvestmentApi.getInstance().queryMerchantGuests(getActivity(), investId, pageNo, new OkHttpCallback(getActivity(), InvestGuestResponseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResponse((InvestGuestResponseBean) bean);
            }

            public void handleResponse(InvestGuestResponseBean bean) {
                // When the bean or its entity is null, both views keep their contents, but the
                // refresh indicators below are still finished.
                if (bean != null && bean.getEntity() != null) {
                    InvestGuestResponseBean.Entity entity = bean.getEntity();
                    if (firstLoad && entity.getGuests() != null) {
                        ArrayList<View> datas = new ArrayList<>();
                        int selection = 0;
                        for (int i = 0; i < entity.getGuests().size(); i++) {
                            InvestmentResponseBean.MerchantsGuestEntry guest = entity.getGuests().get(i);
                            GuestCellItemView itemView = new GuestCellItemView(context);
                            itemView.bind(guest);
                            datas.add(itemView.getView());
                            // Records the index of the last matching guest. With guest ids
                            // [7,9,12] and guestId 9, selection is 1; with no match it stays 0.
                            if (guest.getId() == guestId) {
                                selection = i;
                            }
                        }
                        pagerAdapter.setViews(datas);
                        // The indicator is refreshed after the adapter receives the new views. The
                        // pager then jumps to the selected guest without animation, because the
                        // second argument is false.
                        indicator.refreshIndicators();
                        pager.setCurrentItem(selection, false);
                        firstLoad = false;
                    }
                    if (entity.getPage() != null) {
                        // Page 1 replaces the sign-in rows, and later pages are appended to them.
                        if (pageNo == 1) {
                            page.getResult().clear();
                        }
                        page.setPageNo(entity.getPage().getPageNo());
                        page.setTotalNum(entity.getPage().getTotalNum());
                        // A page is skipped only when all of its rows are already held, so a
                        // partly overlapping page is appended whole, duplicates included.
                        if (entity.getPage().getResult() != null && !page.getResult().containsAll(entity.getPage().getResult())) {
                            page.getResult().addAll(entity.getPage().getResult());
                        }
                        signInAdapter.setGuests(page.getResult());
                    } else {
                        signInAdapter.setGuests(null);
                    }
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // With 10 of 25 rows held the next page is requested. At 25 of 25 load-more is switched
        // off until loadPage(1) switches it back on.
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadPage(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_book_guest_search:
                Intent intent = new Intent(getActivity(), SearchGuestActivity.class);
                // The merchant id is passed on under the same "investId" key, so the search runs
                // against the same merchant.
                intent.putExtra("investId", investId);
                startActivity(intent);
                break;
        }
    }

    // Entry point of the around-advice closure AddressBookGuestFragmentClosure: builds the view as
    // onCreateView does.
    static View onCreateViewAdvice(AddressBookGuestFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
