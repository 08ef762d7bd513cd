/*
 * Shows the signed-in user's personal center: on each resume it reloads the home data through
 * UIHelper.PersonalCenterLoader, and renderHomeData turns that data into the avatar, name, badges,
 * job line and the set of visible menu rows. The inflated view is kept in contentView and reused
 * across view recreation, so the bound widget fields stay valid for the fragment's lifetime. Every
 * clickable row routes to onClick, which opens the matching screen and, for some rows, records a
 * MyHomeTracker event first. Two results reload the data: profile changes (request 32, result
 * 0x15) and a new head photo (request 48, result 49). renderHomeData also schedules the
 * user-center guide, whose type is chosen by identity type.
 */
package com.quanetro.ffce.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.ModifyPhotoActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalCollectActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.PersonalIntentionActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.business.recommend.activity.RecommendActivity;
import com.quanetro.ffce.business.shake.activity.ShakePrizeActivity;
import com.quanetro.ffce.stats.MyHomeTracker;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ScreenUtils;
import com.quanetro.ffce.view.MsgView;
import com.quanetro.ffce.view.PersonalItemView;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
    private View contentView;
    private MsgView msgView;
    private ImageView headImageView;
    private LinearLayout certifyLayout;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView companyOrRegionText;
    private LinearLayout teamCertifyLayout;
    private TextView positionText;
    private TextView departmentText;
    private LinearLayout addProfileLayout;
    private LinearLayout supportLayout;
    private ImageView realAuthIcon;
    private ImageView brandAuthIcon;
    private ImageView projectAuthIcon;
    private PersonalItemView cardItem;
    private PersonalItemView certifyItem;
    private PersonalItemView projectItem;
    private PersonalItemView brandItem;
    private PersonalItemView intentionItem;
    private PersonalItemView seckillItem;
    private PersonalItemView favoriteItem;
    private PersonalItemView contactItem;
    private PersonalItemView addressAssistantItem;
    private PersonalItemView settingItem;
    private PersonalItemView helpItem;
    private PersonalItemView feedbackItem;
    private PersonalItemView signUpItem;
    private PersonalItemView addressRecommendItem;

    private PersonalItemView shakePrizeItem;
    private PersonalItemView subscriptionItem;
    private PersonalItemView keyEntrustItem;

    /**
     * Set on each render that carries a user; the head-photo click needs it to be non-null.
     */
    private PersonalBean personalBean;
    /**
     * Only overwritten when the loaded data has a user, so after a load without one the
     * address-recommend and guide steps still see the value from an earlier load.
     */
    private PersonalBean.SupplementAuthDetailBean supplementAuthDetail;
    private PersonalItemView browseItem;

    /**
     * Matched in onActivityResult; a result code of 0x15 on this request triggers a reload.
     */
    private final int profileRequestCode = 32;

    /**
     * Request code of the head-photo picker; a result of 49 (supplementResultCode) on it triggers
     * a reload.
     */
    private final int headPhotoRequestCode = 48;
    private final int supplementRequestCode = 33;
    private final int supplementResultCode= 49;

    /** Height of the profile header in dp; the top bars fade over this distance. */
    public static int profileHeight = 200;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates and binds only once; a later onCreateView reuses the same tree, so views keep
        // their state and listeners.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_personal_center, container, false);
            bindViews(contentView);
        }

        // The cached view may still hang under the previous container, and a View can have only
        // one parent, so it is detached before being returned to the new one.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }

    /**
     * Looks up every widget once and points all clickable rows and layouts at this fragment, so
     * onClick must have a case for each id added here.
     */
    private void bindViews(View view) {
        msgView = view.findViewById(R.id.personal_center_msg);
        supportLayout = view.findViewById(R.id.support_ll);
        msgView.checkView.setBackgroundResource(R.drawable.msg_checked_selector2);
        headImageView = (ImageView) view.findViewById(R.id.personal_center_head);
        certifyLayout = (LinearLayout) view.findViewById(R.id.personal_center_certify_layout);
        nameLayout = view.findViewById(R.id.name_ll);
        nameText = (TextView) view.findViewById(R.id.personal_center_name);
        companyOrRegionText = (TextView) view.findViewById(R.id.personal_center_company_or_region);
        teamCertifyLayout = (LinearLayout) view.findViewById(R.id.personal_center_team_certify_layout);
        positionText = (TextView) view.findViewById(R.id.personal_center_position);
        departmentText = (TextView) view.findViewById(R.id.personal_center_department);
        addProfileLayout = (LinearLayout) view.findViewById(R.id.personal_center_add_profile);
        realAuthIcon = view.findViewById(R.id.real_authentication_iv);
        brandAuthIcon = view.findViewById(R.id.brand_authentication_iv);
        projectAuthIcon = view.findViewById(R.id.project_authentication_iv);

        shakePrizeItem = view.findViewById(R.id.personal_shake_prize);
        subscriptionItem = view.findViewById(R.id.personal_subcription);
        keyEntrustItem = view.findViewById(R.id.key_entrust);
        addressRecommendItem = view.findViewById(R.id.personal_address_recommend);

        cardItem = (PersonalItemView) view.findViewById(R.id.personal_center_card);
        certifyItem = (PersonalItemView) view.findViewById(R.id.personal_center_certify);
        projectItem = (PersonalItemView) view.findViewById(R.id.personal_center_project);
        brandItem = (PersonalItemView) view.findViewById(R.id.personal_center_brand);
        intentionItem = (PersonalItemView) view.findViewById(R.id.personal_center_intention);
        seckillItem = (PersonalItemView) view.findViewById(R.id.personal_center_seckill);
        favoriteItem = (PersonalItemView) view.findViewById(R.id.personal_center_favorite);
        contactItem = (PersonalItemView) view.findViewById(R.id.personal_center_contact);
        addressAssistantItem = (PersonalItemView) view.findViewById(R.id.personal_address_assistant);

        settingItem = (PersonalItemView) view.findViewById(R.id.personal_center_setting);
        helpItem = (PersonalItemView) view.findViewById(R.id.personal_center_help);
        feedbackItem = (PersonalItemView) view.findViewById(R.id.personal_center_feedback);

        signUpItem = (PersonalItemView) view.findViewById(R.id.personal_center_sign_up);
        browseItem = view.findViewById(R.id.personal_center_browse);

        // The settings row draws its separator across the full width; renderHomeData does the same
        // for rows it reveals.
        settingItem.showFullLine();

        headImageView.setOnClickListener(this);
        certifyLayout.setOnClickListener(this);
        addProfileLayout.setOnClickListener(this);

        shakePrizeItem.setOnClickListener(this);
        subscriptionItem.setOnClickListener(this);
        keyEntrustItem.setOnClickListener(this);
        addressRecommendItem.setOnClickListener(this);
        cardItem.setOnClickListener(this);
        certifyItem.setOnClickListener(this);
        projectItem.setOnClickListener(this);
        brandItem.setOnClickListener(this);
        intentionItem.setOnClickListener(this);
        seckillItem.setOnClickListener(this);
        favoriteItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        addressAssistantItem.setOnClickListener(this);

        settingItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);

        signUpItem.setOnClickListener(this);
        browseItem.setOnClickListener(this);


    }

    /**
     * Starts by hiding every optional element, so each load rebuilds the header and menu from the
     * new data alone instead of keeping rows shown by an earlier load.
     */
    private void renderHomeData(PersonalCenterHomeDataBean data) {
        nameLayout.setVisibility(View.INVISIBLE);
        realAuthIcon.setVisibility(View.GONE);
        projectAuthIcon.setVisibility(View.GONE);
        brandAuthIcon.setVisibility(View.GONE);
        supportLayout.setVisibility(View.GONE);
        addProfileLayout.setVisibility(View.GONE);
        projectItem.setVisibility(View.GONE);
        brandItem.setVisibility(View.GONE);
        seckillItem.setVisibility(View.GONE);
        PersonalCenterHomeDataBean.EntityBean entityBean;
        // A null entity or other failure while reading the data throws here, is printed, and
        // leaves the elements in the hidden state set above.
        try {
            entityBean = data.getEntity();
            personalBean = entityBean.getUser();
            if (personalBean != null) {
                // Avatar
                if (!TextUtils.isEmpty(personalBean.getPhotoId())) {
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(personalBean.getPhotoId(), 120),
                        headImageView);
                } else {
                    headImageView.setImageResource(R.drawable.icon_personal_center_head_default);
                }

                supplementAuthDetail = personalBean.getSupplementAuthDetail();

                // Without auth details the add-profile prompt stays hidden and the name line stays
                // invisible.
                if (supplementAuthDetail != null) {
                    // Name, falls back to the mobile number
                    if (TextUtils.isEmpty(supplementAuthDetail.getUserAuthName())) {
                        addProfileLayout.setVisibility(View.VISIBLE);
                        nameLayout.setVisibility(View.VISIBLE);
                        nameText.setText(personalBean.getMobile());
                    } else {
                        nameLayout.setVisibility(View.VISIBLE);
                        nameText.setText(supplementAuthDetail.getUserAuthName());
                    }

                    // Authentication badges
                    int authLevel = supplementAuthDetail.getAuthLevel();
                    // The real-name badge goes with any level from 6 up, independent of the team
                    // badges below; for example level 25 shows both the real-name and the project
                    // badge, while level 5 shows none.
                    if (authLevel >= 6) { // real-name authenticated
                        realAuthIcon.setVisibility(View.VISIBLE);
                    }

                    switch (authLevel) {
                        case 20:
                        case 25: // real estate team
                            projectAuthIcon.setVisibility(View.VISIBLE);
                            break;
                        case 30:
                        case 35: // brand team
                            brandAuthIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                    // Title
                    if (TextUtils.isEmpty(supplementAuthDetail.getAuthTitle())) {
                        addProfileLayout.setVisibility(View.VISIBLE);
                    } else {
                        supportLayout.setVisibility(View.VISIBLE);
                        positionText.setText(supplementAuthDetail.getAuthTitle());
                        departmentText.setText(supplementAuthDetail.getAuthDep());
                        companyOrRegionText.setText(supplementAuthDetail.getAuthCompanyName());
                    }

                    // Identity 1 or 2 reveals the brand and seckill rows, 3 the project and
                    // seckill rows; 6 only gives the intention row a full-width line and leaves
                    // its visibility as the layout set it; any other value reveals none of them.
                    int identityType = supplementAuthDetail.getIdentityType();
                    switch (identityType) {
                        case 1:
                        case 2:
                            brandItem.showFullLine();
                            seckillItem.showFullLine();
                            brandItem.setVisibility(View.VISIBLE);
                            seckillItem.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            projectItem.showFullLine();
                            seckillItem.showFullLine();
                            projectItem.setVisibility(View.VISIBLE);
                            seckillItem.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            intentionItem.showFullLine();
                            break;
                        default:
                            break;
                    }
                } else {
                    addProfileLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without auth details neither the address-recommend row nor the guide is shown.
        if (supplementAuthDetail == null) {
            addressRecommendItem.setVisibility(View.GONE);
            return;
        }

        // The address-recommend row appears only for the team levels 20, 25, 30 and 35.
        switch (supplementAuthDetail.getAuthLevel()) {
            case 20:
            case 25: // real estate team
            case 30:
            case 35: // brand team
                addressRecommendItem.setVisibility(View.VISIBLE);
                break;
            default:
                addressRecommendItem.setVisibility(View.GONE);
        }

        // The certify row's position is read 50 ms later, after the visibility changes above have
        // had a chance to be laid out; the guide gets its vertical offset from screen centre, for
        // example a row at y 1500 on a 1920-pixel screen gives 1500 - 960 = 540.
        new Handler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    int location[] = new int[2];
                    certifyItem.getLocationOnScreen(location);

                    // Identity 1 or 6 selects guide type 2, identity 2 or 3 guide type 1; other
                    // identities get no guide.
                    switch (supplementAuthDetail.getIdentityType()) {
                        case 1:
                        case 6:
                            GuideManager.getInstance().showUserCenterGuide(getActivity(), getFragmentManager(), 2, location[1] - ScreenUtils.getScreenHeight(getActivity())/2);
                            break;
                        case 2:
                        case 3:
                            GuideManager.getInstance().showUserCenterGuide(getActivity(), getFragmentManager(), 1, location[1] - ScreenUtils.getScreenHeight(getActivity())/2);
                            break;
                        default:
                            break;
                    }

                }
            }, 50);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        certifyItem.getLayoutParams();
    }

    /**
     * Refreshes the message view, then loads the home data; ignoreCache is passed on to the
     * loader, and only non-null results reach renderHomeData, so a failed load keeps the current
     * screen.
     */
    private void loadHomeData(boolean ignoreCache){
        msgView.refresh();
        UIHelper.PersonalCenterLoader loader = new UIHelper.PersonalCenterLoader(MyApplication.getInstance(),
            ignoreCache, new UIHelper.PersonalCenterLoader.OnPersonalCenterLoadedListener() {

            @Override
            public void onPersonalCenterLoaded(PersonalCenterHomeDataBean data) {
                if (data != null) {
                    renderHomeData(data);
                }
            }
        });
        // The show event is tracked each time a load is started, whatever its outcome.
        loader.load();
        MyHomeTracker.trackShowSw();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume and passes true for ignoreCache, so returning from any opened
        // screen shows fresh data.
        loadHomeData(true);
    }

    /**
     * Shared by the certify layout and the add-profile prompt, which both open the same profile
     * screen.
     */
    private void openProfilePage() {
        UIHelper.openProfileForResultTab(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.personal_center_head:
                // modify photo
                if (personalBean != null) {
                    Intent photoIntent = new Intent(getActivity(), ModifyPhotoActivity.class);
                    photoIntent.putExtra("PHOTO_TYPE", ModifyPhotoActivity.PHOTO_TYPE.head);
                    photoIntent.putExtra("default_url", personalBean.getPhotoId());
                    // Started on the host activity with request code 48, not on the fragment, so
                    // the result is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(photoIntent, headPhotoRequestCode);
                }

                break;
            case R.id.personal_center_card:
                // my card
                Intent cardIntent = new Intent(getActivity(), ModifyPhotoActivity.class);
                cardIntent.putExtra("PHOTO_TYPE", ModifyPhotoActivity.PHOTO_TYPE.card);
                startActivity(cardIntent);
                break;
            case R.id.key_entrust:
                // key entrust
                UrlNavigator.openEntrustPage(getActivity(), MyApplication.getInstance().getMobile2());
                break;
            case R.id.personal_center_certify_layout:
                // Personal certify
                openProfilePage();
                break;
            case R.id.personal_center_add_profile:
                // supplement
                openProfilePage();
                break;
            case R.id.personal_center_project:
                // My projects
                MyHomeTracker.trackMyDevelopersClick();
                startActivityByClass(PersonalProjectActivity.class);
                break;
            case R.id.personal_center_brand:
                // My brands
                MyHomeTracker.trackMyBrandClick();
                startActivityByClass(PersonalBrandActivity.class);
                break;
            case R.id.personal_center_certify:
                // Identity
                UIHelper.openIdentity(getActivity());
                break;
            case R.id.personal_center_intention:
                // My intention
                MyHomeTracker.trackMyIntentionClick();
                startActivityByClass(PersonalIntentionActivity.class);
                break;
            case R.id.personal_center_seckill:
                // my seckill
                UIHelper.openMySeckill(getActivity());
                break;
            case R.id.personal_subcription: // my subscription
                UrlNavigator.openMySubscription(getActivity());
                break;

            case R.id.personal_center_favorite:
                // my favor
                MyHomeTracker.trackFavoritesClick();
                startActivityByClass(PersonalCollectActivity.class);
                break;
            case R.id.personal_center_browse:
                // my browse
                MyHomeTracker.trackMyActionsClick();
                UIHelper.openBrowseHistory(getActivity());
                break;
            case R.id.personal_center_contact:
                MyHomeTracker.trackAddressListClick();
                Intent contactIntent = new Intent(getActivity(), PersonalContactActivity.class);
                Bundle bundle = new Bundle();
                // The contact screen reads its mode from the serializable extra "theType";
                // personal_center selects the variant used from this screen.
                bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.personal_center);
                contactIntent.putExtras(bundle);
                startActivity(contactIntent);
                break;
            case R.id.personal_address_assistant:
                // address assistant
                UIHelper.openAddressAssistant(getActivity());
                break;
            case R.id.personal_address_recommend:
                // recommend
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;

            case R.id.personal_center_sign_up:
                // sign up
                UIHelper.openProfileInvestment(getActivity());
                break;

            case R.id.personal_shake_prize:
                // shake prize
                startActivity(new Intent(getActivity(),ShakePrizeActivity.class));
                break;

            case R.id.personal_center_help:
                // help
                MyHomeTracker.trackHelpClick();
                UrlNavigator.openPromoPage(getActivity());
                break;
            case R.id.personal_center_feedback:
                // feedback
                UIHelper.openFeedback(getActivity(), 1, null,null);
                break;
            case R.id.personal_center_setting:
                // setting
                MyHomeTracker.trackMySetClick();
                UIHelper.openSettings(getActivity());
                break;
        }
    }

    /**
     * Plain launch for the rows whose screens need no extras or results.
     */
    private void startActivityByClass(Class c) {
        startActivity(new Intent(getActivity(), c));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so results of screens started without a request code
        // never trigger a reload.
        switch (requestCode) {
            case profileRequestCode:
                // 0x15 is 21; any other result from the profile screen leaves the current data
                // shown.
                if (resultCode == 0x15) { // account data needs to be refreshed
                    loadHomeData(true);
                }
                break;
            case headPhotoRequestCode:
                // Only result 49 reloads; cancelling the photo picker leaves the avatar as it was.
                if(resultCode == supplementResultCode){
                    loadHomeData(true);
                }
            default:
                break;
        }
    }

    // Entry point of the around-advice closures UserCenterFragmentClosure and
    // PersonalCenterFragmentClosure: builds the view as onCreateView does.
    static View createRootView(UserCenterFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates to onCreateView, so the cached contentView and its detaching from an old
        // parent apply here too.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
