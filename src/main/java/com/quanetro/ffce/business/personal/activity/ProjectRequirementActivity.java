/*
 * Shows one existing requirement and lets its owner edit it, list or delist it, or hand it over.
 * onCreate binds the header and bottom-bar views, then initFromIntent reads the type, id and
 * counts from the extras. It places a type-specific detail fragment and a photo fragment, and
 * keeps the detail fragment both in its typed field and in baseFragment, which the edit, transfer
 * and alert paths call into. The activate button goes through a confirm dialog and requestToggle,
 * which chooses ProjectApi or BrandApi by type and finishes with RESULT_DEACTIVATED. onPublished
 * finishes with RESULT_SUBMITTED instead.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.fragment.BrandJoinFragment;
import com.quanetro.ffce.business.personal.fragment.BrandPlanFragment;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementAdFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementBaseFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementIndustryFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementMeetingFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementPhotoFragment;
import com.quanetro.ffce.business.personal.fragment.RequirementShopFragment;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.ProjectRequDeactivateBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequirementShopResultBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.publish.fragment.TakePhotoFragment;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

/**
 * 项目需求
 */
public class ProjectRequirementActivity extends TranslucentBarsActivity implements View.OnClickListener, TakePhotoFragment.TakePhotoListener {

    //页面返回箭头
    private ImageView backButton;
    //被收藏
    private TextView collectTextView;
    //编辑选中的项目
    private TextView editTextView;
    //上架选中的项目
    private TextView activateTextView;
    //转交需求
    private TextView migrantTextView;
    //底部操作栏
    private LinearLayout bottomBar;

    //Fragment管理器
    private FragmentManager fragmentManager;
    //项目主数据的fragment
    private RequirementShopFragment shopFragment;
    //项目主数据的fragment
    private RequirementIndustryFragment industryFragment;
    //项目主数据的fragment
    private RequirementMeetingFragment meetingFragment;
    //项目主数据的fragment
    private RequirementAdFragment adFragment;
    //项目主数据的fragment
    private BrandJoinFragment brandJoinFragment;
    //项目主数据的fragment
    private BrandPlanFragment brandPlanFragment;
    //项目信息
    private RequirementBaseFragment baseFragment;
    //图片上传fragment
    private RequirementPhotoFragment photoFragment;

    /**
     * Goes into the request path as "<id>/activate" or "<id>/deactivate". For shop, meeting,
     * industry and ad it is also sent in the request body.
     */
    private long requirementId;
    private long userId;
    private int status;
    /**
     * Only updateButtons writes this flag. It is true for status 1, where the button reads "下架"
     * and a click delists. It is false for status 0, and also before updateButtons is ever called,
     * where a click lists.
     */
    private boolean isDeactivated;
    private ArrayList<ProjectResultBean.EntityBean> entities;
    /**
     * Holds this activity as a BaseActivity. It is the context for the confirm dialog and for
     * every API call, and it is set in initFromIntent even when there are no extras.
     */
    private BaseActivity activity;
    /**
     * Result code for every toggle outcome, success or failure, except the activate error that
     * keeps the screen open. The data carries "status" and "msg".
     */
    private static final int RESULT_DEACTIVATED = 32;
    /**
     * Result code returned without data after a publish, whether through the dialog or the toast
     * path.
     */
    private static final int RESULT_SUBMITTED = 52;
    private static final int RESULT_EDITED = 54;
    /**
     * TYPE_SHOP and TYPE_INDUSTRY serve only as the operation flag of requestToggle: 0 means
     * activate and 1 means deactivate. They are not requirement types.
     */
    private static final int TYPE_SHOP = 0;
    private static final int TYPE_INDUSTRY = 1;
    private static final int TYPE_MEETING = 2;
    /**
     * Read from the "publish_type" extra. It picks both the detail fragment and the API used for
     * toggling.
     */
    private REQU_TYPE requType;
    /**
     * The two publish codes for which onPublished shows a dialog containing the space number
     * instead of a toast.
     */
    private static final int COMMIT_DIALOG_CODE_A = 15;
    private static final int COMMIT_DIALOG_CODE_B = 20;
    /**
     * When a started activity returns this code, the same data is passed up as RESULT_FORWARDED
     * and this screen closes.
     */
    private static final int RESULT_CHILD_FINISHED = 49;
    private static final int RESULT_FORWARDED = 50;

    /**
     * 需求类型
     * <p/>
     * shop:购物中心   industry：行业展会  meeting：会议活动 ad--广告/刊例 join--加入品牌 plan--品牌谋划
     */
    public enum REQU_TYPE {shop, industry, meeting, ad, join, plan}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come first, because initFromIntent writes the collect count into
        // collectTextView.
        super.onCreate(savedInstanceState);

        // 绑定View
        bindViews();

        // 从Intent中初始化参数
        initFromIntent();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        // This is the android.app FragmentManager, so the detail and photo fragments placed with
        // it, and the dialogs shown on getFragmentManager(), belong to the framework fragment
        // system rather than the support one.
        fragmentManager = getFragmentManager();
        backButton = (ImageView) findViewById(R.id.requ_back);
        collectTextView = (TextView) findViewById(R.id.requ_collect);
        editTextView = (TextView) findViewById(R.id.requ_bottom_edit_tv);
        activateTextView = (TextView) findViewById(R.id.requ_bottom_activate_tv);
        migrantTextView = (TextView) findViewById(R.id.requ_bottom_migrant_tv);
        bottomBar = (LinearLayout) findViewById(R.id.requ_bottom_bar_ll);

        // All five views share onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        collectTextView.setOnClickListener(this);
        editTextView.setOnClickListener(this);
        activateTextView.setOnClickListener(this);
        migrantTextView.setOnClickListener(this);
    }

    /**
     * 初始化传入的参数
     */
    private void initFromIntent() {

        activity = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded. requType, baseFragment and photoFragment then stay
        // null, and the click handlers that use them depend on this branch having run.
        if (null != bundle) {

            //根据传入的请求方式来加载不同的fragment
            requType = (REQU_TYPE) bundle.getSerializable("publish_type");
            //详情展示
            requirementId = bundle.getLong("requirement_id");
            userId = bundle.getLong("userId");
            // getLong falls back to 0, so a missing count shows as "被收藏0".
            collectTextView.setText("被收藏" + bundle.getLong("collect_count"));
            status = bundle.getInt("status");
            // The photo fragment receives only a PUBLISH_TYPE mapped from REQU_TYPE. Four types
            // map to the same name; join maps to brand and plan maps to address.
            Bundle photoBundle = new Bundle();
            // 根据不同的页面类型加载Fragment
            switch (requType) {
                case shop:
                    // Each case passes the full extras to the detail fragment and stores it in
                    // baseFragment. That reference is what edit, transfer and showAlert use later.
                    shopFragment = (RequirementShopFragment) RequirementShopFragment.instantiate(this, RequirementShopFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, shopFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.shop);
                    baseFragment = shopFragment;
                    break;

                case industry:
                    industryFragment = (RequirementIndustryFragment) RequirementIndustryFragment.instantiate(this, RequirementIndustryFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, industryFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.industry);
                    baseFragment = industryFragment;
                    break;

                case meeting:
                    meetingFragment = (RequirementMeetingFragment) RequirementMeetingFragment.instantiate(this, RequirementMeetingFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, meetingFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.meeting);
                    baseFragment = meetingFragment;
                    break;

                case ad:
                    adFragment = (RequirementAdFragment) RequirementAdFragment.instantiate(this, RequirementAdFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, adFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.ad);
                    baseFragment = adFragment;
                    break;

                case join:
                    brandJoinFragment = (BrandJoinFragment) BrandJoinFragment.instantiate(this, BrandJoinFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, brandJoinFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.brand);
                    baseFragment = brandJoinFragment;
                    break;

                case plan:
                    brandPlanFragment = (BrandPlanFragment) BrandPlanFragment.instantiate(this, BrandPlanFragment.class.getName(), bundle);
                    fragmentManager.beginTransaction().replace(R.id.publish_type_content, brandPlanFragment).commit();
                    photoBundle.putSerializable("publish_type", PublishActivity.PUBLISH_TYPE.address);
                    baseFragment = brandPlanFragment;
                    break;

                default:
                    break;
            }
            // The photo fragment is added for every type, even the default case. In that case its
            // bundle has no "publish_type".
            photoFragment = (RequirementPhotoFragment) RequirementPhotoFragment.instantiate(this, RequirementPhotoFragment.class.getName(), photoBundle);
            fragmentManager.beginTransaction().replace(R.id.publish_photo_content, photoFragment).commit();
        }

    }

    /**
     * Only turns views on or off and never resets them, so a later call cannot undo an enable from
     * an earlier one. For example, mine=true and status=1 enables edit and activate, sets the text
     * to "下架" and sets isDeactivated to true. mine=true and status=2 enables neither and leaves
     * the text and flag unchanged.
     */
    public void updateButtons(int status, boolean mine, boolean projectIsCancelled) {
        if (mine && status != 2) {
            editTextView.setEnabled(true);
        }
        if (mine && (status == 0 || status == 1)) {
            activateTextView.setEnabled(true);
        }
        // Transfer is switched off when the project is cancelled, or when another user's
        // requirement is not in status 0. Otherwise it keeps its layout state.
        if (projectIsCancelled || (!mine && status != 0)) {
            migrantTextView.setEnabled(false);
        }

        // Only statuses 0 and 1 set the button label and the toggle direction. Any other status
        // leaves the previous values in place.
        switch (status) {
            case 0:
                activateTextView.setText("上架");
                isDeactivated = false;
                break;
            case 1:
                activateTextView.setText("下架");
                isDeactivated = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.requ_back:
                finish();
                break;
            case R.id.requ_collect:
                // Opens the favorites list through PersonalContactActivity, using
                // PersonalContactFragment's CONTACT_TYPE rather than the one in
                // ProjectReceiveContactFragment.
                Intent intent = new Intent(this, PersonalContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.favorites_contact);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.requ_bottom_edit_tv:
                // Puts the detail fragment into edit mode with entities, hides the action bar and
                // shows the photo-adding layout. showAlert's Edit button repeats these same three
                // steps.
                baseFragment.onProjectsLoaded(entities);
                bottomBar.setVisibility(View.GONE);
                photoFragment.showAddPhotoLayout();
                break;
            case R.id.requ_bottom_activate_tv:
                // Only listing checks the indoor map. A shop or meeting requirement whose project
                // has getIsAuth()==1 and a map number but no store number gets an alert offering
                // Edit instead of the confirm dialog. If the fragment or its loaded requirement is
                // still null, the click does nothing.
                if (!isDeactivated) {
                    switch (requType) {
                        case shop:
                            if (shopFragment != null && shopFragment.requirement != null) {
                                RequirementShopResultBean.EntityBean projectDetail = shopFragment.requirement;
                                if (projectDetail.getIsAuth() == 1 && !TextUtils.isEmpty(projectDetail.getMapNo())
                                        && TextUtils.isEmpty(projectDetail.getMapStoreNo())) {
                                    showAlert("您绑定的项目已有室内地图支持，请选择需求对应的地图铺位后发布。");
                                } else {
                                    confirmToggle();
                                }
                            }
                            break;
                        case meeting:
                            if (meetingFragment != null && meetingFragment.requirementEntity != null) {
                                RequirementShopResultBean.EntityBean projectDetail = meetingFragment.requirementEntity;
                                if (projectDetail.getIsAuth() == 1 && !TextUtils.isEmpty(projectDetail.getMapNo())
                                        && TextUtils.isEmpty(projectDetail.getMapStoreNo())) {
                                    showAlert("您绑定的项目已有室内地图支持，请选择需求对应的地图铺位后发布。");
                                } else {
                                    confirmToggle();
                                }
                            }
                            break;
                        // Industry, ad, join and plan go straight to confirmation when listing.
                        default:
                            confirmToggle();
                            break;
                    }
                } else {
                    // Delisting never checks the map and always asks for confirmation.
                    confirmToggle();
                }
                break;
            case R.id.requ_bottom_migrant_tv:
                // Transfer is handled entirely by the detail fragment.
                baseFragment.openContactPage();
                break;
            default:
                break;
        }

    }

    /**
     * The message formats the current button label into string_confirm_requ, so it names the
     * action the user sees. Pressing cancel returns without any request.
     */
    private void confirmToggle() {
        activity.showConfirmDialog(getString(R.string.cancel), getString(R.string.confirm),
                getString(R.string.string_fragment_publish_dialog_title),
                String.format(getString(R.string.string_confirm_requ), activateTextView.getText().toString()),
                new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirmButton) {

                        if (!isConfirmButton) {
                            return;
                        }

                        if (!isDeactivated) {
                            // For id 123 this sends "123/activate" with operation 0, or
                            // "123/deactivate" with operation 1.
                            requestToggle(requirementId + "/activate", TYPE_SHOP);
                        } else {
                            requestToggle(requirementId + "/deactivate", TYPE_INDUSTRY);
                        }
                    }
                });
    }

    /**
     * Reloads the cover photo after 1000 ms through a Handler bound to the calling thread's
     * looper. It does nothing if the photo fragment was never created.
     */
    public void refreshPhotos() {
        if (photoFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoFragment.loadCoverPhoto();
                }
            }, 1000);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_requirement;
    }

    @Override
    protected boolean requestFitsSystemWindows() {
        return false;
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }

    /**
     * super is not called here. Only request code 51 is forwarded, and only to the shop and
     * meeting fragments. The forwarding still runs after finish() for a child's
     * RESULT_CHILD_FINISHED, because the checks are not exclusive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CHILD_FINISHED) {
            setResult(RESULT_FORWARDED, data);
            finish();
        }
        if (shopFragment != null && requestCode == 51) {
            shopFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (meetingFragment != null && requestCode == 51) {
            meetingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上下架购物中心/会议活动需求
     */
    private void requestShopToggle(String requUrl, final int type) {
        // Used for both shop and meeting requirements and for both directions. The id travels in
        // the URL and in the body.
        ProjectApi.getInstance().deactivateRequirement(activity, requUrl,
                new ProjectRequDeactivateBean(requirementId),
                new OkHttpCallback(activity, BindDataBean.class) {

                    private Intent passIntent;

                    @Override
                    public void onSuccess(BaseBean response) {
                        handleResult((BindDataBean) response);
                    }

                    public void handleResult(BindDataBean bean) {
                        passIntent = new Intent();
                        // "status" carries the server's boolean result and "msg" the button label,
                        // so the caller learns which action was done.
                        passIntent.putExtra("status", bean.isEntity());
                        passIntent.putExtra("msg", activateTextView.getText().toString());
                        setResult(RESULT_DEACTIVATED, passIntent);
                        finish();
                    }

                    @Override
                    protected void onError(int status, String errorMessage) {
                        super.onError(status, errorMessage);
                        // type==TYPE_SHOP means the activate operation here, for both shop and
                        // meeting requirements. Only server code 60211 on activate keeps the
                        // screen open with an Edit prompt. Every other error closes the screen
                        // with status false and the server message.
                        if (type == TYPE_SHOP && status == 60211) {
                            //如果是购物中心，并且上架时报已有铺位被选中，弹窗提示点击确认后，进入编辑页面
                            showAlert("已有用户选择此铺位，请选择其他铺位。");
                        } else {
                            passIntent = new Intent();
                            passIntent.putExtra("status", false);
                            passIntent.putExtra("msg", errorMessage);
                            setResult(RESULT_DEACTIVATED, passIntent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Offers Cancel and Edit. Only Edit acts, switching the screen into the same edit state as the
     * edit button.
     */
    private void showAlert(String msg) {
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmButton) {
                if (confirmButton) {
                    baseFragment.onProjectsLoaded(entities);
                    bottomBar.setVisibility(View.GONE);
                    photoFragment.showAddPhotoLayout();
                }
            }
        });
        dialog.setTitleAndContent("提示", msg);
        dialog.setButtonTexts("取消", "编辑");
        dialog.show(getFragmentManager(), "date");
    }

    /**
     * @param requUrl 地址后段
     * @param type    操作字段 0 上架，1下架
     */
    private void requestToggle(String requUrl, final int type) {

        //购物中心和行业展会上下架的请求方式不一样，品牌招商和品牌谋划公用一个接口
        switch (requType) {
            case shop:
            case meeting:
                requestShopToggle(requUrl, type);
                break;
            case industry:
            case ad:
                ProjectApi.getInstance().deactivateRequirement(activity, requUrl,
                        new ProjectRequDeactivateBean(requirementId),
                        new OkHttpCallback(activity, BindDataBean.class) {

                            private Intent passIntent;

                            @Override
                            public void onSuccess(BaseBean response) {
                                handleResult((BindDataBean) response);
                            }

                            public void handleResult(BindDataBean bean) {
                                passIntent = new Intent();
                                passIntent.putExtra("status", bean.isEntity());
                                passIntent.putExtra("msg", activateTextView.getText().toString());
                                setResult(RESULT_DEACTIVATED, passIntent);
                                finish();
                            }

                            @Override
                            protected void onError(int status, String errorMessage) {
                                super.onError(status, errorMessage);
                                passIntent = new Intent();
                                passIntent.putExtra("status", false);
                                passIntent.putExtra("msg", errorMessage);
                                setResult(RESULT_DEACTIVATED, passIntent);
                                finish();

                            }
                        });
                break;
            // Brand requirements use BrandApi with an empty request bean, so the id reaches the
            // server only through requUrl.
            case join:
            case plan:
                BrandApi.getInstance().deactivateProject(activity, requUrl,
                        new ProjectRequDeactivateBean(),
                        new OkHttpCallback(activity, BindDataBean.class) {

                            private Intent passIntent;

                            @Override
                            public void onSuccess(BaseBean response) {
                                handleResult((BindDataBean) response);
                            }

                            public void handleResult(BindDataBean bean) {
                                passIntent = new Intent();
                                passIntent.putExtra("status", bean.isEntity());
                                passIntent.putExtra("msg", activateTextView.getText().toString());
                                setResult(RESULT_DEACTIVATED, passIntent);
                                finish();
                            }

                            @Override
                            protected void onError(int status, String errorMessage) {
                                super.onError(status, errorMessage);
                                passIntent = new Intent();
                                passIntent.putExtra("status", false);
                                passIntent.putExtra("msg", errorMessage);
                                setResult(RESULT_DEACTIVATED, passIntent);
                                finish();
                            }
                        });
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Runs on every destroy, including recreation, so the cache entry does not survive this
        // screen.
        super.onDestroy();
        ObjectCache.getInstance(this).removeDefaultObject();
    }

    /**
     * For codes 15 and 20, spaceNo is formatted into a dialog message, and the screen finishes
     * only when that dialog reports back. Any other code shows a toast and finishes at once. Both
     * paths return RESULT_SUBMITTED.
     */
    public void onPublished(int commitDialogCode, String spaceNo) {
        if (commitDialogCode == COMMIT_DIALOG_CODE_A || commitDialogCode == COMMIT_DIALOG_CODE_B) {
            ToastDialogFragment dialog = new ToastDialogFragment();
            dialog.setContent("提示", String.format(getString(R.string.string_fragment_publish_shop_commit_success), spaceNo));
            dialog.setBackLabel("关闭");
            dialog.setOnConfirmListener(new ToastDialogFragment.OnConfirmListener() {

                @Override
                public void onConfirm(boolean isConfirmButton) {
                    // Finishes whichever button was pressed, since isConfirmButton is not checked.
                    finishWithResult();
                }
            });
            dialog.show(getFragmentManager(), "date");
        } else {
            Toast.makeText(this, "需求发布成功", Toast.LENGTH_SHORT).show();
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // No data intent is attached, so the caller receives only the code.
        setResult(RESULT_SUBMITTED);
        finish();
    }
}
