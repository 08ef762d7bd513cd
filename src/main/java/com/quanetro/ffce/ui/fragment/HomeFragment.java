/*
 * Builds and refreshes the app's home screen, a scrolling page of banner ads, a project grid, a
 * brand grid, a news list, a horizontal message strip and a row of tool shortcuts. On first view
 * creation it finds the views, wires their listeners, starts the conversation notifier and
 * requests the home configuration. The response callback stores each list from the returned entity
 * in a field, and the show and build methods then render those fields. A pull-down refresh repeats
 * the same request without the loading dialog, and onResume updates the masked phone number, the
 * unread counts and the news read counts each time the fragment returns.
 */
package com.quanetro.ffce.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.analytics.NewsTracker;
import com.quanetro.ffce.api.PublishApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.dealgift.activity.DealGiftHomeActivity;
import com.quanetro.ffce.business.information.adapter.InfoListAdapter;
import com.quanetro.ffce.business.information.bean.InformationHomeItemBean;
import com.quanetro.ffce.business.recommend.activity.RecommendActivity;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.im.chat.utils.ConversationNotifier;
import com.quanetro.ffce.im.presentation.presenter.ConversationPresenter;
import com.quanetro.ffce.im.presentation.callback.ConversationCallback;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.HomeReporter;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.activity.VRActivity;
import com.quanetro.ffce.ui.adapter.HomeShopRecyclerAdapter;
import com.quanetro.ffce.ui.adapter.HotProjectAdapter;
import com.quanetro.ffce.ui.adapter.ShopGridViewAdapter;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.HomeBean;
import com.quanetro.ffce.ui.view.HomeTopBarView;
import com.quanetro.ffce.ui.view.MyGridView;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.ui.view.MyScrollView;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.util.AppContextHolder;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.banner.AdView;
import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener, InfoListAdapter.InfoItemClickListener, BothwayRefreshView.OnHeaderRefreshListener {
    /**
     * 楼盘展示GridView
     */
    private MyGridView hotProjectGrid;

    /**
     * 楼盘Adapter
     */
    private HotProjectAdapter projectAdapter;

    /**
     * 顶部banner的广告Ｖｉｅｗ
     */
    private AdView bannerView;

    /**
     * 品牌展示GridView
     */
    private MyGridView hotBrandGrid;

    /**
     * 主播号RecyclerView
     */
    private RecyclerView masterMsgRecycler;

    /**
     * Not read or written anywhere in this class; the customer-message strip uses
     * masterMsgRecycler instead.
     */
    private RecyclerView shopRecyclerView;
    private HomeShopRecyclerAdapter shopAdapter;

    /**
     * 品牌Adapter
     */
    private ShopGridViewAdapter brandAdapter;

    /**
     * Brand, project and address cards on the page; their clicks are handled by onClick through
     * their view ids.
     */
    private RelativeLayout brandContent;
    private RelativeLayout projectContent;
    private RelativeLayout addressContent;

    /**
     * 品牌文字
     */
    private TextView brankNumTv;

    // 楼盘文字
    private TextView projectNumTv;

    /**
     * Pull-to-refresh container; only header refresh is enabled, and every request path calls
     * finishHeaderRefresh so the spinner stops on both success and error.
     */
    private BothwayRefreshView refreshView;

    /**
     * More project and more brand Text View.
     */
    private TextView moreProjectTv, moreBrandTv;

    /**
     * Top carousel entries. Their order must match the image URL list that showAds builds, because
     * a carousel click index is used directly as an index into this list.
     */
    private List<BannerBean> ads;
    /**
     * Only the first entry of adsThird and of adsSecond is shown, each in a single ImageView.
     */
    private List<BannerBean> adsThird;

    private List<BannerBean> adsSecond;

    /**
     * Each of these lists is replaced as a whole by every successful home response and then passed
     * to a freshly built adapter.
     */
    private List<HomeBean.EntityBean.LocationBrandsBean> locationBrands;
    private List<HomeBean.EntityBean.SubjectsBean> subjects;
    private List<HomeBean.EntityBean.InformationEntry> customerMessages;
    private ImageView adViewThird;
    private ImageView adViewSecond;

    /**
     * Information
     */
    private View infoHomeLayout;
    private TextView moreNewsTv;
    private MyListView newsListView;
    private InfoListAdapter informationAdapter;
    /**
     * Backs the news list. Click positions from InfoListAdapter index into this list, so it must
     * stay the same list the adapter was last given.
     */
    private List<InformationHomeItemBean> informationItems;

    private MyScrollView scrollView;

    /**
     * 输入手机号码EditText
     */
    private PhoneEditText mobileEdit;
    private RelativeLayout entrustLayout;
    private TextView keyEntrustTxt;
    private ImageView cancelImg;
    private TextView mobileTxt;

    /**
     * topBar
     */
    private HomeTopBarView topBar;

    /**
     * Kept from onCreateView so that buildToolBox can inflate tool items later, from the network
     * callback.
     */
    private LayoutInflater layoutInflater;
    private LinearLayout toolBoxContainer;
    /**
     * String ids from the server, such as "1" to "6", that select tools by key in toolTitleMap and
     * toolIconMap.
     */
    private List<String> toolBoxItems;
    /**
     * Filled by initToolMaps. An id with no entry in these maps produces an item with no title and
     * no icon, and a click on it matches no branch.
     */
    private Map<String, String> toolTitleMap;
    private Map<String, Integer> toolIconMap;

    private LinearLayout masterMsgLayout;
    /**
     * Cached across onCreateView calls so that views, adapters and loaded data survive the
     * fragment's view being recreated.
     */
    private View rootView;

    /**
     * Logged out, the editable phone field is shown. Logged in, a masked copy of the stored number
     * is shown.
     */
    private void updateMobileDisplay() {
        if (NavigationManager.getInstance().isNotLoggedIn()) {
            // 显示手机号输入框
            mobileEdit.setVisibility(View.VISIBLE);
            mobileTxt.setVisibility(View.GONE);
        } else {
            // 显示真实手机号
            mobileEdit.setVisibility(View.GONE);
            mobileTxt.setVisibility(View.VISIBLE);
            String mobile = MyApplication.getInstance().getMobile2();

            String beforeMobile = "";
            String afterMobile = "";

            // Masking keeps the first three and the characters from index 7 onward, for example
            // "13812345678" becomes "138****5678". A 5-character number keeps only its first three
            // characters, giving "abc****", and a number shorter than 3 shows just "****".
            if (mobile.length() >= 3) {
                beforeMobile = mobile.substring(0, 3);
            }

            if (mobile.length() >= 7) {
                afterMobile = mobile.substring(7, mobile.length());
            }

            String encryMobile = beforeMobile + "****" + afterMobile;
            mobileTxt.setText(encryMobile);
        }
    }

    /**
     * Ids map to icon and title. The click handler in buildToolBox dispatches on these exact title
     * strings, so a title edited here must also be edited there.
     */
    private void initToolMaps() {
        toolIconMap = new HashMap<>();
        toolIconMap.put("1", R.drawable.check_addres_helper);
        toolIconMap.put("2", R.drawable.jiaoyi_icon);
        toolIconMap.put("3", R.drawable.tuijian_icon);
        toolIconMap.put("4", R.drawable.miaosha_icon);
        toolIconMap.put("5", R.drawable.vr_icon);
        toolIconMap.put("6", R.drawable.dashuju_icon);

        toolTitleMap = new HashMap<>();
        toolTitleMap.put("1", "选址助手");
        toolTitleMap.put("2", "交易有礼");
        toolTitleMap.put("3", "推荐有礼");
        toolTitleMap.put("4", "旺铺秒杀");
        toolTitleMap.put("5", "VR看铺");
        toolTitleMap.put("6", "定制报告");
    }

    /**
     * Relies on initViews having run, since every view field used here is assigned there.
     */
    private void bindListeners() {
        refreshView.setOnHeaderRefreshListener(this);

        keyEntrustTxt.setOnClickListener(this);
        cancelImg.setOnClickListener(this);
        moreProjectTv.setOnClickListener(this);
        moreBrandTv.setOnClickListener(this);
        moreNewsTv.setOnClickListener(this);
        brandContent.setOnClickListener(this);
        projectContent.setOnClickListener(this);
        addressContent.setOnClickListener(this);
        topBar.scanningIv.setOnClickListener(this);
        topBar.scanningIv2.setOnClickListener(this);

        // The reported banner number is 1-based (position 0 is reported as "1"), while the list
        // lookup uses the 0-based position.
        bannerView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (ads != null) {
                    HomeReporter.clickHomeBanner(position + 1 + "");
                    BannerNavigator.navigate(getActivity(), ads.get(position), 1);
                }
            }
        });


        // Forwards the vertical scroll offset so that the top bar can change its look as the page
        // scrolls.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged2(int y) {
                topBar.setScrollY(y);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;

        // Setup runs only while no view is cached. Later calls reuse the cached view and its data
        // and skip the network request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_layout, container, false);
            initViews();
            bindListeners();
            // The arguments 1, 1 are passed as they are to AdUtil and are not interpreted here.
            AdUtil.showPositionAds(getActivity(), 1, 1);
            loadHomeData(true);
            initImChat();
            initToolMaps();
        }

        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException. The cached view is therefore detached from its previous container
        // before it is returned for reattachment.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Runs on every return to the fragment, so login state, unread counts and read counts stay
     * current without a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateMobileDisplay();
        // 更新Icon显示
        ConversationNotifier.getInstance().refresh();
        // 刷新聊天未读数
        topBar.msgView.refresh();
        topBar.msgView2.refresh();
        // 更新资讯显示阅读数
        if (informationAdapter != null && informationAdapter.getCount() > 0) {
            informationAdapter.notifyDataSetChanged();
        }
        //重置状态灯
        MainActivity activity = (MainActivity) getActivity();
        activity.adjustContentPadding(false);
    }

    /**
     * / 初始化界面
     */
    private void initViews() {
        //检测是重否显示Guide
        GuideManager.getInstance().showHomeGuide(getActivity(), getFragmentManager());
        brankNumTv = (TextView) rootView.findViewById(R.id.brank_num);
        projectNumTv = (TextView) rootView.findViewById(R.id.project_num);
        masterMsgLayout = (LinearLayout) rootView.findViewById(R.id.masterMsgLayout);
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.refresh_view);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        scrollView = (MyScrollView) rootView.findViewById(R.id.home_sv);
        topBar = (HomeTopBarView) rootView.findViewById(R.id.home_topbar);
        bannerView = (AdView) rootView.findViewById(R.id.fragment_home_banner);
        brandContent = (RelativeLayout) rootView.findViewById(R.id.home_page_brand_content);
        projectContent = (RelativeLayout) rootView.findViewById(R.id.home_page_project_content);
        addressContent = (RelativeLayout) rootView.findViewById(R.id.home_page_address_content);

        // More project
        moreProjectTv = (TextView) rootView.findViewById(R.id.more_project_tv);
        hotProjectGrid = (MyGridView) rootView.findViewById(R.id.hot_project_gv);

        // More brand.
        moreBrandTv = (TextView) rootView.findViewById(R.id.more_brand_tv);

        // Tool box
        toolBoxContainer = (LinearLayout) rootView.findViewById(R.id.tool_box_container);

        // RecyclerView
        shopRecyclerView = (RecyclerView) rootView.findViewById(R.id.shop_rv);

        //主播号相关
        masterMsgRecycler = (RecyclerView) rootView.findViewById(R.id.master_msg_vidio);
        hotBrandGrid = (MyGridView) rootView.findViewById(R.id.hot_brank);

        //委托提醒
        keyEntrustTxt = (TextView) rootView.findViewById(R.id.key_entrust_txt);
        cancelImg = (ImageView) rootView.findViewById(R.id.cancelImg);

        entrustLayout = (RelativeLayout) rootView.findViewById(R.id.entrusLayout);
        mobileEdit = (PhoneEditText) rootView.findViewById(R.id.mobileEdit);
        mobileTxt = (TextView) rootView.findViewById(R.id.mobileTxt);

        // The message strip scrolls sideways, so its layout manager is switched from the default
        // vertical orientation to horizontal.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//默认是垂直
        masterMsgRecycler.setLayoutManager(linearLayoutManager);

        // Information
        moreNewsTv = (TextView) rootView.findViewById(R.id.more_news_tv);
        newsListView = (MyListView) rootView.findViewById(R.id.news_lv);
        infoHomeLayout = rootView.findViewById(R.id.info_home_layout);

        // Advertise
        adViewThird = (ImageView) rootView.findViewById(R.id.adViewThird);
        adViewSecond = (ImageView) rootView.findViewById(R.id.adViewSecond);
    }

    /**
     * / 请求首页数据
     */
    private void loadHomeData(boolean isShowLoading) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // The dialog appears only if loading was asked for, no dialog is already up, and
        // GuideManager reports the home guide as shown for this activity.
        if (isShowLoading && !mainActivity.isLoadingShown() && GuideManager.getInstance().isHomeGuideShown(mainActivity)) {
            mainActivity.showLoadingDialog("", true);
        }

        HomeReporter.showHome();

        // The callback deserializes the response as HomeBean before onSuccess casts it.
        PublishApi2.getInstance().getPublishConfig(getActivity(), new OkHttpCallback(getActivity(), HomeBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleHomeData((HomeBean) bean);
            }

            public void handleHomeData(HomeBean homeBean) {
                ((BaseActivity)getActivity()).hiddenLoadingDialog();
                refreshView.finishHeaderRefresh();
                // A null bean or entity leaves every field and view as it was, so a failed or
                // empty refresh keeps the old content on screen.
                if (homeBean != null && homeBean.getEntity() != null) {
                    // All fields are assigned before any show or build method runs, because those
                    // methods read the fields rather than take parameters.
                    ads = homeBean.getEntity().getAds();
                    adsThird = homeBean.getEntity().getAdsThird();
                    adsSecond = homeBean.getEntity().getAdsSecond();
                    locationBrands = homeBean.getEntity().getLocationBrands();
                    subjects = homeBean.getEntity().getSubjects();
                    informationItems = homeBean.getEntity().getInfos();
                    toolBoxItems = homeBean.getEntity().getSelectAddressToolBox();
                    customerMessages = homeBean.getEntity().getCustomerMessage();

                    // The counts are shown with the suffix "个" appended, so a count of 12 appears
                    // as "12个".
                    brankNumTv.setText(homeBean.getEntity().getBrandCount() + "个");
                    projectNumTv.setText(homeBean.getEntity().getSubjectCount() + "个");

                    showAds();
                    showBanners();
                    showProjectList();
                    showBrandList();
                    showInformation();
                    showCustomerMessages();
                    buildToolBox();
                }

            }

            @Override
            protected void onError(int errorCode, String s) {
                ((BaseActivity)getActivity()).hiddenLoadingDialog();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    /**
     * Converts each banner's picture id to a full image URL in list order. A null or empty list
     * leaves the carousel's existing images in place.
     */
    private void showAds() {
        if(ads != null && ads.size() > 0){
            ArrayList<String> tmpList = new ArrayList<>();
            for(int i=0; i<ads.size(); i++){
                tmpList.add(UIHelper.buildImageUrl(ads.get(i).getPicId()));
            }
            bannerView.setAdValue(tmpList);
        }
    }

    /**
     * 显示楼盘信息
     */
    private void showProjectList() {
        // Both branches build a new adapter over the current subjects, so each response replaces
        // the grid's adapter entirely.
        if (projectAdapter == null) {
            projectAdapter = new HotProjectAdapter(getActivity(), subjects);
            hotProjectGrid.setAdapter(projectAdapter);
        } else {
            projectAdapter = new HotProjectAdapter(getActivity(), subjects);
            hotProjectGrid.setAdapter(projectAdapter);
        }
    }

    /**
     * ShowLocationBrands
     */
    private void showBrandList() {
        if(brandAdapter == null){
            brandAdapter = new ShopGridViewAdapter(getActivity(),locationBrands);
            hotBrandGrid.setAdapter(brandAdapter);
        }else{
            brandAdapter = new ShopGridViewAdapter(getActivity(),locationBrands);
            hotBrandGrid.setAdapter(brandAdapter);
        }
    }

    /**
     * Each slot shows its list's first banner and, when tapped, navigates with the same target
     * code 1 that the carousel uses. An empty list hides the slot.
     */
    private void showBanners(){
        if (adsThird.size() > 0) {
            final BannerBean banner = adsThird.get(0);
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(banner.getPicId()), adViewThird);
            adViewThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerNavigator.navigate(getActivity(), banner, 1);
                }
            });
        } else {
            adViewThird.setVisibility(View.GONE);
        }

        if (adsSecond.size() > 0) {
            final BannerBean banner = adsSecond.get(0);
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(banner.getPicId()), adViewSecond);
            adViewSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerNavigator.navigate(getActivity(), banner, 1);
                }
            });
        } else {
            adViewSecond.setVisibility(View.GONE);
        }
    }

    /**
     * An empty message list hides the whole strip and returns early; otherwise the strip is made
     * visible and given a new adapter.
     */
    private void showCustomerMessages() {
        if(customerMessages.size() == 0){
            masterMsgLayout.setVisibility(View.GONE);
            return;
        }else{
            masterMsgLayout.setVisibility(View.VISIBLE);
        }

        if(shopAdapter == null){
            shopAdapter = new HomeShopRecyclerAdapter( getActivity(),customerMessages);
            masterMsgRecycler.setAdapter(shopAdapter);
        }else{
            shopAdapter = new HomeShopRecyclerAdapter( getActivity(),customerMessages);
            masterMsgRecycler.setAdapter(shopAdapter);
        }
    }

    /**
     * A null or empty id list leaves the current tool row untouched.
     */
    private void buildToolBox() {
        if(toolBoxItems != null && toolBoxItems.size() > 0){
            // 刷新时先清除旧的条目
            toolBoxContainer.removeAllViews();
            int itemTotoal = toolBoxItems.size();
            // Splits the screen width evenly; with a 1080-pixel screen and 4 tools, each item is
            // 270 pixels wide. Integer division drops the remainder, so 1080 across 7 tools gives
            // 154 pixels each and leaves 2 pixels unused.
            int itemWidth = MyApplication.getInstance().getScreenWidth()/itemTotoal;

            for(int i = 0; i < itemTotoal; i++){
                LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.home_toolbox_itemlayout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                final TextView titleView = (TextView) itemLayout.findViewById(R.id.addHelperTxt);
                if(toolTitleMap.containsKey(toolBoxItems.get(i))){
                    titleView.setText(toolTitleMap.get(toolBoxItems.get(i)));
                }

                LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerParams.gravity = Gravity.CENTER;
                titleView.setGravity(Gravity.CENTER);

                if(toolIconMap.containsKey(toolBoxItems.get(i))){
                    // The icon needs explicit bounds because setCompoundDrawables, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable whose
                    // bounds are empty.
                    Drawable icon = getResources().getDrawable(toolIconMap.get(toolBoxItems.get(i)));
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    titleView.setCompoundDrawables(null, icon, null, null);
                }

                layoutParams.gravity = Gravity.CENTER;
                titleView.setLayoutParams(innerParams);
                itemLayout.setLayoutParams(layoutParams);
                toolBoxContainer.addView(itemLayout);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch is chosen by the displayed title rather than the tool id, so
                        // it depends on the titles in toolTitleMap. The reported numbers follow
                        // the ids in initToolMaps.
                        if(titleView.getText().toString().trim().equals("选址助手")){
                            // 选址助手
                            UIHelper.openAddressAssistant(getActivity());
                            HomeReporter.clickHomeToolbox("1");
                        }else if(titleView.getText().toString().trim().equals("交易有礼")){
                            // 交易有礼
                            Intent intent = new Intent(getActivity(), DealGiftHomeActivity.class);
                            startActivity(intent);
                            HomeReporter.clickHomeToolbox("2");
                        }else if(titleView.getText().toString().trim().equals("推荐有礼")){
                            // 推荐有礼
                            Intent intent = new Intent(getActivity(), RecommendActivity.class);
                            startActivity(intent);
                            HomeReporter.clickHomeToolbox("3");
                        }else if(titleView.getText().toString().trim().equals("旺铺秒杀")){
                            // 旺铺秒杀
                            UIHelper.openSeckillHome(getActivity());
                            HomeReporter.clickHomeToolbox("4");
                        }else if(titleView.getText().toString().trim().equals("VR看铺")){
                            // VR看铺
                            Intent intent = new Intent(getActivity(), VRActivity.class);
                            startActivity(intent);
                            HomeReporter.clickHomeToolbox("5");
                        }else if (titleView.getText().toString().trim().equals("定制报告")){
                            // 定制报告
                            UIHelper.openBigDataHome(getActivity());
                        }
                    }
                });
            }
        }
    }

    /**
     * The section is shown first and hidden again at the end if no items arrived, so its final
     * visibility follows the latest response.
     */
    private void showInformation() {
        if (infoHomeLayout != null) {
            infoHomeLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is created once; later responses only swap its items. setTopHidden is
        // applied once at creation, together with the adapter.
        if (informationAdapter == null) {
            informationAdapter = new InfoListAdapter(getActivity(), this);
            informationAdapter.setTopHidden(true);
            newsListView.setAdapter(informationAdapter);
        }

        informationAdapter.setItems(informationItems);

        if (informationItems == null || informationItems.size() == 0) {
            //隐藏头部信息
            infoHomeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the click, opens the detail screen with the item's form id, id and video time and
     * size, and then sends a tracking event tagged "HOME".
     */
    @Override
    public void setItemOnClickListener(int position) {
        // A position is only looked up when the list is non-empty, and each position from the
        // adapter indexes into the same list it was given.
        if (informationItems != null && informationItems.size() > 0) {
            // 某一项点击
            HomeReporter.clickHomeNews(informationItems.get(position).getId() + "");
            UIHelper.openInformationDetailWithNetCheck(getActivity(),
                    informationItems.get(position).getInformationForm().getId(), informationItems.get(position).getId(),
                    informationItems.get(position).getVideoTime(), informationItems.get(position).getVideoSize());
            //资讯点击动作上报
            InformationHomeItemBean bean = informationItems.get(position);
            NewsTracker.trackClickNews(bean.getId() + "", bean.getTitle(), "HOME", "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.key_entrust_txt:
                // A visible mobileTxt means the user is logged in, so the page is opened with the
                // text shown there.
                if (mobileTxt.getVisibility() == View.VISIBLE) {
                    //监听到手机号是真实的
                    UrlNavigator.openEntrustPage(getActivity(), mobileTxt.getText().toString().trim());
                } else if (!mobileEdit.isPhoneValid() && !mobileEdit.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号输入有误", 5000).show();
                } else {
                    UrlNavigator.openEntrustPage(getActivity(), mobileEdit.getTextOriginal());
                }
                break;
            case R.id.cancelImg:
                entrustLayout.setVisibility(View.GONE);
                break;
            case R.id.home_page_brand_content:
                // 品牌库
                HomeReporter.clickHomeBrand();
                UIHelper.openBrandHome(getActivity());
                break;
            case R.id.home_page_address_content:
                // 选址助手
                UIHelper.openAddressAssistant(getActivity());
                break;
            case R.id.home_page_project_content:
                // 楼盘库
                HomeReporter.clickHomeDevelopers();
                UIHelper.openProjectHome(getActivity());
                break;
            case R.id.more_brand_tv:
                // 品牌列表
                HomeReporter.clickHomeRecomBrandAll();
                openSearchPage(SearchActivity.PAGE.brandBase);
                break;
            case R.id.more_news_tv:
                    // 进入资讯资讯home
                HomeReporter.clickHomeNewsAll();
                    UIHelper.openInformationHome(getActivity(), "");
                break;
            case R.id.more_project_tv:
                // 楼盘列表
                HomeReporter.clickHomeRecomDevelopersAll();
                openSearchPage(SearchActivity.PAGE.projectBase);
                break;
            // Both scan icons share this branch. A logged-out user is sent to the navigation flow
            // with no intent, and a logged-in user opens the QR scanner.
            case R.id.scanning_iv:
            case R.id.scanning_iv2:
                if (NavigationManager.isNotLoggedIn()) {
                    NavigationManager.getInstance().navigateWithIntent(getActivity(), null);
                } else {
                    //扫描二维码
                    HomeReporter.clickHomeScanCode();
                    Intent startIntent = new Intent(getActivity(), CaptureActivity.class);
                    // Started through the activity with request code 52, so the scan result goes
                    // to the activity's onActivityResult and not to this fragment.
                    getActivity().startActivityForResult(startIntent, 52);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down reloads the same data path as first load, but without the loading dialog.
     */
    @Override
    public void onHeaderRefresh(BothwayRefreshView pullToRefreshLayout) {
        loadHomeData(false);
    }

    /**
     * 打开搜索页面
     */
    private void openSearchPage(SearchActivity.PAGE specialPage) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("specially_page", specialPage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //初始化连接，刷新会话列表
    private void initImChat() {
        //开启会话更新提醒
        ConversationNotifier.getInstance().refresh();
        // All callbacks are empty. The presenter is started only so that it begins its
        // conversation handling, and its results are not shown by this fragment.
        new ConversationPresenter(new ConversationCallback() {
            @Override
            public void showConversations(List<TIMConversation> conversations) {
            }

            @Override
            public void showTitle(String title) {
            }

            @Override
            public void showGroupInfo(TIMGroupCacheInfo groupInfo) {
            }

            @Override
            public void showLastMessage(TIMMessage message) {
            }

            @Override
            public void refreshList() {
            }

            @Override
            public void hideLoading() {
            }
        }).start();
    }

    // Entry point of the around-advice closure HomeFragmentClosure: builds the view as onCreateView
    // does.
    static View inflateFragmentView(HomeFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Goes through the normal onCreateView, so the rootView caching and the one-time setup
        // apply here as well. The join point argument is not used.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
