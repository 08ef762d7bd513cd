/*
 * Renders a gift-exchange progress page: a star count, three gift tiles that unlock at 1, 5 and 10
 * stars, a list of transaction intention entries and up to four status rows. onCreate sizes the
 * views from the screen width, binds clicks, shows a one-time tip and fetches the gift index. On
 * success the response entity is kept in detailEntity, and refreshStars, refreshAddXinSection and
 * refreshIntentionSection redraw their parts from it. refreshStars also sets the unlock flags that
 * onClick checks before opening a gift's receipt screen. Activity results either patch
 * detailEntity locally and redraw the stars, or trigger a full reload.
 */
package com.quanetro.ffce.business.dealgift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.TransactionGiftApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.dealgift.adapter.IntentionAdapter;
import com.quanetro.ffce.business.dealgift.bean.DealGiftDetailBean;
import com.quanetro.ffce.business.personal.activity.PersonalIntentionActivity;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.TransactionFeedbackReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.view.DealGiftXingView;
import com.quanetro.ffce.view.TopBarView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the shared click listener for the rule link, the top bar call button, the three gift
 * tiles and the intention images.
 */
public class DealGiftDetailActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * Null until the first successful fetch. The refresh methods and onGiftExchanged read it, and
     * onGiftExchanged edits it in place so a redraw shows an exchange without refetching.
     */
    private DealGiftDetailBean.EntityBean detailEntity;

    private LinearLayout dealRuleLayout;

    private ImageView huaweiLogo;
    private ImageView ipadLogo;
    private ImageView iphoneLogo;

    private DealGiftXingView xingView;
    private TextView xxNumText;

    private LinearLayout htListLayout;
    private TextView helpAddXxText;

    private MyListView listView;

    private RelativeLayout intentionRl1;
    private TextView intentionTv1;
    private ImageView intentionIv1;
    private RelativeLayout intentionRl2;
    private TextView intentionTv2;
    private ImageView intentionIv2;
    private RelativeLayout intentionRl3;
    private TextView intentionTv3;
    private ImageView intentionIv3;
    private RelativeLayout intentionRl4;
    private ImageView intentionIv4;

    private LinearLayout addXinLayout;
    private View addXinLine;
    private View addXinView;
    private View coverLine;

    private LinearLayout logoLayout;

    private ImageView bgImage;

    //数量
    private int starTotal;

    //是否解锁
    private boolean huaweiUnlocked;
    /**
     * Set only by refreshStars, which clears all three flags before recomputing them; onClick
     * opens a gift's receipt only while its flag is true.
     */
    private boolean ipadUnlocked;
    private boolean iphoneUnlocked;

    /**
     * Recreated on each load that has a nonzero success count; otherwise the list keeps whatever
     * adapter it already had.
     */
    private IntentionAdapter transactionAdapter;
    /**
     * Read once in onCreate and not refreshed by loadData; refreshIntentionSection uses its
     * identity type to choose the fourth row.
     */
    private PersonalBean.SupplementAuthDetailBean authDetail;

    private TopBarView topBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deal_gift_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched before loadData starts so it is in place when the response callback reaches
        // refreshIntentionSection.
        authDetail = MyApplication.getInstance().getSupplementAuthDetail2();

        // Views must be looked up before listeners are bound and before any response callback
        // writes to them.
        initViews();
        bindClickListeners();

        showActivityTip();

        loadData();

        TransactionFeedbackReporter.showTransactionFeedbackMain();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        dealRuleLayout = (LinearLayout) findViewById(R.id.deal_rule_ll);

        huaweiLogo = (ImageView) findViewById(R.id.logo_huawei);
        ipadLogo = (ImageView) findViewById(R.id.logo_ipad);
        iphoneLogo = (ImageView) findViewById(R.id.logo_iphone);

        xingView = (DealGiftXingView) findViewById(R.id.xx_view);
        xxNumText = (TextView) findViewById(R.id.xx_num_tv);

        htListLayout = (LinearLayout) findViewById(R.id.ht_list_ll);
        helpAddXxText = (TextView) findViewById(R.id.help_add_xx_tv);

        listView = (MyListView) findViewById(R.id.list);

        intentionRl1 = (RelativeLayout) findViewById(R.id.intention_rl1);
        intentionTv1 = (TextView) findViewById(R.id.intention_tv1);
        intentionIv1 = (ImageView) findViewById(R.id.intention_iv1);
        intentionRl2 = (RelativeLayout) findViewById(R.id.intention_rl2);
        intentionTv2 = (TextView) findViewById(R.id.intention_tv2);
        intentionIv2 = (ImageView) findViewById(R.id.intention_iv2);
        intentionRl3 = (RelativeLayout) findViewById(R.id.intention_rl3);
        intentionTv3 = (TextView) findViewById(R.id.intention_tv3);
        intentionIv3 = (ImageView) findViewById(R.id.intention_iv3);
        intentionRl4 = (RelativeLayout) findViewById(R.id.intention_rl4);
        intentionIv4 = (ImageView) findViewById(R.id.intention_iv4);

        addXinLayout = (LinearLayout) findViewById(R.id.add_xin_ll);
        addXinLine = findViewById(R.id.add_xin_line);
        addXinView = findViewById(R.id.add_xin_view);
        coverLine = findViewById(R.id.cover_line);
        bgImage = (ImageView) findViewById(R.id.bg_iv);

        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

        int screenWidth = MyApplication.getInstance().getScreenWidth();
        // The background keeps a 1000:1608 width-to-height ratio; on a 1080 px screen its height
        // is 1080 * 1608 / 1000 = 1736 px.
        int bgHeight = screenWidth * 1608 / 1000;
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, bgHeight);
        bgImage.setLayoutParams(bgLayoutParams);

        // Screen width less 32 dp, split three ways; at 3x density 32 dp is 96 px, so (1080 - 96)
        // / 3 = 328 and the tile height is 328 * 1558 / 1000 = 511 px. Only the height is applied:
        // each tile gets width 0 and weight 1, so the row divides its width equally.
        int viewWidth = (screenWidth - AreaFormatter.dip2px(MyApplication.getInstance(), 32.0F)) / 3;
        int viewHeight = viewWidth * 1558 / 1000;
        LinearLayout.LayoutParams layoutParamsIphone = new LinearLayout.LayoutParams(
                0, viewHeight, 1.0F);
        LinearLayout.LayoutParams layoutParamsIpad = new LinearLayout.LayoutParams(
                0, viewHeight, 1.0F);
        // Only the middle tile gets 6 dp side margins; the two outer tiles share a single params
        // object without margins.
        layoutParamsIpad.leftMargin = AreaFormatter.dip2px(MyApplication.getInstance(), 6.0F);
        layoutParamsIpad.rightMargin = AreaFormatter.dip2px(MyApplication.getInstance(), 6.0F);
        huaweiLogo.setLayoutParams(layoutParamsIphone);
        ipadLogo.setLayoutParams(layoutParamsIpad);
        iphoneLogo.setLayoutParams(layoutParamsIphone);

        RelativeLayout.LayoutParams bgLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the tile row 48% of the screen width below the top, 518 px on a 1080 px screen.
        bgLayoutParams1.topMargin = screenWidth * 480 / 1000;
        logoLayout.setLayoutParams(bgLayoutParams1);
    }

    private void loadData() {
        // The loading view stays up until handleDetail or onError removes it.
        showLoadingView(null, true);
        TransactionGiftApi.getInstance().fetchGiftIndex(DealGiftDetailActivity.this, new OkHttpCallback(this, DealGiftDetailBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleDetail((DealGiftDetailBean) response);
            }

            public void handleDetail(DealGiftDetailBean response) {
                hiddenLoadingView();

                // A null response or entity removes the loader but leaves every section and unlock
                // flag as it was.
                if (response != null && response.getEntity() != null) {
                    detailEntity = response.getEntity();
                    refreshStars();

                    refreshAddXinSection();
                    refreshIntentionSection();

                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // On failure the previous content and unlock flags remain; nothing here retries
                // the request.
                Toast.makeText(DealGiftDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                dismissLoadingView();
            }
        });

    }

    /**
     * Sets the star text, tile images and unlock flags from detailEntity. A tile shows as
     * exchanged when its status is 1, else as unlocked when starTotal reaches its threshold (1, 5
     * or 10), else as locked. Example: 6 stars and no exchanges give huawei and ipad unlocked and
     * iphone locked.
     */
    private void refreshStars() {
        // Cleared first so a tile that no longer qualifies after a reload or an exchange stops
        // responding to taps.
        huaweiUnlocked = false;
        ipadUnlocked = false;
        iphoneUnlocked = false;

        starTotal = detailEntity.getTotal();
        xingView.setStars(starTotal);
        xxNumText.setText("已获得" + starTotal + "颗星星");
        // With fewer than one star the count text is overwritten by the no-stars message.
        if (starTotal < 1) {
            xxNumText.setText("暂未获得星星");
        }

        // A gift missing from the list keeps status 0 and is treated as not exchanged.
        int iphoneStatus = 0;
        int ipadStatus = 0;
        int huaweiStatus = 0;
        for (DealGiftDetailBean.EntityBean.GiftListBean giftListBean : detailEntity.getGiftList()) {
            if (giftListBean == null) {
                continue;
            }
            // Ids are compared as strings; other ids are ignored, and if an id appears twice the
            // later entry wins.
            if (giftListBean.getId().equals("101")) {
                huaweiStatus = giftListBean.getStatus();
                //0-未兑换,1-已兑换
            } else if (giftListBean.getId().equals("102")) {
                ipadStatus = giftListBean.getStatus();
            } else if (giftListBean.getId().equals("103")) {
                iphoneStatus = giftListBean.getStatus();
            }
        }

        // Exchanged takes priority over the star count: an exchanged tile shows its done image
        // even when enough stars remain.
        if (huaweiStatus == 1) {
            huaweiLogo.setBackgroundResource(R.drawable.icon_deal_huaweihaschange);
        } else {
            if (starTotal >= 1) {
                huaweiUnlocked = true;
                huaweiLogo.setBackgroundResource(R.drawable.icon_deal_huaweigo);
            } else {
                huaweiLogo.setBackgroundResource(R.drawable.icon_deal_huaweilack);
            }
        }

        if (ipadStatus == 1) {
            ipadLogo.setBackgroundResource(R.drawable.icon_deal_ipadminihaschange);
        } else {
            // The thresholds here match the costs deducted in onGiftExchanged.
            if (starTotal >= 5) {
                ipadUnlocked = true;
                ipadLogo.setBackgroundResource(R.drawable.icon_deal_ipadminigo);
            } else {
                ipadLogo.setBackgroundResource(R.drawable.icon_deal_ipadminilack);
            }
        }

        if (iphoneStatus == 1) {
            iphoneLogo.setBackgroundResource(R.drawable.icon_deal_iphonehaschange);
        } else {
            if (starTotal >= 10) {
                iphoneUnlocked = true;
                iphoneLogo.setBackgroundResource(R.drawable.icon_deal_iphonego);
            } else {
                iphoneLogo.setBackgroundResource(R.drawable.icon_deal_iphonelack);
            }
        }

    }

    /**
     * With a zero success count the list block, its divider and its spacer are hidden and
     * coverLine shows instead; otherwise the reverse, with the caption and list filled in.
     */
    private void refreshAddXinSection() {
        int successCount = detailEntity.getSuccessCount();

        if (successCount == 0) {
            addXinLayout.setVisibility(View.GONE);
            addXinLine.setVisibility(View.GONE);
            addXinView.setVisibility(View.GONE);
            coverLine.setVisibility(View.VISIBLE);
        } else {
            addXinLayout.setVisibility(View.VISIBLE);
            addXinLine.setVisibility(View.VISIBLE);
            addXinView.setVisibility(View.VISIBLE);
            coverLine.setVisibility(View.GONE);
            String intentions = MyApplication.getInstance().getResources().getString(R.string.string_add_xin);
            // The count is passed as a string into the resource's format, and the result is parsed
            // as HTML so markup in the resource renders.
            intentions = String.format(intentions, "" + successCount);
            helpAddXxText.setText(Html.fromHtml(intentions));

            transactionAdapter = new IntentionAdapter(DealGiftDetailActivity.this, detailEntity.getTransactionIntentionEntries());
            listView.setAdapter(transactionAdapter);
        }
    }

    /**
     * Row 1 shows negotiateWaitConfirmCount, row 2 alreadyConfirmCount and row 3 waitConfirmCount.
     * Row 4, a search shortcut, is offered only when all three counts are zero.
     */
    private void refreshIntentionSection() {
        int waitToBeSend = detailEntity.getNegotiateWaitConfirmCount();
        int waitToBeConfirm = detailEntity.getAlreadyConfirmCount();
        int waitToBeOpenAccount = detailEntity.getWaitConfirmCount();
        // Row 4 is hidden here as well, so it disappears once any of the three counts becomes
        // nonzero.
        intentionRl1.setVisibility(View.GONE);
        intentionRl2.setVisibility(View.GONE);
        intentionRl3.setVisibility(View.GONE);
        intentionRl4.setVisibility(View.GONE);

        if (waitToBeSend == 0 && waitToBeConfirm == 0 && waitToBeOpenAccount == 0) {
            // A null identity type maps to 0 and falls to default, leaving all four rows hidden;
            // types 1 and 2 lead to project search, type 3 to brand search.
            switch (null == authDetail.getIdentityType() ? 0 : authDetail.getIdentityType()) {

                case 1:
                case 2:
                    intentionRl4.setVisibility(View.VISIBLE);
                    intentionIv4.setBackgroundResource(R.drawable.icon_deal_buttonproject);
                    ((TextView) findViewById(R.id.intention_word4)).setText("去找项目");
                    // Replaces the shared listener that bindClickListeners put on this image, so a
                    // tap here starts the project search.
                    intentionIv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reported in finally so the analytics aspect records the click even
                            // if starting the activity throws.
                            JoinPoint point = Factory.makeJP(projectClickJoinPoint, this, this, view);
                            try {
                                // The search screen receives a FilterEntity built with 1 plus a
                                // page key selecting the project page.
                                FilterEntity filter = new FilterEntity(1);
                                Intent intent = new Intent(DealGiftDetailActivity.this, SearchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("filter", filter);
                                bundle.putSerializable("specially_page", SearchActivity.PAGE.project);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }
                        }
                    });
                    break;
                case 3:
                    intentionRl4.setVisibility(View.VISIBLE);
                    intentionIv4.setBackgroundResource(R.drawable.icon_deal_buttonbrand);
                    ((TextView) findViewById(R.id.intention_word4)).setText("去找品牌");
                    // Same as the project branch except the page key selects the brand page.
                    intentionIv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JoinPoint point = Factory.makeJP(brandClickJoinPoint, this, this, view);
                            try {
                                FilterEntity filter = new FilterEntity(1);
                                Intent intent = new Intent(DealGiftDetailActivity.this, SearchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("filter", filter);
                                bundle.putSerializable("specially_page", SearchActivity.PAGE.brand);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // Each nonzero count reveals its own row independently. All rows are hidden above, so
            // after a reload a row whose count drops to zero stays hidden.
            if (waitToBeSend != 0) {
                intentionRl1.setVisibility(View.VISIBLE);
                String intentionsCount = MyApplication.getInstance().getResources().getString(R.string.string_deal_intention1);
                intentionsCount = String.format(intentionsCount, "" + waitToBeSend);
                intentionTv1.setText(Html.fromHtml(intentionsCount));
            }
            if (waitToBeConfirm != 0) {
                intentionRl2.setVisibility(View.VISIBLE);
                String intentionsCount = MyApplication.getInstance().getResources().getString(R.string.string_deal_intention2);
                intentionsCount = String.format(intentionsCount, "" + waitToBeConfirm);
                intentionTv2.setText(Html.fromHtml(intentionsCount));
            }
            if (waitToBeOpenAccount != 0) {
                intentionRl3.setVisibility(View.VISIBLE);
                String intentionsCount = MyApplication.getInstance().getResources().getString(R.string.string_deal_intention3);
                intentionsCount = String.format(intentionsCount, "" + waitToBeOpenAccount);
                intentionTv3.setText(Html.fromHtml(intentionsCount));
            }
        }

    }

    private void bindClickListeners() {
        topBar.rightTv.setOnClickListener(this);
        dealRuleLayout.setOnClickListener(this);
        intentionIv1.setOnClickListener(this);
        intentionIv2.setOnClickListener(this);
        intentionIv3.setOnClickListener(this);
        // onClick has no case for this id; the listener that acts on it is set by
        // refreshIntentionSection.
        intentionIv4.setOnClickListener(this);
        huaweiLogo.setOnClickListener(this);
        ipadLogo.setOnClickListener(this);
        iphoneLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Built before the switch and reported in finally, so every click, handled or not, reaches
        // the analytics aspect.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        try{
            switch (view.getId()) {
                case R.id.deal_rule_ll:
                    TransactionFeedbackReporter.clickTransactionFeedbackMainRule();
                    UrlNavigator.openTradeGift(DealGiftDetailActivity.this);
                    break;
                case R.id.logo_huawei:
                    // A tap on a locked or exchanged tile does nothing; an unlocked one opens the
                    // receipt screen with the gift id and the current star total as a string.
                    if(huaweiUnlocked) {
                        UIHelper.openDealGiftReceipt(this, 101, starTotal + "");
                    }
                    break;
                case R.id.logo_ipad:
                    if(ipadUnlocked) {
                        UIHelper.openDealGiftReceipt(this, 102, starTotal + "");
                    }
                    break;
                case R.id.logo_iphone:
                    if(iphoneUnlocked) {
                        UIHelper.openDealGiftReceipt(this, 103, starTotal + "");
                    }
                    break;
                case R.id.intention_iv1:
                case R.id.intention_iv2:
                case R.id.intention_iv3:
                    // All three pending-count rows lead to the same personal intentions screen.
                    startActivity(new Intent(this, PersonalIntentionActivity.class));
                    break;
                case R.id.topbar_right_tv:
                    TransactionFeedbackReporter.clickTransactionFeedbackMainCall();
                    toMakeCall();
                    break;
                default:
                    break;
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gift id comes from the type extra and defaults to 0, which onGiftExchanged treats as
        // costing nothing.
        if (requestCode == 100 && resultCode == 101) {
            //礼品已兑换
            int sid = data.getIntExtra("type", 0);
            onGiftExchanged(sid);
        }else if (requestCode == 66 && resultCode == 67) {
            loadData();
        }
    }

    /**
     * Applies an exchange locally: gifts 101, 102 and 103 cost 1, 5 and 10 stars; the matching
     * entry is marked exchanged, the cost is subtracted and only the stars are redrawn. Example:
     * with 6 stars, exchanging 102 leaves 1 star, so the ipad tile shows exchanged, huawei stays
     * unlocked and iphone stays locked.
     */
    private void onGiftExchanged(int sid) {
        int cost = 0;
        switch (sid) {
            case 101:
                cost = 1;
                break;
            case 102:
                cost = 5;
                break;
            case 103:
                cost = 10;
                break;
            // Any other id costs nothing, so the total stays unchanged.
            default:
                break;
        }

        for (DealGiftDetailBean.EntityBean.GiftListBean giftListBean : detailEntity.getGiftList()) {
            // The int id is turned into a string to match the string ids in the list.
            if (giftListBean != null && giftListBean.getId().equals(sid + "")) {
                giftListBean.setStatus(1);
            }
        }

        int total = detailEntity.getTotal();
        detailEntity.setTotal(total - cost);

        refreshStars();
    }

    /**
     * The flag is written only from the confirm callback; until it is set, the tip appears on
     * every creation of this screen.
     */
    private void showActivityTip() {
        boolean isShown = PrefsUtils.getBoolean2("DEAL_GIFT_ACTIVITY", MyApplication.getInstance());
        if (isShown) {
            return;
        }

        ToastDialogFragment fragment = new ToastDialogFragment();
        fragment.setContent("提示", "您可以从个人中心-我的活动入口随时关注活动进度哦。");
        fragment.setBackLabel("知道啦");
        fragment.setOnConfirmListener(new ToastDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean is) {
                PrefsUtils.saveBoolean("DEAL_GIFT_ACTIVITY", true, MyApplication.getInstance());
            }
        });
        fragment.show(getFragmentManager(), "date");
    }

    // Join points reported to the click analytics aspect
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart brandClickJoinPoint;
    private static JoinPoint.StaticPart projectClickJoinPoint;

    /**
     * Builds the static join-point descriptors that the click handlers pass to Factory.makeJP;
     * each describes a public void onClick(View) on this class or one of its anonymous listener
     * classes.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DealGiftDetailActivity.java", DealGiftDetailActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity", "android.view.View", "v", "", "void"), 344);
        brandClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity$2", "android.view.View", "view", "", "void"), 275);
        projectClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity$3", "android.view.View", "view", "", "void"), 294);
    }

    static {
        // Runs when the class loads, so the descriptors exist before any listener can fire.
        initJoinPoints();
    }

}
