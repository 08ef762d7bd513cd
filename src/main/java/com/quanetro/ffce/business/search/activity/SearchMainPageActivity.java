/*
 * Runs the search landing screen. The user can type a query, pick a suggestion, tap a hot project
 * or brand tag, reuse a saved history entry, or open a subscription request. onCreate wires the
 * views first and then loads the hint, the hot tags and the stored history. While the user types,
 * suggestion requests go to a subject or brand endpoint chosen from the page mode in `page`, and
 * the `searching` flag allows only one request at a time. Every search path goes through
 * submitSearch to openSearchPage. That method records history, forwards the shared `filter` and
 * `page` to SearchActivity, and then finishes this screen.
 */
package com.quanetro.ffce.business.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.stats.SearchHomeTracker;
import com.quanetro.ffce.stats.SubscriptionTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity.HINT;
import com.quanetro.ffce.business.search.activity.SearchActivity.PAGE;
import com.quanetro.ffce.business.search.adapter.LinkSearchAdapter;
import com.quanetro.ffce.business.search.adapter.SearchHistoryAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.bean.FilterEntityHistory;
import com.quanetro.ffce.business.search.bean.LinkResponedBean;
import com.quanetro.ffce.business.search.model.HotSearchDataBean;
import com.quanetro.ffce.business.subcrition.activity.SubcritionRequireActivity;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.view.TagGroup;

import java.util.ArrayList;

/**
 * 搜索主页面
 */
public class SearchMainPageActivity extends TranslucentBarsActivity implements View.OnClickListener, TagGroup.OnTagClickListener {
    /**
     * The cache key joins the value from getMobile2() with a fixed suffix, so each such value
     * reads and writes its own stored history list.
     */
    private final String historyCacheKey = MyApplication.getInstance().getMobile2() + "history_cache";

    private LinearLayout backLayout;
    private EditText searchInput;
    private LinearLayout actionLayout;
    private TagGroup hotProjectTags;
    private TagGroup hotBrandTags;
    protected FilterEntity filter;
    /**
     * Starts as project and may be replaced by the "specially_page" extra. Its ordinal also
     * indexes the hint array in loadInitialData.
     */
    protected PAGE page = PAGE.project; //页面标志

    private TextView clearHistoryView;
    private FitWindowListView historyList;
    private SearchHistoryAdapter historyAdapter;
    private TextView subscriptionView;

    private LinearLayout linkSearchLayout;
    private ListView linkSearchList;
    private LinkSearchAdapter linkAdapter;

    private HINT hint;
    /**
     * Set when a suggestion request starts and cleared on success, on a null result, on error and
     * on empty input. Text changes made while it is true start no new request.
     */
    private boolean searching = false;//是否在搜索或联想中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadInitialData, which writes to the input field and the tag
        // groups.
        initViews();
        loadInitialData();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.search_main_back);
        searchInput = (EditText) findViewById(R.id.search_main_input);
        actionLayout = (LinearLayout) findViewById(R.id.search_main_action);
        hotProjectTags = (TagGroup) findViewById(R.id.search_main_hot_project);
        hotBrandTags = (TagGroup) findViewById(R.id.search_main_hot_brand);
        clearHistoryView = (TextView) findViewById(R.id.search_main_clear_history);
        historyList = (FitWindowListView) findViewById(R.id.search_main_history);
        subscriptionView = (TextView) findViewById(R.id.subcriptionTxt);

        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);

        backLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        subscriptionView.setOnClickListener(this);

        hotProjectTags.setOnTagClickListener(this);
        hotBrandTags.setOnTagClickListener(this);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracking runs inside an empty catch, so any exception it throws does not stop
                // the navigation below.
                FilterEntityHistory entity = (FilterEntityHistory) historyAdapter.getItem(position);
                try {
                    SearchHomeTracker.trackSearchRecordClick(entity.getSearchKey());
                } catch (Exception e) {
                }
                if (entity != null) {
                    // The incoming extras are reused, so any other caller-supplied extras pass on
                    // to SearchActivity. The stored history is converted back to a FilterEntity
                    // and its own page mode is restored.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle == null) bundle = new Bundle();
                    bundle.putSerializable("filter", FilterEntityHistory.toParentEntity(entity));
                    bundle.putSerializable("specially_page", entity.getSpeciallyPage());

                    Intent intent = new Intent(SearchMainPageActivity.this, SearchActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing here means Back from the results returns past this screen.
                    finish();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done IME actions, or a hardware Enter key-down. On a key
                // event only ACTION_DOWN counts, so a single press does not submit twice.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideKeyboard();
                    String key = searchInput.getText().toString();
                    submitSearch(key, null);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!searching) {
                    searching = true;
                    //开始搜索联动
                    int type = getPageType();
                    if (type != 1 && type != 2) {
                        searchLinks(s.toString(), 1, type);
                    } else {
                        searchLinks(s.toString(), 0, type);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        linkSearchLayout = (LinearLayout) findViewById(R.id.link_search_layout);
        linkSearchList = (ListView) findViewById(R.id.link_search_list);
        linkAdapter = new LinkSearchAdapter(this);
        linkSearchList.setAdapter(linkAdapter);
        linkSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LinkResponedBean.LinkBean link = linkAdapter.getLink(position);
                onLinkSelected(link);
            }
        });

        // 滚动时收起软键盘
        linkSearchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * 收软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is skipped when the input method manager reports no active input.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 联想项被选中
     */
    private void onLinkSelected(LinkResponedBean.LinkBean bean) {
        // The key stays empty for non-keyword suggestions. The selection then travels only in the
        // filter, and openSearchPage still saves history because a link is present.
        String searchKey = "";
        switch (bean.getType()) {
            case 1: // 关键词
                // The page mode changes only for keyword suggestions. Area, requirement and
                // business-type suggestions keep the current mode.
                if (getPageType() == 2) {
                    page = PAGE.projectBase;
                } else if (getPageType() == 4) {
                    page = PAGE.brandBase;
                }
                searchKey = bean.getText();
                break;
            case 2: // 区域
                ArrayList<String> areaList = new ArrayList<>();
                // Replaces any earlier area selection in the filter with a one-element list
                // holding this suggestion's id.
                areaList.add(bean.getId());
                filter.setAreaList(areaList);
                break;
            case 3: // 招商信息、招租信息
                // The id of a type 3 or 4 suggestion must be a numeric string, because
                // Long.parseLong throws NumberFormatException otherwise.
                filter.setRequirementType(Long.parseLong(bean.getId()));
                break;
            case 4: // 业态
                ArrayList<Long> bizList = new ArrayList<>();
                bizList.add(Long.parseLong(bean.getId()));
                filter.setBusinessTypeList(bizList);
                break;

        }
        submitSearch(searchKey, bean);
    }

    /**
     * 获得当前页面类型
     */
    private int getPageType() {
        // Maps the mode to the type code sent to the server: project 1, projectBase 2, brand 3,
        // brandBase 4. Any other mode falls back to 1.
        switch (page) {
            case project:
                return 1;
            case brand:
                return 3;
            case projectBase:
                return 2;
            case brandBase:
                return 4;
        }
        return 1;
    }

    /**
     * 搜索联动选项结果
     */
    private void searchLinks(String key, final int listType, int type) {
        // Clearing the input resets the flag, empties the suggestion list and hides its panel
        // without a network call.
        if (TextUtils.isEmpty(key)) {
            searching = false;
            linkAdapter.setData(null, page);
            linkSearchLayout.setVisibility(View.GONE);
        } else {
            if (listType == 0) {
                // The page captured when the response arrives is passed to the adapter with the
                // results, so the rows reflect the mode at that moment.
                SearchApi.getInstance().getSubjectLinkage(this, 10, key, type, new OkHttpCallback(this, LinkResponedBean.class) {
                    @Override
                    public void onSuccess(BaseBean result) {
                        LinkResponedBean bean = (LinkResponedBean) result;
                        handleLinks(bean);
                    }

                    public void handleLinks(LinkResponedBean bean) {
                        // A null response is handled like an empty one: the panel is hidden rather
                        // than shown with stale rows.
                        if (bean != null) {
                            linkAdapter.setData(bean.getResult(), page);
                            linkSearchLayout.setVisibility(View.VISIBLE);
                        } else {
                            linkAdapter.setData(null, page);
                            linkSearchLayout.setVisibility(View.GONE);
                        }
                        searching = false;
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        linkAdapter.setData(null, page);
                        linkSearchLayout.setVisibility(View.GONE);
                        // The flag is cleared on failure too; otherwise no later keystroke could
                        // start a request.
                        searching = false;
                    }
                });
            } else {
                SearchApi.getInstance().getBrandLinkage(this, 10, key, type, new OkHttpCallback(this, LinkResponedBean.class) {
                    @Override
                    public void onSuccess(BaseBean result) {
                        LinkResponedBean bean = (LinkResponedBean) result;
                        handleLinks(bean);
                    }

                    public void handleLinks(LinkResponedBean bean) {
                        if (bean != null) {
                            linkAdapter.setData(bean.getResult(), page);
                            linkSearchLayout.setVisibility(View.VISIBLE);
                        } else {
                            linkAdapter.setData(null, page);
                            linkSearchLayout.setVisibility(View.GONE);
                        }
                        searching = false;
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        linkAdapter.setData(null, page);
                        linkSearchLayout.setVisibility(View.GONE);
                        searching = false;
                    }
                });
            }
        }
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        SearchHomeTracker.trackSearchHomeShow();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // filter may still be null after this if the extra is absent; the fallback below then
            // creates a default one.
            filter = (FilterEntity) bundle.getSerializable("filter");
            // Overwrites the default page with the value from the extras, when one is supplied.
            page = bundle.getSerializable("specially_page") != null ? (PAGE) bundle.getSerializable("specially_page") : page;
            // A search key already in the filter is placed in the field with the cursor at its
            // end, and no hint is set. The hint is used only when the field starts empty.
            if (filter != null && !TextUtils.isEmpty(filter.getSearchKey())) {
                searchInput.setText(filter.getSearchKey());
                searchInput.setSelection(filter.getSearchKey().length());
            } else {
                // 设置搜索key
                String[] searchHints = getResources().getStringArray(R.array.search_hint);
                // An explicit "search_edit_hint" extra takes priority over the page mode.
                // R.array.search_hint must have an entry for every ordinal used here.
                hint = (HINT) bundle.getSerializable("search_edit_hint");
                if (hint == null) {
                    searchInput.setHint(searchHints[page.ordinal()]);
                } else {
                    searchInput.setHint(searchHints[hint.ordinal()]);
                }
            }
        }
        // Later steps (onLinkSelected, openSearchPage, saveHistory) call methods on filter
        // directly, so it is never null after this point.
        if (filter == null) {
            filter = new FilterEntity(1);
        }
        // The hot-subject and hot-brand requests are independent and may finish in either order.
        // Each fills only its own tag group, and errors leave that group empty.
        SearchApi.getInstance().getHotSubjects(this, new OkHttpCallback(this, HotSearchDataBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                HotSearchDataBean bean = (HotSearchDataBean) result;
                handleHotData(bean);
            }

            public void handleHotData(HotSearchDataBean bean) {
                hotProjectTags.setTagHots(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });

        SearchApi.getInstance().getHotBrands(this, new OkHttpCallback(this, HotSearchDataBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                HotSearchDataBean bean = (HotSearchDataBean) result;
                handleHotData(bean);
            }

            public void handleHotData(HotSearchDataBean bean) {
                hotBrandTags.setTagHots(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });

        // The history read is posted to mHandler, so it runs after onCreate returns rather than
        // inside it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<FilterEntityHistory> histories = (ArrayList<FilterEntityHistory>) ObjectCache.getInstance(SearchMainPageActivity.this).loadObject(historyCacheKey);
                historyAdapter.setHistories(histories);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_main_page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_main_back: //返回
                finish();
                break;
            case R.id.search_main_action: //搜索
                String key = searchInput.getText().toString();
                submitSearch(key, null);
                break;
            case R.id.subcriptionTxt://参加订阅

                // The filter is created on demand because this click can arrive with none from the
                // intent. Unlike submitSearch, the key is trimmed here.
                Intent intent = new Intent(this, SubcritionRequireActivity.class);
                if(filter==null){
                    filter = new FilterEntity(1);
                }
                filter.setSearchKey(searchInput.getText().toString().trim());
                intent.putExtra("filter", filter);
                startActivity(intent);

                SubscriptionTracker.trackSearchHomeSubscribeClick();

                break;
            case R.id.search_main_clear_history: //清除历史
                SearchHomeTracker.trackDeleteSearchRecordsClick();
                // The on-screen list and the cached copy are both cleared, so the history stays
                // empty on the next visit.
                historyAdapter.clearHistories();
                ObjectCache.getInstance(this).removeObject(historyCacheKey);
                break;
        }
    }

    /**
     * 提交搜索
     */
    private void submitSearch(String key, LinkResponedBean.LinkBean link) {
        // Every search entry point (the action button, the keyboard and suggestion picks) passes
        // through here, so the click is tracked once per submission.
        SearchHomeTracker.trackSearchClick(key);
        openSearchPage(key, link);
    }

    /**
     * 打开搜索页面
     */
    private void openSearchPage(String key, LinkResponedBean.LinkBean link) {
        // An empty key is stored as null rather than "", so the filter carries no key when the
        // search is driven only by a suggestion.
        filter.setSearchKey(TextUtils.isEmpty(key) ? null : key); //若关键词为空，则主动置其为null
        // A plain empty search with no suggestion is not recorded in history.
        if (!TextUtils.isEmpty(key) || link != null) {
            saveHistory(filter, link);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        bundle.putSerializable("specially_page", page);
        // Tells SearchActivity whether the search came from a suggestion pick, as a Serializable
        // Boolean.
        bundle.putSerializable("search_link", link != null);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(FilterEntity entity, LinkResponedBean.LinkBean link) {
        final ArrayList<FilterEntityHistory> histories = historyAdapter.getHistories();
        // The link text and category replace the entry's key and description, so a history row
        // from a suggestion shows what the user picked rather than an empty key.
        FilterEntityHistory e = FilterEntityHistory.toChild(entity);
        e.setSpeciallyPage(page);
        if (link != null) {
            e.setSearchKey(link.getText());
            e.setDesc(link.getCategory());
        }

        // Duplicates found by contains (equals) are skipped for typed searches, but
        // suggestion-based entries are always appended. New entries go at the end of the list.
        if (!histories.contains(e) || link != null) {
            histories.add(e);
        }
        historyAdapter.setHistories(histories);
        // The adapter is updated at once, and the cache write is posted to mHandler so it runs
        // later. The list is final because the runnable captures it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(SearchMainPageActivity.this).saveObject(histories, historyCacheKey);
            }
        });
    }

    @Override
    public void onTagClick(View view, String title, Object object) {
        // The tag object is expected to be a HotData. A null one does nothing, and the view id
        // decides whether a project or a brand detail page opens.
        HotSearchDataBean.HotData data = (HotSearchDataBean.HotData) object;
        if (data != null) {
            switch (view.getId()) {
                case R.id.search_main_hot_project:
                    SearchHomeTracker.trackRecommendDevelopersClick("", data.getId() + "");
                    UrlNavigator.openProjectDetail(SearchMainPageActivity.this, data.getId() + "", "");
                    break;
                case R.id.search_main_hot_brand:
                    SearchHomeTracker.trackRecommendBrandClick("", data.getId() + "");
                    UrlNavigator.openBrandDetail(SearchMainPageActivity.this, data.getId() + "", "");
                    break;
            }
        }
    }
}
