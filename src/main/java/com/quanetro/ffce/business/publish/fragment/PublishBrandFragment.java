/*
 * Lets a user publish a brand requirement by filling a form whose fields are picked in other
 * activities and collected into a PublishBrandEntity. onCreateView inflates the layout, binds the
 * views and runs setUp, which makes a fresh entity and reads the brand list from the fragment
 * arguments. Clicks on the picker rows start activities for a result, and onActivityResult writes
 * each returned choice into both the visible text and the entity. The commit button runs
 * validateInput, which copies the typed values and the cached photos into the entity, and only if
 * every check passes does submitBrand send it through PublishApi2. The loading dialog opened
 * before the request is hidden in both the success and the error callback.
 */
package com.quanetro.ffce.business.publish.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.PublishApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.model.BrandResultBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.publish.activity.RegionActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

public class PublishBrandFragment extends Fragment implements View.OnClickListener {

    private TextView brandNameView, locationView, supportView, descriptionView, commitView;
    private EditText priceInput, yearsInput;
    private BaseActivity activity;
    private PublishBrandEntity entity;

    /**
     * Raw brand list taken from the arguments; buildBrandList turns it into brandTypes, the
     * id/name pairs that the brand picker shows.
     */
    private ArrayList<MyBrandDataBean.EntityBean> brandBeans;
    private ArrayList<TypeBean> brandTypes;
    /**
     * Stays null until a brand is picked or preset from the "default_pick" argument; validateInput
     * refuses to submit while it is null.
     */
    private TypeBean selectedBrand;
    /**
     * The last regions returned by RegionActivity, passed back to it on the next open so the
     * earlier choice can be shown again.
     */
    private ArrayList<RegionBean> regions;


    /**
     * Each request code routes one picker's reply in onActivityResult, so each must differ from
     * the others.
     */
    private final int requestCodeBrand = 144, requestCodeSupport = 145, requestCodeDescription = 146, requestCodeRegion = 147;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_brand_layout, container, false);
        bindViews(view);
        setUp();
        return view;
    }

    private void bindViews(View view) {
        brandNameView = (TextView) view.findViewById(R.id.publish_brand_name);
        locationView = (TextView) view.findViewById(R.id.publish_brand_location);
        priceInput = (EditText) view.findViewById(R.id.publish_brand_price);
        yearsInput = (EditText) view.findViewById(R.id.publish_brand_years);

        supportView = (TextView) view.findViewById(R.id.publish_brand_support);
        descriptionView = (TextView) view.findViewById(R.id.publish_brand_description);
        commitView = (TextView) view.findViewById(R.id.publish_brand_commit);
    }

    /**
     * activity must be cast here, before any click, because the commit path and the request
     * callbacks use it to show and hide dialogs.
     */
    private void setUp() {
        activity = (BaseActivity) getActivity();
        entity = new PublishBrandEntity();
        brandTypes = new ArrayList<>();

        locationView.setOnClickListener(this);
        supportView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        loadArguments();
    }

    /**
     * With "default_pick" the brand is fixed to the first built entry and the name row gets no
     * click listener, so it cannot be changed. Without it the row becomes clickable and the
     * "check_brand" list feeds the picker; if that is also absent, brandTypes stays empty.
     */
    private void loadArguments() {
        brandBeans = (ArrayList<MyBrandDataBean.EntityBean>) getArguments().getSerializable("default_pick");
        if (null != brandBeans) {
            buildBrandList();

            brandNameView.setText(brandTypes.get(0).getName());
            selectedBrand = brandTypes.get(0);
        } else {
            brandNameView.setOnClickListener(this);
            brandBeans = (ArrayList<MyBrandDataBean.EntityBean>) getArguments().getSerializable("check_brand");

            if (null != brandBeans)
                buildBrandList();
        }
    }

    /**
     * 生成品牌列表
     *
     * @return 品牌列表
     */
    private ArrayList<TypeBean> buildBrandList() {
        // The list is cleared first so a rebuild does not pile duplicates onto earlier entries;
        // callers use the filled field and ignore the return value.
        if (null != brandBeans) {
            brandTypes.clear();

            String id;
            for (MyBrandDataBean.EntityBean item : brandBeans) {
                // The Chinese name wins over the English one, and an item with neither name is
                // left out of the list.
                if (!TextUtils.isEmpty(item.getZhName())) {
                    // The numeric id becomes a string because TypeBean keys are strings;
                    // toBrandIds and the "view" handler parse it back.
                    id = item.getId() + "";
                    brandTypes.add(new TypeBean(id, item.getZhName()));
                } else if (!TextUtils.isEmpty(item.getEnName())) {
                    id = item.getId() + "";
                    brandTypes.add(new TypeBean(id, item.getEnName()));
                }
            }

            return brandTypes;
        } else {
            Log.e("obtainBrand", "品牌列表获取失败");
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each picker row starts an activity for a result, and its reply arrives in
        // onActivityResult under the matching request code.
        switch (v.getId()) {
            case R.id.publish_brand_name:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand);
                intent.putExtra("datas", brandTypes);

                // 设置已选项
                if (null != selectedBrand) {
                    ArrayList<String> selected = new ArrayList<>();
                    selected.add(selectedBrand.getId());
                    intent.putStringArrayListExtra("marks", selected);
                }

                startActivityForResult(intent, requestCodeBrand);
                break;
            case R.id.publish_brand_location:
                intent = new Intent(getActivity(), RegionActivity.class);
                intent.putExtra("regions", regions);
                startActivityForResult(intent, requestCodeRegion);
                break;
            case R.id.publish_brand_support:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_support);

                // 设置已选项
                if (null != entity.getBrdReqSupportEntityList()) {
                    ArrayList<String> selected = new ArrayList<>();
                    for (Long item : entity.getBrdReqSupportEntityList())
                        selected.add(String.valueOf(item));

                    intent.putStringArrayListExtra("marks", selected);
                }

                startActivityForResult(intent, requestCodeSupport);
                break;
            case R.id.publish_brand_description:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description text is handed over so the input screen opens with it
                // for editing.
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, requestCodeDescription);
                break;
            case R.id.publish_brand_commit:
                // Validation runs before the loading dialog opens, so a failed check leaves no
                // dialog showing.
                if (validateInput()) {
                    activity.showLoadingDialog("", false);
                    submitBrand();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交前参数检查
     * @return 是否通过检查
     */
    private boolean validateInput() {
        // Photos come from the ObjectCache singleton, not from this fragment, so whatever screen
        // fills that cache must do so before commit.
        ArrayList<AddPhotoBean> photos = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        // Checks run in form order and stop at the first failure with its own toast. Values that
        // already passed stay written into the entity and are overwritten on the next attempt.
        if (null == photos || photos.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        ArrayList<PublishPicEntity> publishPics = new ArrayList<>();
        for (AddPhotoBean photo : photos)
            publishPics.add(photo.getServerName());
        entity.setRequirementPics(publishPics);

        if (null == selectedBrand) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_name_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The area list is only set by the region reply in onActivityResult, so null here means no
        // region was ever picked.
        if (null == entity.getBrdReqExpandAreaList()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_location_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String content = priceInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_price_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The price text is turned into a Double and the years text into an Integer before
            // being stored.
            entity.setInvestmentCapital(Double.valueOf(content));
        }

        content = yearsInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_years_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            entity.setAuthorizationYears(Integer.valueOf(content));
        }

        // Like the area list, the support list is null until the support picker has returned at
        // least once.
        if (null == entity.getBrdReqSupportEntityList()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_support_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        content = descriptionView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            entity.setDescription(content);
        }

        entity.setType(2);
        return true;
    }

    /**
     * 提交品牌信息
     */
    private void submitBrand() {
        // The brand id is sent as its own argument alongside the entity; the parser's callbacks
        // below run when the request finishes.
        PublishApi2.getInstance().publishBrand(MyApplication.getAppContext(), selectedBrand.getId(),
                entity, new BooleanParser(getActivity(), BaseBean.class) {
                    /**
                     * 当接口处理成功后回调
                     * @param result 接口的返回结果
                     */
                    @Override
                    public void onSuccess(BaseBean result) {
                        // The dialog is hidden before the confirm dialog opens, since the loading
                        // dialog was shown in onClick just before this request.
                        activity.hiddenLoadingDialog();

                        activity.showConfirmDialog(getString(R.string.string_authenticate_operation_check),
                                getString(R.string.string_fragment_publish_dialog_close),
                                getString(R.string.string_fragment_publish_dialog_title),
                                String.format(getString(R.string.string_fragment_publish_create_commit_success),
                                        getString(R.string.string_fragment_publish_shop_commit_success_brand)),
                                new AlertDialogFragment.OnConfirmListener() {
                                    /**
                                     * 弹出对话框点确定后回调
                                     * @param isLeft 是否点击了"关闭"按钮
                                     */
                                    @Override
                                    public void onConfirm(boolean isLeft) {
                                        // The left button only closes the publish screen, while
                                        // the other opens project management for the brand just
                                        // published.
                                        if (isLeft) {
                                            // 响应"暂时关闭"按钮
                                            activity.finish();
                                        } else {
                                            // 响应"查看"按钮
                                            BrandResultBean.EntityBean resultBean = new BrandResultBean.EntityBean();
                                            // Only the id is filled in, parsed back to an int from
                                            // the string key that buildBrandList made.
                                            resultBean.setId(Integer.parseInt(selectedBrand.getId()));

                                            // 发布成功后进入项目管理页面
                                            Intent intent = new Intent(context, ProjectManagementActivity.class);
                                            intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.brand);
                                            intent.putExtra("bean", resultBean);

                                            ((PublishActivity) context).startActivityForResult(intent, 106);
                                            activity.finish();
                                        }
                                    }
                                });
                    }

                    /**
                     * 当发生网络或业务错误时回调
                     * @param code 错误吗
                     * @param message 错误原因
                     */
                    @Override
                    protected void onError(int code, String message) {
                        activity.hiddenLoadingDialog();

                        // Code 60702 gets the shared input-error toast, and every other code gets
                        // the generic publish-failure toast.
                        if (60702 == code)
                            UIHelper.showInputErrorToast(getActivity());
                        else
                            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 展示用名称（使用后增加拼合符号"/"）
     *
     * @param datas 拼接内容
     * @return 拼合名称字符串
     */
    private String joinBrandNames(ArrayList<TypeBean> datas, boolean hasSuffix) {
        // A null or empty list gives "", and without the suffix flag only the first item's name is
        // returned.
        String brands = "";
        if (null != datas && datas.size() != 0) {
            if (hasSuffix) {
                StringBuilder builder = new StringBuilder();
                // For items with extra "E1" and name "N2" the builder holds "E1/N2/", and the last
                // character is cut to give "E1/N2".
                for (TypeBean data : datas) {
                    // 优先使用扩展字段
                    if (!TextUtils.isEmpty(data.getExtra()))
                        builder.append(data.getExtra()).append("/");
                    else
                        builder.append(data.getName()).append("/");
                }
                brands = builder.toString();
                brands = brands.substring(0, brands.length() - 1);
            } else {
                brands = datas.get(0).getName();
            }
        }

        return brands;
    }

    /**
     * 将所选项目转换成ID列额表
     *
     * @param datas 所选项目
     * @return Id列表
     */
    private ArrayList<Long> toBrandIds(ArrayList<TypeBean> datas) {
        // Each string id is parsed with Long.valueOf, so a list of ids "3" and "7" becomes [3, 7]
        // in the same order.
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean data : datas)
            ids.add(Long.valueOf(data.getId()));

        return ids;
    }

    /**
     * 响应子对话框传递回来的信息
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        传递的值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 512 carries a TypeBean list under "type_bean", and the request code decides
        // whether it is the brand or the support choice.
        if (512 == resultCode) {
            // 刷新所选品牌或所需支持
            ArrayList<TypeBean> supports = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestCodeBrand:
                    brandNameView.setText(joinBrandNames(supports, false));
                    // The brand picker is treated as single choice, so only the first returned
                    // entry is kept.
                    selectedBrand = supports.get(0);
                    break;
                case requestCodeSupport:
                    supportView.setText(joinBrandNames(supports, true));
                    // The support text joins the names with "/" while the entity keeps only the
                    // parsed ids.
                    entity.setBrdReqSupportEntityList(toBrandIds(supports));
                    break;
                default:
                    break;
            }
        } else if (80 == resultCode && requestCode == requestCodeDescription) {
            String description = data.getStringExtra("content");
            if (!TextUtils.isEmpty(description))
                descriptionView.setText(description);
        } else if (8 == resultCode && requestCode == requestCodeRegion) {
            // 刷新所在城市
            regions = (ArrayList<RegionBean>) data.getSerializableExtra("region");
            // The list is rebuilt from scratch on every reply, so the entity always holds only the
            // latest region choice.
            if (null != regions) {
                ArrayList<PublishBrandEntity.BrandRegion> showList = new ArrayList<>();

                StringBuilder builder = new StringBuilder();
                ArrayList<BaseData> markCity;
                String name;
                for (RegionBean region : regions) {
                    // A province with id -1 and a city list stops the loop and replaces every area
                    // gathered so far with a single BrandRegion(1L).
                    if (region.getProvince().getId() == -1 && region.getMarkCity() != null) {
                        name = region.getProvince().getName();

                        showList.clear();
                        showList.add(new PublishBrandEntity.BrandRegion(1l));
                        builder.append(name).append(";");
                        break;
                    }

                    name = region.getProvince().getName();
                    markCity = region.getMarkCity();
                    // A province whose city list is null adds neither an area nor any text.
                    if (null != markCity) {
                        StringBuilder childBuilder = new StringBuilder();
                        ArrayList<PublishBrandEntity.BrandRegion> childList = new ArrayList<>();
                        for (BaseData city : markCity) {
                            // A city named "全选" replaces that province's entries with one
                            // province-wide region whose city is null, and its text with province
                            // name plus "全选;".
                            if ("全选".equals(city.getName())) {
                                childList.clear();
                                childList.add(new PublishBrandEntity.BrandRegion(Long.valueOf(region.getProvince().getId()), null));
                                childBuilder.delete(0, childBuilder.length());
                                childBuilder.append(name).append(city.getName()).append(";");
                                break;
                            }
                            // Otherwise each city adds a (province id, city id) pair; for province
                            // A with cities X and Y the text grows by "AX;AY;".
                            childList.add(new PublishBrandEntity.BrandRegion(Long.valueOf(region.getProvince().getId()), Long.valueOf(city.getId())));
                            childBuilder.append(name).append(city.getName()).append(";");

                        }

                        builder.append(childBuilder.toString());
                        showList.addAll(childList);
                    }
                }
                entity.setBrdReqExpandAreaList(showList);

                String region = builder.toString();
                if (!TextUtils.isEmpty(region)) {
                    // The trailing ";" is cut off, so "AX;AY;" is shown as "AX;AY".
                    region = region.substring(0, region.length() - 1);
                    locationView.setText(region);
                } else {
                    locationView.setText("");
                }
            }
        }
    }

    // Entry point of the around-advice closure PublishBrandViewClosure: builds the view as
    // onCreateView does.
    static View inflateFragmentView(PublishBrandFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Each call runs setUp again, so it rebinds the views and starts from a new, empty entity.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
