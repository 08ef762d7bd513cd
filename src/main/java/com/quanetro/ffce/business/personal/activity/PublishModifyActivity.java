/*
 * Lets the user edit an already published requirement. It reads a publish type and a "detail"
 * object from the launching intent's extras. It turns that object's pictures into AddPhotoBean
 * entries and saves them in ObjectCache. It then fills two containers, one with a
 * TakePhotoFragment and one with a form fragment chosen by type, and gives both the same extras
 * bundle. The toolbar back button and the hardware back key both lead to a confirm dialog, and
 * onDestroy removes the cache's default object.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.fragment.PublishModifyAdFragment;
import com.quanetro.ffce.business.personal.fragment.PublishModifyAddressFragment;
import com.quanetro.ffce.business.personal.fragment.PublishModifyBrandFragment;
import com.quanetro.ffce.business.personal.fragment.PublishModifyIndustryFragment;
import com.quanetro.ffce.business.personal.fragment.PublishModifyMeetingFragment;
import com.quanetro.ffce.business.personal.fragment.PublishModifyShopFragment;
import com.quanetro.ffce.business.personal.model.BrandRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementEditResponseBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.fragment.TakePhotoFragment;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishModifyActivity extends TranslucentBarsActivity implements View.OnClickListener, TakePhotoFragment.TakePhotoListener{

    private FragmentManager fragmentManager;

    /**
     * Decides both which bean class "detail" is cast to and which form fragment is shown; it stays
     * null when the intent carries no extras.
     */
    private PublishActivity.PUBLISH_TYPE publishType;
    private PlazaRequirementEditResponseBean plazaRequirement ;
    private BrandRequirementEditResponseBean brandRequirement ;
    /**
     * Entries are only ever appended, so each load call adds to whatever the list already holds;
     * one call runs per creation because only one detail field gets set.
     */
    private ArrayList<AddPhotoBean> photoList = new ArrayList<>();
    private ImageView backButton ;

    @Override
    public void onClick(View view) {
        // Only the toolbar back button is registered with this listener; other ids fall through.
        switch (view.getId()) {
            case R.id.publish_back:
                showDiscardDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initFragments uses the fragmentManager assigned there.
        initViews();
        initFragments();
    }

    private void initViews() {
        fragmentManager = getFragmentManager();
        backButton = (ImageView) findViewById(R.id.publish_back);
        backButton.setOnClickListener(this);
    }

    /**
     * Wraps each server picture in an AddPhotoBean whose only real data is a PublishPicEntity
     * built from the picture's belongs type (through Integer.valueOf) and its pic id. The other
     * fields are null or 0, with the fixed 3. The whole list is then saved to ObjectCache. The
     * entity and its picture list must be non-null, or the loop throws NullPointerException.
     */
    private void loadPlazaPhotos(PlazaRequirementEditResponseBean plazaRequirementEditResponseBean) {
        List<PlazaRequirementEditResponseBean.EntityBean.requirementPictures> l = plazaRequirementEditResponseBean.getEntity().getRequirementPictures();
        for (PlazaRequirementEditResponseBean.EntityBean.requirementPictures r : l) {
            AddPhotoBean bean = new AddPhotoBean(null, null, 0, null, 3, new PublishPicEntity(Integer.valueOf(r.getBelongsType()), r.getPicId()));
            photoList.add(bean);
        }
        ObjectCache.getInstance(this).saveObject(photoList);
    }

    /**
     * Same conversion as loadPlazaPhotos, but it reads the brand bean's getRequirementPics list.
     */
    private void loadBrandPhotos(BrandRequirementEditResponseBean brandRequirementEditResponseBean) {
        List<BrandRequirementEditResponseBean.EntityBean.RequirementPicsBean> l = brandRequirementEditResponseBean.getEntity().getRequirementPics();
        for (BrandRequirementEditResponseBean.EntityBean.RequirementPicsBean r : l) {
            AddPhotoBean bean = new AddPhotoBean(null, null, 0, null, 3, new PublishPicEntity(Integer.valueOf(r.getBelongsType()), r.getPicId()));
            photoList.add(bean);
        }
        ObjectCache.getInstance(this).saveObject(photoList);
    }

    private void initFragments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras must carry "publish_type", because switching on a null enum throws
            // NullPointerException.
            publishType = (PublishActivity.PUBLISH_TYPE) bundle.getSerializable("publish_type");

            // shop, industry, meeting and ad carry a plaza bean, while brand and address carry a
            // brand bean. Exactly one of the two fields can be set here, so at most one loader
            // runs below.
            switch (publishType) {
                case shop:
                case industry:
                case meeting:
                case ad:
                    plazaRequirement = (PlazaRequirementEditResponseBean) bundle.getSerializable("detail");
                    break;
                case brand:
                case address:
                    brandRequirement = (BrandRequirementEditResponseBean) bundle.getSerializable("detail");
                    break;
                default:
                    break;
            }
            if (plazaRequirement != null) {
                loadPlazaPhotos(plazaRequirement);
            }
            if (brandRequirement != null) {
                loadBrandPhotos(brandRequirement);
            }
            bundle.getString("position");
        }

        // The photo fragment gets the same extras bundle as the form fragment, so both see the
        // same publish type and detail.
        TakePhotoFragment takePhotoFragment = (TakePhotoFragment) Fragment.instantiate(this, TakePhotoFragment.class.getName(), bundle);
        // 刷新拍照附加
        fragmentManager.beginTransaction()
                .replace(R.id.publish_photo_content, takePhotoFragment)
                .commit();


        // Each case replaces publish_type_content with the matching form fragment built from the
        // same bundle. An enum value with no case leaves that container empty. This switch also
        // dereferences publishType, so without extras it throws.
        switch (publishType) {
            case shop: // 发布铺位

                PublishModifyShopFragment publishShopFragment = (PublishModifyShopFragment) Fragment.instantiate(this,
                        PublishModifyShopFragment.class.getName(), bundle);

                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, publishShopFragment)
                        .commit();

                break;
            case brand: //发布品牌
                PublishModifyBrandFragment pub = (PublishModifyBrandFragment) Fragment.instantiate(this,
                        PublishModifyBrandFragment.class.getName(), bundle);

                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, pub)
                        .commit();

                break;
            case industry: // 发布园区
                PublishModifyIndustryFragment fragment = (PublishModifyIndustryFragment)Fragment.instantiate(this,
                        PublishModifyIndustryFragment.class.getName(), bundle);

                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, fragment)
                        .commit();

                break;
            case address: // 签约地址
                PublishModifyAddressFragment publishAddressFragment = (PublishModifyAddressFragment) Fragment.instantiate(this,
                        PublishModifyAddressFragment.class.getName(), bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, publishAddressFragment)
                        .commit();

                break;
            case meeting:
                PublishModifyMeetingFragment publishMeetFragment = (PublishModifyMeetingFragment) Fragment
                        .instantiate(this, PublishModifyMeetingFragment.class.getName(), bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, publishMeetFragment)
                        .commit();
                break;
            case ad:
                PublishModifyAdFragment fg = (PublishModifyAdFragment) Fragment
                        .instantiate(this, PublishModifyAdFragment.class.getName(), bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.publish_type_content, fg)
                        .commit();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean requestFitsSystemWindows() {
        return false;
    }


    @Override
    protected int getTintColor() {
        // The status bar tint comes from a colour resource here rather than a fixed value.
        return getResources().getColor(R.color.color_empty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The activity finishes only when the user confirms; cancelling leaves the screen and its data
     * as they are.
     */
    private void showDiscardDialog() {
        showConfirmDialog("提示", "您尚未填写完成，是否放弃发布？", new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean isConfirm) {
                if (isConfirm) {
                    finish();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same discard dialog as the toolbar button. The method returns
        // false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回处理
            showDiscardDialog();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the saveObject calls in the two photo loaders.
        ObjectCache.getInstance(this).removeDefaultObject();
    }
}
