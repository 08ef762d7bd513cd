/*
 * Collects the certificate photos for a brand authentication and passes them on to
 * AuthBrandFillProfileActivity. A two-page pager holds one AuthFormFragment form per page, and two
 * tabs mirror the current page through showTab. The header shows the brand's logo, name and
 * "/"-joined business types, taken from either the "brandData" or the "bindBean" extra. In the
 * "brandData" case the stored record is fetched and loaded into the matching page. On commit, the
 * current page's form bundle is merged with the incoming extras and sent on. Photos picked through
 * the base class land on whichever page is showing.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.adapter.AuthBrandFragmentPagerAdapter;
import com.quanetro.ffce.business.authenticate.bean.MyAuthBrandListResponseBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.bean.QueryAuthDetailResponseBean;
import com.quanetro.ffce.business.authenticate.fragment2.AuthFormFragment;
import com.quanetro.ffce.business.authenticate.widget.AuthStepView;
import com.quanetro.ffce.business.authenticate.widget.WrapChildHeightViewPager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 品牌认证 第二步: the certificate photos, on one of two pages - a company (page 0) or a personal
 * business (page 1). The brand-side twin of AuthProjectFillCardActivity. It comes either from
 * AuthBrandActivity with the picked brand ("bindBean") or from AuthBrandStatusActivity to redo a
 * refused authentication ("brandData"), whose stored photos are shown again.
 */
public class AuthBrandFillCardActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private AuthStepView stepView;
    private ImageView headImage;
    private TextView nameText, cityText;
    private TextView companyTab, personalTab;
    private WrapChildHeightViewPager viewPager;
    private TextView commitButton;

    private AuthBrandFragmentPagerAdapter pagerAdapter;

    /**
     * Set only on the list path. On the redo path it stays null and is still written under
     * "bindBean" at commit.
     */
    private MyAuthBrandListResponseBean.EntityBean bindBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_brand_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        stepView = (AuthStepView) findViewById(R.id.auth_brand_step);
        stepView.setStep(1).updateSteps();

        headImage = (ImageView) findViewById(R.id.auth_pick_head);
        nameText = (TextView) findViewById(R.id.auth_pick_name);
        cityText = (TextView) findViewById(R.id.auth_pick_city);

        companyTab = (TextView) findViewById(R.id.auth_brand_card_company_tab);
        personalTab = (TextView) findViewById(R.id.auth_brand_card_personal_tab);
        viewPager = (WrapChildHeightViewPager) findViewById(R.id.auth_brand_card_pager);
        commitButton = (TextView) findViewById(R.id.auth_brand_card_commit);

        companyTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initData() {
        // The adapter receives the same extras this screen got, so its pages are built from the
        // same keys.
        pagerAdapter = new AuthBrandFragmentPagerAdapter(this, getSupportFragmentManager(), getIntent().getExtras());
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's titles, which keeps tabs 0 and 1 in line with
        // pages 0 and 1.
        companyTab.setText(pagerAdapter.getPageTitle(0));
        personalTab.setText(pagerAdapter.getPageTitle(1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The page-change listener only fires on a change, so the first page's tab is marked by
        // hand.
        showTab(0);

        Bundle bundle = getIntent().getExtras();
        // Without extras the header stays blank and nothing is fetched.
        if (bundle != null) {
            // 状态页过来 (重新认证)
            MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail = (MyAuthHomeResponseBean.EntityBean.BrandDetailBean) bundle.getSerializable("brandData");
            if (brandDetail != null) {
                // brandTypes is used here rather than the loop below because this record carries
                // its own nested business-type class, which is a different type from the one in
                // the list bean.
                showHeader(brandDetail.getLogo(), brandDetail.getZhName(), brandTypes(brandDetail.getBusinessTypeEntityList()));
                // The auth record's id, not its categoryId, identifies the stored authentication
                // that fetchAuthView returns.
                loadAuthDetail(brandDetail.getId());
            } else {
                // 品牌列表过来
                bindBean = (MyAuthBrandListResponseBean.EntityBean) bundle.getSerializable("bindBean");
                if (bindBean != null) {
                    // A null type list gives an empty names list, so the header's type line is
                    // blank.
                    ArrayList<String> names = new ArrayList<>();
                    if (bindBean.getBusinessTypeEntityList() != null) {
                        for (MyAuthBrandListResponseBean.EntityBean.BusinessTypeEntityListBean type : bindBean.getBusinessTypeEntityList()) {
                            names.add(type.getName());
                        }
                    }
                    showHeader(bindBean.getLogo(), bindBean.getZhName(), joinNames(names));
                }
            }
        }
    }

    /**
     * Does the same work as the loop in initData for BrandDetailBean's business-type class. Java
     * generics won't accept both list types in one parameter, so there are two copies. For
     * example, types named "X" and "Y" give "X/Y", and a null list gives "".
     */
    private String brandTypes(ArrayList<MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean> types) {
        ArrayList<String> names = new ArrayList<>();
        if (types != null) {
            for (MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean type : types) {
                names.add(type.getName());
            }
        }
        return joinNames(names);
    }

    /**
     * Business types joined with "/", e.g. "A/B"; empty for none.
     */
    private String joinNames(ArrayList<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // A slash is added only once the builder holds text, so there is none before the first
            // name: ["A", "B", "C"] gives "A", then "A/B", then "A/B/C".
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    private void showHeader(String logo, String name, String types) {
        // The logo value is passed through UIHelper.buildImageUrl before loading, so it is not
        // used as a URL directly.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(logo), headImage);
        nameText.setText(name);
        // Despite the view's name, this line shows the business types, not a city.
        cityText.setText(types);
    }

    private void showTab(int position) {
        // Exactly one tab is selected for positions 0 and 1; any other position deselects both.
        companyTab.setSelected(position == 0);
        personalTab.setSelected(position == 1);
    }

    private void loadAuthDetail(long id) {
        showLoadingView("", true);
        AuthApi.getInstance().fetchAuthView(this, String.valueOf(id), new OkHttpCallback(this, QueryAuthDetailResponseBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                // The spinner goes away first. A null bean or entity then leaves both pages blank.
                hiddenLoadingView();
                QueryAuthDetailResponseBean bean = (QueryAuthDetailResponseBean) data;
                if (bean != null && bean.getEntity() != null) {
                    showAuthDetail(bean.getEntity());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // The base handler runs before the spinner is hidden.
                super.onError(code, msg);
                hiddenLoadingView();
            }
        });
    }

    /**
     * The stored record opens on its own page: identity flags 21/22 were filed by a personal
     * business, all others (25/26) by a company. The page's views exist only after the pager has
     * laid it out, so the photos are filled in after that pass.
     */
    private void showAuthDetail(final QueryAuthDetailResponseBean.EntityBean detail) {
        // For example, flag 22 gives page 1, while 25, 26, or 0 when the field is absent, gives
        // page 0.
        final int page = (detail.getIdentityFlag() == 21 || detail.getIdentityFlag() == 22) ? 1 : 0;
        // Changing the page also fires onPageSelected, so the tabs follow without a separate
        // showTab call.
        viewPager.setCurrentItem(page);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ((AuthFormFragment) pagerAdapter.getItem(page)).fillEntity(detail);
                refreshPage();
            }
        });
    }

    /**
     * A page changed its height (the three-in-one box shows or hides photos): the pager measures
     * its pages again.
     */
    public void refreshPage() {
        // The force flag is set before requestLayout so the next layout pass measures the pages
        // again rather than keeping the old height.
        viewPager.setForceMeasure(true);
        viewPager.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_brand_card_company_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.auth_brand_card_personal_tab:
                viewPager.setCurrentItem(1);
                break;
            case R.id.auth_brand_card_commit:
                // The commit reads only the page being shown; anything entered on the other page
                // is not sent.
                int position = viewPager.getCurrentItem();
                // A null bundle from collectFormData stops the commit, and the screen stays as it
                // is.
                Bundle form = ((AuthFormFragment) pagerAdapter.getItem(position)).collectFormData();
                if (form != null) {
                    // The incoming extras ("brandData", "username") go on with the photos, the
                    // three-in-one choice, the page (0 company, 1 personal) and the picked brand.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // putAll overwrites any incoming extra that has the same key as a form entry.
                    bundle.putAll(form);
                    // The next screen learns from this value which kind was filed: 0 for company,
                    // 1 for personal.
                    bundle.putInt("position", position);
                    // On the redo path this stores null, so the next screen has to cope with a
                    // missing brand.
                    bundle.putSerializable("bindBean", bindBean);
                    Intent intent = new Intent(this, AuthBrandFillProfileActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * viewId names the photo slot the pick was meant for; it is handed to the visible page's form
     * unchanged.
     */
    @Override
    protected void addDataAndRefreshView(String path, Bitmap bitmap, int viewId) {
        // The photo was picked on the page the user is looking at.
        ((AuthFormFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).addData(path, bitmap, viewId);
    }
}
