/*
 * Shows the current auction round (title, period, application and auction times), a looping pager
 * of its requirements, and a list of past rounds, and starts the registration and share flows from
 * that screen. onCreateView inflates and binds the layout once, then initData asks the presenter
 * to load; the presenter answers through showHome or showError, and showHome keeps the round and
 * its requirement lists in fields for later clicks and shares. The apply button asks the presenter
 * for authorization, and the answer in showAuthorized either opens registration or leads to
 * publishProject and its certification prompt. Several methods cast the host activity to
 * BaseActivity, so any other host fails there.
 */
package com.quanetro.ffce.business.seckill.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ShopWebUrl;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.stats.AuctionHomeTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.dialog.ShareDialogFragment;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.seckill.activity.SeckillPrjRegActivity;
import com.quanetro.ffce.business.seckill.adapter.AncientlySeckillItemAdapter;
import com.quanetro.ffce.business.seckill.adapter.SeckillHomeHotStoreAdapter;
import com.quanetro.ffce.business.seckill.presenter.SeckillHomeContract;
import com.quanetro.ffce.business.seckill.model.AuthorizedBean;
import com.quanetro.ffce.business.seckill.model.SeckillAuctionEntry;
import com.quanetro.ffce.business.seckill.model.SeckillHomeBean;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.model.SeckillRequirementEntryBean;
import com.quanetro.ffce.business.seckill.presenter2.SeckillHomePresenter;
import com.quanetro.ffce.business.seckill.tools.AuctionListUtils;
import com.quanetro.ffce.business.seckill.view.ActionSheetDialog;
import com.quanetro.ffce.business.seckill.view.FNoScrollRecylerView;
import com.quanetro.ffce.business.seckill.view.SeckillShareDialog;
import com.quanetro.ffce.business.seckill.view.ZoomOutPageTransformer;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ShareContent;
import com.quanetro.ffce.util.WXShareHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.view.KillTopBarView;
import com.quanetro.ffce.ui.view.MyScrollView;
import com.quanetro.ffce.view.PullToRefreshView;
import com.statusbar.tint.StatusBarTint;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views and the top bar's share icon, as the share
 * dialog's selection listener, and as the view that the presenter reports results to.
 */
public class SeckillHomeFragment extends Fragment implements View.OnClickListener, ShareDialogFragment.OnShareSelectedListener , SeckillHomeContract.SeckillHomeView{

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and initialised only once
     * per fragment instance.
     */
    private View rootView;
    /**
     * Assigned only through setPresenter; it is null until the presenter built in initData
     * registers itself.
     */
    private SeckillHomeContract.SeckillHomePresenter presenter;
    private SeckillHomeBean homeBean;

    /**
     * currentAuction and the lists below hold what the last successful showHome received; share
     * and click handlers read them, and they stay null until a non-empty result arrives.
     */
    private SeckillAuctionEntry currentAuction;
    private List<SeckillAuctionEntry> passedAuctions;
    private List<SeckillRequirementEntryBean> currentRequirements;
    /**
     * Source for the hot-store pager: the entity's ordered list, or currentRequirements when that
     * list is null or empty.
     */
    private List<SeckillRequirementEntryBean> requirementsOrder;
    private SeckillHomeHotStoreAdapter hotStoreAdapter;
    private AncientlySeckillItemAdapter ancientlyAdapter;
    @Bind(R.id.iv_seckill_title_pic)
    ImageView mIvSeckillTitlePic;
    @Bind(R.id.tv_seckill_home_title_pic)
    TextView mTvSeckillHomeTitlePic;
    @Bind(R.id.ll_scekill_title_text)
    LinearLayout mLlScekillTitleText;
    @Bind(R.id.tv_scekill_home_title_rule)
    TextView mTvScekillHomeTitleRule;
    @Bind(R.id.tv_scekill_home_current_describe)
    TextView mTvScekillHomeCurrentDescribe;
    @Bind(R.id.tv_seckill_home_current_num)
    TextView mTvSeckillHomeCurrentNum;
    @Bind(R.id.tv_seckill_home_current_order_deadline)
    TextView mTvSeckillHomeCurrentOrderDeadline;
    @Bind(R.id.ll_scekill_home_more_hot_store)
    LinearLayout mLlScekillHomeMoreHotStore;
    @Bind(R.id.vp_current_hot_store)
    ViewPager mVpCurrentHotStore;
    @Bind(R.id.ll_scekill_home_more_anciently)
    LinearLayout mLlScekillHomeMoreAnciently;
    @Bind(R.id.rv_anciently_list)
    FNoScrollRecylerView mRvAncientlyList;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.ll_history_list_container)
    LinearLayout mLlHistoryList;
    @Bind(R.id.ptr_seckill_home)
    PullToRefreshView mPullToRefreshView;
    @Bind(R.id.ll_seckill_current_auction)
    LinearLayout mLlSeckillCurrentAuction;
    private ShareDialogFragment shareDialog;
    private WXShareHelper shareHelper;
    private ShareContent shareParams;
    /**
     * Static, so all instances share it and it outlives this fragment. It is 0 until showHome sees
     * a round, and onClick sends it as text to the trackers.
     */
    public static long currentAuctionId;
    private RelativeLayout emptyLayout;
    /**
     * scrollView and topBar are found with findViewById in initViews rather than bound, so unbind
     * does not clear them.
     */
    MyScrollView scrollView;
    KillTopBarView topBar;
    private TextView emptyText;




    @Override
    public void setPresenter(SeckillHomeContract.SeckillHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding, loading and share set-up happen only on the first call; later calls
        // return the same view tree with its data.
        if (rootView == null){
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
            initShare();

        }
        // A reused rootView may still sit in the previous container. A view can have only one
        // parent, so it is detached here, or adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected int getLayoutId(){
        return R.layout.fragment_seckill_home;
    }


    private void initData() {
        AdUtil.showPositionAds(getActivity(), 59, 7);
        // The presenter field is only set through setPresenter, so the next line relies on this
        // constructor having handed itself to this fragment that way.
        new SeckillHomePresenter(this, new SeckillRepository());
        presenter.loadHomeData();
    }
    private void initViews() {
        // A pull repeats the same load as initData; showHome or showError then ends the refresh
        // animation.
        if(mPullToRefreshView != null){
            mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(PullToRefreshView view) {
                    presenter.loadHomeData();
                }
            });
        }
        scrollView = (MyScrollView)rootView.findViewById(R.id.kill_sv);
        emptyLayout=(RelativeLayout)rootView.findViewById(R.id.skill_empty);
        emptyText=(TextView)rootView.findViewById(R.id.skill_empty_content);
        topBar=(KillTopBarView)rootView.findViewById(R.id.kill_topbar);
        // Passes every scroll offset of the page to the top bar.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged2(int scrollY) {
                topBar.setScrollY(scrollY);
            }
        });
        // Only shareIv1 is wired here; onClick handles share_iv1 and share_iv2 alike.
        topBar.shareIv1.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView unbinds, but onCreateView does not bind a reused rootView, so this is
        // where the fields are restored before showHome and clicks use them again.
        if(mTvSeckillHomeTitlePic == null){
            ButterKnife.bind(this, rootView);
        }
        topBar.msgView.refresh();
        topBar.msgView2.refresh();
        // From API 19 on, makes the status and navigation bar tint transparent with alpha 0.
        if(Build.VERSION.SDK_INT >= 19){
            StatusBarTint statusBarTint=new StatusBarTint(getActivity());
            statusBarTint.setStatusBarTintEnabled(true);
            statusBarTint.setNavigationBarTintEnabled(true);
            statusBarTint.setTintColor(getResources().getColor(R.color.transparent));
            statusBarTint.setTintAlpha(0.0F);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; rootView itself is kept, and onResume binds it again.
        ButterKnife.unbind(this);
    }


    @Override
    @OnClick({R.id.tv_scekill_home_title_rule, R.id.rl_seckill_apply, R.id.ll_scekill_home_more_hot_store, R.id.ll_scekill_home_more_anciently,R.id.iv_share_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv1:
            case R.id.share_iv2:
                // A user who is not logged in is sent on through the navigation manager and no
                // share dialog opens.
                if (NavigationManager.isNotLoggedIn()) {
                    NavigationManager.getInstance().navigateWithIntent(getActivity(), null);
                } else {
                    showShareDialog();
                }
                break;
            case R.id.iv_share_more: {
                String[] items = {"消息", "分享"};
                ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity()).initView().setCancelable(false).setCanceledOnTouchOutside(false);
                for (int i = 0; i < items.length; i++) {
                    actionSheet.addItem(items[i], "", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Only which == 2 does anything; every other value falls to default.
                            switch (which) {
                                case 2:
                                    // Share text needs a loaded round and at least one
                                    // requirement; without them the click shows nothing.
                                    if (currentAuction != null && currentRequirements != null && currentRequirements.size() != 0) {
                                        String title = "［" + currentAuction.getEffectiveYear() + "年第" + currentAuction.getEffectiveTimes() + "期］精选旺铺秒杀，静等大牌预约报名！";
                                        SeckillRequirementEntryBean firstRequirement = currentRequirements.get(0);
                                        // Built from the first requirement only. With name A, area
                                        // 120, business types X and Y and three requirements, the
                                        // loop and the trailing deleteCharAt give
                                        // "A|120|可营业状态:X/Y", and the suffix below makes
                                        // "A|120|可营业状态:X/Y等共3秒杀旺铺".
                                        StringBuilder content = new StringBuilder(firstRequirement.getName() + "|" + firstRequirement.getPropertyArea());
                                        if (firstRequirement.getBusinessTypes() != null && firstRequirement.getBusinessTypes().size() > 0) {
                                            content.append("|可营业状态:");
                                            for (SeckillRequirementEntryBean.BusinessTypesBean businessType : firstRequirement.getBusinessTypes()) {
                                                content.append(businessType.getName() + "/");
                                            }
                                            // drop the trailing separator
                                            content.deleteCharAt(content.length() - 1);
                                        }
                                        String description = content.append("等共" + currentRequirements.size() + "秒杀旺铺").toString();
                                        new SeckillShareDialog(getActivity()).build().setCancelable(false).setCanceledOnTouchOutside(false)
                                                .setShareContent(title, description, "http://www.baidu.com", "http://www.baidu.com", title, title);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                actionSheet.show();
                break;
            }
            case R.id.tv_scekill_home_title_rule:
                // Does nothing until a round is loaded, because the rule page needs the round id.
                if (currentAuction != null){
                    UIHelper.openSeckillAuctionRule(getActivity(),currentAuction.getId());
                }
                break;
            case R.id.ll_scekill_home_more_hot_store:
                // Before the first load the click does nothing; afterwards it is tracked with the
                // static id and opens the list for the current round's id.
                if (currentAuction != null) {
                    AuctionHomeTracker.trackAuctionHomeAllShopClick("" + currentAuctionId);
                    UIHelper.openSeckillHotStoreList(getActivity(), currentAuction.getId());
                }
                break;
            case R.id.rl_seckill_apply: {
                if (NavigationManager.isNotLoggedIn()) {
                    NavigationManager.getInstance().navigateWithIntent(getActivity(), null);
                } else {
                    // The answer arrives later through showAuthorized or showAuthorizationError.
                    presenter.checkAuthorization();
                    AuctionHomeTracker.trackAuctionHomeDevelopersApplyClick("" + currentAuctionId);
                }
                break;
            }
            case R.id.ll_scekill_home_more_anciently:
                AuctionHomeTracker.trackAuctionHomeAllAuctionClick();
                UIHelper.openSeckillAncientlyList(getActivity());
                break;
        }
    }

    /**
     * Types 0 to 3 query the user's subjects with category "1", higher types the user's brands
     * with category "2". A non-empty result opens PublishActivity with the caller's bundle plus
     * that list; an empty one shows the certification prompt for the type. The loading dialog
     * opened here is closed in each callback while the fragment still has its activity.
     */
    private void publishProject(final int type, final Bundle bundle) {
        ((BaseActivity)getActivity()).showLoadingDialog("请稍候...", false);
        if (type <= 3) {
            ProjectEntity projectEntity = new ProjectEntity();
            projectEntity.setCategoryType("1");
            projectEntity.setIsIncludeNew("0");
            UserApi.getInstance().saveSubjects(getActivity(), projectEntity, new OkHttpCallback(getActivity(), MyPlazaDataBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    onPlazaData((MyPlazaDataBean) bean);
                }

                public void onPlazaData(MyPlazaDataBean bean) {
                    // A result that arrives after the fragment has lost its activity is dropped,
                    // and the loading dialog is not hidden from here.
                    if (getActivity() == null) return;
                    ((BaseActivity)getActivity()).hiddenLoadingDialog();
                    ArrayList<MyPlazaDataBean.EntityBean> entity = bean.getEntity();
                    if (entity !=null && entity.size() >0){
                        Intent intent = new Intent(getActivity(),PublishActivity.class);
                        // Adds the list to the caller's bundle, so the activity receives the
                        // caller's keys plus "check_project".
                        bundle.putSerializable("check_project",entity);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }else{
                        // An empty or null list means there is nothing to publish under, so the
                        // user is asked to get certified instead.
                        showAuthConfirmDialog(type);

                    }
                }

                @Override
                protected void onError(int code, String message) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "网络错误，稍后重试", Toast.LENGTH_SHORT).show();
                    ((BaseActivity)getActivity()).hiddenLoadingDialog();
                }
            });
        } else {
            ProjectEntity projectEntity = new ProjectEntity();
            projectEntity.setCategoryType("2");
            projectEntity.setIsIncludeNew("0");
            UserApi.getInstance().saveBrands(getActivity(), projectEntity, new OkHttpCallback(getActivity(), MyBrandDataBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    onBrandData((MyBrandDataBean) bean);
                }

                public void onBrandData(MyBrandDataBean bean) {
                    if (getActivity() == null) return;
                    ((BaseActivity)getActivity()).hiddenLoadingDialog();
                    ArrayList<MyBrandDataBean.EntityBean> entityBeen = bean.getEntity();
                    if (entityBeen !=null && entityBeen.size() > 0){
                        Intent intent = new Intent(getActivity(),PublishActivity.class);
                        // Same as the subject branch, but the list goes under "check_brand".
                        bundle.putSerializable("check_brand",entityBeen);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);

                    }
                    else{
                        showAuthConfirmDialog(type);
                    }
                }

                @Override
                protected void onError(int code, String message) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "网络错误，稍后重试", Toast.LENGTH_SHORT).show();
                    ((BaseActivity)getActivity()).hiddenLoadingDialog();
                }
            });
        }
    }
    /**
     * Types 0 to 5 each pick a label; any other type leaves it empty, so the message gets nothing
     * where the "s%" placeholder was. For type 4 the placeholder becomes "品牌加盟".
     */
    private void showAuthConfirmDialog(int type) {
        StringBuilder circle = new StringBuilder();
        switch (type){
            case 0:
                circle.append("商铺招商");
                break;
            case 1:
                circle.append("业态招商");
                break;
            case 2:
                circle.append("会展资源");
                break;
            case 3:
                circle.append("广告位");
                break;
            case 4:
                circle.append("品牌加盟");
                break;
            case 5:
                circle.append("品牌选址");
                break;
            default:

                break;
        }
        ((BaseActivity)getActivity()).showConfirmDialog("去认证", "关闭", "提示",
                "为保证信息真实性，只有通过身份认证的会员才能发布s%信息".replace("s%", circle.toString()), new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isCancel) {
                        // Only the non-cancel answer opens the profile screen for a result; cancel
                        // just closes the dialog.
                        if (!isCancel){
                            UIHelper.openProfileForResult(getActivity());
                        }
                    }
                });
    }

    @Override
    public void showHome(SeckillHomeBean list) {
        // The refresh ends first, so the spinner stops even when the result turns out to be empty.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        // A null bean or entity shows the empty layout and returns, leaving the fields and views
        // from an earlier load untouched.
        if(list!=null&&list.getEntity()!=null){
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        homeBean = list;
        currentAuction = homeBean.getEntity().getCurrAuction();
        currentRequirements = homeBean.getEntity().getCurrRequirements();
        requirementsOrder = homeBean.getEntity().getCurrRequirementsOrder();
        if(requirementsOrder == null || requirementsOrder.size() == 0){
            requirementsOrder = homeBean.getEntity().getCurrRequirements();
        }
        passedAuctions = homeBean.getEntity().getPassedAuction();
        // The bound views are null between onDestroyView and the rebind in onResume.
        if (mTvSeckillHomeTitlePic == null) {
            // The fields above are already updated at this point, so shares and clicks use the new
            // round even when the views are skipped.
            return;
        }

        // currentAuctionId changes only here, and only when both the round and its requirements
        // are present.
        if (currentAuction != null && currentRequirements!=null) {
            currentAuctionId = currentAuction.getId();
            AuctionHomeTracker.trackAuctionHomeShow("" + currentAuctionId);
            //标题
            if (currentAuction.getPicId() != null && mIvSeckillTitlePic != null) {
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(currentAuction.getPicId()), mIvSeckillTitlePic);
            }
            mTvSeckillHomeTitlePic.setText(currentAuction.getTitle());
            mTvScekillHomeCurrentDescribe.setText(currentAuction.getDescription());
            mTvSeckillHomeCurrentNum.setText(currentAuction.getEffectiveYear() + "年 第" + currentAuction.getEffectiveTimes() + "期");
            // Picks one of four texts from the server's currentTime, not the device clock. With
            // application times 100 to 200: currentTime 50 shows the window plus the open text,
            // 150 shows the close text with the end time, 250 goes to the auction branch if some
            // requirement ends later and not all are closed, and anything else shows the fixed
            // ended text.
            if(currentAuction.getCurrentTime()<currentAuction.getApplyBeginTime()){
                String openTime = DateFormatter.formatDate(currentAuction.getApplyBeginTime());
                String endTime = DateFormatter.formatDate(currentAuction.getApplyEndTime());
                mTvSeckillHomeCurrentOrderDeadline.setText( openTime + "-" + endTime + " " + getResources().getString(R.string.string_seckill_brand_order_open));
            } else
            if (currentAuction.getCurrentTime() >= currentAuction.getApplyBeginTime() && currentAuction.getCurrentTime() < currentAuction.getApplyEndTime()) {
                String endTime = DateFormatter.formatDate(currentAuction.getApplyEndTime());
                mTvSeckillHomeCurrentOrderDeadline.setText(getResources().getString(R.string.string_seckill_brand_order_close) + " " + endTime);
            }else if (currentAuction.getCurrentTime() >= currentAuction.getApplyEndTime()
                    && currentAuction.getCurrentTime() < AuctionListUtils.maxAuctionEndTime(currentRequirements) && !AuctionListUtils.allStatusesClosed(currentRequirements)){
                // When no auction is running at currentTime, the earliest begin time after
                // currentTime is shown. If there is none, the text is cleared.
                if (AuctionListUtils.findAuctionAt(currentRequirements, currentAuction.getCurrentTime()) != null) {
                    mTvSeckillHomeCurrentOrderDeadline.setText(getResources().getString(R.string.string_seckill_ing));
                } else {
                    // Keeps the smallest begin time strictly after currentTime, with 0 meaning
                    // none found. For currentTime 100 and begin times 50, 300 and 200 the result
                    // is 200; a begin time of 0 or less is never chosen.
                    long auctionBeginTime = 0;
                    if(currentRequirements != null && currentRequirements.size() > 0){
                        for (int i = 0; i < currentRequirements.size(); i++) {
                            if(currentRequirements.get(i)!=null
                                    && currentRequirements.get(i).getAuctionBeginTime() > currentAuction.getCurrentTime()
                                    && (auctionBeginTime == 0 || currentRequirements.get(i).getAuctionBeginTime() < auctionBeginTime)){
                                auctionBeginTime = currentRequirements.get(i).getAuctionBeginTime();
                            }
                        }
                    }
                    if (auctionBeginTime > 0) {
                        mTvSeckillHomeCurrentOrderDeadline.setText(DateFormatter.formatDateTime(auctionBeginTime)+getResources().getString(R.string.string_seckill_start));
                    }else{
                        mTvSeckillHomeCurrentOrderDeadline.setText("");
                    }


                }
            }else{
                mTvSeckillHomeCurrentOrderDeadline.setText("秒杀结束");
            }
        }

        // The section is shown only with a round, a non-empty ordered list and a bound pager;
        // otherwise the whole current-round block is hidden.
        if (currentAuction!=null && requirementsOrder!=null&&
                mVpCurrentHotStore!=null&&requirementsOrder.size()>0){
            mLlSeckillCurrentAuction.setVisibility(View.VISIBLE);
            // A new adapter is built on every showHome, so a refresh replaces all pages and
            // carries the round's times and id to them.
            hotStoreAdapter = new SeckillHomeHotStoreAdapter(getActivity(), requirementsOrder, currentAuction.getCurrentTime(),
                    currentAuction.getApplyBeginTime(), currentAuction.getApplyEndTime(), currentAuction.getId());
            mVpCurrentHotStore.setAdapter(hotStoreAdapter);
            // Keeps three pages on each side of the current one alive, so neighbouring pages stay
            // drawn while the transformer scales them.
            mVpCurrentHotStore.setOffscreenPageLimit(3);
            mVpCurrentHotStore.setPageTransformer(true, new ZoomOutPageTransformer());
            mVpCurrentHotStore.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions are virtual: position % size maps them onto the list, so
                    // position 7 with 3 items shows item 1. The field is read at callback time, so
                    // pages follow the latest showHome.
                    if (requirementsOrder == null || requirementsOrder.size() == 0) {
                        return;
                    }
                    if(requirementsOrder.get(position%requirementsOrder.size()) == null) return;
                    if(!TextUtils.isEmpty(""+requirementsOrder.get(
                                position%requirementsOrder.size()).getPropertyArea())){
                        if (mTvArea != null) {
                            mTvArea.setText(requirementsOrder.get(
                                    position%requirementsOrder.size()).getPropertyArea() + "平米");
                        }
                    }
                    // bidType 1 shows a price per square metre per month and 2 a percentage; any
                    // other value leaves the previous price text in place.
                    if (requirementsOrder.get(position%requirementsOrder.size()).getBidType() == 1) {
                        if (mTvPrice != null) {
                            SpannableStringBuilder spannable = new SpannableStringBuilder("起拍价" + requirementsOrder.get(position%requirementsOrder.size()).getBeginPrice() + "元/月/平米");
                            // Colours only the price digits: the prefix "起拍价" is 3 characters, so
                            // for a begin price of 120 the text "起拍价120元/月/平米" is coloured from
                            // index 3 to 6, which covers "120".
                            spannable.setSpan(new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color)), 3,
                                    String.valueOf(requirementsOrder.get(position%requirementsOrder.size()).getBeginPrice()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvPrice.setText(spannable);
                        }

                    } else if (requirementsOrder.get(position%requirementsOrder.size()).getBidType() == 2) {
                        if (mTvPrice != null) {
                            SpannableStringBuilder spannable = new SpannableStringBuilder("起拍价" + requirementsOrder.get(position%requirementsOrder.size()).getBeginPrice() + "%纯扣点");
                            spannable.setSpan(new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color)), 3,
                                    String.valueOf(requirementsOrder.get(position%requirementsOrder.size()).getBeginPrice()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvPrice.setText(spannable);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (requirementsOrder.size() > 0) {
                // Starts near the middle of the adapter's virtual range, leaving room to swipe
                // either way, and rounds down to a multiple of currentRequirements' size. With a
                // virtual count of 1000 and 3 requirements, page is 500, 500 % 3 is 2, and item
                // 498 is selected, whose position modulo 3 is 0.
                int page = SeckillHomeHotStoreAdapter.virtualCount / 2;
                int newCurrentItem = page - page % currentRequirements.size();
                mVpCurrentHotStore.setCurrentItem(newCurrentItem);
            }
            // The labels are also filled straight from item 0, matching the start page chosen
            // above, with the same price formats and span as onPageSelected.
            mTvArea.setText(requirementsOrder.get(0).getPropertyArea() + "平米");
            if (requirementsOrder.get(0).getBidType() == 1) {
                SpannableStringBuilder spannable = new SpannableStringBuilder("起拍价" + requirementsOrder.get(0).getBeginPrice() + "元/月/平米");
                spannable.setSpan(new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color)), 3,
                        String.valueOf(requirementsOrder.get(0).getBeginPrice()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvPrice.setText(spannable);

            } else if (requirementsOrder.get(0).getBidType() == 2) {
                SpannableStringBuilder spannable = new SpannableStringBuilder("起拍价" + requirementsOrder.get(0).getBeginPrice() + "%纯扣点");
                spannable.setSpan(new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color)), 3,
                        String.valueOf(requirementsOrder.get(0).getBeginPrice()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvPrice.setText(spannable);
            }
        }else{
            mLlSeckillCurrentAuction.setVisibility(View.GONE);

        }
        if (passedAuctions != null && passedAuctions.size() > 3) {
            passedAuctions.subList(0, 3);
        }
        // The past-rounds adapter is rebuilt on every load, and nested scrolling is turned off so
        // the list moves with the outer scroll view instead of scrolling by itself.
        ancientlyAdapter = new AncientlySeckillItemAdapter(getActivity(), passedAuctions, true);
        mRvAncientlyList.setAdapter(ancientlyAdapter);
        mRvAncientlyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAncientlyList.setNestedScrollingEnabled(false);
        // The history block is hidden whenever there are no past rounds, null included.
        if (passedAuctions == null || passedAuctions.size() == 0) {
            mLlHistoryList.setVisibility(View.GONE);
        } else {
            mLlHistoryList.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void showError(int code, String message) {
        // Shows the empty layout over the page but keeps the fields and views from any earlier
        // load; the refresh still ends so another pull can start.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        if(mPullToRefreshView != null){
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void showAuthorized(AuthorizedBean bean) {
        // A null bean shows the network toast. With no authorized subjects the certification
        // dialog opens. With subjects but no requirement entries the user is asked to publish one.
        // With both, registration opens.
        if(bean != null) {
            if (bean.getEntity().getAuthSubjects() != null && bean.getEntity().getAuthSubjects().size() != 0) {
                if(bean.getEntity().getRequirementEntries() != null && bean.getEntity().getRequirementEntries().size() != 0){
                    Intent intent = new Intent(getActivity(), SeckillPrjRegActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    ((BaseActivity) getActivity()).showConfirmDialog(getActivity().getResources().getString(R.string
                    .cancel), getActivity().getResources().getString(R.string
                    .string_seckill_publish_requirement), "", getActivity().getResources().getString(R.string
                    .string_seckill_no_requirement), new AlertDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isCancel) {
                            // Publishing runs only when the listener reports isCancel true; the
                            // shop publish type and type 0 send publishProject down the subject
                            // branch.
                            if (isCancel){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.shop);
                                bundle.putString("position",SeckillHomeFragment.this.getString(R.string
                                        .string_fragment_publish_shop));
                                publishProject(0, bundle);
                            }
                        }
                    });
                }
            }else{
                showNoAuthDialog();
            }
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.string_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showAuthorizationError(int code, String message) {
        // Only code 60502 leads to the certification dialog; every other code shows the generic
        // network toast.
        if(code == 60502) {
            showNoAuthDialog();
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.string_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoAuthDialog() {
        ToastDialogFragment toastDialogFragment = new ToastDialogFragment();
        toastDialogFragment.setContent("提示", getActivity().getResources().getString(R.string
                .string_seckill_no_authenticate));
        toastDialogFragment.setBackLabel("关闭");
        // Shown through the activity's framework FragmentManager, not the support one this
        // fragment belongs to.
        toastDialogFragment.show(getActivity().getFragmentManager(), "date");
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity)getActivity()).showLoadingDialog("加载中", true);
    }

    @Override
    public void dismissLoadingDialog() {
        // May be called after the fragment has lost its activity, so the dialog is hidden only
        // while one exists.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).hiddenLoadingDialog();
        }
    }




    /**
     * Runs once from onCreateView; showShareDialog and onShareSelected rebuild any of these
     * objects that are null.
     */
    private void initShare() {
        shareDialog = ShareDialogFragment.newInstance();
        shareHelper = new WXShareHelper(getActivity());
        shareParams = new ShareContent();
        shareParams.setContent(ShopWebUrl.getShopPageUrl());
    }

    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance();
        }
        // Showing a dialog fragment that is already added throws, so a second tap while it is open
        // is ignored; the listener is set again before each show.
        if (!shareDialog.isAdded()) {
            shareDialog.setOnShareSelectedListener(this);
            shareDialog.show(getActivity().getFragmentManager(), "selectImage");
        }
    }

    @Override
    public void onShareSelected(int type) {
        // Title and URL are refreshed from the latest round on every selection, while the content
        // stays the shop page URL set when the object was created.
        if (shareParams != null){
            shareParams.setTitle(getShareTitle());
            shareParams.setUrl(getShareContent(type));
        }else{
            shareParams = new ShareContent();
            shareParams.setContent(ShopWebUrl.getShopPageUrl());
            shareParams.setTitle(getShareTitle());
            shareParams.setUrl(getShareContent(type));
        }
        // Types 0 and 1 pass the same number on to shareWebpage; any other type fills the
        // parameters but shares nothing.
        switch (type) {
            case 0:
                if (shareHelper == null) {
                    shareHelper = new WXShareHelper(getActivity());
                }
                shareHelper.shareWebpage(0, shareParams);
                break;
            case 1:
                if (shareHelper == null) {
                    shareHelper = new WXShareHelper(getActivity());
                }
                shareHelper.shareWebpage(1, shareParams);
                break;
        }
    }

    /**
     * Uses the detail title until a round is loaded; after that the format string gets text like
     * "2024年 第3期" built from the round's year and period.
     */
    private String getShareTitle() {
        String title = "";
        if(currentAuction == null){
            title = MyApplication.getInstance().getResources().getString(R.string.string_share_detail_title);
        }else {
            String time = currentAuction.getEffectiveYear() + "年 第" + currentAuction.getEffectiveTimes() + "期";
            title = String.format(MyApplication.getInstance().getResources().getString(R.string.string_share_home_title), time);
        }
        return title;
    }

    /**
     * Type 0 fills four format arguments from the first requirement (name, area, joined business
     * types) and the requirement count, or returns "" when there are none. Type 1 uses the round
     * period, or the detail title before any load. Other types return "".
     */
    private String getShareContent(int type){
        String content = "";
        switch (type){
            case 0:
                if(currentRequirements != null && currentRequirements.size() > 0){
                    String sp = MyApplication.getInstance().getResources().getString(R.string.string_share_home_wx);
                    SeckillRequirementEntryBean seckillRequirementEntryBean = currentRequirements.get(0);
                    content = String.format(sp, seckillRequirementEntryBean.getName(),
                            seckillRequirementEntryBean.getPropertyArea()+"", joinBusinessTypes(seckillRequirementEntryBean.getBusinessTypes()),
                            currentRequirements.size()+"");
                }
                break;
            case 1:
                if(currentAuction == null){
                    content = MyApplication.getInstance().getResources().getString(R.string.string_share_detail_title);
                }else {
                    content = String.format(MyApplication.getInstance().getResources().getString(R.string.string_share_home_wx_friends),
                            currentAuction.getEffectiveYear()+"年 第"+currentAuction.getEffectiveTimes()+"期");
                }
                break;
        }
        return content;
    }

    /**
     * A "/" is written before every element after the first, even when that element's name is
     * empty and skipped, so names "A", "" and "C" give "A//C"; a null or empty list gives "".
     */
    private String joinBusinessTypes(List<SeckillRequirementEntryBean.BusinessTypesBean> businessTypes){
        StringBuffer type = new StringBuffer();
        if(businessTypes != null && businessTypes.size() > 0) {
            for (int i = 0; i < businessTypes.size(); i++) {
                if (i != 0) {
                    type.append("/");
                }
                if(!TextUtils.isEmpty(businessTypes.get(i).getName())) {
                    type.append(businessTypes.get(i).getName());
                }
            }
        }
        return type == null ? "" : type.toString();
    }
}
