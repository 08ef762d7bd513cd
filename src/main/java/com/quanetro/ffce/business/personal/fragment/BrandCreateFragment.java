/*
 * Collects a brand profile (names, logo, shop count, operating nature, industry, storefront
 * pictures, representative shop and brief) and hands it to a confirmation screen. The fields start
 * empty, or are prefilled from the server when the fragment arguments carry a brand id and an auth
 * id. onCreateView inflates the layout through an analytics aspect, then runs bindViews and then
 * setupFragment; setupFragment creates request and selectedPhotos before loadBrandForEdit can fill
 * them. Child screens report back through onActivityResult and the logo comes back through the
 * upload callbacks, each writing into the shared NewBrandRequestBean. On commit, validateForm
 * copies the remaining inputs into that bean and stops at the first missing value.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.MultiplePhotoActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.business.personal.activity.ConfirmBindingActivity;
import com.quanetro.ffce.business.personal.activity.CreatePlazaActivity;
import com.quanetro.ffce.business.personal.model.NewBrandEditRequestBean;
import com.quanetro.ffce.business.personal.model.NewBrandRequestBean;
import com.quanetro.ffce.business.personal.model.NewBrandResultBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fragment that listens to its own widget taps and also receives image upload start and result
 * callbacks for the logo.
 */
public class BrandCreateFragment extends Fragment implements View.OnClickListener ,UIHelper.ImageUploader.OnImageUploadListener{

    private final String tag = BrandCreateFragment.class.getSimpleName();
    private BaseActivity activity;
    private UIHelper.ImageUploader uploader;
    private ImageLoader2 imageLoader;

    /**
     * Request codes given to startActivityForResult; onActivityResult matches them, together with
     * the child screens' result codes, to know which field a returned result belongs to.
     */
    private final int requestPhotos = 624;
    private final int requestBrief = 626;
    private final int requestOperationNature = 627;
    private final int requestIndustry = 628;
    private final int requestExtra = 629;

    private final int spacingSmall = 16;
    private final int spacingLarge = 32;

    /**
     * Gathers every form value from prefill, child-screen results, the logo upload and
     * validateForm. A null logo or a null list in it means "not provided yet", and validateForm
     * rejects on that.
     */
    private NewBrandRequestBean request;

    /**
     * Slash-joined display names of the chosen operating natures, sent as the businessType extra
     * on commit.
     */
    private String natureSummary;
    /**
     * Current storefront pictures, handed to the picker as default_paths so it opens with the
     * current choice, and replaced in place when the picker returns.
     */
    private ArrayList<MultiplePhotoBean> selectedPhotos;
    /**
     * Stays 0 unless the arguments supply it; a positive value makes commit open the confirmation
     * in edit mode.
     */
    private long brandId;
    private long authId;
    /**
     * Copied from the server's auth info during prefill and forwarded to the confirmation screen
     * only in edit mode.
     */
    private String authDep;
    private String authTitle;

    private EditText brandNameCnInput;
    private EditText brandNameEnInput;
    private EditText brandShortNameInput;
    private TextView briefText;
    private TextView natureText;
    private TextView industryText;
    private EditText deputyShopInput;
    private EditText shopCountInput;

    private RelativeLayout logoContainer;
    private ImageView logoImage;
    /**
     * logoImage shows a bitmap the user just picked while it uploads; logoImage2 shows the server
     * logo loaded during prefill.
     */
    private ImageView logoImage2;
    private LinearLayout logoDeleteButton;
    private TextView logoAddButton;
    private TextView logoCoverText;

    private LinearLayout picturesLayout;
    private RelativeLayout firstPicLayout;
    private ImageView firstPicImage;
    private RelativeLayout secondPicLayout;
    private ImageView secondPicImage;
    private TextView morePicsText;
    private TextView addPicText;

    private TextView commitButton;

    /**
     * Static join point descriptors, built once by initJoinPoints when the class loads and reused
     * on every onCreateView and onClick call so the analytics aspect knows which method ran.
     */
    private static JoinPoint.StaticPart createViewJoinPoint;

    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Describes the signatures of onCreateView and onClick (modifiers, declaring class, parameter
     * types and names, return type) for the analytics aspects.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BrandCreateFragment.java", BrandCreateFragment.class);
        createViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.personal.fragment.BrandCreateFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 121);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.personal.fragment.BrandCreateFragment", "android.view.View", "v", "", "void"), 274);
    }

    /**
     * Does the actual view building that the aspect runs through the closure. The layout is
     * inflated without attaching because the fragment framework attaches the returned view.
     * bindViews must come first, since setupFragment and prefill write to the widgets it finds.
     */
    final static View createView(BrandCreateFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_create_brand_layout, container, false);
        fragment.bindViews(view);
        fragment.setupFragment();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Packs the call's arguments into a join point and a closure argument array so
            // FragmentAspectj can run createView inside its own tracking; the returned object is
            // cast back to View.
            JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspect = FragmentAspectj.aspectOf();
            Object[] closureArgs = new Object[] { this, inflater, container, savedInstanceState, joinPoint };
            return (android.view.View) aspect.fragmentOnCreateViewMethod2(new BrandCreateFragmentViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever escaped the aspect call unchanged; the throw keyword only
            // satisfies the compiler, because sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Looks up every widget by id in the inflated layout; the casts assume each id names a widget
     * of the matching type.
     */
    private void bindViews(View view){
        shopCountInput = (EditText)view.findViewById(R.id.fragment_certify_shop_count);
        deputyShopInput = (EditText)view.findViewById(R.id.fragment_certify_brand_deputy);
        brandNameCnInput = (EditText)view.findViewById(R.id.fragment_certify_brand_name_cn);
        brandNameEnInput = (EditText)view.findViewById(R.id.fragment_certify_brand_name_en);
        brandShortNameInput = (EditText)view.findViewById(R.id.fragment_certify_brand_name_short);
        briefText = (TextView) view.findViewById(R.id.fragment_certify_brand_brief);
        natureText = (TextView) view.findViewById(R.id.fragment_certify_operahonal_nature);
        industryText = (TextView) view.findViewById(R.id.fragment_certify_brand_industry);

        commitButton = (TextView) view.findViewById(R.id.create_brand_commit);

        logoContainer = (RelativeLayout)view.findViewById(R.id.fragment_certify_brand_logo_content);
        logoImage = (ImageView) view.findViewById(R.id.fragment_certify_brand_logo);
        logoImage2 = (ImageView) view.findViewById(R.id.fragment_certify_brand_logo2);
        logoDeleteButton = (LinearLayout) view.findViewById(R.id.fragment_certify_brand_logo_delete);
        logoAddButton = (TextView) view.findViewById(R.id.fragment_certify_brand_logo_add);
        logoCoverText = (TextView) view.findViewById(R.id.fragment_certify_brand_logo_cover_layout);

        picturesLayout = (LinearLayout) view.findViewById(R.id.fragment_certify_brand_picture_layout);
        firstPicLayout = (RelativeLayout)view.findViewById(R.id.fragment_certify_brand_1st_layout);
        firstPicImage = (ImageView) view.findViewById(R.id.fragment_certify_brand_1st_content);
        secondPicLayout = (RelativeLayout)view.findViewById(R.id.fragment_certify_brand_2nd_layout);
        secondPicImage = (ImageView) view.findViewById(R.id.fragment_certify_brand_2nd_content);
        morePicsText = (TextView) view.findViewById(R.id.fragment_certify_brand_more);
        addPicText = (TextView) view.findViewById(R.id.fragment_certify_brand_add);
    }

    /**
     * Copies a server brand entity into both the widgets and request, so a field the user never
     * touches still reaches the request on commit.
     */
    private void fillBrandData(NewBrandResultBean.EntityBean bean) {
        if (bean.getAuthInfo() != null) {
            authDep = bean.getAuthInfo().getAuthDep();
            authTitle = bean.getAuthInfo().getAuthTitle();
        }

        brandNameCnInput.setText(bean.getZhName());
        // Moves the cursor to the end of the prefilled Chinese name; skipped when the name is
        // empty or null, because calling length on null would throw.
        if (!TextUtils.isEmpty(bean.getZhName())) brandNameCnInput.setSelection(bean.getZhName().length());
        request.setZhName(bean.getZhName());
        brandNameEnInput.setText(bean.getEnName());
        request.setEnName(bean.getEnName());
        brandShortNameInput.setText(bean.getShortName());
        request.setShortName(bean.getShortName());
        // With a server logo, the add button and cover caption are hidden and a 120-wide thumbnail
        // is shown. Storing the logo in request lets validateForm's logo check pass without a new
        // upload.
        if (bean.getLogo() != null) {
            logoContainer.setVisibility(View.VISIBLE);
            logoCoverText.setVisibility(View.GONE);
            logoAddButton.setVisibility(View.GONE);
            logoImage2.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(bean.getLogo(), 120), logoImage2);
            request.setLogo(bean.getLogo());
        }

        // Appending an empty string turns the count into text, so 12 shows as "12".
        shopCountInput.setText(bean.getShopCount() + "");
        request.setShopCount(bean.getShopCount());
        if (bean.getBusinessPropertyList() != null) {
            StringBuilder summaryBuilder = new StringBuilder();
            ArrayList<Integer> businessTypes = new ArrayList<>();
            for (
                    NewBrandResultBean.EntityBean.BusinessPropertyListBean b : bean.getBusinessPropertyList()
                    ) {
                // Names "A" and "B" build "A/B/", and the trailing slash is then cut to give
                // "A/B". An empty list leaves the builder empty, so summary stays null and the
                // nature text is cleared.
                summaryBuilder.append(b.getName()).append("/");
                businessTypes.add(b.getId());
            }

            String summary = null;
            if (!TextUtils.isEmpty(summaryBuilder)) {
                summary = summaryBuilder.toString().substring(0, summaryBuilder.length() - 1);
            }

            natureText.setText(summary);

            natureSummary = summary;
            request.setBusinessPropertyList(businessTypes);
        }

        // Industry names are appended with no separator, while their ids are collected in the same
        // order as the names.
        if (bean.getBusinessTypeEntityList() != null) {
            StringBuilder builder = new StringBuilder();
            ArrayList<Integer> businessIds = new ArrayList<>();
            for (
                    NewBrandResultBean.EntityBean.BusinessTypeEntityListBean b : bean.getBusinessTypeEntityList()
                    ) {
                builder.append(b.getName());
                businessIds.add(b.getId());
            }

            industryText.setText(builder);
            request.setBusinessTypeEntityList(businessIds);
        }

        deputyShopInput.setText(bean.getDeputyShopName());
        request.setDeputyShopName(bean.getDeputyShopName());

        // The form shows thumbnails only for the first two pictures; the full set is carried in
        // selectedPhotos for the picker.
        if (bean.getBrandPics() != null && bean.getBrandPics().size() > 0) {
            picturesLayout.setVisibility(View.VISIBLE);
            addPicText.setVisibility(View.GONE);

            if (bean.getBrandPics().size() == 1) {
                firstPicLayout.setVisibility(View.VISIBLE);
                secondPicLayout.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(bean.getBrandPics().get(0).getPicId(), 120), firstPicImage);
            } else if (bean.getBrandPics().size() >= 2) {
                firstPicLayout.setVisibility(View.VISIBLE);
                secondPicLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(bean.getBrandPics().get(0).getPicId(), 120), firstPicImage);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(bean.getBrandPics().get(1).getPicId(), 120), secondPicImage);
            }

            // Each server picture becomes a picker entry with only its server name and status 3
            // set. Entries are appended to selectedPhotos, not swapped in.
            for (NewBrandResultBean.EntityBean.BrandPictureEntity pic : bean.getBrandPics()) {
                MultiplePhotoBean t = new MultiplePhotoBean();
                t.setServerName(pic.getPicId());
                t.setStatus(3);
                selectedPhotos.add(t);
            }

            request.setBrandPics(extractPicIds(bean.getBrandPics()));
        }

        briefText.setText(bean.getDescription());
        request.setDescription(bean.getDescription());
    }

    /**
     * Creates the helpers and the empty request and photo list before any prefill, then wires the
     * tap listeners. The host activity is cast to BaseActivity here and to CreatePlazaActivity
     * elsewhere, so it must be of the latter type.
     */
    private void setupFragment(){
        imageLoader = new ImageLoader2(
                BitmapFactory.decodeResource(getResources(), R.drawable.image_error),
                false);
        uploader = new UIHelper.ImageUploader(getActivity(), this);
        activity = (BaseActivity)getActivity();
        request = new NewBrandRequestBean();
        selectedPhotos = new ArrayList<>();

        // Any arguments bundle switches to edit mode. A missing key reads as 0, which
        // loadBrandForEdit rejects with a "load failed" toast.
        Bundle args = getArguments();
        if (args != null) {
            brandId = args.getLong("id");
            authId = args.getLong("authId");

            loadBrandForEdit();
        }

        briefText.setOnClickListener(this);
        natureText.setOnClickListener(this);
        industryText.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        logoAddButton.setOnClickListener(this);
        logoDeleteButton.setOnClickListener(this);
        logoDeleteButton.setVisibility(View.VISIBLE);

        morePicsText.setOnClickListener(this);
        addPicText.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
    	// The join point is created before the switch and reported to the click aspect in finally,
    	// so the click is recorded even if a branch throws.
    	JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
	    	switch (v.getId()) {
	            // Deleting clears both logo views and the request's logo, so validateForm will ask
	            // for a logo again.
	            case R.id.fragment_certify_brand_logo_delete:
	                logoContainer.setVisibility(View.GONE);
	                logoImage.setBackgroundDrawable(null);
	                logoImage2.setVisibility(View.GONE);
	                logoAddButton.setVisibility(View.VISIBLE);
	                if (request.getLogo() != null) request.setLogo(null);
	
	                break;
	            case R.id.fragment_certify_brand_logo_add:
	                // Clears the old preview and asks the host to show its image picker, passing
	                // the button id; onLogoUploadStart and onUploadResult switch on that same id.
	                logoImage.setBackgroundDrawable(null);
	                activity.showSelectImageDialog(v.getId());
	                break;
	            case R.id.fragment_certify_brand_brief:
	                // Passes the current brief so the input screen opens with it; the result comes
	                // back under requestBrief.
	                Intent briefIntent = new Intent(getActivity(), InputActivity.class);
	                briefIntent.putExtra("type", InputActivity.INPUT_TYPE.brand_brief);
	                briefIntent.putExtra("content", briefText.getText().toString());
	                startActivityForResult(briefIntent, requestBrief);
	                break;
	            case R.id.fragment_certify_operahonal_nature:
	                Intent natureIntent = new Intent(getActivity(), SelectedActivity.class);
	                natureIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_operahonal_nature);
	                startActivityForResult(natureIntent, requestOperationNature);
	                break;
	            case R.id.fragment_certify_brand_industry:
	                Intent industryIntent = new Intent(getActivity(), SelectedActivity.class);
	                industryIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_certify_industry_type);
	                startActivityForResult(industryIntent, requestIndustry);
	                break;
	            // This case has no break, so "more" falls through to the "add" case and opens the
	            // same multi-photo picker.
	            case R.id.fragment_certify_brand_more:
	
	            case R.id.fragment_certify_brand_add:
	                Intent photoIntent = new Intent(getActivity(), MultiplePhotoActivity.class);
	                photoIntent.putExtra("create_type", 1);
	                photoIntent.putExtra("default_paths", selectedPhotos);
	                startActivityForResult(photoIntent, requestPhotos);
	                break;
	
	            case R.id.create_brand_commit:
	                // Commit goes ahead only after validateForm passes. A positive brandId selects
	                // edit mode and adds the auth fields. The confirmation is started from the
	                // host activity with request code 104, so its result goes to the host and not
	                // to this fragment.
	                if (validateForm()) {
	                    Intent i2 = new Intent(getActivity(), ConfirmBindingActivity.class);
	                    if (brandId > 0) {
	                        i2.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.editBrand);
	                        i2.putExtra("authDep", authDep);
	                        i2.putExtra("authTitle", authTitle);
	                    } else {
	                        i2.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.createBrand);
	                    }
	                    i2.putExtra("bean", request);
	                    i2.putExtra("businessType", natureSummary);
	                    i2.putExtra("brandId", brandId);
	                    ((CreatePlazaActivity)getActivity()).startActivityForResult(i2, 104);
	                }
	                break;
	            default:
	                break;
	        }
        } finally {
        	ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Runs the checks in display order, shows a toast and returns false at the first failure, and
     * writes the accepted inputs into request as it goes. A true result means request is ready to
     * send.
     */
    private boolean validateForm() {
        String nameCN = brandNameCnInput.getText().toString();
        String nameEn = brandNameEnInput.getText().toString();

        // At least one of the Chinese and English names is required; the toast says so.
        if (TextUtils.isEmpty(nameCN) && TextUtils.isEmpty(nameEn)) {
            Toast.makeText(getActivity(), "品牌中文名和英文名至少填一个", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (!TextUtils.isEmpty(nameCN)) request.setZhName(nameCN);
            if (!TextUtils.isEmpty(nameEn)) request.setEnName(nameEn);
        }

        String shortName = brandShortNameInput.getText().toString();
        if (!TextUtils.isEmpty(shortName)) request.setShortName(shortName);

        // The logo is non-null only after a successful upload or a server prefill.
        if (request.getLogo() == null) {
            Toast.makeText(getActivity(), "请上传品牌LOGO", Toast.LENGTH_SHORT).show();
            return false;
        }

        String shopCountString = shopCountInput.getText().toString();

        if (TextUtils.isEmpty(shopCountString)) {
            Toast.makeText(getActivity(), "请填写店铺数量", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Integer.valueOf rejects text such as "12a" and values beyond the int range such as
            // "99999999999"; both show the same toast as an empty field.
            try {
                request.setShopCount(Integer.valueOf(shopCountString));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "请填写店铺数量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A null list means the selection screen never returned. An empty list from extractIds is
        // non-null and passes this check.
        if (request.getBusinessPropertyList() == null) {
            Toast.makeText(getActivity(), "请选择经营性质", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (request.getBusinessTypeEntityList() == null) {
            Toast.makeText(getActivity(), "请选择业态分类", Toast.LENGTH_SHORT).show();
            return false;
        }

        // brandPics is set only by prefill or by the picker returning at least one photo.
        if (request.getBrandPics() == null) {
            Toast.makeText(getActivity(), "请上传店面图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        String deputyShopName = deputyShopInput.getText().toString();
        if (TextUtils.isEmpty(deputyShopName)) {
            Toast.makeText(getActivity(), "请填写代表门店", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            request.setDeputyShopName(deputyShopName);
        }

        String briefContent = briefText.getText().toString();
        if (TextUtils.isEmpty(briefContent)) {
            Toast.makeText(getActivity(), "请填写品牌简介", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            request.setDescription(briefContent);
        }

        return true;
    }

    /**
     * Dispatches on result codes: 80 for the brief, 512 for either selection screen (then
     * requestCode picks the field), and 113 for the photo picker. A non-matching combination is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestBrief && resultCode == 80) {
            String briefContent = data.getStringExtra("content");
            if (!TextUtils.isEmpty(briefContent)) {
                briefText.setText(briefContent);
                request.setDescription(briefContent);
            }
        } else if (resultCode == 512) {
            ArrayList<TypeBean> results = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestOperationNature:
                    // Nature shows every selected item, joined with slashes and using its extra
                    // text when present; industry shows only the first item's name.
                    natureSummary = joinTypeNames(results, true);
                    natureText.setText(natureSummary);
                    request.setBusinessPropertyList(extractIds(results));
                    break;
                case requestIndustry:
                    industryText.setText(joinTypeNames(results, false));
                    request.setBusinessTypeEntityList(extractIds(results));
                    break;
            }
        } else if (requestCode == requestPhotos && resultCode == 113) {
            ArrayList<MultiplePhotoBean> list = (ArrayList<MultiplePhotoBean>) data.getSerializableExtra("paths");
            if (list != null) {
                // The list's contents are replaced rather than the field reassigned, so the same
                // list object is reused.
                selectedPhotos.clear();
                selectedPhotos.addAll(list);

                // An empty selection hides the thumbnails and shows the add button;
                // request.brandPics is not touched in that case.
                if (selectedPhotos.size() == 0) {
                    picturesLayout.setVisibility(View.GONE);
                    addPicText.setVisibility(View.VISIBLE);
                } else {
                    picturesLayout.setVisibility(View.VISIBLE);
                    addPicText.setVisibility(View.GONE);

                    if (list.size() == 1) {
                        firstPicLayout.setVisibility(View.VISIBLE);
                        // A local path means a freshly picked file, decoded as a sampled bitmap
                        // from disk. Otherwise the 120-wide server thumbnail is loaded with the
                        // cache key "icon_" plus the server name.
                        if (!TextUtils.isEmpty(list.get(0).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(list.get(0).getPath());
                            firstPicImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(list.get(0).getServerName(), 120), firstPicImage, "icon_" + list.get(0).getServerName());
                        }
                        secondPicLayout.setVisibility(View.GONE);
                        // Stores the photo bean on its thumbnail view as the view's tag.
                        firstPicImage.setTag(list.get(0));
                    } else if (list.size() >= 2) {
                        firstPicLayout.setVisibility(View.VISIBLE);
                        secondPicLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(list.get(0).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(list.get(0).getPath());
                            firstPicImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(list.get(0).getServerName(), 120), firstPicImage, "icon_" + list.get(0).getServerName());
                        }
                        if (!TextUtils.isEmpty(list.get(1).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(list.get(1).getPath());
                            secondPicImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(list.get(1).getServerName(), 120), secondPicImage, "icon_" + list.get(1).getServerName());
                        }
                        firstPicImage.setTag(list.get(0));
                        secondPicImage.setTag(list.get(1));
                    }

                    // The server names of all selected photos, in picker order, become the
                    // request's picture list.
                    List<String> picIds = new ArrayList<>();
                    for (MultiplePhotoBean b : selectedPhotos) {
                        picIds.add(b.getServerName());
                    }
                    request.setBrandPics(picIds);
                }
            }
        }
    }

    /**
     * With extended set, each item contributes its extra text, or its name when the extra is
     * empty, and the parts are slash-joined: name A with no extra and name B with extra X give
     * "A/X". Otherwise the result is only the first item's name. A null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> types, boolean extended) {
        String rv = "";

        if (types == null || types.size() == 0) return rv;

        if (extended) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean t : types) {
                if (!TextUtils.isEmpty(t.getExtra())) {
                    builder.append(t.getExtra()).append("/");
                } else {
                    builder.append(t.getName()).append("/");
                }
            }
            rv = builder.toString().substring(0, builder.length() - 1);
        } else {
            rv = types.get(0).getName();
        }

        return rv;
    }

    /**
     * Converts each selection id to an Integer, keeping the selection order.
     */
    private ArrayList<Integer> extractIds(ArrayList<TypeBean> types) {
        ArrayList<Integer> rv = new ArrayList<>();

        for (TypeBean t : types) {
            rv.add(Integer.valueOf(t.getId()));
        }

        return rv;
    }

    /**
     * Collects the server picture ids in the order the server listed them.
     */
    private List<String> extractPicIds(List<NewBrandResultBean.EntityBean.BrandPictureEntity> picDates) {
        List<String> picIds = new ArrayList<>();

        for (NewBrandResultBean.EntityBean.BrandPictureEntity b : picDates) {
            picIds.add(b.getPicId());
        }

        return picIds;
    }

    /**
     * For the logo button, shows the picked bitmap under a white "uploading" caption and hides the
     * add button. The upload is then started for whatever id arrived, not only the logo id.
     */
    public void onLogoUploadStart(String path, Bitmap bitmap, int id) {
        switch (id) {
            case R.id.fragment_certify_brand_logo_add:
                logoContainer.setVisibility(View.VISIBLE);
                logoImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                logoAddButton.setVisibility(View.GONE);
                logoCoverText.setVisibility(View.VISIBLE);
                logoCoverText.setText("上传中...");
                logoCoverText.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));

                break;
        }

        uploader.upload(id, path);
    }

    @Override
    public void onUploadResult(int id, String logoName) {
        switch (id) {
            case R.id.fragment_certify_brand_logo_add:
                if (!TextUtils.isEmpty(logoName)) {
                    logoCoverText.setVisibility(View.GONE);

                    request.setLogo(logoName);
                } else {
                    logoCoverText.setText("上传失败");
                    logoCoverText.setTextColor(Color.argb(0xff, 0xff, 0x00, 0x00));
                }
                break;
        }
    }

    /**
     * Needs both ids to be positive; otherwise it toasts "load failed" and stops. It shows the
     * host's loading dialog and requests the brand by id with the auth id in the body, parsing the
     * reply as NewBrandResultBean.
     */
    public void loadBrandForEdit() {
        if (authId <= 0 || brandId <= 0) {
            Toast.makeText((CreatePlazaActivity)getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        ((CreatePlazaActivity)getActivity()).showLoadingDialog(null, false);

        BrandApi.getInstance().editBrand(
                (CreatePlazaActivity)getActivity(),
                String.valueOf(brandId),
                new NewBrandEditRequestBean(authId),
                new OkHttpCallback((CreatePlazaActivity)getActivity(), NewBrandResultBean.class) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        onBrandLoaded((NewBrandResultBean)bean);
                    }
                    // Hides the loading dialog, then fills the form only when the reply carries an
                    // entity.
                    public void onBrandLoaded(NewBrandResultBean bean) {
                        ((CreatePlazaActivity) BrandCreateFragment.this.getActivity()).hiddenLoadingDialog();
                        if (bean.getEntity() != null)
                            fillBrandData(bean.getEntity());
                    }

                    // Hides the dialog and toasts "load failed" before the base class handles the
                    // error.
                    @Override
                    protected void onError(int errorCode, String message) {
                        ((CreatePlazaActivity) BrandCreateFragment.this.getActivity()).hiddenLoadingDialog();
                        Toast.makeText((CreatePlazaActivity) BrandCreateFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        super.onError(errorCode, message);
                    }
                }
        );


    }

    // Rethrows any throwable without declaring it, as the woven aspect call may throw checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so the join point descriptors exist before any
        // onCreateView or onClick call.
        initJoinPoints();
    }
}
