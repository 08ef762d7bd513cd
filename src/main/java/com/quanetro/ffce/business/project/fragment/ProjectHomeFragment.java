/*
 * Drives the project home screen as the view half of a presenter contract. onInflated binds the
 * views and the two-way refresh listeners, records a page-show event, asks the presenter for a
 * refresh and shows position ads. The presenter answers through showProjectHome, which renders the
 * banner, flipper, hot-project, shop and info sections from one entity, and through
 * showInformation, which appends a page of info items. nextPage controls footer loading and is -1
 * when no pages remain. updateRefreshState ends both refresh spinners and enables or disables
 * load-more to match nextPage.
 */
package com.quanetro.ffce.business.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.information.bean.InformationHomeEntity;
import com.quanetro.ffce.business.project.adapter.IntentionAdapter;
import com.quanetro.ffce.business.project.bean.ProjectHomeResponseBean;
import com.quanetro.ffce.business.project.contract.ProjectHomeContract;
import com.quanetro.ffce.business.project.view.HotProjectView;
import com.quanetro.ffce.business.project.view.ProjectShopView;
import com.quanetro.ffce.business.project.view.ProjectShowInfoView;
import com.quanetro.ffce.stats.DevelopersHomeTracker;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.SubjectClassifyView;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.banner.AdView;
import com.google.common.base.Preconditions;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 项目首页
 */
public class ProjectHomeFragment extends BaseFragment<ProjectHomeContract.ProjectHomePresenter> implements View
        .OnClickListener, ProjectHomeContract.ProjectHomeView, BothwayRefreshView.OnHeaderRefreshListener,
        BothwayRefreshView.OnFooterRefreshListener {
    /**
     * Descriptor for onClick, used to report every click to the click-tracking aspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    // 上拉刷新,下拉加载刷新控件
    private BothwayRefreshView refreshView;
    // 广告图
    private AdView adView;
    // 情报分类图
    private SubjectClassifyView classifyView;
    // 动态信息轮播
    private AdapterViewFlipper dynamicFlipper;
    // 热门项目
    private HotProjectView hotProjectView;
    // 主推资源
    private ProjectShopView shopView;
    // 动态信息列表
    private ProjectShowInfoView showInfoView;
    // Banner 数据源
    private List<String> bannerUrls = new ArrayList<>();

    private IntentionAdapter intentionAdapter;
    /**
     * Latest home entity; the render methods read it and run only when it is non-null.
     */
    private ProjectHomeResponseBean.EntityBean homeEntity;
    // 加载页码，-1 表示没有更多
    private int nextPage = 1;
    // 分页参数
    private long pageCursor;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ProjectHomeFragment.java", ProjectHomeFragment.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.project.fragment.ProjectHomeFragment", "android.view.View", "v", "", "void"), 108);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The argument must be a ProjectHomePresenter, or the cast throws ClassCastException.
        bindPresenter((ProjectHomeContract.ProjectHomePresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_home;
    }

    public void bindPresenter(ProjectHomeContract.ProjectHomePresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so mPresenter is never
        // set to null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        bindViews(contentView);
        bindListeners();
        DevelopersHomeTracker.trackShowSw();
        // Views and listeners are bound first because the presenter's callbacks render into them.
        mPresenter.refresh(false);
        AdUtil.showPositionAds(getActivity(), 31, 3);
    }

    private void bindViews(View contentView) {
        refreshView = (BothwayRefreshView) contentView.findViewById(R.id.refresh_view);
        adView = (AdView) contentView.findViewById(R.id.ad_view);
        classifyView = (SubjectClassifyView) contentView.findViewById(R.id.classify_view);
        dynamicFlipper = (AdapterViewFlipper) contentView.findViewById(R.id.dynamic_view);
        hotProjectView = (HotProjectView) contentView.findViewById(R.id.hot_project_view);
        showInfoView = (ProjectShowInfoView) contentView.findViewById(R.id.project_show_view);
        shopView = (ProjectShopView) contentView.findViewById(R.id.project_shop_view);

        // Sets the push-in and push-out animations used whenever the flipper changes item.
        dynamicFlipper.setInAnimation(getActivity(), R.animator.animator_push_in);
        dynamicFlipper.setOutAnimation(getActivity(), R.animator.animator_push_out);

    }

    private void bindListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    default:
                        break;
                }
            } finally {
                // Every click is reported to the aspect in finally, whatever the switch does.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw ProjectHomeFragment.<RuntimeException>rethrow(throwable);
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // With no pages left, no request is made; updateRefreshState just stops the footer spinner
        // and keeps load-more off.
        if (nextPage != -1) {
            mPresenter.loadHome(nextPage, pageCursor);
        } else {
            updateRefreshState();
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // A pull on the header reloads the whole home through the presenter, passing true.
        mPresenter.refresh(true);
    }

    @Override
    public void showProjectHome(ProjectHomeResponseBean data) {
        // A full home result restarts paging from page 1 and stops any running spinner before the
        // sections render.
        nextPage = 1;
        updateRefreshState();
        homeEntity = data.getEntity();
        if (homeEntity != null) {
            renderBanners();
            renderIntentions();
            renderSubjects();
            renderLocations();
            renderInfos();
        }
    }

    @Override
    public void showInformation(InformationHomeEntity informationHomeEntity) {
        if (informationHomeEntity != null && informationHomeEntity.getPage() != null) {
            int value = informationHomeEntity.getPage().getPageNo();
            // Example: pageNo 2, pageSize 10 and totalNum 35 give 20 < 35, so nextPage becomes 3;
            // pageNo 4 gives 40 >= 35, so nextPage becomes -1.
            if (value * informationHomeEntity.getPage().getPageSize() < informationHomeEntity.getPage().getTotalNum()) {
                nextPage = ++value;
            } else {
                nextPage = -1;
            }
            // New results are added to the items already shown, not swapped in for them.
            showInfoView.addDataInfo(informationHomeEntity.getPage().getResult());
        } else {
            // A null entity or page ends paging, which turns load-more off.
            nextPage = -1;
        }
        updateRefreshState();
    }

    /**
     * 更新刷新状态
     */
    private void updateRefreshState() {
        // Load-more is allowed only while another page is known to exist.
        if (nextPage != -1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // Both spinners are stopped whichever one started the request.
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
    }

    /**
     * 渲染 Banner 底视图
     */
    private void renderBanners() {
        // The list is final so the click listener can capture it; URL index i matches banner i, so
        // a click position maps to the right banner.
        final List<BannerBean> banners = homeEntity.getAds();
        bannerUrls.clear();
        // With no banners, adView keeps its previous images and click listener, because neither is
        // replaced.
        if (banners != null && banners.size() > 0) {
            for (BannerBean banner : banners) {
                bannerUrls.add(UIHelper.buildImageUrl((banner.getPicId())));
            }
            adView.setAdValue(bannerUrls);
            adView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
                @Override
                public void onAdItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The banner's picture id is tracked before navigating to the clicked banner.
                    DevelopersHomeTracker.trackBannerClick(banners.get(position).getPicId());
                    BannerNavigator.navigate(getActivity(), banners.get(position), 3);
                }
            });
        }
    }

    /**
     * 渲染动态数据
     */
    private void renderIntentions() {
        // Each render gives the new intentions a new adapter, then restarts flipping.
        intentionAdapter = new IntentionAdapter(getActivity(), homeEntity.getIntentions());
        dynamicFlipper.setAdapter(intentionAdapter);
        dynamicFlipper.startFlipping();
    }

    /**
     * 渲染热门项目
     */
    private void renderSubjects() {
        // Passes the subjects straight to the hot-project section.
        hotProjectView.setDataInfo(homeEntity.getSubjects());
    }

    /**
     * 渲染主推资源
     */
    private void renderLocations() {
        // Passes the location requirements straight to the main-resources section.
        shopView.setDataInfo(homeEntity.getLocationRequirements());
    }

    /**
     * 渲染动态信息，无数据时隐藏
     */
    private void renderInfos() {
        // The info section is hidden when the list is null or empty and shown again when a later
        // result has items.
        if (homeEntity.getInfos() == null || homeEntity.getInfos().size() == 0) {
            showInfoView.setVisibility(View.GONE);
        } else {
            showInfoView.setVisibility(View.VISIBLE);
            showInfoView.setDataInfo(homeEntity.getInfos());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showInfoView is null until bindViews has run, so it is checked before refreshing.
        if (showInfoView != null) {
            showInfoView.refreshAdapter();
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
