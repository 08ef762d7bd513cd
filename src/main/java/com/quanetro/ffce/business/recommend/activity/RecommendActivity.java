/*
 * Shows the friend-invitation campaign page: on creation it requests the invite-gift index, and
 * the callback fills the ticket count, the user's own entry and the ranking list, then prepares
 * sharing. The detail text opens RecommendDetailActivity with the shown ticket count as the
 * "tickets" extra, and the invite text opens a share dialog. The dialog reports the chosen target
 * through onShareSelected, which fills a ShareContent with title, description and the link from
 * buildShareUrl and hands it to WXShareHelper. selfRecommend is shared state: buildShareUrl adds
 * the user's picture and name only once bindRecommend has set it.
 */
package com.quanetro.ffce.business.recommend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InviteGiftApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.dialog.ShareDialogFragment;
import com.quanetro.ffce.business.recommend.adapter.RecommendRankAdapter;
import com.quanetro.ffce.business.recommend.bean.RecommendBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.RecommendReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ShareContent;
import com.quanetro.ffce.util.WXShareHelper;

/**
 * Describe：推荐好友活动界面
 */
public class RecommendActivity extends TranslucentBarsActivity implements View.OnClickListener, ShareDialogFragment.OnShareSelectedListener {
    private TextView ticketText;
    /**
     * The current user's own entry from the last load; null before data arrives or when the
     * response has no user.
     */
    private RecommendBean.SelfRecommend selfRecommend;
    private ImageView selfHeadImage;
    private TextView selfNameText;
    private TextView selfTicketsText;
    private FitWindowListView sortList;
    private RecommendRankAdapter rankAdapter;
    private ScrollView scrollView;
    private TextView inviteText;
    private TextView topDetailText;
    private ImageView topImage;
    /**
     * 分享
     */
    private ShareDialogFragment shareDialog;
    /**
     * Created by initShare after data loads, or on demand in onShareSelected if the user shares
     * first, then reused for later shares.
     */
    private ShareContent shareParams;
    private WXShareHelper shareHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadRecommendData();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.commend_scrollview);
        topImage = (ImageView) findViewById(R.id.commend_top_pic);
        topDetailText = (TextView) findViewById(R.id.commend_top_detail);
        ticketText = (TextView) findViewById(R.id.recommend_ticket);

        selfHeadImage = (ImageView) findViewById(R.id.commend_self_head);
        selfNameText = (TextView) findViewById(R.id.commend_self_name);
        selfTicketsText = (TextView) findViewById(R.id.commend_self_tickets);

        inviteText = (TextView) findViewById(R.id.commend_invite);
        sortList = (FitWindowListView) findViewById(R.id.commend_sort_list);
        rankAdapter = new RecommendRankAdapter(this);
        sortList.setAdapter(rankAdapter);

        topDetailText.setOnClickListener(this);
        inviteText.setOnClickListener(this);
    }

    /**
     * Shows a loading view that the callback hides on both success and error; the callback is told
     * to parse into RecommendBean, which is why onSuccess can cast.
     */
    private void loadRecommendData() {
        showLoadingView("",true);
        InviteGiftApi.getInstance().getInviteGiftIndex(this, new OkHttpCallback(this,RecommendBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                onRecommendLoaded((RecommendBean)baseBean);
            }

            public void onRecommendLoaded(RecommendBean baseBean) {
                hiddenLoadingView();
                RecommendReporter.showRecommendAction();
                // A null body or entity leaves the views at their layout defaults and skips
                // initShare, so the share objects are then created on demand in showShareDialog
                // and onShareSelected.
                if (baseBean != null && baseBean.getEntity()!= null) {
                    bindRecommend(baseBean.getEntity());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                hiddenLoadingView();
            }
        });
    }

    /**
     * Binds one loaded Recommend into the header, the own-entry row and the ranking adapter; a
     * null ranking list makes the adapter clear its rows.
     */
    private void bindRecommend(RecommendBean.Recommend recommend){
        ticketText.setText(String.valueOf(recommend.getCount()));
        selfRecommend = recommend.getUser();
        if (selfRecommend != null) {
            // Without a photo id the head image keeps whatever it showed before.
            if (!TextUtils.isEmpty(selfRecommend.getPhotoId())) {
                ImageLoaderHelper.displayHead(UIHelper.buildImageUrl(selfRecommend.getPhotoId()),selfHeadImage);
            }
            selfNameText.setText(selfRecommend.getUserName());
            // Shows the count followed by the unit character, for example 3 becomes "3张".
            selfTicketsText.setText(selfRecommend.getCount()+"张");
        }
        rankAdapter.setItems(recommend.getRanking());

        scrollView.smoothScrollTo(0,0);
        // Must run after selfRecommend is set, because buildShareUrl reads it to add the user's
        // picture and name.
        initShare();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_tv:
                closeActivity();
                break;
            case R.id.commend_top_detail:
                RecommendReporter.clickRecommendActionDetail();
                Intent intent = new Intent(this,RecommendDetailActivity.class);
                // Passes the text currently shown, so before data loads the detail screen receives
                // the layout's default text.
                intent.putExtra("tickets",ticketText.getText());
                startActivity(intent);
                break;
            case R.id.commend_invite:
                RecommendReporter.clickRecommendActionInvitation();
                showShareDialog();
                break;
        }
    }

    @Override
    public void onShareSelected(int position) {
        // Title and description are set on every selection; the content holding the link is set
        // only on a new object, because initShare has already filled it otherwise.
        if (shareParams != null) {
            shareParams.setTitle(getShareTitle());
            shareParams.setUrl(getShareDescription(position));
        } else {
            shareParams = new ShareContent();
            shareParams.setContent(buildShareUrl());
            shareParams.setTitle(getShareTitle());
            shareParams.setUrl(getShareDescription(position));
        }
        // Positions 0 and 1 are passed straight through as the share scene argument; any other
        // position updates shareParams but shares nothing.
        switch (position) {
            case 0:
                if (shareHelper == null) {
                    shareHelper = new WXShareHelper(this);
                }
                shareHelper.shareWebpage(0, shareParams);
                break;
            case 1:
                if (shareHelper == null) {
                    shareHelper = new WXShareHelper(this);
                }
                shareHelper.shareWebpage(1, shareParams);
                break;
        }
    }

    private String getShareTitle() {
        return "朋友，送你两张电影代金券，邀你一起看电影！";
    }

    /**
     * The position argument is ignored, so both targets get the same text.
     */
    private String getShareDescription(int position) {
        return "快来领取电影代金券吧！手快有手慢无！";
    }

    private void initShare(){
        shareDialog = ShareDialogFragment.newInstance();
        shareHelper = new WXShareHelper(this);
        shareParams = new ShareContent();
        shareParams.setContent(buildShareUrl());
    }

    /**
     * Always appends the logged-in user id; the picture id and name are added only when
     * selfRecommend is set.
     */
    private String buildShareUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://share.example/shareWxRecommend.html?userId=")
                .append(MyApplication.getInstance().getUserId2());
        if (selfRecommend != null){
            stringBuilder.append("&userImg=").append(selfRecommend.getPhotoId())
                    .append("&userName=").append(selfRecommend.getUserName());
        }
        return stringBuilder.toString();
    }

    /**
     * Reuses one dialog instance and skips showing it while it is already added, since adding the
     * same fragment twice, for example on a quick double tap, would throw.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance();
        }
        if (!shareDialog.isAdded()) {
            shareDialog.setOnShareSelectedListener(this);
            shareDialog.show(getFragmentManager(), "selectImage");
        }
    }
}
