/*
 * Shows a pageable list of plaza requirements in one of three modes chosen by the "type" argument:
 * "myPlaza", "myFavoritePlaza" or "searchplaza". onCreate sends the first page request through the
 * presenter, and the presenter answers through showPlazaRequirement, which merges the page into
 * the shared items list and updates paging state. Pull-down refreshes from page one and pull-up
 * asks for the page after the last one returned. Row buttons open the edit screen, confirm a shelf
 * status change, or start a chat. The results of the status change come back through showLoading
 * and showSubmitting.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Context;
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
import com.quanetro.ffce.business.personal.contract.PlazaRequirementContract;
import com.quanetro.ffce.business.personal.activity.PublishModifyActivity;
import com.quanetro.ffce.business.personal.adapter.MyRequirementAdapter2;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementItem;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.search.model.SearchPlazaReqParamDataBean;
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
 * The presenter is injected through setPresenter, not created here, and must be set before
 * onCreate runs, because onCreate calls it at once.
 */
public class PlazaRequirementFragment extends Fragment implements PlazaRequirementContract.PlazaRequirementView, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private BothwayRefreshView refreshView;
    private ListView listView;
    private PlazaRequirementContract.PlazaRequirementPresenter presenter;

    private MyRequirementAdapter2 adapter;
    /**
     * Owned by this fragment and handed to the adapter, so clearing or appending here changes what
     * the list shows after notifyDataSetChanged.
     */
    private List<PlazaRequirementItem> items = new ArrayList<>();

    /**
     * Set by a header refresh so that the next response replaces the list instead of appending to
     * it.
     */
    private boolean isRefreshing = false;

    private String targetId;

    private String userAuthInfoId;

    /**
     * Page number last reported by the server; pull-up requests pageNo + 1.
     */
    private int pageNo = 1;

    private int totalNum = 0;

    /**
     * Only used for first loads and refreshes and never changed, so those requests always ask for
     * page 1.
     */
    private int pageNum = 1;

    private final int pageSize = 10;

    /**
     * Row index taken from the clicked view's tag; the status callbacks later update the item at
     * this index.
     */
    private int clickedPosition;//点击了哪个requirement
    private PlazaRequirementItem selectedItem;

    private String type;
    private SearchPlazaReqParamDataBean searchParam;


    /**
     * Builds the search mode; param is expected to be a SearchPlazaReqParamDataBean, since
     * onCreate casts it back to that type.
     */
    public static PlazaRequirementFragment newInstance(final String type, final Serializable param) {
        final PlazaRequirementFragment fragment = new PlazaRequirementFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("param",param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the "myPlaza" or "myFavoritePlaza" mode; the favorite request uses id but not
     * userAuthInfoId.
     */
    public static PlazaRequirementFragment newInstance(final String type, final String id, final String userAuthInfoId) {
        final PlazaRequirementFragment fragment = new PlazaRequirementFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        bundle.putString("userAuthInfoId", userAuthInfoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            targetId = getArguments().getString("id");
            userAuthInfoId = getArguments().getString("userAuthInfoId");
            type = getArguments().getString("type");
            searchParam = (SearchPlazaReqParamDataBean) getArguments().getSerializable("param");
        }
        // The loading dialog is shown even when type matches no mode, in which case no request is
        // sent.
        showLoadingDialog();
        if (type != null) {
            if (type.equals("myPlaza")) {
                presenter.updatePlazaRequirement(targetId, userAuthInfoId, String.valueOf(pageNum), String.valueOf(pageSize));
            } else if (type.equals("myFavoritePlaza")) {
                presenter.addPlazaRequirement(targetId, String.valueOf(pageNum), String.valueOf(pageSize));
            } else if(type.equals("searchplaza")){
                // A search with no parameters gets an empty bean so that the page fields can still
                // be set on it.
                if (null == searchParam){
                    searchParam = new SearchPlazaReqParamDataBean();
                }
                searchParam.setPageNum(pageNum);
                searchParam.setPageSize(pageSize);
                presenter.searchPlazaRequirement(searchParam);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here; the adapter is attached later in onActivityCreated, once the
        // host activity is available.
        View v = inflater.inflate(R.layout.fragment_plaza_requirment, container, false);

        initViews(v);

        bindRefreshListeners();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Here type must be non-null. Only "myPlaza" builds the adapter with true; every other
        // mode passes false.
        if (type.equals("myPlaza")) {
            adapter = new MyRequirementAdapter2(getActivity().getApplicationContext(), true);
        } else {
            adapter = new MyRequirementAdapter2(getActivity().getApplicationContext(), false);
        }
        adapter.setItems(items);

        listView.setAdapter(adapter);

        // Routes by requirement type: 3 shop, 4 industry, 5 meeting, 6 ad. Any other type does
        // nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlazaRequirementItem item = adapter.getRequirement(position);
                String itemId = String.valueOf(item.getId());
                String subjectId = String.valueOf(item.getSubjectId());
                switch (item.getType()) {
                    case 3:
                        UrlNavigator.openShopProject(getActivity(), itemId, subjectId);
                        break;
                    case 4:
                        UrlNavigator.openIndustryProject(getActivity(), itemId, subjectId);
                        break;
                    case 5:
                        UrlNavigator.openMeetingProject(getActivity(), itemId, subjectId);
                        break;
                    case 6:
                        UrlNavigator.openAdProject(getActivity(), itemId, subjectId);
                        break;
                }
            }
        });

        adapter.setClickListener(new MyRequirementAdapter2.RequirementClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clickable view with its row position as an
                // Integer.
                clickedPosition = (Integer) v.getTag();
                selectedItem = adapter.getRequirement(clickedPosition);
                switch (v.getId()) {
                    case R.id.my_requirement_edit:
                        loadEditInfo(selectedItem);
                        break;

                    case R.id.my_requirement_operate:
                        confirmShelfChange(selectedItem);
                        break;
                    case R.id.contact_info_container:
                        PlazaRequirementItem.UserDetailBean userDetailBean = selectedItem.getUserDetail();
                        if (userDetailBean != null) {
                            String userId = String.valueOf(userDetailBean.getId());
                            String mobile = userDetailBean.getMobile();
                            PlazaRequirementItem.UserDetailBean.SupplementAuthEntityBean supplementAuthEntityBean = userDetailBean.getSupplementAuthEntity();
                            // If the user has no supplement auth entity, the chat opens with the
                            // name "未知".
                            String name = supplementAuthEntityBean != null ? supplementAuthEntityBean.getName() : "未知";
                            UIHelper.startChatWithUser(getActivity(), userId, mobile, name);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the full publish record before editing. On success the response goes to
     * openEditActivity; errors only get the base callback's handling. The application context is
     * used so that the callback does not hold the activity.
     */
    private void loadEditInfo(PlazaRequirementItem item) {
        final Context context = MyApplication.getAppContext();
        PublishApi.getInstance()
                .fetchPublishProject(context, String.valueOf(item.getId()), new OkHttpCallback<PlazaRequirementEditResponseBean>(context, PlazaRequirementEditResponseBean.class) {
                    @Override
                    public void onSuccess(PlazaRequirementEditResponseBean plazaRequirementEditResponseBean) {
                        openEditActivity(plazaRequirementEditResponseBean);
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                    }
                });
    }

    /**
     * Maps the entity's type id to the publish type and title: 3 shop, 4 industry, 5 meeting, 6
     * ad. Any other id keeps shop with the "unknown" title.
     */
    private void openEditActivity(PlazaRequirementEditResponseBean bean) {
        Intent targetIntent = new Intent(getActivity(), PublishModifyActivity.class);
        Bundle bundle = new Bundle();
        //以下只是区分类目定义的字段
        PublishActivity.PUBLISH_TYPE currentType = PublishActivity.PUBLISH_TYPE.shop;
        String titleStr = getString(R.string.string_unknown);

        //从标签中取，根据不同的id，去init对应的页面
        int id = bean.getEntity().getType().getId();

        switch (id) {
            case 3:
                currentType = PublishActivity.PUBLISH_TYPE.shop;
                titleStr = getString(R.string.string_fragment_publish_shop);
                break;

            case 4:
                currentType = PublishActivity.PUBLISH_TYPE.industry;
                titleStr = getString(R.string.string_fragment_publish_industry);
                break;

            case 5:
                currentType = PublishActivity.PUBLISH_TYPE.meeting;
                titleStr = getString(R.string.string_fragment_publish_meetings);
                break;

            case 6:
                currentType = PublishActivity.PUBLISH_TYPE.ad;
                titleStr = getString(R.string.string_fragment_publish_ad);
                break;
        }

        bundle.putSerializable("publish_type", currentType);
        bundle.putString("position", titleStr);
        bundle.putSerializable("detail", bean);
        // The id comes from selectedItem and not from the response bean, so this relies on
        // selectedItem still being the row clicked before the fetch.
        bundle.putInt("id", selectedItem.getId());
        targetIntent.putExtras(bundle);
        getActivity().startActivity(targetIntent);
    }


    /**
     * A null item shows no dialog. Status 0 asks "确认上架" and, on confirm, calls
     * deletePlazaRequirement. Status 1 asks "确认下架" and calls loadPlazaRequirementDetail. Any other
     * status shows nothing.
     */
    private void confirmShelfChange(final PlazaRequirementItem item) {
        //TODO:增加开始加载的loading
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitleAndContent("提示", "确认上架");
        if (item == null) {
            return;
        }
        int status = item.getStatus();
        if (status == 0) {
            alertDialogFragment.setTitleAndContent("提示", "确认上架");

            alertDialogFragment.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean flag) {
                    if (flag) {
                        presenter.deletePlazaRequirement(String.valueOf(item.getId()));
                    }
                }
            });

            alertDialogFragment.show(getActivity().getFragmentManager(), "requirement");
        } else if (status == 1) {
            alertDialogFragment.setTitleAndContent("提示", "确认下架");
            alertDialogFragment.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean flag) {
                    if (flag) {
                        presenter.loadPlazaRequirementDetail(String.valueOf(item.getId()));
                    }
                }
            });
            alertDialogFragment.show(getActivity().getFragmentManager(), "requirement");
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(PlazaRequirementContract.PlazaRequirementPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts the host to BaseActivity, so the fragment must live in a BaseActivity and must be
     * attached when this is called.
     */
    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog(null, true);
    }

    @Override
    public void dismissLoadingDialog() {
        final BaseActivity activity = (BaseActivity) getActivity();
        // The activity can be null if the response arrives after the fragment is detached.
        if (null != activity) {
            activity.hiddenLoadingDialog();
        }
    }

    private void initViews(View v) {
        refreshView = (BothwayRefreshView) v.findViewById(R.id.refresh_view);
        listView = (ListView) v.findViewById(R.id.my_requirement_listview);
    }

    /**
     * isRefreshing is set right after the request is sent, so the response clears the old rows
     * before adding page 1. For "searchplaza", the search parameters from onCreate are reused with
     * only the page number reset to 1.
     */
    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        if (type != null) {
            if (type.equals("myPlaza")) {
                presenter.updatePlazaRequirement(targetId, userAuthInfoId, String.valueOf(pageNum), String.valueOf(pageSize));
                isRefreshing = true;
            } else if (type.equals("myFavoritePlaza")) {
                presenter.addPlazaRequirement(targetId, String.valueOf(pageNum), String.valueOf(pageSize));
                isRefreshing = true;
            } else if(type.equals("searchplaza")){
                searchParam.setPageNum(1);
                presenter.searchPlazaRequirement(searchParam);
                isRefreshing = true;
            }
        }
    }

    /**
     * Stops loading more when the list is empty or already holds totalNum rows. For example, with
     * totalNum 25 and 20 rows loaded at pageNo 2, page 3 is requested; with 25 rows loaded, paging
     * is turned off.
     */
    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        int mPageNo = pageNo + 1;
        if (items.size() == 0 || items.size() >= totalNum) {
            refreshView.setEnablePullLoadMoreDataStatus(false);
            return;
        }
        if (type != null) {

            if (type.equals("myPlaza")) {
                presenter.updatePlazaRequirement(targetId, userAuthInfoId, String.valueOf(mPageNo), String.valueOf(pageSize));
            } else if (type.equals("myFavoritePlaza")) {
                presenter.addPlazaRequirement(targetId, String.valueOf(mPageNo), String.valueOf(pageSize));
            } else if(type.equals("searchplaza")){
                searchParam.setPageNum(mPageNo);
                presenter.searchPlazaRequirement(searchParam);
            }
        }
    }

    /**
     * Handles responses for first loads, refreshes and pull-up pages alike, so both refresh
     * indicators are finished without checking which one started it.
     */
    @Override
    public void showPlazaRequirement(MyPlazaRequirementDataBean requirementDataBean) {
        dismissLoadingDialog();
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
        // totalNum and pageNo come from the server on every response, so the next pull-up follows
        // the page the server actually returned.
        totalNum = requirementDataBean.getPage().getTotalNum();
        pageNo = requirementDataBean.getPage().getPageNo();
        if (isRefreshing) {
            items.clear();
            isRefreshing = false;
        }
        if (requirementDataBean.getPage().getResult() != null) {
            items.addAll(requirementDataBean.getPage().getResult());
        }

        // Load-more stays on only while rows are missing and the total is at least 10. For
        // example, with totalNum 8 and 5 rows, it is turned off; with totalNum 12 and 10 rows, it
        // stays on.
        if (items.size() < totalNum) {
            if (totalNum >= 10) {
                refreshView.setEnablePullLoadMoreDataStatus(true);
            } else {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Result of the action confirmed for status 0. On success, the clicked row is set to status 2
     * in place; on failure, a toast reports that the 上架 operation failed.
     */
    @Override
    public void showLoading(boolean flag) {
        if (flag) {
            adapter.getRequirement(clickedPosition).setStatus(2);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "上架操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of the action confirmed for status 1. On success, the clicked row goes back to status
     * 0; on failure, a toast reports that the 下架 operation failed.
     */
    @Override
    public void showSubmitting(boolean flag) {
        if (flag) {
            adapter.getRequirement(clickedPosition).setStatus(0);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "下架操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindRefreshListeners() {
        // Without a type, no request would be built, so pull gestures are not wired up at all.
        if (type != null) {
            refreshView.setOnHeaderRefreshListener(this);
            refreshView.setOnFooterRefreshListener(this);
        }
    }
}
