/*
 * Builds an investment landing screen and fills it from one server request. onCreate sets up every
 * section's view and adapter, reads the "investId" extra and asks InvestmentApi for the index
 * data; initViews must run first because the callback writes into the adapters it creates. On
 * success, bindInvestment fills each section, hides the guest and meeting sections when their
 * lists are empty, and replaces investId and pictures with the response's values. The click
 * handlers pass those two fields to child screens as the "investId" and "investDescBody" extras,
 * so what they send depends on whether a load has finished.
 */
package com.quanetro.ffce.business.investment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InvestmentApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.InvestmentSpacesItemDecoration;
import com.quanetro.ffce.business.investment.ItemViewBinder;
import com.quanetro.ffce.business.investment.NoScrollLinearLayoutManager;
import com.quanetro.ffce.business.investment.adapter.InvestmentBrandAdapter;
import com.quanetro.ffce.business.investment.adapter.InvestmentDynamicAdapter;
import com.quanetro.ffce.business.investment.adapter.InvestmentGuestAdapter;
import com.quanetro.ffce.business.investment.adapter.InvestmentMeetingAdapter;
import com.quanetro.ffce.business.investment.adapter.InvestmentMenuAdapter;
import com.quanetro.ffce.business.investment.adapter.InvestmentProjectAdapter;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.business.investment.widget.InvestmentTopBar;
import com.quanetro.ffce.business.shake.ShakeSpacesItemDecoration;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.FitWindowGridView;
import com.quanetro.ffce.ui.view.MyScrollView;
import com.quanetro.ffce.ui.view.RecycleViewDivider;

public class InvestmentActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private MyScrollView scrollView;
    private InvestmentTopBar topBar;

    private ImageView coverImage;
    private TextView applyButton;
    private TextView signInButton;
    private GridView menuGrid;
    private InvestmentMenuAdapter menuAdapter;
    private AdapterViewFlipper dynamicView;
    private InvestmentDynamicAdapter dynamicAdapter;

    private RelativeLayout guestLayout;
    private RecyclerView guestRecyclerView;
    private InvestmentGuestAdapter guestAdapter;
    private TextView guestMoreButton;

    private FitWindowGridView brandGrid;
    private InvestmentBrandAdapter brandAdapter;
    private TextView brandMoreButton;

    private RecyclerView projectRecyclerView;
    private InvestmentProjectAdapter projectAdapter;
    private TextView projectMoreButton;

    private RelativeLayout meetingLayout;
    private RecyclerView meetingRecyclerView;
    private InvestmentMeetingAdapter meetingAdapter;
    private TextView meetingMoreButton;

    /**
     * Starts as the "investId" intent extra (-1 when absent) and is overwritten with the entity id
     * in bindInvestment; every child screen opened from here receives this value.
     */
    private long investId;
    /**
     * Null until a response is bound; startInvestActivity sends it as "investDescBody", so a tap
     * on the cover or apply before loading ends passes null.
     */
    private InvestmentResponseBean.MerchantsPictureEntity pictures;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_investment;
    }

    @Override
    protected boolean requestFitsSystemWindows() {
        return false;
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and adapters are created here, before loadInvestment, because the response
        // callback binds data straight into them.
        initViews();

        readInvestId();
        loadInvestment();

        AdUtil.showPositionAds(this, 77, 11);
    }

    private void initViews() {
        scrollView = (MyScrollView) findViewById(R.id.investment_scroll_view);
        topBar = (InvestmentTopBar) findViewById(R.id.investment_top_bar);
        topBar.setScrollView(scrollView);
        coverImage = (ImageView) findViewById(R.id.investment_top_cover);
        applyButton = (TextView) findViewById(R.id.investment_apply);
        signInButton = (TextView) findViewById(R.id.investment_sign_in);

        menuGrid = (GridView) findViewById(R.id.investment_menu);
        menuAdapter = new InvestmentMenuAdapter(this);
        menuGrid.setAdapter(menuAdapter);
        dynamicView = (AdapterViewFlipper) findViewById(R.id.investment_dynamic_view);
        dynamicAdapter = new InvestmentDynamicAdapter(this);
        dynamicView.setAdapter(dynamicAdapter);
        // The flipper cycles headline items using these push-in and push-out animators between
        // children.
        dynamicView.setInAnimation(this, R.animator.invest_animator_push_in);
        dynamicView.setOutAnimation(this, R.animator.invest_animator_push_out);

        guestLayout = (RelativeLayout) findViewById(R.id.investment_guest_layout);
        guestMoreButton = (TextView) findViewById(R.id.investment_guest_more);
        guestRecyclerView = (RecyclerView) findViewById(R.id.investment_guest_recycler_view);
        guestAdapter = new InvestmentGuestAdapter(this);
        // Guests scroll sideways in a horizontal list, spaced by ShakeSpacesItemDecoration(10).
        LinearLayoutManager guestLayoutManager = new LinearLayoutManager(this);
        guestLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guestRecyclerView.setLayoutManager(guestLayoutManager);
        guestRecyclerView.addItemDecoration(new ShakeSpacesItemDecoration(10));
        guestRecyclerView.setAdapter(guestAdapter);

        brandMoreButton = (TextView) findViewById(R.id.investment_brand_more);
        brandGrid = (FitWindowGridView) findViewById(R.id.investment_brand_grid);
        brandAdapter = new InvestmentBrandAdapter(this);
        brandGrid.setAdapter(brandAdapter);

        projectMoreButton = (TextView) findViewById(R.id.investment_project_more);
        projectRecyclerView = (RecyclerView) findViewById(R.id.investment_project_recycler_view);
        projectAdapter = new InvestmentProjectAdapter(this);
        // Projects and meetings use NoScrollLinearLayoutManager with nested scrolling turned off,
        // so scroll gestures are not consumed by these lists and stay with the enclosing scroll
        // view.
        NoScrollLinearLayoutManager projectLayoutManager = new NoScrollLinearLayoutManager(this);
        projectLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        projectRecyclerView.setLayoutManager(projectLayoutManager);
        projectRecyclerView.addItemDecoration(new InvestmentSpacesItemDecoration(30));
        projectRecyclerView.setAdapter(projectAdapter);
        projectRecyclerView.setNestedScrollingEnabled(false);

        meetingLayout = (RelativeLayout) findViewById(R.id.investment_meeting_layout);
        meetingMoreButton = (TextView) findViewById(R.id.investment_meeting_more);
        meetingRecyclerView = (RecyclerView) findViewById(R.id.investment_meeting_recycler_view);
        meetingAdapter = new InvestmentMeetingAdapter(this);
        NoScrollLinearLayoutManager meetingLayoutManager = new NoScrollLinearLayoutManager(this);
        meetingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        meetingRecyclerView.setLayoutManager(meetingLayoutManager);
        // Meeting rows are separated by the bg_investment_meeting_divider drawable.
        meetingRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.bg_investment_meeting_divider));
        meetingRecyclerView.setAdapter(meetingAdapter);
        meetingRecyclerView.setNestedScrollingEnabled(false);

        // The buttons and the cover share one listener; onClick tells them apart by view id.
        applyButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        guestMoreButton.setOnClickListener(this);
        brandMoreButton.setOnClickListener(this);
        projectMoreButton.setOnClickListener(this);
        meetingMoreButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        // Tapping a guest opens the address book in guest mode, sending that guest's id (looked up
        // by position in guestAdapter's current list) together with investId.
        guestAdapter.setOnItemClickListener(new ItemViewBinder() {
            @Override
            public void bind(View theView, int position) {
                Intent intent = new Intent(InvestmentActivity.this, AddressBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("theType", AddressBookActivity.ADDRESS_BOOK.guest);
                bundle.putLong("theGuestId", guestAdapter.getGuest(position).getId());
                bundle.putLong("investId", investId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int[] location = new int[2];
        dynamicView.getLocationOnScreen(location);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.investment_top_cover:
                startInvestActivity(InvestmentIntroActivity.class);
                break;
            case R.id.investment_apply:
                // When not logged in, the login screen opens and the method returns, so
                // ApplyActivity is not started on this tap.
                if (NavigationManager.isNotLoggedIn()) {
                    UIHelper.openLogin(this);
                    return;
                }
                startInvestActivity(ApplyActivity.class);
                break;
            case R.id.investment_sign_in:
                UIHelper.openCaptureForResult(this);
                break;
            case R.id.investment_guest_more:
                openAddressBook(AddressBookActivity.ADDRESS_BOOK.guest);
                break;
            case R.id.investment_brand_more:
                openAddressBook(AddressBookActivity.ADDRESS_BOOK.brand);
                break;
            case R.id.investment_project_more:
                openAddressBook(AddressBookActivity.ADDRESS_BOOK.project);
                break;
            case R.id.investment_meeting_more:
                UIHelper.openInformationHome(this, "");
                break;
        }
    }

    /**
     * Shared by the cover and apply taps: both targets receive investId and pictures in one
     * bundle.
     */
    private void startInvestActivity(Class<?> cl) {
        Intent intent = new Intent(this, cl);
        Bundle bundle = new Bundle();
        bundle.putLong("investId", investId);
        bundle.putSerializable("investDescBody", pictures);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses the same "theType" and "investId" keys as the guest item click, so AddressBookActivity
     * is reached the same way from either path.
     */
    private void openAddressBook(AddressBookActivity.ADDRESS_BOOK type) {
        Intent intent = new Intent(this, AddressBookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theType", type);
        bundle.putLong("investId", investId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void readInvestId() {
        // Defaults to -1 when the extra is missing; loadInvestment still sends that value in the
        // request.
        investId = getIntent().getLongExtra("investId", -1);
    }

    private void loadInvestment() {
        // The loading view goes up before the request; the success path and the error path each
        // hide it again.
        showLoadingView("", true);
        InvestmentApi.getInstance().queryMerchantIndex(this, investId, new OkHttpCallback(this, InvestmentResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResponse((InvestmentResponseBean) baseBean);
            }

            // Hides the loading view first, then binds only when both the response and its entity
            // are non-null; otherwise the sections keep whatever the adapters held before.
            public void handleResponse(InvestmentResponseBean response) {
                hiddenLoadingView();
                if (response != null && response.getEntity() != null) {
                    bindInvestment(response.getEntity());
                }
            }

            @Override
            protected void onError(int resultCode, String resultMessage) {
                super.onError(resultCode, resultMessage);
                hiddenLoadingView();
            }
        });
    }

    private void bindInvestment(final InvestmentResponseBean.MerchantsIndexEntity entity) {
        // The cover URL is built from the picture id with a width of 800.
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entity.getPicId(), 800), coverImage);
        menuAdapter.setData(entity.getFunctionalAreas());
        // The guest section is shown only with at least one guest; a null list and an empty list
        // both hide it. Meetings below follow the same rule.
        if (entity.getGuests() != null && entity.getGuests().size() != 0) {
            guestLayout.setVisibility(View.VISIBLE);
            guestAdapter.setGuests(entity.getGuests());
        } else {
            guestLayout.setVisibility(View.GONE);
        }
        // Brands and subjects go to their adapters as returned, null included.
        brandAdapter.setBrands(entity.getBrands());
        projectAdapter.setSubjects(entity.getSubjects());
        if (entity.getInfos() != null && entity.getInfos().size() != 0) {
            meetingLayout.setVisibility(View.VISIBLE);
            meetingAdapter.setEntries(entity.getInfos());
        } else {
            meetingLayout.setVisibility(View.GONE);
        }
        topBar.setTitle(entity.getName());
        topBar.setInvestId(entity.getId());
        // Storing the entity's pictures and id here means every later click sends the server's
        // values instead of the intent extra.
        pictures = entity.getPics();
        investId = entity.getId();
        // The flipper's screen position is read in a post delayed by 50 ms, not at once, so it is
        // measured after the layout pass pending from the binding above. Its x coordinate,
        // location[0], is handed to dynamicAdapter along with the headlines and the entity id.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                dynamicView.getLocationOnScreen(location);
                dynamicAdapter.setData(location[0], entity.getHeadlines(), entity.getId());
            }
        }, 50);
    }
}
