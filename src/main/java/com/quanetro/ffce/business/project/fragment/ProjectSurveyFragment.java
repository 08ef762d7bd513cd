/*
 * Shows a project's survey page: key figures, two collapsible text blocks, map and VR shortcuts, a
 * paged strip of main brand logos and a list of intention records fetched from the server.
 * onCreateView builds or reuses the root view, and onActivityCreated then binds views and fills
 * them from the project detail given to the constructor, before starting the network load. The
 * project detail is read once at bind time, while the intention list arrives later through the
 * callback in loadPurposeData, which replaces purposeList and hands it to purposeAdapter.
 * MyTurnListener animates the text height between the collapsed size of lineLimit lines and the
 * full text height.
 */
package com.quanetro.ffce.business.project.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.stats.DevelopersInfoTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.adapter.BrandSurveyAdapter;
import com.quanetro.ffce.business.brand.bean.BrandDetaiPurposeBean;
import com.quanetro.ffce.business.information.adapter.InfoListAdapter;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.business.personal.model.MyProjectDetailResultBean;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.view.ChildViewPager;
import com.quanetro.ffce.view.banner.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProjectSurveyFragment extends InformationBaseFragment implements InfoListAdapter.InfoItemClickListener {
    private View rootView;
    private BrandSurveyAdapter purposeAdapter;
    private RelativeLayout openLayout, openTrafficLayout;
    private ImageView openImage, openTrafficImage, mapImage, vrImageView;
    private TextView type, typeTwo, typeThree, brandIntroduceText, openIntroduceText, trafficIntroduceText, openTrafficText, checkInfoText,bobaoNumText,mainBrandText;
    ;
    private List<MyProjectDetailResultBean.EntityBean.SubjectMainBrandEntitysBean> brandEntities;
    private ChildViewPager purposeViewPager;
    private MyListView bobaoListView;
    private List<BrandDetaiPurposeBean.PurposeBroadcastBean> purposeList = new ArrayList<>();
    /**
     * Collapsed height of both text blocks, in lines; initJoinPoints and MyTurnListener both use
     * it, so changing it changes the initial clamp and the collapse target together.
     */
    private int lineLimit = 3;
    /**
     * One pre-inflated page per five brands, built by setupBrandViewPager and served as-is by
     * PurposePageAdapter.
     */
    private List<View> pageViews = new ArrayList<>();
    private LayoutInflater inflater;
    private FlowIndicator indicator;
    private AlertDialogFragment dialog;
    private int position;
    private InfoBaseBean info;
    private WrapChildFragmentHigthViewPager parentPager;
    private MyProjectDetailResultBean detail;
    private RelativeLayout bobaoLayout;
    /**
     * Set by the load callback and read in onResume, so the list is only refreshed after the first
     * successful load.
     */
    private boolean dataLoaded;

    public ProjectSurveyFragment() {
        // NO-OP
    }

    /**
     * Only this constructor supplies detail; with the no-argument one detail stays null and
     * onActivityCreated binds nothing.
     */
    public ProjectSurveyFragment(int position, InfoBaseBean info, WrapChildFragmentHigthViewPager parentPager, MyProjectDetailResultBean detail) {
        this.position = position;
        this.info = info;
        this.parentPager = parentPager;
        this.detail = detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation, so bound views and
        // listeners survive; parentPager gets it registered under this page's position.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.project_survey_fragment_layout, container, false);
            if (parentPager != null)
                parentPager.putChildView(rootView, position);
        }
        // Kept for setupBrandViewPager, which inflates the brand pages later with it.
        this.inflater = inflater;
        // A cached rootView may still be attached to the container from a previous pass; detaching
        // it lets it be returned and added again without a second parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page the system recreates has no project detail, so it stays empty.
        if (detail == null)
            return;
        // Binding must come first: the load callback writes into bobaoNumText and bobaoLayout,
        // which only exist after initJoinPoints.
        initJoinPoints();
        loadPurposeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list only when this page is the visible one and data has arrived at least
        // once.
        if (getUserVisibleHint() && dataLoaded && purposeAdapter != null) {
            purposeAdapter.notifyDataSetChanged();
        }
    }

    private void initJoinPoints() {
        //找到响应的按钮控件并设置响应事件、文本
        purposeViewPager = (ChildViewPager) rootView.findViewById(R.id.purposeViewPager);
        brandIntroduceText = (TextView) rootView.findViewById(R.id.brankIntroduceTxt);
        openIntroduceText = (TextView) rootView.findViewById(R.id.openIntroduceTxt);
        openLayout = (RelativeLayout) rootView.findViewById(R.id.openLayout);
        openTrafficLayout = (RelativeLayout) rootView.findViewById(R.id.openTrafficLayout);
        openImage = (ImageView) rootView.findViewById(R.id.openImg);
        trafficIntroduceText = (TextView) rootView.findViewById(R.id.trafficIntroduceTxt);
        openTrafficText = (TextView) rootView.findViewById(R.id.openTrafficTxt);
        openTrafficImage = (ImageView) rootView.findViewById(R.id.openTrafficImg);
        type = (TextView) rootView.findViewById(R.id.typeTxt);
        typeTwo = (TextView) rootView.findViewById(R.id.typeTwoTxt);
        typeThree = (TextView) rootView.findViewById(R.id.typeThreeTxt);
        // The proportion is cast to int before formatting, so a value such as 37.8 shows as "37%".
        type.setText((int) detail.getEntity().getPropertyProportion() + "%");
        brandEntities = detail.getEntity().getSubjectMainBrandEntitys();
        String tmptime = DateFormatter.formatDate(detail.getEntity().getStartBusinessTime());
        typeTwo.setText(tmptime);
        typeThree.setText(String.valueOf(detail.getEntity().getParkingCount()));
        brandIntroduceText.setText(detail.getEntity().getDescription());
        // Clamps the text to lineLimit lines, e.g. a 40px line height gives a 120px block whatever
        // the text length.
        brandIntroduceText.setHeight(brandIntroduceText.getLineHeight() * lineLimit);
        // Posted so it runs after layout, when getLineCount reflects the wrapped text; the toggle
        // appears only for text longer than lineLimit lines.
        brandIntroduceText.post(new Runnable() {
            @Override
            public void run() {
                openLayout.setVisibility(brandIntroduceText.getLineCount() > lineLimit ? View.VISIBLE : View.GONE);
            }
        });
        trafficIntroduceText.setText(detail.getEntity().getTrafficSummary());
        trafficIntroduceText.setHeight(trafficIntroduceText.getLineHeight() * lineLimit);
        trafficIntroduceText.post(new Runnable() {
            @Override
            public void run() {
                openTrafficLayout.setVisibility(trafficIntroduceText.getLineCount() > lineLimit ? View.VISIBLE : View.GONE);
            }
        });
        // getView() returns the rootView handed back by onCreateView, so this lookup reaches the
        // same tree as the others.
        bobaoListView = (MyListView) getView().findViewById(R.id.bobaoListView);
        bobaoListView.setDividerHeight(0);
        // Starts with the still-empty purposeList; the load callback later swaps in the fetched
        // list through setData.
        purposeAdapter = new BrandSurveyAdapter(getActivity(), purposeList, ProjectDetailActivity.projectId);
        bobaoListView.setAdapter(purposeAdapter);
        mapImage = (ImageView) rootView.findViewById(R.id.mapImg);
        vrImageView = (ImageView) rootView.findViewById(R.id.vrImg);
        // INVISIBLE rather than GONE keeps each icon's space, so the layout does not shift when a
        // map or VR entry is absent.
        if (detail.getEntity().isExistsMap()) {
            mapImage.setVisibility(View.VISIBLE);
        } else {
            mapImage.setVisibility(View.INVISIBLE);
        }
        if (detail.getEntity().isExistsVR()) {
            vrImageView.setVisibility(View.VISIBLE);
        } else {
            vrImageView.setVisibility(View.INVISIBLE);
        }
        checkInfoText = (TextView) rootView.findViewById(R.id.checkInfoTxt);
        bobaoNumText = (TextView) rootView.findViewById(R.id.bobaoNumTxt);
        indicator = (FlowIndicator) rootView.findViewById(R.id.mIndicator);
        bobaoLayout = (RelativeLayout) rootView.findViewById(R.id.bobaoLayout);
        mainBrandText = (TextView) rootView.findViewById(R.id.mainBrankTxt);
        // Must follow the lookups above: it needs brandEntities, inflater, indicator and
        // mainBrandText already set.
        setupBrandViewPager();
        setListeners();
    }

    private void setListeners() {
        //找到响应的按钮控件并设置响应事件、文本
        openLayout.setOnClickListener(new MyTurnListener(openIntroduceText, brandIntroduceText, openImage));
        openTrafficLayout.setOnClickListener(new MyTurnListener(openTrafficText, trafficIntroduceText, openTrafficImage));
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DevelopersInfoTracker.trackMapClick(ProjectDetailActivity.projectId);
                UIHelper.openGalvaLioMap(getActivity(), detail.getEntity().getMapNo(), String.valueOf(detail.getEntity().getId()), detail.getEntity().getFullName());
            }
        });
        vrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays straight away only on Wi-Fi; no active network or any other network type
                // goes through the confirmation dialog.
                if (isWifiConnected(getActivity())) {
                    UIHelper.openVrVideo(getActivity(), detail.getEntity().getVrUrl());
                    DevelopersInfoTracker.trackVrClick(ProjectDetailActivity.projectId);
                } else {
                    showMobileDataDialog();
                }
            }
        });
        checkInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UIHelper.openMapProjectFeedback(getActivity(), 11, String.valueOf(detail.getEntity().getId()), detail.getEntity().getFullName());
                } catch (Exception e) {

                }
            }
        });
        purposeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with the brand page shown.
                indicator.setSeletion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 显示在使用移动流量数据播放弹框.
     */
    private void showMobileDataDialog() {
        // The dialog is built once and reused, so the confirm listener and texts are set only on
        // the first call.
        if (dialog == null) {
            dialog = new AlertDialogFragment();
            dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean confirm) {
                    // Only a positive confirmation opens the video and records the click, the same
                    // pair of steps as the Wi-Fi path.
                    if (confirm) {
                        UIHelper.openVrVideo(getActivity(), detail.getEntity().getVrUrl());
                        DevelopersInfoTracker.trackVrClick(ProjectDetailActivity.projectId);
                    }
                }
            });
            dialog.setTitleAndContent(
                    "提示",
                    "您当前正在使用移动网络，继续播放将消耗流量");
            dialog.setButtonTexts("取消", "继续播放");
        }
        dialog.show(getActivity().getFragmentManager(), "date");
    }

    //折叠、展开控件 对象监听
    private class MyTurnListener implements View.OnClickListener {
        /**
         * Starts false, matching the collapsed height set in initJoinPoints; each click flips it
         * before the animation is chosen.
         */
        boolean expanded;
        private TextView contentView, toggleText;
        private ImageView arrowImage;

        public MyTurnListener(TextView toggleText, TextView contentView, ImageView arrowImage) {
            this.contentView = contentView;
            this.arrowImage = arrowImage;
            this.toggleText = toggleText;

        }

        @Override
        public void onClick(View view) {
            //改变折叠展开状态
            expanded = !expanded;
            // Stops a running height animation first, so startValue below is the height reached so
            // far and a quick second click reverses from there.
            contentView.clearAnimation();
            final int deltaValue;
            //当前高度
            final int startValue = contentView.getHeight();
            if (expanded) {
                //1lineCount*lineHeight是展开后的高度 去动画增量就行
                deltaValue = contentView.getLineHeight() * contentView.getLineCount() - startValue;
                RotateAnimation animation = new RotateAnimation(0.0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                arrowImage.startAnimation(animation);
                toggleText.setText("收起");
            } else {
                //2是折叠后的高度 取动画增量
                deltaValue = contentView.getLineHeight() * lineLimit - startValue;
                RotateAnimation animation = new RotateAnimation(180f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                arrowImage.startAnimation(animation);
                toggleText.setText("展开");
            }
            // Drives the height itself frame by frame: at interpolatedTime 0.5 in the first
            // example the height is 120 plus 60, that is 180px.
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    contentView.setHeight((int) (startValue + deltaValue * interpolatedTime));
                }
            };
            animation.setDuration(200);
            contentView.startAnimation(animation);

        }
    }


    @Override
    public void setItemOnClickListener(int position) {

    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onRefresh() {
        if (getUserVisibleHint()) {

        }
    }

    @Override
    public void onLoadMore() {
        if (getUserVisibleHint()) {

        }
    }

    private void loadPurposeData() {
        // The callback may arrive after the fragment has left the screen; the error path checks
        // for an activity for that reason.
        BrandApi.getInstance().fetchBrandRecords(getActivity(), ProjectDetailActivity.projectId, new OkHttpCallback(getActivity(),
                BrandDetaiPurposeBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((BrandDetaiPurposeBean) baseBean);
            }

            public void handleResult(BrandDetaiPurposeBean repBean) {
                // Marked before the views are filled so a later onResume can refresh the adapter.
                dataLoaded = true;
                String total = repBean.data;
                // The field is replaced rather than filled in place, so the adapter must be given
                // the new list through setData.
                purposeList = repBean.getEntity();
                if (purposeAdapter != null) {
                    purposeAdapter.setData(purposeList);
                }
                // Shows the received count, e.g. four entries give "已收到 4 条意向".
                bobaoNumText.setText("已收到 " + purposeList.size()+" 条意向");
                // An empty result hides the whole intention block instead of showing a zero count.
                if(purposeList.size()==0){
                    bobaoLayout.setVisibility(View.GONE);
                }else{
                    bobaoLayout.setVisibility(View.VISIBLE);
                }


            }
            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Without an attached activity there is no context for the toast, so the message
                // is dropped.
                if (ProjectSurveyFragment.this.getActivity() != null) {
                    Toast.makeText(ProjectSurveyFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupBrandViewPager() {
        // With no main brands both the heading and the pager are hidden and no pages or indicator
        // are built.
        if (brandEntities.size() == 0) {
            mainBrandText.setVisibility(View.GONE);
            purposeViewPager.setVisibility(View.GONE);
        } else {
            int pageCount = 1;
            // Five logos fit on a page, so the count rounds up: 7 brands give 7/5 = 1 plus 1 for
            // the remainder, 2 pages; 10 give exactly 2.
            if (brandEntities.size() >= 5) {
                pageCount = brandEntities.size() % 5 == 0 ? brandEntities.size() / 5 : brandEntities.size() / 5 + 1;
            }
            // Clearing first keeps a repeated call from appending pages to the old ones.
            pageViews.clear();
            for (int i = 0; i < pageCount; i++) {
                View view = inflater.inflate(R.layout.project_surver_viewpager_item, null);
                pageViews.add(view);
            }

            PurposePageAdapter adapter = new PurposePageAdapter();
            purposeViewPager.setAdapter(adapter);
            updateIndicator();
        }
    }

    private void updateIndicator() {
        // A single page needs no dots, so the indicator is hidden, though its count is still set.
        if (pageViews.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        indicator.setCount(pageViews.size());
        indicator.refresh();
    }

    public class PurposePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Images are loaded each time a page is attached, not once at inflation.
            container.addView(pageViews.get(position));
            loadBrandImages(pageViews.get(position), position);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and is added again when the pager
            // returns to that page.
            container.removeView(pageViews.get(position));
        }
    }

    private void loadBrandImages(View itemView, int position) {
        ImageView brankIconOne, brankIconTwo, brankIconThree, brankIconFour, brankIconFive;
        brankIconOne = (ImageView) itemView.findViewById(R.id.brankIconImgOne);
        brankIconTwo = (ImageView) itemView.findViewById(R.id.brankIconImgTwo);
        brankIconThree = (ImageView) itemView.findViewById(R.id.brankIconImgThree);
        brankIconFour = (ImageView) itemView.findViewById(R.id.brankIconImgFour);
        brankIconFive = (ImageView) itemView.findViewById(R.id.brankIconImgFive);
        // Page n covers brands 5n to 5n+4; with 7 brands page 1 fills slots one and two from
        // indices 5 and 6 and leaves the other three slots untouched.
        int currentIndex = position * 5;
        int displayWidth = 200;
        // Each slot is guarded by the list size, so the last page may show fewer than five logos.
        if (brandEntities.size() > currentIndex) {
            String url = brandEntities.get(currentIndex).getPicId();
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(url, displayWidth), brankIconOne);
        }
        if (brandEntities.size() > currentIndex + 1) {
            String url = brandEntities.get(currentIndex + 1).getPicId();
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(url, displayWidth), brankIconTwo);
        }
        if (brandEntities.size() > currentIndex + 2) {
            String url = brandEntities.get(currentIndex + 2).getPicId();
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(url, displayWidth), brankIconThree);
        }
        if (brandEntities.size() > currentIndex + 3) {
            String url = brandEntities.get(currentIndex + 3).getPicId();
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(url, displayWidth), brankIconFour);
        }
        if (brandEntities.size() > currentIndex + 4) {
            String url = brandEntities.get(currentIndex + 4).getPicId();
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(url, displayWidth), brankIconFive);
        }
    }

    private boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null active network, i.e. no connection at all, counts as not on Wi-Fi.
        return (networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    // Entry point of the around-advice closure ProjectSurveyViewClosure: builds the view as
    // onCreateView does.
    static View createRootView(ProjectSurveyFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates directly, so the cached root view and the parent detaching in onCreateView
        // apply here too.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
