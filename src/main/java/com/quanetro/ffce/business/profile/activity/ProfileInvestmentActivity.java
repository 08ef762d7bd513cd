/*
 * Shows the investment entry screen: onCreate binds the views, starts loading the merchant list
 * and reports a show event. bindViews sets up a merchant list that scrolls with the outer
 * ScrollView, a clickable ad banner and the top-bar and view-all buttons. loadData fetches
 * merchant signs and fills currentInvestId, the adapter list and the banners, which the banner and
 * click handlers then read. Each onClick body runs in a try/finally that hands a join point to the
 * analytics click aspect.
 */
package com.quanetro.ffce.business.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserAuthApi;
import com.quanetro.ffce.stats.MyInvestmentTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.ItemViewBinder;
import com.quanetro.ffce.business.investment.NoScrollLinearLayoutManager;
import com.quanetro.ffce.business.investment.activity.ApplyActivity;
import com.quanetro.ffce.business.profile.ProfileInvestmentSpacesItemDecoration;
import com.quanetro.ffce.business.profile.adapter.ProfileInvestmentAdapter;
import com.quanetro.ffce.business.profile.bean.ProfileInvestmentBean;
import com.quanetro.ffce.business.shake.activity.ShakePrizeActivity;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.banner.AdView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 招商入口页
 */
public class ProfileInvestmentActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * Built once by the static initializer and combined with each clicked view in onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;// onClick 点击埋点切入点

    private TopBarView topBar;// 导航条

    private ScrollView scrollView;// 滚动容器
    private AdView banner;// 广告Banner
    /**
     * Null until a load succeeds with banners; its order matches the images given to the banner,
     * so a click position indexes it directly.
     */
    private ArrayList<BannerBean> banners;

    private RecyclerView recyclerView;// 招商列表
    private ProfileInvestmentAdapter adapter;

    private TextView viewAllButton;// 查看全部按钮
    /**
     * Stays 0 until a successful load, so "view all" before then passes 0.
     */
    private long currentInvestId;// 当前招商id

    static {
        // Runs when the class loads, before any onClick can fire.
        initStaticParts();
    }

    /**
     * 初始化点击埋点切入点
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ProfileInvestmentActivity.java", ProfileInvestmentActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.quanetro.ffce.business.profile.activity.ProfileInvestmentActivity", "android.view.View", "v", "",
                "void"), 149);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_investment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化View
        bindViews();

        // 加载数据
        loadData();

        // 记录埋点
        MyInvestmentTracker.trackInvestmentShow();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        scrollView = (ScrollView) findViewById(R.id.profile_investment_scrollView);
        banner = (AdView) findViewById(R.id.profile_investment_banner);
        viewAllButton = (TextView) findViewById(R.id.profile_investment_all);

        // 初始化招商列表适配器
        recyclerView = (RecyclerView) findViewById(R.id.profile_investment_recycler_view);
        adapter = new ProfileInvestmentAdapter(this);
        // With nested scrolling disabled below, the outer ScrollView drives scrolling and the list
        // lays out inside it.
        LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ProfileInvestmentSpacesItemDecoration(30));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new ItemViewBinder() {
            @Override
            public void bind(View views, int position) {
                long investId = adapter.getItem(position).getId();
                ProfileInvestmentBean.ProfileInvest profileInvestEntity = adapter.getItem(position);
                // A null item is skipped, so no event is tracked and nothing opens.
                if (profileInvestEntity != null) {
                    // The id is turned into a string by concatenation for the tracker.
                    MyInvestmentTracker.trackInvestmentListClick("" + profileInvestEntity.getId());
                    UIHelper.openInvestment((Context) ProfileInvestmentActivity.this, profileInvestEntity.getId());
                }
            }
        });

        // 广告Banner点击事件
        banner.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(AdapterView<?> parent, View view, int position,
                                      long id) {
                if (banners != null) {
                    // Positions are zero-based while the tracker gets them one-based, e.g. the
                    // first banner reports "1".
                    MyInvestmentTracker.trackBannerClick("" + (position + 1));
                    BannerNavigator.navigate(ProfileInvestmentActivity.this, banners.get(position), 1);
                }
            }
        });

        topBar.rightTv.setOnClickListener(this);// 「我的奖品」
        viewAllButton.setOnClickListener(this);// 查看全部申请入驻

        // Puts the scroll view back at the top after the views are set up.
        scrollView.smoothScrollTo(0, 0);// 默认回到顶部

        // 招商入口引导设置
        GuideManager.getInstance().showProfileInvestmentGuide(this, getSupportFragmentManager());
    }

    /**
     * 加载招商主列表数据
     */
    private void loadData() {
        // The loading view is hidden on both the success and the error path.
        showLoadingView("加载中...", true);

        // The callback is given ProfileInvestmentBean.class so the response arrives as that type
        // in onSuccess.
        UserAuthApi.getInstance().getMerchantSigns(this, new OkHttpCallback(this, ProfileInvestmentBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                ProfileInvestmentBean profileInvestmentBean = (ProfileInvestmentBean) data;
                onDataLoaded(profileInvestmentBean);
            }

            public void onDataLoaded(ProfileInvestmentBean profileInvestmentBean) {
                // Hidden before the null check so the loader never stays up on an empty response.
                ProfileInvestmentActivity.this.hiddenLoadingView();

                // An empty response leaves currentInvestId, the list and the banners as they were.
                if (profileInvestmentBean == null || profileInvestmentBean.getEntity() == null) {
                    return;
                }

                currentInvestId = profileInvestmentBean.getEntity().getCurrentId();
                adapter.setInvestList(profileInvestmentBean.getEntity().getMerchants());
                ProfileInvestmentActivity.this.setBanners(profileInvestmentBean.getEntity().getBanners());
            }

            @Override
            protected void onError(int code, String message) {
                // The base handler runs first, then the loading view is hidden.
                super.onError(code, message);
                ProfileInvestmentActivity.this.hiddenLoadingView();
            }
        });
    }

    /**
     * 填充滚动广告Banner
     */
    private void setBanners(ArrayList<BannerBean> banners) {
        // Stored even when null, which makes later banner clicks do nothing.
        this.banners = banners;

        if (banners != null) {
            ArrayList<String> adValueList = new ArrayList<>();
            for (BannerBean bannerBean : banners) {
                // One image URL per banner, in list order, built from its picture id.
                adValueList.add(UIHelper.buildImageUrl(bannerBean.getPicId()));
            }
            banner.setAdValue(adValueList);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            try {
                // Only the "my prizes" text and the view-all button are wired to this listener.
                Intent intent;
                switch (v.getId()) {
                    case R.id.topbar_right_tv:// 「我的奖品」
                        MyInvestmentTracker.trackAwardsClick();
                        intent = new Intent(this, ShakePrizeActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.profile_investment_all://查看全部
                        intent = new Intent(this, ApplyActivity.class);
                        // Hands the current investment id to ApplyActivity under "investId".
                        intent.putExtra("investId", currentInvestId);
                        startActivity(intent);
                        break;
                }
            } finally {
                // 点击埋点
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            // Rethrows whatever the body or the aspect threw, unchanged and unwrapped, although
            // onClick declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site; the erased cast lets the original
     * throwable escape as is, and the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
