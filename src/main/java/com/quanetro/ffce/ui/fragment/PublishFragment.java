/*
 * Shows the publish home screen, a grid of six tiles that each open PublishActivity for one kind
 * of listing, gated by the user's stored auth details. On each resume, onResume reads those
 * details and refreshAuthState chooses among a third-party notice, a prompt to finish the profile,
 * or a network load. The load fetches the user's own plaza projects for identity 3 or brands for
 * identities 1 and 2. The fetched list is kept in a field and later attached to the publish
 * intent. It also decides, through setNeedLoginVisible, whether a prompt still covers the tiles.
 */
package com.quanetro.ffce.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.stats.PublishHomeTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class PublishFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept across view re-creation, so all the view fields below stay bound to
     * the same hierarchy for the fragment's lifetime.
     */
    private View rootView;
    private TopBarView topBar;
    private BaseActivity baseActivity;
    private LinearLayout shopLayout;
    private LinearLayout industryLayout;
    private LinearLayout meetingsLayout;
    private LinearLayout adLayout;
    private LinearLayout brandLayout;
    private LinearLayout addressLayout;
    private PersonalBean.SupplementAuthDetailBean authDetail;
    private RelativeLayout needLoginLayout;
    private RelativeLayout thirdPartyLayout;
    private TextView needLoginButton;
    /**
     * Stays 0 until refreshAuthState copies it from the auth details; with 0 neither branch of
     * openPublishPage matches, so taps do nothing.
     */
    private int identityType;
    /**
     * Starts empty and is replaced by the list from the latest plaza or brand response, which may
     * be null; whatever is held at tap time is what gets attached to the intent.
     */
    ArrayList<MyPlazaDataBean.EntityBean> plazaEntities = new ArrayList<>();
    ArrayList<MyBrandDataBean.EntityBean> brandEntities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, the show event and the ad request run only on the first call, so later view
        // re-creations reuse the same view and its listeners without re-tracking.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_layout, container, false);
            PublishHomeTracker.trackPublishHomeShow();
            baseActivity = (BaseActivity) getActivity();
            topBar = (TopBarView) rootView.findViewById(R.id.top_bar);
            topBar.setPadding(0, MyApplication.getStatusBarHeight(), 0, 0);
            topBar.leftTv.setVisibility(View.GONE);
            needLoginLayout = (RelativeLayout) rootView.findViewById(R.id.need_login_rl);
            thirdPartyLayout = (RelativeLayout) rootView.findViewById(R.id.third_party_rl);
            needLoginButton = (TextView) rootView.findViewById(R.id.need_login_btn);
            shopLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_shop);
            industryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_industry);
            meetingsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_meetings);
            adLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_ad);
            brandLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_brand);
            addressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_publish_address);
            shopLayout.setOnClickListener(this);
            industryLayout.setOnClickListener(this);
            meetingsLayout.setOnClickListener(this);
            adLayout.setOnClickListener(this);
            brandLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);
            AdUtil.showPositionAds(getActivity(), 21, 8);

        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Tiles are numbered 0 to 5 in layout order; openPublishPage treats 0 to 3 and 4 to 5 as
        // two groups.
        int position = -1;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.fragment_publish_shop:
                PublishHomeTracker.trackRentShopClick();
                position = 0;
                // The Bundle becomes the PublishActivity extras: the listing type under
                // "publish_type" and the tile's label text under "position".
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.shop);
                bundle.putString("position", getString(R.string.string_fragment_publish_shop));
                break;
            case R.id.fragment_publish_industry:
                PublishHomeTracker.trackRentAreaClick();
                position = 1;
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.industry);
                bundle.putString("position", getString(R.string.string_fragment_publish_industry));
                break;
            case R.id.fragment_publish_meetings:
                PublishHomeTracker.trackRentBoothClick();
                position = 2;
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.meeting);
                bundle.putString("position", getString(R.string.string_fragment_publish_meetings));
                break;
            case R.id.fragment_publish_ad:
                PublishHomeTracker.trackRentAdClick();
                position = 3;
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.ad);
                bundle.putString("position", getString(R.string.string_fragment_publish_ad));
                break;
            case R.id.fragment_publish_brand:
                PublishHomeTracker.trackSeekPartnerClick();
                position = 4;
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.brand);
                bundle.putString("position", getString(R.string.string_fragment_publish_brand));
                break;
            case R.id.fragment_publish_address:
                PublishHomeTracker.trackSeekShopClick();
                position = 5;
                bundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.address);
                bundle.putString("position", getString(R.string.string_fragment_publish_address));
                break;
            // Clicks from any other view leave without tracking or opening anything.
            default:
                return;
        }

        openPublishPage(position, bundle);
    }

    // 身份3只能发布前四类需求，身份1、2只能发布品牌和选址类需求
    private void openPublishPage(int position, Bundle savedInstanceState){
        // Example: identity 2 tapping the shop tile gives position 0, which lands here and hits
        // the toast; tapping the brand tile gives position 4, which goes to the else branch and
        // opens the page with the brand list.
        if (position <= 3){
            // There is no default case, so identity types other than 1, 2 and 3 get neither a page
            // nor a toast.
            switch (identityType) {
                case 3:
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    // The parameter is the click Bundle, not saved state; the current plaza list
                    // is added to it under "check_project" just before launch.
                    savedInstanceState.putSerializable("check_project", plazaEntities);
                    intent.putExtras(savedInstanceState);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                case 2:
                    Toast.makeText(getActivity(), "您绑定的身份不可以发布此类需求", Toast.LENGTH_SHORT).show();
                    break;
            }
        }else {
            switch (identityType) {
                case 3:
                    Toast.makeText(getActivity(), "您绑定的身份不可以发布此类需求", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                case 2:
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    // Brand and address requests carry the brand list under "check_brand" instead
                    // of the plaza list.
                    savedInstanceState.putSerializable("check_brand", brandEntities);
                    intent.putExtras(savedInstanceState);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a profile completed in another screen takes effect as
        // soon as the user returns here.
        authDetail = MyApplication.getInstance().getSupplementAuthDetail2();
        refreshAuthState();
        ((MainActivity)getActivity()).adjustContentPadding(true);
    }

    private void refreshAuthState() {
        // With no auth details the old identityType and visibilities are left as they were.
        if (null == authDetail) {
            return;
        }
        identityType = authDetail.getIdentityType();
        // Identity 6 only gets the third-party notice and triggers no data load.
        if (identityType == 6) {
            topBar.middleTv.setText("需求发布提醒");
            thirdPartyLayout.setVisibility(View.VISIBLE);

        } else {
            thirdPartyLayout.setVisibility(View.GONE);
            // An auth level below 6 stops here with the profile prompt, so no list is fetched and
            // the lists keep their earlier contents.
            if (authDetail.getAuthLevel() < 6) {
                needLoginLayout.setVisibility(View.VISIBLE);
                topBar.middleTv.setText("需求发布提醒");
                // This listener opens the profile; setNeedLoginVisible later replaces it with one
                // that opens the brand or project list instead.
                needLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.openProfileForResult(getActivity());
                    }
                });
                return;
            }
            // With a high enough auth level the prompt's visibility is left to the load callbacks
            // below.
            switch (identityType) {
                case 3:
                    loadPlazaData();
                    break;
                case 1:
                case 2:
                    loadBrandData();
                    break;
            }
        }
    }

    /**
     * type 0 sends the prompt button to the brand list screen and any other value to the project
     * list screen, so users with nothing yet can add their first brand or project.
     */
    private void setNeedLoginVisible(boolean visible, final int type) {
        if (visible) {
            needLoginLayout.setVisibility(View.VISIBLE);
            topBar.middleTv.setText("需求发布提醒");
            needLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0){
                        Intent intent = new Intent(getActivity(), PersonalBrandActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), PersonalProjectActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            needLoginLayout.setVisibility(View.GONE);
            // Hiding the prompt also puts back the normal title that the prompt branches replaced.
            topBar.middleTv.setText(getResources().getString(R.string.string_fragment_publish_title));
        }
    }

    private void loadPlazaData() {
        // The "1" here and the "0" in loadBrandData are the only difference between the two
        // requests; both set the include-new flag to "0".
        ProjectEntity projectEntity = new ProjectEntity("", "1", "");
        projectEntity.setIsIncludeNew("0");
        UserApi.getInstance().saveSubjects(getActivity(), projectEntity, new OkHttpCallback(getActivity(), MyPlazaDataBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                // The callback was built with MyPlazaDataBean.class, which the cast relies on.
                this.handleResponse((MyPlazaDataBean) response);
            }

            public void handleResponse(MyPlazaDataBean response) {
                plazaEntities = response.getEntity();
                // A null or empty list keeps the prompt showing, linked to the project screen; one
                // or more entries hide it and reveal the tiles.
                setNeedLoginVisible(plazaEntities == null || plazaEntities.size() <= 0, 1);
            }

            @Override
            protected void onError(int errorCode, String message) {
                // A failed request is treated like an empty result, so the prompt stays up.
                setNeedLoginVisible(true, 1);
            }
        });
    }

    private void loadBrandData() {
        ProjectEntity projectEntity = new ProjectEntity("", "0", "");
        projectEntity.setIsIncludeNew("0");
        UserApi.getInstance().saveBrands(getActivity(), projectEntity, new OkHttpCallback(getActivity(), MyBrandDataBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                this.handleResponse((MyBrandDataBean) response);
            }

            public void handleResponse(MyBrandDataBean response) {
                brandEntities = response.getEntity();
                // Same rule as the plaza load, but the prompt links to the brand screen through
                // type 0.
                setNeedLoginVisible(brandEntities == null || brandEntities.size() <= 0, 0);
            }

            @Override
            protected void onError(int errorCode, String message) {
                // Errors leave the prompt visible so tiles cannot be used without a loaded brand
                // list.
                setNeedLoginVisible(true, 0);
            }
        });
    }

    // Entry point of the around-advice closure PublishFragmentClosure: builds the view as
    // onCreateView does.
    static View inflateView(PublishFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Going through onCreateView means the cached view and its removal from any old parent
        // apply here as well.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
