/*
 * Lists the requirement items of one project in a two-way pull-to-refresh list, loads them page by
 * page through UserApi, and handles the edit, status-toggle and contact actions the adapter
 * raises. The adapter posts Messages through mHandler, and handleMessage sends each one to
 * openEditor, confirmToggle or the contact screen according to msg.what. Paging state lives in
 * pageBean, whose result list gathers items across pages and is cleared when page 1 loads.
 * demandEntity holds the page number, page size and auth id sent with each request. initViews must
 * run before initData, because loadData uses refreshView and adapter.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.PublishApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.adapter.ManagingDemandProjectAdapter;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.ManagingDemandEntity;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementItem;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.BothwayRefreshView;

public class ManagingDemandProjectActivity extends TranslucentBarsActivity implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private ListView listView;
    private BothwayRefreshView refreshView;
    private ManagingDemandProjectAdapter adapter;

    private String tag = ManagingDemandProjectActivity.class.getSimpleName();

    private String projectId;
    private ManagingDemandEntity demandEntity;
    private MyPlazaRequirementDataBean.PageBean pageBean;

    // Message codes posted by the adapter through mHandler
    private final int editWhat = 16;
    /**
     * handleMessage switches on these codes, so they must equal the what values the adapter sets
     * on its messages.
     */
    private final int statusWhat = 32;
    private final int contactWhat = 48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter are created first, because initData starts a load that calls
        // refreshView and later fills the adapter.
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_managing_demand_project;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.managing_demand_list);
        refreshView = (BothwayRefreshView) findViewById(R.id.managing_demand_refresh_view);
        adapter = new ManagingDemandProjectAdapter(this, mHandler);
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void initData() {
        // Both objects must exist before the auth id is stored below and before loadData reads the
        // page fields.
        if (demandEntity == null) {
            demandEntity = new ManagingDemandEntity(1);
        }
        if (pageBean == null) {
            pageBean = new MyPlazaRequirementDataBean.PageBean();
        }
        // Without extras, projectId and the auth id stay null and are sent to the request as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            projectId = bundle.getString("pid");
            demandEntity.setUserAuthInfoId(bundle.getString("auth_id"));
        }
        // The dialog is hidden again in handleResult or onError.
        showLoadingDialog("", true);
        loadData(1);
    }

    private void loadData(final int pageNo) {
        // A fresh first-page load turns footer loading back on, since onFooterRefresh switches it
        // off once every item has been loaded.
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        demandEntity.setPageNo(pageNo);
        UserApi.getInstance().getSubjectRequirementView(this, projectId, demandEntity.getUserAuthInfoId(), String.valueOf(demandEntity.getPageNo()),
                String.valueOf(demandEntity.getPageSize()), new OkHttpCallback<MyPlazaRequirementDataBean>(this, MyPlazaRequirementDataBean.class) {
                    @Override
                    public void onSuccess(MyPlazaRequirementDataBean result) {
                        handleResult(result);
                    }

                    public void handleResult(MyPlazaRequirementDataBean dataBean) {
                        hiddenLoadingDialog();
                        // A response with no page object empties the list shown by the adapter.
                        if (dataBean.getPage() != null) {
                            if (pageNo == 1) {
                                // On page 1 the stored results are cleared, so a pull-down refresh
                                // replaces the list instead of appending to it.
                                pageBean.getResult().clear();
                            }
                            pageBean.setPageNo(dataBean.getPage().getPageNo());
                            pageBean.setTotalNum(dataBean.getPage().getTotalNum());
                            // Items are appended only when at least one of them is not already
                            // held, using the items' equals. For example, with 10 items from page
                            // 1 stored, page 2's 10 new items make 20, but a repeated page-2
                            // response whose items are all present adds nothing.
                            if (dataBean.getPage().getResult() != null && !pageBean.getResult().containsAll(dataBean.getPage().getResult())) {
                                pageBean.getResult().addAll(dataBean.getPage().getResult());
                            }
                            // The adapter is handed the same accumulated list each time.
                            adapter.setItems(pageBean.getResult());
                        } else {
                            adapter.setItems(null);
                        }
                        // Both spinners are stopped because this response may answer either a
                        // header refresh or a footer load.
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        hiddenLoadingDialog();
                        // The toast says loading failed. The current list is left as it was.
                        Toast.makeText(ManagingDemandProjectActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }
                });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Messages whose obj is null are ignored, and an obj of any other type would throw
        // ClassCastException here.
        final PlazaRequirementItem item = (PlazaRequirementItem) msg.obj;
        if (item == null) {
            return;
        }
        switch (msg.what) {
            case editWhat:
                openEditor(item);
                break;
            case statusWhat:
                // The item's current status decides both the confirmation text and which request
                // runs.
                confirmToggle(item.getId(), item.getStatus());
                break;
            case contactWhat:
                UIHelper.openPersonalContact(this, PersonalContactFragment.CONTACT_TYPE.favorites_contact, "2", item.getId() + "");
                break;
        }
    }

    private void confirmToggle(final int itemId, final int status) {
        // Status 1 asks to take the item down (sold out). Any other status asks to put it up.
        String content = (status == 1 ? getString(R.string.string_sold_out_confirmed) : getString(R.string
                .string_put_away_confirmed));
        showConfirmDialog(getString(R.string.string_fragment_publish_dialog_title), content, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmed) {
                if (confirmed) {
                    // Nothing is sent unless the user confirms.
                    changeStatus(itemId, status);
                }
            }
        });

    }

    private void changeStatus(final int itemId, final int status) {
        showLoadingDialog("请稍候...", true);
        // Status 1 calls deactivate and marks the item 0 in the adapter. Any other status calls
        // activate and marks it 2. For example, an item at 1 becomes 0, and an item at 0 becomes
        // 2. The list is patched locally rather than reloaded.
        if (status == 1) {
            UserApi.getInstance().deactivateSubjectRequirement(this, String.valueOf(itemId), new OkHttpCallback<BaseBean>(this, BaseBean.class) {
                @Override
                public void onSuccess(BaseBean result) {
                    hiddenLoadingDialog();
                    adapter.updateStatus(itemId, 0);
                    // The application context is used for the toast.
                    Toast.makeText(MyApplication.getAppContext(), "下架成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    hiddenLoadingDialog();
                    Toast.makeText(MyApplication.getAppContext(), "下架失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            UserApi.getInstance().activateSubjectRequirement(this, String.valueOf(itemId), new OkHttpCallback<BaseBean>(this, BaseBean.class) {
                @Override
                public void onSuccess(BaseBean result) {
                    hiddenLoadingDialog();
                    adapter.updateStatus(itemId, 2);
                    Toast.makeText(MyApplication.getAppContext(), "上架成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    hiddenLoadingDialog();
                    Toast.makeText(MyApplication.getAppContext(), "上架失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * The full record is fetched first because the editor screen needs the complete response bean,
     * not just the list item.
     */
    private void openEditor(final PlazaRequirementItem item) {
        showLoadingDialog("", true);
        PublishApi.getInstance().fetchPublishProject(this, String.valueOf(item.getId()), new OkHttpCallback<PlazaRequirementEditResponseBean>
                (this, PlazaRequirementEditResponseBean.class) {
            @Override
            public void onSuccess(PlazaRequirementEditResponseBean result) {
                handleResult(result);
            }

            public void handleResult(PlazaRequirementEditResponseBean responseBean) {
                hiddenLoadingDialog();
                startPublishActivity(item.getId(), responseBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // On failure the dialog is closed and no editor opens.
                hiddenLoadingDialog();
            }
        });
    }

    private void startPublishActivity(int id, PlazaRequirementEditResponseBean responseBean) {
        Intent intent = new Intent(ManagingDemandProjectActivity.this, PublishModifyActivity.class);
        Bundle bundle = new Bundle();

        // The entity's type id picks the publish screen: 3 shop, 4 industry, 5 meeting, 6 ad. Any
        // other id keeps the shop default, so type 5 opens meeting and type 9 opens shop.
        int type = responseBean.getEntity().getType().getId();
        PublishActivity.PUBLISH_TYPE pubType = PublishActivity.PUBLISH_TYPE.shop;
        switch (type) {
            case 3:
                pubType = PublishActivity.PUBLISH_TYPE.shop;
                break;
            case 4:
                pubType = PublishActivity.PUBLISH_TYPE.industry;
                break;
            case 5:
                pubType = PublishActivity.PUBLISH_TYPE.meeting;
                break;
            case 6:
                pubType = PublishActivity.PUBLISH_TYPE.ad;
                break;
        }
        // The edit screen receives the publish type, the whole fetched bean and the item id as
        // bundle extras.
        bundle.putSerializable("publish_type", pubType);
        bundle.putSerializable("detail", responseBean);
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Pull-down always restarts from page 1.
        loadData(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // The next page loads only while fewer items are held than totalNum. For example, with 20
        // of 25 loaded and pageNo 2, page 3 is requested. Otherwise the footer stops and load-more
        // stays off until the next page-1 load.
        if (pageBean != null && pageBean.getResult().size() < pageBean.getTotalNum()) {
            loadData(pageBean.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }
}
