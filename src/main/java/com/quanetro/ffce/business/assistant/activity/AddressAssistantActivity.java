/*
 * Runs a shop-location search screen. On creation it fetches the base data once: regions, the
 * industry mapping and brands. The user then picks a region and an industry on two picker screens
 * started for a result. Each pick is stored in fields and in the shared search request, and a
 * paged search runs only once both a city id and a business type id are positive. Results build up
 * in pageBean across pages and the adapter shows them; header refresh reloads page 1, and footer
 * refresh asks for the next page until the collected count reaches the total.
 */
package com.quanetro.ffce.business.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ShopChooseAssistApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.assistant.adapter.SearchResultAdapter;
import com.quanetro.ffce.business.assistant.bean.BaseDataBean;
import com.quanetro.ffce.business.assistant.bean.SearchResultRequestBean;
import com.quanetro.ffce.business.assistant.bean.SearchResultResponseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.ShopSelectionTracker;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.TopBarView;

/** 选址助手页面 **/
public class AddressAssistantActivity extends TranslucentBarsActivity
        implements View.OnClickListener, BothwayRefreshView.OnHeaderRefreshListener,
        BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Stays null until the base data request succeeds, and onClick ignores every tap while it is
     * null.
     */
    private BaseDataBean.AssistantBase assistantBase;
    /**
     * Created in loadBaseData, then updated by the pickers (city id, business type id) and by each
     * page load (page number).
     */
    private SearchResultRequestBean searchRequest;
    /**
     * Holds the results collected across every loaded page; loading page 1 clears it and later
     * pages append to it.
     */
    private SearchResultResponseBean.PageBean pageBean;

    //省市缓存
    private BaseDataBean.Region province;
    /**
     * Kept so the region picker can show the current choice and the result screen can receive it.
     */
    private BaseDataBean.Region city;
    //行业分类
    private BaseDataBean.Industry primaryIndustry;
    /**
     * Forwarded to the picker and the result screen; the search itself uses only the primary
     * industry id.
     */
    private BaseDataBean.Industry minorIndustry;

    private TopBarView topBar;
    private RelativeLayout regionLayout;
    private TextView regionText;
    private RelativeLayout industryLayout;
    private TextView industryText;
    private BothwayRefreshView refreshView;
    private LinearLayout emptyLayout;
    private ListView listView;
    private SearchResultAdapter adapter;

    /**
     * The two codes must stay distinct because onActivityResult uses them to tell the region and
     * industry results apart.
     */
    private final int regionRequestCode = 0x100;
    private final int industryRequestCode = 0x110;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_assistant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShopSelectionTracker.trackShopSelectAddressShow();
        // Views and the adapter are bound here before any request is sent.
        initViews();
        loadBaseData();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        regionLayout = (RelativeLayout) findViewById(R.id.address_assistant_region);
        regionText = (TextView) findViewById(R.id.address_assistant_region_content);
        industryLayout = (RelativeLayout) findViewById(R.id.address_assistant_industry);
        industryText = (TextView) findViewById(R.id.address_assistant_industry_content);
        refreshView = (BothwayRefreshView) findViewById(R.id.address_assistant_refresh_view);
        emptyLayout = (LinearLayout) findViewById(R.id.address_assistant_empty_layout);
        listView = (ListView) findViewById(R.id.address_assistant_list);

        adapter = new SearchResultAdapter(this);
        listView.setAdapter(adapter);

        topBar.leftTv.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Opens the similar-projects screen with the tapped result, the current region and
        // industry choices, and the brand list from the base data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultResponseBean.PageBean.ResultBean bean = adapter.getResult(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project",bean);
                bundle.putSerializable("province", province);
                bundle.putSerializable("city", city);
                bundle.putSerializable("primaryLevel", primaryIndustry);
                bundle.putSerializable("minorLevel", minorIndustry);
                bundle.putSerializable("brandbase", assistantBase.getThirdLevelBusinessTypeBrands());
                Intent intent = new Intent(AddressAssistantActivity.this, AssistantSimilarActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /** 加载地区,行业数据 **/
    private void loadBaseData() {
        // Both objects are created before the fetch, so they exist even when the base data request
        // fails.
        pageBean = new SearchResultResponseBean.PageBean();
        searchRequest = new SearchResultRequestBean(1);

        showLoadingView("", true);
        ShopChooseAssistApi.getInstance().getBasicData(this, new OkHttpCallback(this, BaseDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleBaseData((BaseDataBean) baseBean);
            }

            // If the response is null, assistantBase stays null and the screen ignores taps.
            public void handleBaseData(BaseDataBean resp) {
                hiddenLoadingView();
                if (resp != null)
                    assistantBase = resp.getEntity();
            }

            // Errors hide the loading view as well, so the screen is not left covered.
            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                hiddenLoadingView();
            }
        });
    }

    /** 在获取完数据后,确保查询条件满足要求(city&industry) **/
    private void searchIfReady() {
        // For example, after only a region is picked, the business type id is still 0, so nothing
        // loads; picking the industry makes both ids positive and loads page 1.
        if (searchRequest.getCityId() > 0 && searchRequest.getBusinessTypeId() > 0)
            loadSearchPage(1);
    }

    private void loadSearchPage(final int pageNo) {
        // A fresh first page turns load-more back on, since the previous result set may have
        // switched it off on reaching its total.
        if (pageNo == 1) refreshView.setEnablePullLoadMoreDataStatus(true);
        searchRequest.setPageNo(pageNo);

        showLoadingDialog("", true);
        ShopChooseAssistApi.getInstance().searchSubjectRequirements(this, searchRequest, new OkHttpCallback(this, SearchResultResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleSearchResult((SearchResultResponseBean) baseBean);
            }

            public void handleSearchResult(SearchResultResponseBean result) {
                hiddenLoadingDialog();
                if (result.getPage() != null) {
                    emptyLayout.setVisibility(View.GONE);
                    // Page 1 replaces the collected results; any later page is appended.
                    if (pageNo == 1)
                        pageBean.getResult().clear();
                    pageBean.setPageNo(result.getPage().getPageNo());
                    pageBean.setTotalNum(result.getPage().getTotalNum());

                    // A page is skipped only if every item in it is already held, which avoids
                    // adding a repeated page twice; a page that only partly overlaps is appended
                    // in full.
                    if (!pageBean.getResult().containsAll(result.getPage().getResult()))
                        pageBean.getResult().addAll(result.getPage().getResult());

                    adapter.setResults(pageBean.getResult());
                    // The list is shown only when at least one result has been collected;
                    // otherwise the empty layout replaces it.
                    if (pageBean.getResult() != null && pageBean.getResult().size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(
                                AddressAssistantActivity.this,
                                "抱歉,没搜索到您要找的商铺", Toast.LENGTH_SHORT
                        ).show();
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        adapter.setResults(null);
                    }
                    // For example, with a total of 25 and pages of 10, 10 and 5, the adapter holds
                    // 25 after the third page, so pulling for more is turned off.
                    if (pageBean.getTotalNum() == adapter.getCount()) {
                        refreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                } else {
                    // With no page object the empty layout is shown, but the refresh view's
                    // visibility is left as it was.
                    Toast.makeText(
                            AddressAssistantActivity.this,
                            "抱歉,没搜索到您要找的商铺",
                            Toast.LENGTH_SHORT
                    ).show();
                    emptyLayout.setVisibility(View.VISIBLE);
                    adapter.setResults(null);
                }
                // Both indicators are finished whichever gesture started the load.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String msg) {
                // On error the results already shown stay in place; only the dialog is hidden and
                // the indicators are finished.
                hiddenLoadingDialog();
                Toast.makeText(AddressAssistantActivity.this, "搜索出错啦,请稍后再试", Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back button through finishPage, so the same tracking event fires as
        // for the top bar back button.
        finishPage();
    }

    private void finishPage() {
        ShopSelectionTracker.trackShopSelectAddressBackClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Until the base data arrives, even the top bar back button does nothing.
        if (assistantBase == null) return;
        switch (v.getId()) {
            case R.id.topbar_left_tv:
                finishPage();
                break;
            case R.id.address_assistant_region:
                Intent regionIntent = new Intent(this, AssistantRegionActivity.class);
                regionIntent.putExtra("region", assistantBase.getRegionInfo());
                // The current choices go to the picker as parent and child so it can start from
                // them.
                regionIntent.putExtra("parent", province);
                regionIntent.putExtra("child", city);
                startActivityForResult(regionIntent, regionRequestCode);
                break;
            case R.id.address_assistant_industry:
                Intent industryIntent = new Intent(this, AssistantIndustryActivity.class);
                industryIntent.putExtra("title", getString(R.string.string_address_industry_title));
                industryIntent.putExtra("industry", assistantBase.getBusinessTypeMappingInfo());
                industryIntent.putExtra("parent", primaryIndustry);
                industryIntent.putExtra("child", minorIndustry);
                startActivityForResult(industryIntent, industryRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case regionRequestCode:
                // Only result code 257 counts as a selection; any other code leaves the stored
                // choice and the request unchanged.
                if (resultCode == 257) {
                    province = (BaseDataBean.Region) data.getSerializableExtra("province");
                    city = (BaseDataBean.Region) data.getSerializableExtra("city");
                    regionText.setText(province.getName() + "-" + city.getName());
                    // The city id, not the province id, is the region filter for the search.
                    searchRequest.setCityId(city.getId());
                    searchIfReady();
                }
                break;
            case industryRequestCode:
                if (resultCode == 257) {
                    primaryIndustry = (BaseDataBean.Industry) data.getSerializableExtra("primary");
                    minorIndustry = (BaseDataBean.Industry) data.getSerializableExtra("minor");
                    industryText.setText(primaryIndustry.getName() + "-" + minorIndustry.getName());
                    // The business type filter uses the primary industry id; the minor industry
                    // only appears in the label.
                    searchRequest.setBusinessTypeId(primaryIndustry.getId());
                    searchIfReady();
                }
                break;
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Pulling down always restarts at page 1, which clears and rebuilds the collected results.
        loadSearchPage(1);
    }

    /**
     * Pulling up loads the next page while fewer results are collected than the total; for
     * example, 20 of 25 collected at page 2 requests page 3. Otherwise it stops the footer
     * indicator and turns load-more off.
     */
    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        //Paging
        if (pageBean != null && pageBean.getResult().size() < pageBean.getTotalNum())
            loadSearchPage(pageBean.getPageNo() + 1);
        else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }
}
