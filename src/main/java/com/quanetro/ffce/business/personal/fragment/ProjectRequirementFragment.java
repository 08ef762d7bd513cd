/*
 * Shows a paged list of requirements for one managed project or brand inside the project
 * management activity, picking the project or brand adapter by the manage type's ordinal (0 or 1).
 * newInstance puts the type in the arguments, and onActivityCreated applies it after onCreateView
 * has bound the refresh view and list. Loading starts from refreshData, which takes the bind data
 * from the activity and requests page 1. Pull-up loads later pages, while pull-down and the
 * adapter callbacks reload page 1. Each response is merged into a held page object that
 * accumulates results and the server total, and that total is reported to the activity.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.adapter.BrandRequirementAdapter;
import com.quanetro.ffce.business.personal.adapter.ProjectRequirementAdapter;
import com.quanetro.ffce.business.personal.model.BindBaseBean;
import com.quanetro.ffce.business.personal.model.BrandRequirementBean;
import com.quanetro.ffce.business.personal.model.ProjectRequirementBean;
import com.quanetro.ffce.business.personal.model.RequRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;

public class ProjectRequirementFragment extends Fragment implements ProjectRequirementAdapter.RefreshListener, BrandRequirementAdapter.OnActionListener,
        BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private ProjectManagementActivity.MANAGE_TYPE manageType; // 管理类型（项目管理或品牌管理）
    private ProjectManagementActivity managementActivity; // 父项目管理界面
    private BothwayRefreshView refreshView;
    private ListView listView;
    private ProjectRequirementAdapter requirementAdapter; // 项目需求显示
    private BrandRequirementAdapter brandAdapter; // 品牌需求显示
    private ArrayList<ProjectRequirementBean.Requirement> projectItems = new ArrayList<>(); // 项目数据源
    private ArrayList<BrandRequirementBean.ResultBean> brandItems = new ArrayList<>();  // 品牌数据源
    /**
     * Starts false; the first pull in either direction sets it true for good, and after that
     * loadPage no longer starts the header spinner itself.
     */
    private boolean refreshing; // 是否已经刷新过数据
    private BindBaseBean bindInfo; // 绑定数据
    private ProjectRequirementBean.Page projectPage;
    private BrandRequirementBean.Page brandPage;
    /**
     * Stores the manage type under "type", the key onActivityCreated reads back.
     */
    public static ProjectRequirementFragment newInstance(ProjectManagementActivity.MANAGE_TYPE manageType) {
        ProjectRequirementFragment requirementFragment = new ProjectRequirementFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", manageType);
        requirementFragment.setArguments(bundle);
        return requirementFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_requirement, container, false);
        bindViews(view);
        afterViewCreated();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        managementActivity = (ProjectManagementActivity) getActivity();
        manageType = (ProjectManagementActivity.MANAGE_TYPE) getArguments().getSerializable("type");
        // Only ordinals 0 and 1 get an adapter and a page holder; any other ordinal leaves the
        // list without an adapter, and loadPage and onFooterRefresh then send no request.
        switch (manageType.ordinal()) {
            case 0:
                requirementAdapter = new ProjectRequirementAdapter(getContext(), this);
                requirementAdapter.setRequirements(projectItems);
                listView.setAdapter(requirementAdapter);
                projectPage = new ProjectRequirementBean.Page();
                break;
            case 1:
                brandAdapter = new BrandRequirementAdapter(getContext(), this);
                brandAdapter.setItems(brandItems);
                listView.setAdapter(brandAdapter);
                brandPage = new BrandRequirementBean.Page();
                break;
        }
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    public void refreshData() {
        // Must run after onActivityCreated and before any pull, since every load reads the request
        // bean and managing ID from bindInfo.
        bindInfo = managementActivity.getBindData();
        loadPage(1);
    }

    public void loadPage(int position) {
        // A load started in code before the user has pulled shows the header spinner; once a pull
        // has set refreshing, no spinner is started here.
        if (!refreshing) {
            refreshView.showHeaderRefreshing();
        }
        // Loading page 1 re-enables load-more, which onFooterRefresh turns off once every item is
        // loaded.
        if (position == 1) refreshView.setEnablePullLoadMoreDataStatus(true);
        switch (manageType.ordinal()) {
            case 0:
                loadProjectRequirements(bindInfo.getRequRequestBean(), position);
                break;
            case 1:
                loadBrandRequirements(bindInfo.getRequRequestBean(), position);
                break;
        }
    }

    private void loadProjectRequirements(RequRequestBean requData, int page) {
        // The shared request bean is changed in place with the page number and a fixed page size
        // of "20", then sent with the managing ID.
        requData.setPageNo(page);
        requData.setPageSize("20");
        ProjectApi.getInstance().submitRequirement(managementActivity,
                String.valueOf(bindInfo.getMainagingId()),
                requData,
                new OkHttpCallback(managementActivity, ProjectRequirementBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showProjectPage((ProjectRequirementBean) baseBean);
                    }

                    public void showProjectPage(ProjectRequirementBean result) {
                        if (result.getPage() != null) {
                            // Page 1 replaces what is held and later pages append. For example,
                            // with totalNum 45, pages 1 and 2 hold 40 items and page 3 brings the
                            // total to 45.
                            if (page == 1) {
                                projectPage.getResult().clear();
                            }
                            projectPage.setPageNo(result.getPage().getPageNo());
                            projectPage.setTotalNum(result.getPage().getTotalNum());
                            // An empty page adds nothing and leaves the count alone, because
                            // containsAll of an empty list is true.
                            if (result.getPage().getResult() != null && !projectPage.getResult().containsAll(result.getPage().getResult())) {
                                projectPage.getResult().addAll(result.getPage().getResult());
                                // The count passed is the total reported by the server, not this
                                // page's size.
                                managementActivity.setRequirementCount(result.getPage().getTotalNum());
                            }
                            // The adapter gets the whole accumulated list; a response without a
                            // page clears it by passing null.
                            requirementAdapter.setRequirements(projectPage.getResult());
                        } else {
                            requirementAdapter.setRequirements(null);
                        }
                        // Both the footer and the header are finished whichever pull started the
                        // load, and the error path does the same.
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toast.makeText(ProjectRequirementFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }
                });
    }

    private void loadBrandRequirements(RequRequestBean requData, int page) {
        // Same paging and page size as loadProjectRequirements, but through the brand API and into
        // brandPage.
        requData.setPageNo(page);
        requData.setPageSize("20");
        BrandApi.getInstance().submitBrandRequest(managementActivity,
                String.valueOf(bindInfo.getMainagingId()),
                requData,
                new OkHttpCallback(managementActivity, BrandRequirementBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showBrandPage((BrandRequirementBean) baseBean);
                    }

                    public void showBrandPage(BrandRequirementBean result) {
                        if (result.getPage() != null) {
                            if (page == 1) {
                                brandPage.getResult().clear();
                            }
                            brandPage.setPageNo(result.getPage().getPageNo());
                            brandPage.setTotalNum(result.getPage().getTotalNum());
                            // Same rule as for projects: a page whose items are all already held
                            // is skipped, and the total count is reported.
                            if (result.getPage().getResult() != null && !brandPage.getResult().containsAll(result.getPage().getResult())) {
                                brandPage.getResult().addAll(result.getPage().getResult());
                                managementActivity.setRequirementCount(result.getPage().getTotalNum());
                            }
                            brandAdapter.setItems(brandPage.getResult());
                        } else {
                            brandAdapter.setItems(null);
                        }
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }
                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toast.makeText(ProjectRequirementFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }
                });
    }

    private void afterViewCreated() {

    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.br_project_requ);
        listView = (ListView) view.findViewById(R.id.lv_project_requ);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        refreshing = true;
        switch (manageType.ordinal()) {
            case 0:
                // Loads the next page only while fewer items are held than the server total. For
                // example, 40 held of 45 with pageNo 2 asks for page 3. At 45 of 45 the footer
                // stops and load-more is disabled until loadPage(1) turns it back on.
                if (projectPage != null && projectPage.getResult().size() < projectPage.getTotalNum()) {
                    loadPage(projectPage.getPageNo() + 1);
                } else {
                    refreshView.finishFooterRefresh();
                    refreshView.setEnablePullLoadMoreDataStatus(false);
                }
                break;
            case 1:
                if (brandPage != null && brandPage.getResult().size() < brandPage.getTotalNum()) {
                    loadPage(brandPage.getPageNo() + 1);
                } else {
                    refreshView.finishFooterRefresh();
                    refreshView.setEnablePullLoadMoreDataStatus(false);
                }
                break;
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Pull-down and the two adapter callbacks below all restart from page 1, which clears the
        // held items once the response arrives.
        refreshing = true;
        loadPage(1);
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void onActionDone() {
        loadPage(1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
