/*
 * Shows and manages one project or brand that the user is bound to. It reads the "type" and "bean"
 * intent extras, fetches the detail over the network, fills the header and builds the action-sheet
 * menu from the account flags. It then switches between a requirement fragment and a contact
 * fragment. The shared BindBaseBean collects the ids, type codes, name and requirement count; the
 * unbind, feedback and contact requests and other code calling getBindData all read it. onCreate
 * must find views before initByManageType writes the title. It must then bind listeners, because
 * clicking the requirement tab creates the fragment that the detail callbacks refresh.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.dialog.ActionSheetDialog2;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.fragment.ProjectContactFragment;
import com.quanetro.ffce.business.personal.fragment.ProjectRequirementFragment;
import com.quanetro.ffce.business.personal.model.BindBaseBean;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.BrandResultBean;
import com.quanetro.ffce.business.personal.model.FeedBacksBean;
import com.quanetro.ffce.business.personal.model.ManageContactRequestBean;
import com.quanetro.ffce.business.personal.model.ManageContactsDean;
import com.quanetro.ffce.business.personal.model.MyBrandDetailResultBean;
import com.quanetro.ffce.business.personal.model.MyProjectDetailResultBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequRequestBean;
import com.quanetro.ffce.business.personal.model.UnBindRequestBean;
import com.quanetro.ffce.business.publish.activity.ImageWatchActivity;
import com.quanetro.ffce.business.search.bean.FeedbackBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

/**
 * Serves as the click listener for the top bar, tabs, header image and dialog close view, and as
 * the item listener for the action sheet built from menuItems.
 */
public class ProjectManagementActivity extends TranslucentBarsActivity implements
        View.OnClickListener, ActionSheetDialog2.ItemSelectListener {
    /**
     * top栏
     */
    private TopBarView topBar;
    /**
     * 首图
     */
    private ImageView headImage;
    /**
     * 背景图
     */
    private ImageView backImage;

    /**
     * Filled by showProjectInfo or showBrandInfo. regionView gets the shop type name for a project
     * and the short name for a brand; infoView gets the location or the English name.
     */
    private TextView titleView;
    private TextView regionView;
    private TextView areaView;
    private TextView infoView;
    private TextView flagView;

    /**
     * 图片
     */
    private ArrayList<String> imagePaths;
    /**
     * 项目信息
     */
    private MyProjectDetailResultBean.EntityBean projectDetail;
    /**
     * 信息
     */
    private BindBaseBean bindData;
    /**
     * 仅为联系人
     */
    private boolean onlyContact;
    /**
     * 是否为主账号
     */
    private boolean primaryAccount;

    /**
     * 需求联系人
     */
    private ArrayList<ManageContactsDean.EntityBean> contacts;
    /**
     * 联系人是否加载成功
     */
    private boolean contactsLoaded;

    /**
     * bindData 的type描述
     */
    private String typeLabel;

    /**
     * 页类型
     */
    private MANAGE_TYPE manageType;
    /**
     * 品牌详情
     */
    private MyBrandDetailResultBean.EntityBean brandDetail;
    /**
     * 品牌数据
     */
    private BrandResultBean.EntityBean brandBean;
    /**
     * manage相关
     */
    private ProjectResultBean.EntityBean projectBean;

    //创建常量
    private final int requestFeedback = 0x00000018;
    /**
     * Request and result codes checked in onActivityResult. requestActivate is compared with the
     * result code, not the request code; resultRefresh and resultRequirementMoved are also matched
     * only by result code.
     */
    private final int requestActivate = 0x00000020;
    private final int resultOk = 0x00000030;
    private final int resultRequirementMoved = 0x00000032;
    private final int requestUnbindContact = 0x00000110;
    private final int requestUnbindPrimary = 0x00000120;
    private final int resultRefresh = 0x00000034;
    private final int resultNone = 0x00000036;
    /**
     * 用于返回类型和键值
     */
    private int managingType;
    /**
     * Chosen in initByManageType and handed to ProjectContactFragment.newInstance when the contact
     * tab is first opened.
     */
    private ProjectContactFragment.MANAGE_CONTACT_TYPE contactType;

    /*ActionSheetDialog相关数据*/
    private ArrayList<BaseData> menuItems;
    /**
     * 功能类型
     */
    private final int actionAuth = 1, actionCorrect = 5, actionUnbind = 9, actionPrimaryApply = 10, actionUnbindPrimary = 11, actionMySeckill = 12;

    /*控件视图*/
    private TextView closeView, introduceView;
    private TextView manageTipView;
    private RadioButton requirementTab, contactTab;
    private RadioGroup projectManageGroup;
    /**
     * Inflated once in initViews with no parent; only its close view gets a listener here, handled
     * in onClick.
     */
    private View auditDialogView;
    private AlertDialog dialog;
    /*模块*/
    private FragmentManager fragmentManager;
    /**
     * The fragment now shown, so switchFragment knows what to hide; it stays null until the first
     * switch.
     */
    private Fragment currentFragment;
    /**
     * Created lazily on the first requirement-tab click, which bindListeners triggers during
     * onCreate. The detail, close and result handlers call refreshData or loadPage on this
     * instance.
     */
    private ProjectRequirementFragment requirementFragment;
    /**
     * Created once, with the contacts list held at that moment. Later calls to switchFragment
     * reuse this instance rather than rebuilding it.
     */
    private ProjectContactFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist first: initByManageType sets the top bar title, and the detail
        // callbacks write to the header views.
        initViews();
        initByManageType();
        // Runs last so that performClick on the requirement tab goes through onClick with the
        // views and manage type already set.
        bindListeners();
    }

    private void initViews() {
        // Kept in a field because switchFragment starts every transaction from it; the guide call
        // below also needs it.
        fragmentManager = getSupportFragmentManager();

        GuideManager.getInstance().showImPublishGuide(this, fragmentManager);

        headImage = (ImageView) findViewById(R.id.item_personal_project_head);
        backImage = (ImageView) findViewById(R.id.image_manage_back);
        titleView = (TextView) findViewById(R.id.item_personal_project_title);
        regionView = (TextView) findViewById(R.id.item_personal_project_region);
        areaView = (TextView) findViewById(R.id.item_personal_project_area);
        infoView = (TextView) findViewById(R.id.item_personal_project_info);
        flagView = (TextView) findViewById(R.id.item_personal_project_flag);
        topBar = (TopBarView) findViewById(R.id.personal_project_bar);
        // The ⋯ beside 发布 opens the actions menu; it reads 更多 by its icon.
        topBar.rightTvRight.setText(R.string.wb_more);
        // The tab group is made visible only for a primary account; otherwise manageTipView is
        // shown instead (see showProjectInfo/showBrandInfo).
        projectManageGroup = (RadioGroup) findViewById(R.id.rg_project_manage);
        //设计需求联系人模块
        manageTipView = (TextView) findViewById(R.id.tv_project_manage);
        requirementTab = (RadioButton) findViewById(R.id.rb_project_manage_requ);
        contactTab = (RadioButton) findViewById(R.id.rb_project_manage_contact);

        auditDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alert_audit, null);
        introduceView = (TextView) auditDialogView.findViewById(R.id.introduce_tv);
        closeView = (TextView) auditDialogView.findViewById(R.id.close_tv);
    }

    private void initByManageType() {
        // The "type" extra must be present: a switch on a null enum throws NullPointerException.
        manageType = (MANAGE_TYPE) getIntent().getSerializableExtra("type");
        bindData = new BindBaseBean();

        // Each branch sets the numeric managing type for feedback, the contact type, the title,
        // the label used in menu text, and the type and feed-type codes sent in requests. For
        // example, brand gives managingType 21, type "2" and feedType "21". The detail loader in
        // each branch sets mainagingId synchronously before its request, so the loadContacts call
        // after the switch can see that id.
        switch (manageType) {
            case project:
                managingType = 11;
                contactType = ProjectContactFragment.MANAGE_CONTACT_TYPE.project;
                topBar.middleTv.setText(getResources().getString(R.string.string_project_management));
                typeLabel = "项目";

                bindData.setType("1");
                bindData.setFeedType("11");

                loadProjectDetail();
                break;
            case brand:
                managingType = 21;
                contactType = ProjectContactFragment.MANAGE_CONTACT_TYPE.brand;
                topBar.middleTv.setText(getResources().getString(R.string.string_brand_management));
                typeLabel = "品牌";

                bindData.setType("2");
                bindData.setFeedType("21");

                loadBrandDetail();
                break;
            // Not reached by the two enum constants; a future constant would skip setup and leave
            // the codes unset.
            default:
                break;
        }

        //加载需求联系人
        loadContacts();
    }

    private void bindListeners() {
        topBar.rightTv.setOnClickListener(this);
        topBar.rightTvRight.setOnClickListener(this);
        requirementTab.setOnClickListener(this);
        // Clicked before the contact listener is set, so requirementFragment exists right after
        // onCreate; the detail callbacks later call refreshData on it.
        requirementTab.performClick();
        contactTab.setOnClickListener(this);
        //设置跳转大图
        headImage.setOnClickListener(this);
        //关闭弹框
        closeView.setOnClickListener(this);
    }

    /**
     * With no "bean" extra, nothing is requested and no id is set here, so loadContacts,
     * requestUnbind and the fragments see whatever id BindBaseBean starts with. This method is
     * also called again after a primary-account unbind, to reload the page.
     */
    private void loadProjectDetail() {
        projectBean = (ProjectResultBean.EntityBean) getIntent()
                .getSerializableExtra("bean");

        if (projectBean != null) {
            bindData.setMainagingId(projectBean.getId());

            ProjectApi.getInstance().getProjectDetail(this,
                    String.valueOf(projectBean.getId()),
                    new OkHttpCallback(this, MyProjectDetailResultBean.class) {

                        @Override
                        public void onSuccess(BaseBean resultData) {
                            MyProjectDetailResultBean response = (MyProjectDetailResultBean) resultData;
                            onDetailLoaded(response);
                        }

                        // The flags must be stored before buildMenu, which reads primaryAccount.
                        // The menu, user id, auth id and requirement request are set only when the
                        // supplement auth detail exists. Without it, menuItems stays as it was
                        // (null on first load), and the ⋯ button does nothing.
                        public void onDetailLoaded(MyProjectDetailResultBean data) {
                            if (data != null && data.getEntity() != null) {
                                projectDetail = data.getEntity();

                                showProjectInfo();

                                onlyContact = projectDetail.isOnlyContact();
                                primaryAccount = projectDetail.isIsPrimaryAccount();

                                if (projectDetail.getUserDetail() != null
                                        && projectDetail.getUserDetail().getSupplementAuthDetail() != null) {
                                    buildMenu(projectDetail.isAuth());

                                    bindData.setUserId(String.valueOf(projectDetail.getUserDetail().getSupplementAuthDetail().getUserId()));
                                    bindData.setAuthId(String.valueOf(projectDetail.getUserDetail().getSupplementAuthDetail().getId()));

                                    // A non-primary account gets a requirement request built from
                                    // the auth detail id; a primary account gets an empty one. The
                                    // fragment then reloads with that request.
                                    if (!primaryAccount) {
                                        bindData.setRequRequestBean(new RequRequestBean(String.valueOf(projectDetail.getUserDetail().getSupplementAuthDetail().getId())));
                                    } else {
                                        bindData.setRequRequestBean(new RequRequestBean());
                                    }
                                    requirementFragment.refreshData();
                                }
                            }
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg) {
                            // Shows a generic retry toast after the default error handling; the
                            // page keeps its earlier contents.
                            super.onError(errorCode, errorMsg);
                            Toast.makeText(ProjectManagementActivity.this, getString(R.string.string_net_error_retry), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 品牌详情
     */
    private void loadBrandDetail() {
        // Same flow as loadProjectDetail but with the brand endpoint and brand bean; also re-run
        // after a primary-account unbind when the page shows a brand.
        brandBean = (BrandResultBean.EntityBean) getIntent().getSerializableExtra("bean");
        if (brandBean != null) {
            bindData.setMainagingId(brandBean.getId());

            BrandApi.getInstance().fetchBrandDetail(this,
                    String.valueOf(brandBean.getId()),
                    new OkHttpCallback(this, MyBrandDetailResultBean.class) {

                        @Override
                        public void onSuccess(BaseBean resultData) {
                            MyBrandDetailResultBean response = (MyBrandDetailResultBean) resultData;
                            onBrandLoaded(response);
                        }

                        // Mirrors the project path: stores the entity, fills the header, reads the
                        // flags before building the menu, then sets ids and refreshes the
                        // requirement fragment.
                        public void onBrandLoaded(MyBrandDetailResultBean data) {
                            if (data != null && data.getEntity() != null) {
                                brandDetail = data.getEntity();
                                showBrandInfo();

                                onlyContact = brandDetail.isOnlyContact();
                                primaryAccount = brandDetail.isIsPrimaryAccount();

                                if (brandDetail.getUserDetail() != null &&
                                        brandDetail.getUserDetail().getSupplementAuthDetail() != null) {
                                    buildMenu(brandDetail.isAuth());

                                    bindData.setUserId(String.valueOf(brandDetail.getUserDetail().getSupplementAuthDetail().getUserId()));
                                    bindData.setAuthId(String.valueOf(brandDetail.getUserDetail().getSupplementAuthDetail().getId()));

                                    if (!primaryAccount) {
                                        bindData.setRequRequestBean(new RequRequestBean(String.valueOf(brandDetail.getUserDetail().getSupplementAuthDetail().getId())));
                                    } else {
                                        RequRequestBean bean = new RequRequestBean();
                                        bindData.setRequRequestBean(bean);
                                    }
                                    requirementFragment.refreshData();
                                }
                            }
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            Toast.makeText(ProjectManagementActivity.this, getString(R.string.string_net_error_retry), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Rebuilt on every detail load, so a reload replaces any old entries. List order is the order
     * shown in the sheet. Example: a project, non-primary and not authed gives 我的秒杀, 项目认证, 项目纠错,
     * 解除绑定. A brand on a primary account gives 解绑主帐号, 品牌纠错. The numeric ids are matched again in
     * onSelect.
     */
    private void buildMenu(boolean auth) {
        menuItems = new ArrayList<>();
        //加入我的秒杀菜单 只在项目页面有
        if (manageType == MANAGE_TYPE.project) {
            menuItems.add(new BaseData(actionMySeckill, "我的秒杀"));
        }
        if (primaryAccount) {
            menuItems.add(new BaseData(actionUnbindPrimary, "解绑主帐号"));
            menuItems.add(new BaseData(actionCorrect, typeLabel + "纠错"));
        } else {
            if (!auth) {
                //未认证
                menuItems.add(new BaseData(actionAuth, typeLabel + "认证"));
                menuItems.add(new BaseData(actionCorrect, typeLabel + "纠错"));
                menuItems.add(new BaseData(actionUnbind, "解除绑定"));
            } else {
                menuItems.add(new BaseData(actionPrimaryApply, "主帐号申请"));
                menuItems.add(new BaseData(actionCorrect, typeLabel + "纠错"));
                menuItems.add(new BaseData(actionUnbind, "解除绑定"));
            }
        }
    }

    /**
     * Returns null when the detail has no shop type; TextView.setText then shows empty text.
     */
    private String getShopTypeName(MyProjectDetailResultBean.EntityBean bean) {
        MyProjectDetailResultBean.EntityBean.ShopTypeBean shopType = bean.getShopType();
        if (shopType == null) return null;
        return shopType.getName();
    }

    /**
     * Each present part is appended with a trailing space, and the last space is cut with
     * substring. Example: city "Wuhan" and address "Road 8" build "Wuhan Road 8 " and return
     * "Wuhan Road 8". With neither part present, the early return gives "" and avoids substring(0,
     * -1).
     */
    private String buildLocationText(MyProjectDetailResultBean.EntityBean bean) {
        StringBuilder location = new StringBuilder();
        if (bean.getCity() != null) {
            location.append(bean.getCity().getName() + " ");
        }
        if (bean.getAddress() != null) {
            location.append(bean.getAddress() + " ");
        }
        if (location.length() == 0) {
            return "";
        }
        return location.toString().substring(0, location.length() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_tv:
                // The publish button leaves this screen for the main screen on its "publish" tab.
                UIHelper.openMainWithChangeType(this, "publish");
                break;
            case R.id.topbar_right_tv_right:
                // The menu exists only after a detail load found auth details; until then the tap
                // is ignored.
                if (menuItems != null && menuItems.size() > 0) {
                    ActionSheetDialog2 dialog = new ActionSheetDialog2(ProjectManagementActivity.this).builder()
                            .setCancelable(false).setCanceledOnTouchOutside(false);
                    dialog.addItems(menuItems, this);
                    dialog.show();
                }
                break;
            case R.id.item_personal_project_head:
                // Opens the viewer only when the detail supplied pictures; the list goes under the
                // "image_watcher_path" key.
                if (imagePaths != null && imagePaths.size() > 0) {
                    Intent intent = new Intent(this, ImageWatchActivity.class);
                    intent.putStringArrayListExtra("image_watcher_path", imagePaths);
                    startActivity(intent);
                }
                break;
            case R.id.rb_project_manage_requ:
                if (requirementFragment == null) {
                    requirementFragment = ProjectRequirementFragment.newInstance(manageType);
                }
                switchFragment(requirementFragment);
                break;
            case R.id.rb_project_manage_contact:
                // contactsLoaded is set only by a successful loadContacts. On failure a toast is
                // shown, and the requirement tab is clicked so the requirement fragment is shown
                // again in place of the contact one.
                if (contactsLoaded) {
                    if (contactFragment == null) {
                        contactFragment = ProjectContactFragment.newInstance(contactType, contacts);
                    }
                    switchFragment(contactFragment);
                } else {
                    Toast.makeText(this, "联系人加载失败", Toast.LENGTH_SHORT).show();
                    requirementTab.performClick();
                }
                break;
            case R.id.close_tv:
                // Closes the audit dialog and reloads the requirement list from page 1.
                dialog.cancel();
                requirementFragment.loadPage(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(int position, int id) {
        // The id is the BaseData id from buildMenu, not the list position. Authentication and
        // primary-account application both open the same profile tab.
        switch (id) {
            case actionAuth:
                UIHelper.openProfileForResultTab(this);
                break;
            case actionCorrect:
                // Opens feedback with the managing type, for example 11 for a project, plus the
                // bound id and full name.
                UIHelper.openFeedback(this, managingType, bindData.getMainagingId() + "", bindData.getFullName());
                break;
            case actionUnbind:
                // The requirement count comes from setRequirementCount. With only-contact status
                // or no requirements, the unbind request goes straight out. Otherwise the user
                // first picks a contact to move the requirements to, and the reply comes back as
                // requestUnbindContact.
                if (onlyContact || bindData.getRequirementCount() == 0) {
                    requestUnbind(new UnBindRequestBean("1", bindData.getType()), actionUnbind);
                } else {
                    Intent i = new Intent(ProjectManagementActivity.this, PersonalContactActivity.class);
                    Bundle b = new Bundle();
                    b.putString("userId", bindData.getUserId());
                    b.putString("msg", "确认解绑并将需求迁移至选中联系人？");
                    b.putString("authId", bindData.getAuthId());
                    b.putString("categoryType", bindData.getType());
                    b.putString("managingId", String.valueOf(bindData.getMainagingId()));
                    b.putSerializable("theType",
                            PersonalContactFragment.CONTACT_TYPE.project_managing_unbind);
                    i.putExtras(b);
                    startActivityForResult(i, requestUnbindContact);
                }
                break;
            case actionPrimaryApply:
                UIHelper.openProfileForResultTab(this);
                break;
            case actionUnbindPrimary:
                showUnbindConfirm();
                break;
            case actionMySeckill:
                UIHelper.openMySeckill(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_management;
    }

    /**
     * 切换模块
     *
     * @param fragment 要打开的模块
     */
    private void switchFragment(Fragment fragment) {
        // Uses hide/show instead of replace, so each fragment keeps its views and loaded data
        // across tab switches. Example: the first call adds requirementFragment. Picking contacts
        // hides it and adds contactFragment. Going back hides contacts and shows the requirement
        // fragment again. currentFragment is updated at once, although commit only schedules the
        // transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                //当前容器中没有fragment
                transaction.add(R.id.fl_project_management, fragment);
            } else {
                transaction.hide(currentFragment).add(R.id.fl_project_management, fragment);
            }
        } else {
            if (currentFragment == null) {
                transaction.show(fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks below are separate ifs, not else-ifs, so one result can trigger more than one
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
        // With status true, the message is formatted into the activation string and the list
        // reloads; with status false, the raw message is shown. A null intent gets the retry
        // toast.
        if (resultCode == requestActivate) {
            if (data != null) {
                //是否激活
                if (data.getBooleanExtra("status", false)) {
                    Toast.makeText(ProjectManagementActivity.this,
                            String.format(getString(R.string.string_requ_activate), data.getStringExtra("msg")),
                            Toast.LENGTH_SHORT).show();
                    requirementFragment.loadPage(1);
                } else {
                    Toast.makeText(ProjectManagementActivity.this,
                            data.getStringExtra("msg"),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.string_net_error_retry), Toast.LENGTH_SHORT).show();
            }
        }
        // A finished contact-based unbind passes its data to this screen's caller unchanged and
        // closes the screen.
        if (requestCode == requestUnbindContact && resultCode == resultOk) {
            setResult(resultOk, data);
            finish();
        }

        // Runs only when feedback text came back; the name sent is the full name set by the detail
        // load.
        if (requestCode == requestFeedback && data != null && !TextUtils.isEmpty(data.getStringExtra("content"))) {
            submitFeedback(data.getStringExtra("content"), bindData.getFullName());
        }
        /*解绑主账号*/
        if (requestCode == requestUnbindPrimary && resultCode == resultOk) {
            // The code defaults to 0 when absent. Only 20000 shows the unbound toast and, if the
            // contact tab was ever opened, reloads its list.
            if (data != null) {
                int code = data.getIntExtra("code", 0);
                if (code == 20000) {
                    Toast.makeText(ProjectManagementActivity.this, "已解除绑定", Toast.LENGTH_SHORT).show();
                    if (contactFragment != null) {
                        //刷新联系人列表
                        contactFragment.requestContacts();
                    }
                }
            }
        }

        //需求迁移成功
        if (resultCode == resultRequirementMoved && data != null) {
            // Code 20000 reloads requirements from page 1; any other code shows the "mes" extra.
            if (data.getIntExtra("code", 0) == 20000) {
                Toast.makeText(this, "需求迁移成功", Toast.LENGTH_SHORT).show();
                requirementFragment.loadPage(1);
            } else {
                Toast.makeText(this, data.getStringExtra("mes"), Toast.LENGTH_SHORT).show();
            }
        }

        if (resultCode == resultRefresh) {
            requirementFragment.loadPage(1);
        }
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // Requests only when a positive id was set by the detail loader during initByManageType;
        // the type code comes from the same switch. On error, contactsLoaded stays false, so the
        // contact tab keeps refusing to open.
        if (bindData.getMainagingId() > 0) {
            UserApi.getInstance().manageCategoryContacts(
                    this,
                    String.valueOf(bindData.getMainagingId()),
                    new ManageContactRequestBean(bindData.getType(), "1"),
                    new OkHttpCallback(this, ManageContactsDean.class) {
                        @Override
                        public void onSuccess(BaseBean resultData) {
                            ManageContactsDean response = (ManageContactsDean) resultData;
                            onContactsLoaded(response);
                        }

                        public void onContactsLoaded(ManageContactsDean data) {
                            if (data != null && data.getEntity() != null) {
                                // Stores the list for the contact fragment created later; an
                                // entity-less reply leaves the tab unavailable.
                                contacts = (ArrayList<ManageContactsDean.EntityBean>) data.getEntity();
                                contactsLoaded = true;
                            }
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);

                        }
                    });
        }
    }

    /**
     * 解绑
     */
    private void requestUnbind(UnBindRequestBean r, final int actionType) {
        // actionType decides what follows success. A plain unbind reports back and closes the
        // screen; a primary-account unbind reloads the detail in place. Nothing is sent when the
        // id is not positive.
        if (bindData.getMainagingId() > 0) {
            UserApi.getInstance().unbindCategory(this, String.valueOf(bindData.getMainagingId()), r, new OkHttpCallback(ProjectManagementActivity.this, BindDataBean.class) {

                // A new intent per request, carrying the status code and message back to this
                // screen's caller.
                Intent intent = new Intent();

                @Override
                public void onSuccess(BaseBean resultData) {
                    BindDataBean response = (BindDataBean) resultData;
                    onUnbindResult(response);
                }

                public void onUnbindResult(BindDataBean result) {
                    if (actionType == actionUnbind) {
                        intent.putExtra("code", result.getStatus());
                        intent.putExtra("mes", result.getMessage());
                        setResult(resultOk, intent);
                        ProjectManagementActivity.this.finish();
                    }
                    /*解绑主帐号重新加载数据刷新页面*/
                    if (actionType == actionUnbindPrimary) {
                        // Ordinal 0 is project and 1 is brand, following the order of MANAGE_TYPE.
                        // Reloading rebuilds the menu and header and refreshes the requirement
                        // fragment.
                        if (manageType.ordinal() == 0) {
                            loadProjectDetail();
                        }
                        if (manageType.ordinal() == 1) {
                            loadBrandDetail();
                        }
                    }
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    // A failed plain unbind still closes the screen, with resultOk, the error code
                    // and the message, so the caller decides what to show. A failed
                    // primary-account unbind leaves the page as it is. This callback does not call
                    // super.onError, unlike the others here.
                    if (actionType == actionUnbind) {
                        intent.putExtra("code", errorCode);
                        intent.putExtra("mes", errorMsg);
                        setResult(resultOk, intent);
                        ProjectManagementActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * 提交反馈
     *
     * @param content 反馈信息
     * @param name    项目，品牌名称
     */
    private void submitFeedback(String content, String name) {
        // Empty content sends nothing. The request carries the feed-type code from
        // initByManageType, for example "21" for a brand, along with the id and name.
        if (!TextUtils.isEmpty(content)) {
            UserApi.getInstance().submitFeedback(this, new FeedBacksBean(bindData.getFeedType(), content, bindData.getMainagingId(), name), new OkHttpCallback(ProjectManagementActivity.this, FeedbackBean.class) {

                @Override
                public void onSuccess(BaseBean resultData) {
                    FeedbackBean response = (FeedbackBean) resultData;
                    onFeedbackSent(response);
                }

                public void onFeedbackSent(FeedbackBean data) {
                    Toast.makeText(ProjectManagementActivity.this,
                            getString(R.string.string_feed_success),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);

                    Toast.makeText(ProjectManagementActivity.this, getString(R.string.string_net_error_retry), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns the live shared bean, not a copy, so changes made through it are seen by this
     * activity's requests.
     */
    public BindBaseBean getBindData() {
        return bindData;
    }

    /**
     * The count stored here decides in onSelect whether unbinding needs a contact to move
     * requirements to.
     */
    public void setRequirementCount(int count) {
        bindData.setRequirementCount(count);
    }

    private void showProjectInfo() {
        if (projectDetail != null) {
            // The first subject picture feeds both images: a 120-wide rounded head and a 1024×346
            // crop for the background. imagePaths points at the detail's own list.
            if (projectDetail.getSubjectPictures() != null && projectDetail.getSubjectPictures().size() > 0) {
                String headImageUrl = UIHelper.buildImageUrlWidth(projectDetail.getSubjectPictures().get(0), 120);
                ImageLoaderHelper.displayRounded(headImageUrl, headImage);
                String imageUrl = UIHelper.buildCroppedImageUrl(projectDetail.getSubjectPictures().get(0),
                        1024, 346);
                ImageLoaderHelper.displayImage(imageUrl, backImage);
                imagePaths = projectDetail.getSubjectPictures();
            }

            bindData.setFullName(projectDetail.getFullName());
            titleView.setText(projectDetail.getFullName());
            regionView.setText(getShopTypeName(projectDetail));
            // Appends the unit to the area value, e.g. 2.5 becomes "2.5万平方米".
            areaView.setText(String.format("%s万平方米", projectDetail.getPropertyArea()));
            infoView.setText(buildLocationText(projectDetail));
            // The flag shows the position over the count, e.g. "1/4" for four pictures; without
            // pictures it keeps its layout visibility.
            if (imagePaths != null && imagePaths.size() > 0) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setText("1/" + imagePaths.size());
            }
            // Only VISIBLE is ever set here, so a later reload does not hide a view that an
            // earlier call showed.
            if (projectDetail.isIsPrimaryAccount()) {
                projectManageGroup.setVisibility(View.VISIBLE);
            } else {
                manageTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showBrandInfo() {
        if (brandDetail != null) {
            String headImageUrl;
            // The head image uses the logo, while the background and the viewer list come from the
            // brand pictures. That differs from projects, where one picture list feeds all three.
            if (brandDetail.getLogo() != null) {
                headImageUrl = UIHelper.buildImageUrlWidth(brandDetail.getLogo(), 120);
                ImageLoaderHelper.displayRounded(headImageUrl, headImage);
            }

            if (brandDetail.getBrandPics() != null && brandDetail.getBrandPics().size() > 0) {
                String imageUrl = UIHelper.buildCroppedImageUrl(brandDetail.getBrandPics().get(0).getPicId(),
                        1024, 346);
                ImageLoaderHelper.displayImage(imageUrl, backImage);

                imagePaths = new ArrayList<>();
                for (MyBrandDetailResultBean.EntityBean.BrandPicsBean brandPicsBean : brandDetail.getBrandPics()) {
                    imagePaths.add(brandPicsBean.getPicId());
                }
            }
            // The Chinese name is preferred for the title and for the name sent with feedback; the
            // English name is used when it is empty.
            if (!TextUtils.isEmpty(brandDetail.getZhName())) {
                bindData.setFullName(brandDetail.getZhName());
                titleView.setText(brandDetail.getZhName());
            } else {
                bindData.setFullName(brandDetail.getEnName());
                titleView.setText(brandDetail.getEnName());
            }

            regionView.setText(brandDetail.getShortName());
            infoView.setText(brandDetail.getEnName());
            if (imagePaths != null && imagePaths.size() > 0) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setText("1/" + imagePaths.size());
            }
            if (brandDetail.isIsPrimaryAccount()) {
                projectManageGroup.setVisibility(View.VISIBLE);
            } else {
                manageTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 解绑主帐号
     */
    private void showUnbindConfirm() {
        // The unbind goes out only when the dialog reports true. It uses type code "2" and
        // actionUnbindPrimary, so success reloads this page instead of closing it.
        showConfirmDialog(getString(R.string.string_fragment_publish_dialog_title),
                getString(R.string.string_confirm_unbind_pirmary), new AlertDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean b) {
                        if (b) {
                            requestUnbind(new UnBindRequestBean("2", bindData.getType()), actionUnbindPrimary);
                        }
                    }
                });
    }

    /**
     * Passed in as the "type" extra. requestUnbind relies on the declaration order through
     * ordinal(): project is 0 and brand is 1.
     */
    public enum MANAGE_TYPE {project, brand}
}
