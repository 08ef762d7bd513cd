/*
 * Collects a brand's expansion requirements (regions, property count, area and rent ranges,
 * cooperation years, preferred shop types, property conditions, description) and publishes them
 * for one brand. The brand choices come from the fragment arguments, and each picker opened in
 * onClick reports back through onActivityResult. There the chosen names go into the views and the
 * chosen ids into the shared PublishBrandEntity. On commit, validateForm checks the fields in a
 * fixed order, copies each one into that entity and stops at the first failure with a toast. Only
 * then does submitForm send the entity under the selected brand id.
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

/**
 * The host must be a BaseActivity, since setupViews casts getActivity() to it and the loading and
 * confirm dialogs go through it. Arguments must be set, because loadArguments calls
 * getSerializable on getArguments() without a null check.
 */
public class PublishAddressFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes handed to startActivityForResult in onClick and matched again in
     * onActivityResult. Within one result code the switch there picks the branch by request code
     * alone, so every code must stay distinct.
     */
    private final int brandRequestCode = 0x100;
    private final int preferRequestCode = 0x101;
    private final int propertyRequestCode = 0x102;
    private final int descriptionRequestCode = 0x105;
    private final int regionRequestCode = 0x106;
    private TextView nameView;
    private TextView locationView;
    private EditText numberEdit;
    private EditText areaMinEdit;
    private EditText areaMaxEdit;
    private EditText priceMinEdit;
    private EditText priceMaxEdit;
    private EditText yearsEdit;
    private TextView firstView;
    private TextView propertyView;
    private TextView descriptionView;
    private TextView commitView;
    private BaseActivity activity;

    /**
     * Last region selection returned by RegionActivity. It is sent back to RegionActivity on the
     * next pick and stays null until the first region result.
     */
    private ArrayList<RegionBean> regions;
    /**
     * Request payload, filled step by step. Its list fields stay null until their picker returns,
     * and validateForm reads null as "not chosen yet".
     */
    private PublishBrandEntity brandEntity;
    /**
     * Brand the requirement is published for. Its string id is sent by submitForm and parsed to an
     * int for ProjectManagementActivity.
     */
    private TypeBean selectedBrand;
    //品牌原始数据
    private ArrayList<MyBrandDataBean.EntityBean> brandData;
    //转换后的品牌列表
    private ArrayList<TypeBean> brandTypes;

    public PublishAddressFragment() {
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate( R.layout.fragment_publish_address_layout, container, false );
        bindViews( view );
        // Must run after bindViews, because it registers listeners on the views found there.
        setupViews();
        return view;
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById( R.id.publish_address_name );
        locationView = (TextView) view.findViewById( R.id.publish_address_location );
        numberEdit = (EditText) view.findViewById( R.id.publish_address_number );
        areaMinEdit = (EditText) view.findViewById( R.id.publish_address_area_atleast );
        areaMaxEdit = (EditText) view.findViewById( R.id.publish_address_area_atmost );
        priceMinEdit = (EditText) view.findViewById( R.id.publish_address_price_atleast );
        priceMaxEdit = (EditText) view.findViewById( R.id.publish_address_price_atmost );
        yearsEdit = (EditText) view.findViewById( R.id.publish_address_years );
        firstView = (TextView) view.findViewById( R.id.publish_address_first );
        propertyView = (TextView) view.findViewById( R.id.publish_address_property );
        descriptionView = (TextView) view.findViewById( R.id.publish_address_description );
        commitView = (TextView) view.findViewById( R.id.publish_address_commit );
    }

    private void setupViews() {
        activity = (BaseActivity) getActivity();
        // A fresh entity and list are created each time the view is built, so selections made on
        // an earlier view are not carried over.
        brandEntity = new PublishBrandEntity();
        brandTypes = new ArrayList<TypeBean>();

        // nameView gets no listener here; loadArguments adds it only when no fixed brand was
        // passed, so a "default_pick" brand cannot be changed.
        firstView.setOnClickListener( this );
        propertyView.setOnClickListener( this );
        descriptionView.setOnClickListener( this );
        locationView.setOnClickListener( this );

        commitView.setOnClickListener( this );

        loadArguments();
    }

    private void loadArguments() {
        // Two argument keys are tried in turn. "default_pick" fixes the brand to the first built
        // entry, while "check_brand" only supplies the list the user picks from.
        brandData = (ArrayList<MyBrandDataBean.EntityBean>) getArguments().getSerializable( "default_pick" );
        if (brandData != null) {
            buildBrandList();
            // The first entry of the built list, not of the raw data, is selected. If the first
            // raw brand has neither a Chinese nor an English name, the second raw brand becomes
            // the selection.
            nameView.setText( brandTypes.get( 0 ).getName() );
            selectedBrand = brandTypes.get( 0 );
        } else {
            nameView.setOnClickListener( this );
            brandData = (ArrayList<MyBrandDataBean.EntityBean>) getArguments().getSerializable( "check_brand" );
            if (brandData != null) {
                buildBrandList();
            }
        }
    }

    /**
     * 生成品牌列表
     */
    private ArrayList<TypeBean> buildBrandList() {
        // Stays null when brandData is missing; otherwise the shared brandTypes list is refilled
        // in place and returned.
        ArrayList<TypeBean> brandList = null;
        if (brandData == null) {
            Log.e( "obtainBrand", "品牌列表获取失败" );
        } else {
            //生成品牌列表
            brandTypes.clear();
            // The Chinese name wins over the English one, and brands with neither are dropped, so
            // brandTypes can be shorter than brandData and positions can differ. Ids become
            // strings, for example 42 becomes "42".
            for (MyBrandDataBean.EntityBean brand : brandData) {
                if (!TextUtils.isEmpty( brand.getZhName() )) {
                    brandTypes.add( new TypeBean( brand.getId() + "", brand.getZhName() ) );
                } else if (!TextUtils.isEmpty( brand.getEnName() )) {
                    brandTypes.add( new TypeBean( brand.getId() + "", brand.getEnName() ) );
                }
            }
            brandList = brandTypes;
        }
        return brandList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.publish_address_name:
                //选择品牌
                intent = new Intent( getActivity(), SelectedActivity.class );
                intent.putExtra( "SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand );
                // Every built brand is offered as a choice, and "marks" carries the id of the
                // current selection when there is one.
                intent.putExtra( "datas", brandTypes );
                if (selectedBrand != null) {
                    ArrayList<String> marks = new ArrayList<String>();
                    marks.add( selectedBrand.getId() );
                    intent.putStringArrayListExtra( "marks", marks );
                }
                startActivityForResult( intent, brandRequestCode );
                break;
            case R.id.publish_address_location:
                //选择地区
                intent = new Intent( getActivity(), RegionActivity.class );
                intent.putExtra( "regions", regions );
                startActivityForResult( intent, regionRequestCode );
                break;
            case R.id.publish_address_first:
                //首选物业
                intent = new Intent( getActivity(), SelectedActivity.class );
                intent.putExtra( "SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_preferences );
                // Chosen ids are converted from Long to String, for example [3, 7] becomes ["3",
                // "7"]. "marks" is left out until a preference result has been stored.
                if (brandEntity.getBrdPreferShopTypeEntityList() != null) {
                    ArrayList<String> marks = new ArrayList<String>();
                    for (Long mark : brandEntity.getBrdPreferShopTypeEntityList()) {
                        marks.add( String.valueOf( mark ) );
                    }
                    intent.putStringArrayListExtra( "marks", marks );
                }
                startActivityForResult( intent, preferRequestCode );
                break;
            case R.id.publish_address_property:
                //物业
                intent = new Intent( getActivity(), SelectedActivity.class );
                intent.putExtra( "SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type );
                if (brandEntity.getBrdReqPropertyConditionList() != null) {
                    ArrayList<String> marks = new ArrayList<String>();
                    for (Long mark : brandEntity.getBrdReqPropertyConditionList()) {
                        marks.add( String.valueOf( mark ) );
                    }
                    intent.putStringArrayListExtra( "marks", marks );
                }
                startActivityForResult( intent, propertyRequestCode );
                break;
            case R.id.publish_address_description:
                //合作描述
                intent = new Intent( getActivity(), InputActivity.class );
                intent.putExtra( "type", InputActivity.INPUT_TYPE.publish_description );
                // The current description is sent as "content". The edited text comes back under
                // the same key with result code 80.
                intent.putExtra( "content", descriptionView.getText().toString() );
                startActivityForResult( intent, descriptionRequestCode );
                break;
            case R.id.publish_address_commit:
                //提交
                if (validateForm()) {
                    activity.showLoadingDialog( "", false );
                    submitForm();
                }
                break;
        }
    }

    /**
     * 检查表单
     */
    private boolean validateForm() {
        // The photo list is read from ObjectCache with an unchecked cast, and at least one photo
        // is required.
        ArrayList<AddPhotoBean> addPhotos = (ArrayList<AddPhotoBean>) ObjectCache.getInstance( getActivity() ).loadObject();
        if (addPhotos == null || addPhotos.size() == 0) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_take_photo_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        //物料图片
        ArrayList<PublishPicEntity> imageServerNames = new ArrayList<PublishPicEntity>();
        // Each photo contributes its server-side PublishPicEntity, so the request refers to
        // uploaded images rather than local files.
        for (AddPhotoBean photo : addPhotos) {
            imageServerNames.add( photo.getServerName() );
        }
        // The pictures are stored before any later check, so a validation that fails further down
        // still leaves them updated in the entity.
        brandEntity.setRequirementPics( imageServerNames );
        //品牌名称
        if (selectedBrand == null) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_name_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        //地区
        if (brandEntity.getBrdReqExpandAreaList() == null) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_location_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        //物业数量
        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty( number ) || !TextUtils.isDigitsOnly( number )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_number_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        // The number, area, rent and years fields are parsed with Integer.valueOf. A number or area
        // that is not a whole number shows the same toast as an empty field.
        brandEntity.setPropertyCount( Integer.valueOf( number ) );
        //面积
        String areaMin = areaMinEdit.getText().toString();
        String areaMax = areaMaxEdit.getText().toString();
        if (TextUtils.isEmpty( areaMin ) || TextUtils.isEmpty( areaMax ) || !TextUtils.isDigitsOnly( areaMin ) || !TextUtils.isDigitsOnly( areaMax )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_area_error ), Toast.LENGTH_SHORT ).show();
            return false;
        } else if (Integer.valueOf( areaMin ) >= Integer.valueOf( areaMax )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_area_error2 ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        brandEntity.setPropertyAreaMin( Integer.valueOf( areaMin ) );
        brandEntity.setPropertyAreaMax( Integer.valueOf( areaMax ) );
        //租金
        String priceMin = priceMinEdit.getText().toString();
        String priceMax = priceMaxEdit.getText().toString();
        // Unlike number and area, rent is checked only for emptiness before Integer.valueOf.
        if (TextUtils.isEmpty( priceMin ) || TextUtils.isEmpty( priceMax )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_shop_price_error ), Toast.LENGTH_SHORT ).show();
            return false;
        } else if (Integer.valueOf( priceMin ) >= Integer.valueOf( priceMax )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_shop_price_max_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        brandEntity.setCostMin( Integer.valueOf( priceMin ) );
        brandEntity.setCostMax( Integer.valueOf( priceMax ) );
        //合作年限
        String years = yearsEdit.getText().toString();
        if (TextUtils.isEmpty( years )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_years_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        brandEntity.setCooperationYears( Integer.valueOf( years ) );
        //首选物业
        if (brandEntity.getBrdPreferShopTypeEntityList() == null) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_address_first_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        //物业性质
        if (brandEntity.getBrdReqPropertyConditionList() == null) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_shop_property_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        //合作描述
        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty( description )) {
            Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_shop_description_error ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        brandEntity.setDescription( description );

        //类型
        brandEntity.setType(1);

        // True is reached only after every check has passed, so the entity then holds every field
        // the request needs.
        return true;
    }

    private void submitForm() {
        // selectedBrand is non-null here because validateForm rejects a missing brand. The request
        // uses the application context, and the outcome arrives through the BooleanParser
        // callbacks below.
        PublishApi2.getInstance().publishBrand( MyApplication.getAppContext(), selectedBrand.getId(), brandEntity, new BooleanParser( getActivity(), BaseBean.class ) {
            @Override
            public void onSuccess(BaseBean bean) {
                activity.hiddenLoadingDialog();
                activity.showConfirmDialog( getString( R.string.string_authenticate_operation_check )
                        , getString( R.string.string_fragment_publish_dialog_close )
                        , getString( R.string.string_fragment_publish_dialog_title )
                        , String.format( getString( R.string.string_fragment_publish_create_commit_success ), getString( R.string.string_fragment_publish_shop_commit_success_brand ) )
                        , new AlertDialogFragment.OnConfirmListener() {

                            @Override
                            public void onConfirm(boolean isCloseDirectly) {
                                // A direct close just finishes the host. Otherwise the brand is
                                // opened in ProjectManagementActivity in brand mode, and the host
                                // finishes after starting it.
                                if (isCloseDirectly) {
                                    activity.finish();
                                } else {
                                    BrandResultBean.EntityBean result = new BrandResultBean.EntityBean();
                                    // The string id is parsed back to an int, for example "42"
                                    // becomes 42, because BrandResultBean keeps it as a number.
                                    result.setId( Integer.parseInt( selectedBrand.getId() ) );

                                    Intent intent = new Intent( context, ProjectManagementActivity.class );
                                    intent.putExtra( "type", ProjectManagementActivity.MANAGE_TYPE.brand );
                                    intent.putExtra( "bean", result );
                                    activity.startActivity( intent );
                                    activity.finish();
                                }

                            }
                        } );
            }

            @Override
            protected void onError(int code, String msg) {
                activity.hiddenLoadingDialog();
                // Server code 60702 gets UIHelper's input-error toast; any other code shows the
                // generic commit-failure toast.
                if (60702 == code)
                    UIHelper.showInputErrorToast( getActivity() );
                else
                Toast.makeText( getActivity(), getString( R.string.string_fragment_publish_shop_commit_failure ), Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    /**
     * Builds the label shown for a picker result. An empty or null list gives "", and without
     * isSelectAll only the first name is shown.
     */
    private String formatNames(ArrayList<TypeBean> types, boolean isSelectAll) {
        String name = "";
        if (types == null || types.size() == 0) {
            return name;
        } else if (isSelectAll) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TypeBean type : types) {
                // Extra text, when present, is preferred over the name for each entry.
                if (!TextUtils.isEmpty( type.getExtra() )) {
                    stringBuilder.append( type.getExtra() ).append( "/" );
                } else {
                    stringBuilder.append( type.getName() ).append( "/" );
                }
            }
            // Drops the trailing separator, for example names "A" and "B" with B's extra "b" give
            // "A/b".
            name = stringBuilder.toString().substring( 0, stringBuilder.length() - 1 );
        } else {
            name = types.get( 0 ).getName();
        }
        return name;
    }

    /**
     * Each string id must be a decimal number, since Long.valueOf parses it, for example "12"
     * becomes 12.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> types) {
        ArrayList<Long> longs = new ArrayList<Long>();
        for (TypeBean type : types) {
            longs.add( Long.valueOf( type.getId() ) );
        }
        return longs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code decides how data is read. 512 carries a TypeBean list under "type_bean",
        // 80 carries text under "content", and 8 carries regions under "region".
        if (resultCode == 512) {
            ArrayList<TypeBean> types = (ArrayList<TypeBean>) data.getSerializableExtra( "type_bean" );
            switch (requestCode) {
                case preferRequestCode:
                    //首选物业
                    firstView.setText( formatNames( types, true ) );
                    brandEntity.setBrdPreferShopTypeEntityList( toIdList( types ) );
                    break;
                case brandRequestCode:
                    //品牌
                    nameView.setText( formatNames( types, false ) );
                    // Only the first returned type becomes the selected brand, which matches the
                    // single-name label built just above.
                    selectedBrand = types.get(0);
                    break;
                case propertyRequestCode:
                    //物业
                    propertyView.setText( formatNames( types, true ) );
                    brandEntity.setBrdReqPropertyConditionList( toIdList( types ) );
                    break;
            }
        } else if (resultCode == 80) {
            switch (requestCode) {
                case descriptionRequestCode:
                    //合作说明
                    String content = data.getStringExtra( "content" );
                    // An empty returned text keeps the previous description instead of clearing
                    // it.
                    if (!TextUtils.isEmpty( content )) descriptionView.setText( content );

                    break;
            }
        } else if (resultCode == 8) {
            switch (requestCode) {
                case regionRequestCode:
                    //支持城市
                    regions = (ArrayList<RegionBean>) data.getSerializableExtra( "region" );
                    if (regions != null) {
                        ArrayList<PublishBrandEntity.BrandRegion> brandRegions = new ArrayList<PublishBrandEntity.BrandRegion>();
                        StringBuilder builder = new StringBuilder();
                        for (RegionBean region : regions) {
                            // A province with id -1 that has marked cities discards everything
                            // collected so far. It is replaced by one BrandRegion with id 1, the
                            // label is that province's name, and the loop stops.
                            if (region.getProvince().getId() == -1 && region.getMarkCity() != null) {
                                brandRegions.clear();
                                brandRegions.add( new PublishBrandEntity.BrandRegion( Long.valueOf( 1L ) ) );
                                builder.append( region.getProvince().getName() ).append( ";" );
                                break;
                            } else {
                                String province = region.getProvince().getName();
                                ArrayList<BaseData> cities = region.getMarkCity();
                                if (cities != null) {
                                    StringBuilder builder1 = new StringBuilder();
                                    ArrayList<PublishBrandEntity.BrandRegion> brandRegions1 = new ArrayList<PublishBrandEntity.BrandRegion>();
                                    for (BaseData city : cities) {
                                        // Each ordinary city adds a province-and-city pair, so
                                        // province P with cities X and Y gives "PX;PY;". A 全选
                                        // entry instead resets that province to a single region
                                        // with a null city, and the label becomes just that entry.
                                        if (!"全选".equals( city.getName() )) {
                                            brandRegions1.add( new PublishBrandEntity.BrandRegion( Long.valueOf( region.getProvince().getId() ), Long.valueOf( city.getId() ) ) );
                                            builder1.append( province ).append( city.getName() ).append( ";" );
                                        } else {
                                            brandRegions1.clear();
                                            brandRegions1.add( new PublishBrandEntity.BrandRegion( Long.valueOf( region.getProvince().getId() ), null ) );
                                            builder1.delete( 0, builder1.length() );
                                            builder1.append( province ).append( city.getName() ).append( ";" );
                                            break;
                                        }
                                    }
                                    // Provinces whose marked city list is null add nothing to
                                    // either the label or the regions.
                                    builder.append( builder1.toString() );
                                    brandRegions.addAll( brandRegions1 );
                                }
                            }
                        }

                        // The list is stored even when empty, which replaces any earlier
                        // selection.
                        brandEntity.setBrdReqExpandAreaList( brandRegions );

                        String scope = builder.toString();
                        if (!TextUtils.isEmpty( scope )) {
                            // Trims the final ";", so "PX;PY;" is shown as "PX;PY".
                            locationView.setText( scope.substring( 0, scope.length() - 1 ) );
                        } else {
                            locationView.setText( "" );
                        }
                    }
                    break;
            }
        }
    }

    // Entry point of the around-advice closure PublishAddressViewClosure: builds the view as
    // onCreateView does.
    static View inflateAddressView(PublishAddressFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Returns exactly what onCreateView builds, so binding, listener setup and argument
        // loading happen as in a normal creation.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
