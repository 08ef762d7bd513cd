/*
 * Shows one contact's profile and their paged call history, and lets the user call, message, add,
 * block calls or messages from, or blacklist that contact. onCreateView finds the views, wires
 * clicks and refresh, then asks the bound presenter for the detail and fetches the first page of
 * call records directly through SafetyCallApi. The presenter answers through showContactDetail,
 * which fills the header and the brand and project lists and builds the top-bar action menu. That
 * menu's choices arrive in onSelect. Most successful actions end the host activity with result
 * code 128 or 505 and a "refresh" extra. The presenter must be bound before the view is created.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SafetyCallApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.personal.contract.ContactDetailContract;
import com.quanetro.ffce.business.personal.activity.ContactDetailActivity;
import com.quanetro.ffce.business.personal.adapter.ContactBrandAdapter;
import com.quanetro.ffce.business.personal.adapter.ContactProjectAdapter;
import com.quanetro.ffce.business.personal.adapter.ContactRecordAdapter;
import com.quanetro.ffce.business.personal.dialog.BlockContactTypeDialog;
import com.quanetro.ffce.business.personal.dialog.PopDialog;
import com.quanetro.ffce.business.personal.model.ContactDetailBean;
import com.quanetro.ffce.business.personal.model.ContactDetailRecordBean;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.ContactReporter;
import com.quanetro.ffce.ui.BlacklistHelper;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.ListViewInScrollView;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.TopBarView;

import java.util.List;

/**
 * Serves as the contract's view for the presenter, the click listener for call, message and add,
 * the action menu's select listener, and both refresh listeners of the record list.
 */
public class ContactDetailFragment extends Fragment implements View.OnClickListener, ContactDetailContract.ContactDetailView, PopDialog.TypeSelectListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives untyped through the contract, so passing any other type fails at
        // this cast.
        bindPresenter((ContactDetailContract.ContactDetailPresenter) presenter);
    }

    /**
     * Arguments should carry the viewed user's id under the int key "userid", which loadData
     * reads.
     */
    public static ContactDetailFragment newInstance(Bundle arguments) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private TopBarView topBar;
    private LinearLayout supportLayout;
    private RelativeLayout voipLayout;
    private RelativeLayout msgLayout;
    private ImageView contactPic;
    private LinearLayout contactDescription;
    private TextView contactName;
    private ImageView realAuthIcon;
    private ImageView brandAuthIcon;
    private ImageView projectAuthIcon;
    private TextView contactTitle;
    private TextView contactDepartment;
    private TextView contactCompany;
    private LinearLayout brandLayout;
    private ListViewInScrollView brandListView;
    private LinearLayout projectLayout;
    private ListViewInScrollView projectListView;
    private View addButton;
    private ContactDetailContract.ContactDetailPresenter presenter;
    private BlockContactTypeDialog actionDialog;
    private AlertDialogFragment blacklistDialog;
    private ListViewInScrollView callListView;
    private ContactRecordAdapter callRecordAdapter;

    private BothwayRefreshView refreshView;
    /**
     * Id of the viewed user, read from the arguments and used for every request, report and
     * blacklist call; it stays 0 when no arguments are given.
     */
    private int userId;
    /**
     * Contact record id taken from the loaded detail and distinct from userId; only the remark
     * update in onSelect uses it.
     */
    private int contactId;

    private PersonalBean user;
    /**
     * Null until a detail loads; onSelect unboxes it, so the remove-frequent branch assumes a
     * detail has been shown.
     */
    private Boolean friend;
    private Boolean callShielded;
    /**
     * Read from BlacklistHelper's local state at each detail load, not from the detail response.
     */
    private boolean blacklisted;
    /**
     * Once set, every later onResume reloads the detail; nothing in this class clears it.
     */
    private boolean needRefresh;

    /**
     * Holds the call records of all pages fetched so far; page 1 replaces its contents and later
     * pages append to it.
     */
    private ContactDetailRecordBean.PageBean pageBean;
    /**
     * Last detail that had an entity; the message click reads the contact's user from it.
     */
    private ContactDetailBean detailBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        // initViews must run before bindListeners and loadData, because both use the fields it
        // assigns.
        initViews(rootView);
        bindListeners();
        loadData();

        return rootView;
    }

    private void initViews(View rootView) {
        topBar = (TopBarView) rootView.findViewById(R.id.topbarView);
        supportLayout = (LinearLayout) rootView.findViewById(R.id.support_ll);
        voipLayout = (RelativeLayout) rootView.findViewById(R.id.voip_rl);
        msgLayout = (RelativeLayout) rootView.findViewById(R.id.msg_rl00);
        contactPic = (ImageView) rootView.findViewById(R.id.contact_pic);
        contactDescription = (LinearLayout) rootView.findViewById(R.id.contact_description);
        contactName = (TextView) rootView.findViewById(R.id.contact_name);
        realAuthIcon = (ImageView) rootView.findViewById(R.id.real_authentication_iv);
        brandAuthIcon = (ImageView) rootView.findViewById(R.id.brand_authentication_iv);
        projectAuthIcon = (ImageView) rootView.findViewById(R.id.project_authentication_iv);
        contactTitle = (TextView) rootView.findViewById(R.id.contact_title);
        contactDepartment = (TextView) rootView.findViewById(R.id.contact_department);
        contactCompany = (TextView) rootView.findViewById(R.id.contact_company);
        brandLayout = (LinearLayout) rootView.findViewById(R.id.brand_ll);
        brandListView = (ListViewInScrollView) rootView.findViewById(R.id.brand_lv);
        projectLayout = (LinearLayout) rootView.findViewById(R.id.project_ll);
        projectListView = (ListViewInScrollView) rootView.findViewById(R.id.project_lv);
        addButton = rootView.findViewById(R.id.ll_add);
        callListView = (ListViewInScrollView) rootView.findViewById(R.id.call_lv);
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.contact_detail_refresh);

        // Asks GuideManager for the VoIP guide on each view creation, passing the activity's
        // support fragment manager.
        GuideManager.getInstance().showContactDetailVoipGuide(getActivity(), getActivity().getSupportFragmentManager());
    }

    private void bindListeners() {
        voipLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        topBar.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // actionDialog is built only in showContactDetail, so taps before the first detail
                // arrives do nothing.
                if (actionDialog != null) {
                    actionDialog.show(view);
                }
            }
        });

        addButton.setOnClickListener(this);

        // Pull-down refresh is switched off; the record list grows only by pulling up at the
        // footer.
        refreshView.setEnablePullTorefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void loadData() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            userId = getArguments().getInt("userid");
        }
        ((BaseActivity) getActivity()).showLoadingDialog(null, true);
        showLoadingDialog();
        // Needs the presenter already bound through setPresenter or bindPresenter.
        presenter.loadContactDetail(userId);
        ContactReporter.showContactList("" + userId);
        // pageBean and the adapter are created before loadRecords(1), because that call's callback
        // writes into both.
        pageBean = new ContactDetailRecordBean.PageBean();
        callRecordAdapter = new ContactRecordAdapter(getActivity());
        callListView.setAdapter(callRecordAdapter);
        loadRecords(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            presenter.loadContactDetail(userId);
        }
    }

    public void markNeedRefresh(){
        needRefresh = true;
    }

    @Override
    public void showContactDetail(ContactDetailBean contactDetail) {
        try{
            ((BaseActivity) getActivity()).hiddenLoadingDialog();
            // A response without an entity falls through to the failure toast and keeps the
            // previous detailBean.
            if (contactDetail != null && contactDetail.getEntity() != null) {
                detailBean = contactDetail;
                contactId = contactDetail.getEntity().getContactID();
                user = contactDetail.getEntity().getUser();
                // Requests the head image at width 120.
                ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(user.getHeadImgId(), 120), contactPic);
                PersonalBean.SupplementAuthDetailBean supplementAuthDetail = user.getSupplementAuthDetail();
                // Without supplementary auth details, the name, icons and job fields keep their
                // layout defaults.
                if (supplementAuthDetail != null) {
                    // Falls back to the masked mobile number when no name is set.
                    if (!TextUtils.isEmpty(supplementAuthDetail.getName())) {
                        contactName.setText(supplementAuthDetail.getName());
                    } else {
                        contactName.setText(IMHelper.maskUserId(user.getMobile()));
                    }
                    // The checks stack: level 30 passes the >= 6 test and the switch, so both the
                    // real and brand icons show, while level 10 shows only the real icon. Icons
                    // are only ever made visible here, never hidden on a later reload.
                    int authLevel = supplementAuthDetail.getAuthLevel();
                    if (authLevel >= 6) {
                        realAuthIcon.setVisibility(View.VISIBLE);
                    }
                    switch (authLevel) {
                        case 20:
                        case 25:
                            projectAuthIcon.setVisibility(View.VISIBLE);
                            break;
                        case 30:
                        case 35:
                            brandAuthIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Identity types above 1 fill department, position and company; 0 or 1 hide
                    // the support row and the company line instead.
                    if (supplementAuthDetail.getIdentityType() > 1) {
                        contactDepartment.setText(supplementAuthDetail.getDepartment());
                        contactTitle.setText(supplementAuthDetail.getPosition());
                        contactCompany.setText(supplementAuthDetail.getCompany());
                    } else {
                        supportLayout.setVisibility(View.GONE);
                        contactCompany.setVisibility(View.GONE);
                    }
                }

                List<ContactDetailBean.EntityBean.BrandsBean> brands = contactDetail.getEntity().getBrands();
                List<ContactDetailBean.EntityBean.SubjectsBean> projects = contactDetail.getEntity().getSubjects();
                // A null or empty list hides its whole section instead of showing an empty list.
                if (brands != null && brands.size() > 0) {
                    ContactBrandAdapter brandAdapter = new ContactBrandAdapter(getActivity(), brands);
                    brandListView.setAdapter(brandAdapter);
                } else {
                    brandLayout.setVisibility(View.GONE);
                }

                if (projects != null && projects.size() > 0) {
                    ContactProjectAdapter projectAdapter = new ContactProjectAdapter(getActivity(), projects);
                    projectListView.setAdapter(projectAdapter);
                } else {
                    projectLayout.setVisibility(View.GONE);
                }

                friend = contactDetail.getEntity().getFriend();
                if (!friend) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }
                // Blacklist state is looked up by the string form of userId.
                blacklisted = BlacklistHelper.isBlacklisted("" + userId);
                callShielded = contactDetail.getEntity().getCallShielded();
                // The menu is rebuilt on every detail load so its items follow the current friend,
                // blacklist and call-shield state, and this fragment is registered as its listener
                // with 0 as the first argument.
                actionDialog = BlockContactTypeDialog.create(getActivity(), friend.booleanValue(), blacklisted, callShielded.booleanValue());
                actionDialog.setOnItemSelectListener(0, this);

            } else {
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }catch ( Exception e){

        }


    }

    @Override
    public void showEmpty() {
        // Contract callback that shows a toast and ends the activity with result 128.
        Toast.makeText(getActivity(), "联系人删除成功", Toast.LENGTH_SHORT).show();
        finishWithResult(128);
    }

    @Override
    public void showProgress(boolean bRefresh) {
        // bRefresh is ignored; like showEmpty, this toasts and finishes with result 128.
        Toast.makeText(getActivity(), "添加联系人成功", Toast.LENGTH_SHORT).show();
        finishWithResult(128);
    }

    private void finishWithResult(int resultCode) {
        // Reuses the activity's own launch Intent as the result data, and the "refresh" extra is
        // put on that same object after setResult.
        Intent resuleIntent = getActivity().getIntent();
        getActivity().setResult(resultCode, resuleIntent);
        resuleIntent.putExtra("refresh", true);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voip_rl:
                ContactReporter.clickContactListCall("" + userId);
                // The listener casts the host to ContactDetailActivity, so this click assumes that
                // host; the call uses the entity's safety number and call identifier.
                UIHelper.VoipCallStarter starter = new UIHelper.VoipCallStarter(getActivity(), "" + userId, new UIHelper.VoipCallStarter.OnVoipEntityListener() {
                    @Override
                    public void onVoipEntity(VoipBean.EntityBean entity) {
                        ((ContactDetailActivity) getActivity()).toMakeCall(entity.getSafetyNumber(), entity.getCallIdentifier());
                    }
                });
                starter.startVoipCall();
                break;
            case R.id.msg_rl00:
                // Ignored until a detail with a user has loaded.
                if (detailBean != null
                        && detailBean.getEntity() != null
                        && detailBean.getEntity().getUser() != null) {
                    ContactReporter.clickContactListCommunicate("" + userId);
                    PersonalBean user = detailBean.getEntity().getUser();
                    String reserverId = String.valueOf(user.getId());
                    // The chat name comes from getUserAuthName when supplementary details exist,
                    // and otherwise from the masked mobile number.
                    String uName = user.getSupplementAuthDetail() != null
                            ? user.getSupplementAuthDetail().getUserAuthName()
                            : IMHelper.maskUserId(user.getMobile());
                    String rNumber = user.getMobile();
                    UIHelper.startChatWithUser(getActivity(), reserverId, rNumber, uName);
                }
                break;
            case R.id.ll_add:
                int myUserId = MyApplication.getInstance().getUserId2().intValue();
                // Refuses the action when the viewed user is the logged-in user, comparing against
                // the unboxed id from MyApplication.
                if (userId == myUserId) {
                    Toast.makeText(getActivity(), getString(R.string.string_cannt_add_me), Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.deleteContact(String.valueOf(userId));
                break;
            default:
                break;
        }
    }

    public void bindPresenter(ContactDetailContract.ContactDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing: loadData shows the activity's loading dialog directly before calling this.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
        // getActivity returns null once the fragment is detached, so this check keeps a late
        // presenter callback from failing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hiddenLoadingDialog();
        }
    }

    @Override
    public void onSelect(int position, TypeBean type) {
        // Types are matched by reference against the dialog's static TypeBean constants.
        if (type == BlockContactTypeDialog.blockMessageType) {
            // The confirm dialog is created once and reused on later selections.
            if (blacklistDialog == null) {
                blacklistDialog = new AlertDialogFragment();
                blacklistDialog.setTitleAndContent(null, MyApplication.getInstance().getResources().getString(R.string.string_contact_add_blacklist));
                blacklistDialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // Cancelling the confirm dialog leaves the blacklist unchanged.
                        if (!isConfirm) {
                            return;
                        }
                        new BlacklistHelper.AddBlacklistTask("" + userId, new BlacklistHelper.AddBlacklistTask.AddCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    Toast.makeText(getActivity(), "成功添加黑名单", Toast.LENGTH_SHORT).show();
                                    finishWithResult(505);
                                } else {
                                    Toast.makeText(getActivity(), "添加黑名单失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).addToBlacklist();
                    }
                });
            }
            // Uses the platform fragment manager rather than the support one, with the tag "date".
            blacklistDialog.show(getActivity().getFragmentManager(), "date");
        } else if (type == BlockContactTypeDialog.addFrequentType) {
            // this type needs no action here
        } else if (type == BlockContactTypeDialog.removeFrequentType) {
            // Runs only for friends and sends contactId rather than userId.
            if (friend) {
                presenter.updateContactRemark("" + contactId);
            }
        } else if (type == BlockContactTypeDialog.restoreMessageType) {
            // Success ends the activity with result 505, as every blacklist and call-shield change
            // here does; failure only shows a toast.
            new BlacklistHelper.RemoveBlacklistTask("" + userId, new BlacklistHelper.RemoveBlacklistTask.RemoveCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                Toast.makeText(getActivity(), "成功移除黑名单", Toast.LENGTH_SHORT).show();
                                finishWithResult(505);
                            } else {
                                Toast.makeText(getActivity(), "移除黑名单失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ).removeFromBlacklist();
        } else if (type == BlockContactTypeDialog.blockCallType) {
            shieldContact("" + userId);
        } else if (type == BlockContactTypeDialog.restoreCallType) {
            unshieldContact("" + userId);
        }
    }

    private void loadRecords(final int pageNo) {
        // Requests pages of 20 records for the viewed user. pageNo is final so the callback can
        // tell a first-page reload from a next page.
        SafetyCallApi.getInstance().getOtherCallDetails(getActivity(), userId + "", pageNo, 20, new OkHttpCallback(getActivity(), ContactDetailRecordBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ContactDetailRecordBean response = (ContactDetailRecordBean) baseBean;
                handleRecords(response);
            }

            public void handleRecords(ContactDetailRecordBean response) {
                if (response != null && response.getPage() != null) {
                    if (pageNo == 1) {
                        // Page 1 clears the earlier pages, so a header refresh replaces the list
                        // instead of appending to it.
                        pageBean.getResult().clear();
                    }
                    // The page number and total come from the server and drive onFooterRefresh.
                    pageBean.setPageNo(response.getPage().getPageNo());
                    pageBean.setTotalNum(response.getPage().getTotalNum());
                    // Skips a page whose records are all already held, so a repeated response
                    // isn't appended twice. An empty page adds nothing, since containsAll of an
                    // empty list is true.
                    if (!pageBean.getResult().containsAll(response.getPage().getResult())) {
                        pageBean.getResult().addAll(response.getPage().getResult());
                    }
                    callRecordAdapter.setRecords(pageBean.getResult());
                } else {
                    // A missing page clears the adapter but leaves pageBean as it was.
                    callRecordAdapter.setRecords(null);
                }
                // Both indicators are stopped, whichever direction started the load.
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // Keeps the base error handling, then stops both indicators so the list doesn't
                // stay in a refreshing state.
                super.onError(errCode, errMsg);
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
            }
        });
    }

    /**
     * The parameter shadows the userId field; callers pass the field's string form.
     */
    private void shieldContact(String userId) {
        SafetyCallApi.getInstance().shieldCallSetting(getActivity(), userId, new OkHttpCallback(getActivity(), SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                SuccessBean bean = (SuccessBean) baseBean;
                handleSuccess(bean);
            }

            public void handleSuccess(SuccessBean bean) {
                // Records the new state, then ends the activity with result 505.
                callShielded = true;
                Toast.makeText(getActivity(), "屏蔽成功", Toast.LENGTH_SHORT).show();
                finishWithResult(505);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // On error only a toast is shown; callShielded and the activity stay as they were.
                Toast.makeText(getActivity(), "屏蔽失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors shieldContact: success clears callShielded and finishes with 505, while failure only
     * shows a toast.
     */
    private void unshieldContact(String userId) {
        SafetyCallApi.getInstance().unshieldCallSetting(getActivity(), userId, new OkHttpCallback(getActivity(), SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                SuccessBean bean = (SuccessBean) baseBean;
                handleSuccess(bean);
            }

            public void handleSuccess(SuccessBean bean) {
                callShielded = false;
                Toast.makeText(getActivity(), "解除屏蔽成功", Toast.LENGTH_SHORT).show();
                finishWithResult(505);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                Toast.makeText(getActivity(), "解除屏蔽失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Reloads both the detail and page 1 of the records; the detail comes back through
        // showContactDetail.
        presenter.loadContactDetail(userId);
        loadRecords(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Loads the next page only while fewer records are held than the server total. With a
        // total of 45 and 20 per page, after pages 1 and 2 hold 40 records, page 3 is fetched; at
        // 45 the else branch stops the footer and turns off loading more.
        if (pageBean != null && pageBean.getResult().size() < pageBean.getTotalNum()) {
            loadRecords(pageBean.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }
}
