/*
 * Shows the brand home screen: banners, shop and join sections, and a paged information list, all
 * inside a two-way refresh view. The presenter fetches the home data when the view is inflated and
 * on pull-down. showBrandHome resets paging to page 1 and fills each section. On pull-up, loadInfo
 * is called with the current page, and showInformationHome appends the results and either advances
 * the page or stops paging. pageNo is the state these calls share, and updateRefreshState always
 * ends any running header or footer refresh.
 */
package com.quanetro.ffce.business.brand.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.brand.contract.BrandHomeContract;
import com.quanetro.ffce.business.brand.view.BrandJoinView;
import com.quanetro.ffce.business.brand.view.BrandShopView;
import com.quanetro.ffce.business.brand.view.BrandShowInfoView;
import com.quanetro.ffce.business.information.bean.InformationHomeEntity;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.BrandClassifyView;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.banner.AdView;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :品牌首页
 */
//CHECKSTYLE:OFF
public class BrandHomeFragment extends BaseFragment<BrandHomeContract.BrandHomePresenterBase> implements View.OnClickListener, BrandHomeContract.BrandHomeView, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private BothwayRefreshView refreshView;
    private AdView adView;
    private BrandClassifyView classifyView;
    private BrandShopView shopView;
    private BrandJoinView joinView;
    private BrandShowInfoView showInfoView;

    /**
     * Reused across refreshes and cleared before each rebuild, so old banner URLs do not pile up.
     */
    private List<String> adUrls=new ArrayList<>();

    private BrandHomeResponseBean.EntityBean entity;
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((BrandHomeContract.BrandHomePresenterBase) presenter);
    }
    /**
     * Keeps its default of 0 in this class and is passed as loadInfo's second argument.
     */
    private long requestId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_brand_home;
    }

    public void bindPresenter(BrandHomeContract.BrandHomePresenterBase presenter) {
        // Guava Preconditions throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        bindListeners();
        AdUtil.showPositionAds(getActivity(),11,2);
        // Loading starts only if a presenter is already bound. setRefreshing(false) makes the
        // presenter show its full-screen loading view before fetching.
        if (mPresenter != null) {
            BrandHomeReporter.showBrandHome();
            mPresenter.setRefreshing(false);
        }
    }

    private void initViews(View rootView) {
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.refresh_view);
        adView = (AdView) rootView.findViewById(R.id.ad_view);
        classifyView = (BrandClassifyView) rootView.findViewById(R.id.classify_view);
        shopView = (BrandShopView) rootView.findViewById(R.id.brand_shop_view);
        joinView = (BrandJoinView) rootView.findViewById(R.id.brand_join_view);
        showInfoView = (BrandShowInfoView) rootView.findViewById(R.id.brand_show_view);
    }

    private void bindListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    // -1 marks that no further page can be loaded
    private int pageNo=1;

    @Override
    public void showInformationHome(InformationHomeEntity result) {
        if (result != null && result.getPage() != null) {
            // For example, page 2 of size 10 with 35 total gives 20 < 35, so the next request asks
            // for page 3. With 20 total the values are equal, so paging stops at -1.
            if (result.getPage().getPageNo() * result.getPage().getPageSize() < result.getPage().getTotalNum()) {
                pageNo = result.getPage().getPageNo()+1;
            } else {
                pageNo = -1;
            }
            showInfoView.appendDataInfo(result.getPage().getResult());
        } else {
            // A null result or a missing page also stops paging.
            pageNo = -1;
        }
        updateRefreshState();
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Once paging has stopped, no request is sent; the state update only ends the footer
        // animation and keeps load-more turned off.
        if (pageNo != -1) {
            if (mPresenter != null) {
                mPresenter.loadInfo(pageNo, requestId);
            }
        } else {
            updateRefreshState();
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        if (mPresenter != null) {
            // Passing true hides the full-screen loading view, so only the pull-down header shows
            // progress while the whole home page is fetched again.
            mPresenter.setRefreshing(true);
        }
    }
    private void updateRefreshState() {
        if (pageNo != -1) {
            // 恢复“点击加载更多”功能
            refreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            // 关闭“点击加载更多”功能
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // Both indicators are finished on every update, whichever one started.
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
    }

    @Override
    public void showBrandHome(BrandHomeResponseBean brandHome) {
        // A fresh home load restarts paging at page 1 and turns load-more back on before the
        // entity is checked.
        pageNo = 1;
        updateRefreshState();
        entity = brandHome.getEntity();
        // With no entity, every section keeps what it showed before.
        if (entity != null) {
            initAds();
            initShop();
            initJoin();
            initShowInfo();
        }
    }

    private void initAds() {
        // Kept final so the click listener indexes the same list that built adUrls; a banner
        // position maps one-to-one to an ad.
        final List<BannerBean> ads = entity.getAds();
        this.adUrls.clear();
        if (null != ads && ads.size() > 0) {
            for (BannerBean ad : ads) {
                adUrls.add(UIHelper.buildImageUrl(ad.getPicId()));
            }
            adView.setAdValue(adUrls);
            adView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
                @Override
                public void onAdItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The report uses a 1-based position, so the first banner is reported as "1".
                    BrandHomeReporter.clickBrandHomeBanner(""+(position+1));
                    BannerNavigator.navigate(getActivity(), ads.get(position),2);
                }
            });
        }
    }

    private void initShop() {
        shopView.setDataInfo(entity);
    }

    private void initJoin() {
        joinView.setDataInfo(entity);
    }

    private void initShowInfo() {
        // The info section is hidden when the entity has no info list.
        if (entity.getInfos() == null) {
            showInfoView.setVisibility(View.GONE);
        } else {
            showInfoView.setVisibility(View.VISIBLE);
            showInfoView.setDataInfo(entity.getInfos());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showInfoView is only assigned in initViews, so the refresh is guarded until then.
        if(showInfoView!=null){
            showInfoView.refresh();
        }
    }
}
