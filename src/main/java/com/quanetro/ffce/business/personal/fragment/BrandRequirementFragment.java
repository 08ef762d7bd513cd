/*
 * Shows one of three brand-requirement lists in a pull-to-refresh ListView, picked by the "type"
 * argument: "myBrand", "myFavoriteBrand" or "searchbrand". onCreate reads the arguments and starts
 * the first presenter request, so a presenter must be attached through setPresenter before the
 * fragment is created. The presenter answers through the view callbacks showBrandRequirements,
 * showFavoriteRequirement, showLoading and showEmptyState. For the paged types, the refresh
 * listeners and showFavoriteRequirement share pageNo, totalCount, refreshing and the requirements
 * list. Tapping a row opens a detail screen, and buttons inside a row open the edit screen, change
 * listing status after a confirm dialog, or start a chat.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.PublishApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.activity.PublishModifyActivity;
import com.quanetro.ffce.business.personal.adapter.MyRequirementAdapter;
import com.quanetro.ffce.business.personal.contract.BrandRequirementContract;
import com.quanetro.ffce.business.personal.model.BrandRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyFavoriteBrandRequirementDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of BrandRequirementContract. The host activity must be a BaseActivity,
 * because the loading-dialog methods cast getActivity() to it.
 */
public class BrandRequirementFragment extends Fragment
        implements BrandRequirementContract.BrandRequirementView, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Set only through setPresenter or attachPresenter, and already needed in onCreate.
     */
    private BrandRequirementContract.BrandRequirementPresenter presenter;
    private String requirementId;
    private String userAuthInfoId;
    private String type;

    private BothwayRefreshView refreshView;
    private ListView listView;
    private MyRequirementAdapter adapter;

    /**
     * Row index read from the clicked button's tag. showLoading and showEmptyState later update
     * the item at this index, so it always refers to the last row whose button was pressed.
     */
    private int clickedPosition;

    /**
     * Rows gathered across pages for the paged types. Each page is appended, and the list is
     * cleared when the result of a header refresh arrives.
     */
    private List<BrandReuirementDetailDataBean> requirements = new ArrayList<>();
    /**
     * Set by onHeaderRefresh for the paged types, so the next showFavoriteRequirement clears the
     * old rows before adding the new first page.
     */
    private boolean refreshing = false;
    /**
     * Page number last reported by the server; onFooterRefresh asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * Total row count last reported by the server; load-more stops once requirements holds this
     * many rows.
     */
    private int totalCount = 0;
    //初始页
    private int pageNum = 1;
    //分页
    private final int pageSize = 10;

    /**
     * Search filter passed as the "param" argument for the "searchbrand" type. Its page fields are
     * overwritten before every request.
     */
    private SearchBrandReqParamDataBean searchParam;

    public BrandRequirementFragment(){    //空构造函数
    }

    /**
     * Builds the arguments for the "myBrand" and "myFavoriteBrand" types, which onCreate reads
     * back under the keys "type", "id" and "userAuthInfoId".
     */
    public static BrandRequirementFragment newInstance(String type, String requirementId, String userAuthInfoId) {
        BrandRequirementFragment fragment = new BrandRequirementFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", requirementId);
        args.putString("userAuthInfoId", userAuthInfoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the arguments for the "searchbrand" type. The Serializable must be a
     * SearchBrandReqParamDataBean or null, because onCreate casts it to that class.
     */
    public static BrandRequirementFragment newInstance(String type, Serializable serializableParam) {
        BrandRequirementFragment fragment = new BrandRequirementFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("param", serializableParam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the untyped presenter; an object of any other type throws ClassCastException here.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((BrandRequirementContract.BrandRequirementPresenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requirementId = getArguments().getString("id");
            userAuthInfoId = getArguments().getString("userAuthInfoId");
            type = getArguments().getString("type");
            searchParam = (SearchBrandReqParamDataBean) getArguments().getSerializable("param");
        }
        // Shown before the first request; the result callbacks dismiss it.
        showLoadingDialog();
        if (type != null) {
            // Each type maps to one presenter request. The paged types start at page pageNum (1)
            // with pageSize (10) rows.
            if (type.equals("myBrand")) {
                presenter.updateBrandRequirement(requirementId, userAuthInfoId);
            } else if (type.equals("myFavoriteBrand")) {
                presenter.addBrandRequirement(requirementId, String.valueOf(pageNum), String.valueOf(pageSize));
            } else if (type.equals("searchbrand")) {
                // A missing search filter is replaced by an empty one so that the page fields can
                // still be set.
                if (searchParam == null) {
                    searchParam = new SearchBrandReqParamDataBean();
                }
                searchParam.setPageNum(pageNum);
                searchParam.setPageSize(pageSize);
                presenter.searchBrandRequirement(searchParam);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_plaza_requirment, container, false);
        bindViews(view);
        setupRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only "myBrand" passes true to the adapter; every other type passes false. Because equals
        // is called on type, type must be non-null by this point.
        if (type.equals("myBrand")) {
            adapter = new MyRequirementAdapter(getActivity().getApplicationContext(), true);
        } else {
            adapter = new MyRequirementAdapter(getActivity().getApplicationContext(), false);
        }
        // Starts the adapter on the requirements list; the result callbacks set its items again
        // when data arrives.
        adapter.setItems(requirements);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandReuirementDetailDataBean data = adapter.getItemAt(position);
                // Item type 2 opens the proxy screen and type 1 the expansion screen, each given
                // the requirement id and the brand id. Rows of any other type do nothing.
                if (data.getType() == 2) {
                    UrlNavigator.openBrandProxy(getActivity(), String.valueOf(data.getId()), String.valueOf(data.getBrandId()));
                } else if (data.getType() == 1) {
                    UrlNavigator.openBrandExpansion(getActivity(), String.valueOf(data.getId()), String.valueOf(data.getBrandId()));
                }
            }
        });
        adapter.setClickListener(new MyRequirementAdapter.ItemClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked child view's tag holds the row position. It is stored so that the
                // status callbacks can find the same row once the presenter answers.
                clickedPosition = (int) v.getTag();
                BrandReuirementDetailDataBean data = adapter.getItemAt(clickedPosition);
                switch (v.getId()) {
                    case R.id.my_requirement_edit:
                        //编辑点击
                        loadEditInfo(data);
                        break;
                    case R.id.my_requirement_operate:
                        //上下架点击
                        toggleStatus(data);
                        break;
                    case R.id.contact_info_container:
                        //联系对方
                        BrandReuirementDetailDataBean.UserBean user = data.getUser();
                        String userId = null;
                        String userMobile = null;
                        String userName = null;
                        if (user != null) {
                            userId = String.valueOf(user.getId());
                            userMobile = user.getMobile();
                            BrandReuirementDetailDataBean.UserBean.SupplementAuthEntityBean supplementAuthEntityBean = user.getSupplementAuthEntity();
                            if (supplementAuthEntityBean != null) {
                                userName = supplementAuthEntityBean.getName();
                            } else {
                                userName = "未知";
                            }
                            UIHelper.startChatWithUser(getActivity(), userId, userMobile, userName);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the full editable record for the row by its id, then opens the modify screen from
     * onSuccess. On error, only the base callback's handling runs.
     */
    private void loadEditInfo(BrandReuirementDetailDataBean data) {
        PublishApi.getInstance().fetchPublishBrand(MyApplication.getAppContext(), String.valueOf(data.getId()), new OkHttpCallback(MyApplication.getAppContext(),BrandRequirementEditResponseBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleEditResponse((BrandRequirementEditResponseBean) data);
            }

            public void handleEditResponse(BrandRequirementEditResponseBean data) {
                openPublishModify(data);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * Maps the entity type to a publish type and a label: 1 gives address, 2 gives brand, and any
     * other value keeps the address type with the unknown label. The whole response travels to the
     * modify screen as the "detail" extra.
     */
    private void openPublishModify(BrandRequirementEditResponseBean data) {
        Intent intent = new Intent(getActivity(), PublishModifyActivity.class);
        Bundle bundle = new Bundle();
        String position = null;
        PublishActivity.PUBLISH_TYPE type = PublishActivity.PUBLISH_TYPE.address;
        switch (data.getEntity().getType()) {
            case 1:
                type = PublishActivity.PUBLISH_TYPE.address;
                position = getString(R.string.string_fragment_publish_address);
                break;
            case 2:
                type = PublishActivity.PUBLISH_TYPE.brand;
                position = getString(R.string.string_fragment_publish_brand);
                break;
            default:
                position = getString(R.string.string_unknown);
                break;
        }
        bundle.putSerializable("publish_type", type);
        bundle.putString("position", position);
        bundle.putSerializable("detail", data);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Asks for confirmation before changing a row's status. For status 0 the confirm calls
     * deleteBrandRequirement, and for status 1 it calls loadBrandDetail, each with the row id and
     * only after the user presses OK. A null row, or any other status, shows no dialog.
     */
    private void toggleStatus(final BrandReuirementDetailDataBean data) {
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitleAndContent("提示","确认上架");
        if (data != null) {
            int status = data.getStatus();
            if (status == 0) {
                dialog.setTitleAndContent("提示","确认上架");
                dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isOK) {
                        if (isOK) {
                            presenter.deleteBrandRequirement(String.valueOf(data.getId()));
                        }
                    }
                });
                dialog.show(getActivity().getFragmentManager(), "requirement");
            } else if (status == 1) {
                dialog.setTitleAndContent("提示","确认下架");
                dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isOK) {
                        if (isOK) {
                            presenter.loadBrandDetail(String.valueOf(data.getId()));
                        }
                    }
                });
                dialog.show(getActivity().getFragmentManager(), "requirement");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the non-paged result. The given list replaces the adapter's items and pull-up
     * loading is switched off, since no later page follows.
     */
    @Override
    public void showBrandRequirements(List<BrandReuirementDetailDataBean> dataList) {
        dismissLoadingDialog();
        refreshView.finishHeaderRefresh();
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        refreshView.setEnablePullLoadMoreDataStatus(false);
    }

    /**
     * A header refresh for "myBrand" refetches without setting refreshing, because
     * showBrandRequirements replaces the whole list anyway. The paged types set refreshing so that
     * the incoming first page replaces the rows gathered so far.
     */
    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        //下拉页面刷新，重新加载第一页
        if (type != null) {
            if (type.equals("myBrand")) {
                presenter.updateBrandRequirement(requirementId, userAuthInfoId);
            } else if (type.equals("myFavoriteBrand")) {
                presenter.addBrandRequirement(requirementId, String.valueOf(pageNum), String.valueOf(pageSize));
                refreshing = true;
            } else if (type.equals("searchbrand")) {
                // Resets the search to page 1, overriding any page number left by load-more.
                searchParam.setPageNum(1);
                presenter.searchBrandRequirement(searchParam);
                refreshing = true;
            }
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        //上拉页面刷新
        if (requirements.size() != 0 && requirements.size() < totalCount){
            int nextPage = pageNo + 1;
            //刷新时异步请求数据
            if (type != null) {
                if (type.equals("myFavoriteBrand")) {
                    presenter.addBrandRequirement(requirementId, String.valueOf(nextPage), String.valueOf(pageSize));
                } else if(type.equals("searchbrand")){
                    searchParam.setPageNum(nextPage);
                    presenter.searchBrandRequirement(searchParam);
                }
            }
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    /**
     * Receives one page for the paged types and merges it into requirements, first clearing them
     * if a header refresh is pending.
     */
    @Override
    public void showFavoriteRequirement(MyFavoriteBrandRequirementDataBean dataBean) {
        dismissLoadingDialog();
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
        int total = dataBean.getPage().getTotalNum(); //总条数
        totalCount = total;
        // pageNo is taken from the server, so the next load-more continues from the page that was
        // actually returned.
        pageNo = dataBean.getPage().getPageNo();      //获取当前页面数
        //下拉刷新时清空旧数据
        if (refreshing) {
            requirements.clear();
            refreshing = false;
        }
        // A page with a null result adds nothing but still updates the totals.
        if (dataBean.getPage().getResult() != null) {
            requirements.addAll(dataBean.getPage().getResult());
        }
        // Load-more stays on only while rows are missing and the total fills at least one page.
        // With pageSize 10 and a total of 25, it stays on at 10 and 20 rows and turns off at 25; a
        // total of 8 turns it off straight away.
        if (requirements.size() < totalCount && totalCount >= pageSize) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        adapter.setItems(requirements);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the outcome of the status change confirmed in toggleStatus. On success, the row at
     * clickedPosition gets status 2 locally, without a reload; on failure, a toast is shown.
     */
    @Override
    public void showLoading(boolean success) {
        if (success) {
            adapter.getItemAt(clickedPosition).setStatus(2);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "上架操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second outcome callback. On success, the clicked row's status is set to 0 locally; on
     * failure, a toast is shown.
     */
    @Override
    public void showEmptyState(boolean success) {
        if (success) {
            adapter.getItemAt(clickedPosition).setStatus(0);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "下架操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Header refresh is wired for every non-null type, while footer load-more is wired only for
     * "searchbrand" and "myFavoriteBrand", the two paged types. A null type sets neither listener.
     */
    private void setupRefresh() {
        if (type != null) {                                 //处理刷新button，上拉和下拉显示
            if ((!type.equals("searchbrand")) && (!type.equals("myFavoriteBrand"))) {    //处理品牌需求查询列表，分两种情况
                refreshView.setOnHeaderRefreshListener(this);
            } else {
                refreshView.setOnHeaderRefreshListener(this);
                refreshView.setOnFooterRefreshListener(this);
            }
        }
    }

    public void attachPresenter(BrandRequirementContract.BrandRequirementPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the host's loading dialog with a null message.
     */
    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog(null, true);
    }

    @Override
    public void dismissLoadingDialog() {
        ((BaseActivity) getActivity()).hiddenLoadingDialog();
    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.my_requirement_listview);
    }
}
