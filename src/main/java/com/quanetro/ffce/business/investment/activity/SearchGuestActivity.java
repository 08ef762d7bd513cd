/*
 * Searches an investment's guests by keyword and shows the results in a refreshable, paged list.
 * The search button, the keyboard's done or send action, a hardware enter press and a pull on the
 * header all load page 1; a pull on the footer loads the next page while fewer results are held
 * than the server's total. The results accumulate in the page field across responses, and the
 * adapter is given that same list after each successful load.
 */
package com.quanetro.ffce.business.investment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InvestmentApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.adapter.SearchSigninGuestAdapter;
import com.quanetro.ffce.business.investment.bean.InvestGuestResponseBean;
import com.quanetro.ffce.business.investment.bean.SearchGuestResponseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

public class SearchGuestActivity extends TranslucentBarsActivity implements View.OnClickListener,
        BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private LinearLayout backLayout;
    private EditText searchInput;
    private LinearLayout searchButton;

    private BothwayRefreshView refreshView;
    private ListView resultList;
    private SearchSigninGuestAdapter guestAdapter;

    /**
     * Holds every result loaded so far plus the pageNo and totalNum of the last response;
     * onFooterRefresh uses these to decide whether another page exists.
     */
    private InvestGuestResponseBean.Page page = new InvestGuestResponseBean.Page();
    private int investId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_guest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.guest_search_back);
        searchInput = (EditText) findViewById(R.id.guest_search_input);
        searchButton = (LinearLayout) findViewById(R.id.guest_search_action);
        refreshView = (BothwayRefreshView) findViewById(R.id.guest_search_refresh_view);
        resultList = (ListView) findViewById(R.id.guest_search_listview);
        guestAdapter = new SearchSigninGuestAdapter(this);
        resultList.setAdapter(guestAdapter);
    }

    private void setListeners() {
        // The long extra is cast to int for the request; it is -1 when the extra is absent.
        investId = (int) getIntent().getLongExtra("investId", -1);
        backLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The done and send editor actions both start a fresh search from page 1.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    loadGuests(1);
                    return true;
                }
                // Only the key-down of an enter press triggers a search, so one press does not
                // start two searches through its down and up events.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    loadGuests(1);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guest_search_back:
                finish();
                break;
            case R.id.guest_search_action:
                loadGuests(1);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadGuests(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Example: totalNum 25 with 20 results held and pageNo 2 loads page 3; once 25 are held
        // the footer stops and pulling to load more is turned off.
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadGuests(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void loadGuests(final int pageNo) {
        hideKeyboard();
        // A page-1 search turns pull-to-load-more back on, since an earlier footer pull may have
        // turned it off.
        if (pageNo == 1)
            refreshView.setEnablePullLoadMoreDataStatus(true);
        // The keyword is sent as typed, empty text included.
        String keyWord = searchInput.getText().toString();
        InvestmentApi.getInstance().queryMerchantSigns(this, investId, keyWord, pageNo, new OkHttpCallback(this, SearchGuestResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((SearchGuestResponseBean) baseBean);
            }

            public void handleResult(SearchGuestResponseBean response) {
                // With no page in the response, the list shows nothing. On page 1 the results held
                // earlier are dropped; on a later page they are kept in page.
                if (response.getPage() == null) {
                    if (pageNo == 1)
                        page = new InvestGuestResponseBean.Page();
                    guestAdapter.setData(null);
                } else {
                    if (pageNo == 1)
                        page.getResult().clear();
                    page.setPageNo(response.getPage().getPageNo());
                    page.setTotalNum(response.getPage().getTotalNum());
                    // New results are appended only when the held list does not already contain
                    // every one of them (compared with equals), so receiving the same page twice
                    // does not duplicate rows.
                    if (response.getPage().getResult() != null && !page.getResult().containsAll(response.getPage().getResult())) {
                        page.getResult().addAll(response.getPage().getResult());
                    }
                    guestAdapter.setData(page.getResult());
                }
                // Both the footer and header indicators are stopped, whichever one triggered the
                // load.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int resultCode, String resultMessage) {
                super.onError(resultCode, resultMessage);
                // After the base class handles the error, a short toast is shown and both refresh
                // indicators are stopped so the list does not stay in a refreshing state.
                Toast.makeText(SearchGuestActivity.this, "搜索出错，稍后重试", Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }
}
