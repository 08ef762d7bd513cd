/*
 * Edits an existing brand requirement and sends the update to the server. onCreateView binds the
 * views, and initViews creates the shared publishEntity before loadBrandData fills it from the
 * "detail" argument (or fetches the user's brands when that argument is absent). Picker activities
 * are launched from onClick with per-field request codes; their results come back through
 * onActivityResult, which updates both the visible text and publishEntity. On commit, checkInput
 * copies the cached photos and the validated field values into publishEntity, and then submitBrand
 * posts it under brandId.
 */
package com.quanetro.ffce.business.personal.fragment;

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
import com.quanetro.ffce.api.PublishApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.personal.activity.MyBrandActivity;
import com.quanetro.ffce.business.personal.model.BrandRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.publish.activity.RegionActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

/**
 * 发布|修改品牌
 */
public class PublishModifyBrandFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Request codes tell onActivityResult which picker returned: the brand and support pickers use
	 * SelectedActivity, the region picker uses RegionActivity, and the description uses
	 * InputActivity.
	 */
	private final int brandNameRequestCode = 144;
	private final int supportRequestCode = 145;
	private final int descriptionRequestCode = 146;
	private final int regionRequestCode = 147;

	private TextView brandNameView, locationView, supportView,
			descriptionView, commitView;
	private EditText priceInput;
	private EditText yearsInput;

	/**
	 * Id of the requirement entity being edited (detail.getEntity().getId()), sent by submitBrand;
	 * it is separate from the brand id held in publishEntity and stays 0 when no detail is
	 * supplied.
	 */
	private int brandId;
	/**
	 * Request body built up step by step: from the detail in showBrandDetail, from picker results,
	 * and finally in checkInput.
	 */
	private PublishBrandEntity publishEntity;
	private BaseActivity hostActivity;
	private BrandRequirementEditResponseBean brandDetail;

	/**
	 * Raw brand list from the saveBrands response; buildBrandTypes converts it into brandTypes for
	 * the brand picker.
	 */
	private ArrayList<MyBrandDataBean.EntityBean> brandEntities;
	/**
	 * Last selection returned by RegionActivity; it is passed back when the region picker is
	 * reopened and is null before the first pick.
	 */
	private ArrayList<RegionBean> regions;

	private ArrayList<TypeBean> brandTypes;
	/**
	 * Must be non-null for checkInput to pass; it is set from the detail or from the brand picker.
	 */
	private TypeBean selectedBrand;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_brand_layout,
				container, false);
		bindViews(view);
		initViews();
		return view;
	}

	private void bindViews(View view) {
		brandNameView = (TextView) view.findViewById(R.id.publish_brand_name);
		locationView = (TextView) view
				.findViewById(R.id.publish_brand_location);
		priceInput = (EditText) view.findViewById(R.id.publish_brand_price);
		yearsInput = (EditText) view.findViewById(R.id.publish_brand_years);
		supportView = (TextView) view.findViewById(R.id.publish_brand_support);
		descriptionView = (TextView) view
				.findViewById(R.id.publish_brand_description);
		commitView = (TextView) view.findViewById(R.id.publish_brand_commit);
	}

	private void initViews() {
		// The host must be a BaseActivity, because its loading and confirm dialogs are used
		// throughout.
		hostActivity = (BaseActivity) getActivity();
		publishEntity = new PublishBrandEntity();
		brandTypes = new ArrayList<>();

		locationView.setOnClickListener(this);
		supportView.setOnClickListener(this);
		descriptionView.setOnClickListener(this);
		commitView.setOnClickListener(this);

		// Runs last because showBrandDetail writes into publishEntity, which is created just
		// above.
		loadBrandData();
	}

	private void showBrandDetail(BrandRequirementEditResponseBean brandDetail) {
		BrandRequirementEditResponseBean.EntityBean detail = brandDetail
				.getEntity();

		// Falls back to the English name when the Chinese name is empty.
		if (TextUtils.isEmpty(detail.getZhName())) {
			brandNameView.setText(detail.getEnName());
		} else {
			brandNameView.setText(detail.getZhName());
		}
		publishEntity.setBrandId(detail.getBrandId());

		StringBuilder expandArea = new StringBuilder();
		ArrayList<PublishBrandEntity.BrandRegion> expandList = new ArrayList<>();
		for (BrandRequirementEditResponseBean.EntityBean.BrdReqExpandAreaListBean area : detail
				.getBrdReqExpandAreaList()) {

			// An area with a country id but no province name stands for the whole country: it adds
			// the nationwide label and a region with id 1, then stops reading further areas.
			if (area.getCountryId() != null && area.getProvinceName() == null) {
				expandArea.append(getResources().getString(
						R.string.string_intention_country));
				expandArea.append(";");

				expandList.add(new PublishBrandEntity.BrandRegion(1L));
				break;
			} else {
				expandArea.append(area.getProvinceName());
				if (!TextUtils.isEmpty(area.getCityName()))
					expandArea.append(area.getCityName());
				expandArea.append(";");

				expandList.add(new PublishBrandEntity.BrandRegion(area
						.getProvinceId(), area.getCityId()));
			}
		}
		// Drops the trailing separator, e.g. "P1C1;P2;" becomes "P1C1;P2".
		locationView.setText(expandArea.toString().substring(0,
				expandArea.length() - 1));
		publishEntity.setBrdReqExpandAreaList(expandList);

		// The capital is shown as text and also stored in the entity as a double.
		priceInput.setText(String.valueOf(detail.getInvestmentCapital()));
		publishEntity.setInvestmentCapital(detail.getInvestmentCapital()
				.doubleValue());

		yearsInput.setText(String.valueOf(detail.getAuthorizationYears()));
		publishEntity.setAuthorizationYears(detail.getAuthorizationYears());

		StringBuilder supports = new StringBuilder();
		ArrayList<Long> supportList = new ArrayList<>();
		for (BrandRequirementEditResponseBean.EntityBean.BrdReqSupportEntity support : detail
				.getBrdReqSupportEntityList()) {
			// Names are joined with "/" and the trailing slash is removed below; the ids are kept
			// in the same order so the support picker can mark them.
			supports.append(support.getName() + "/");
			supportList.add(support.getSupportId());
		}

		supportView.setText(supports.toString().substring(0,
				supports.length() - 1));
		publishEntity.setBrdReqSupportEntityList(supportList);

		descriptionView.setText(detail.getDescription());
		publishEntity.setDescription(detail.getDescription());
	}

	/**
	 * Builds the current brand from the detail's brand id and Chinese name. Any exception,
	 * including a null brandDetail, is logged and yields null, so selectedBrand stays null when no
	 * detail was passed.
	 */
	private TypeBean getSelectBrand() {
		TypeBean brand = null;
		try {
			brand = new TypeBean(String.valueOf(brandDetail.getEntity()
					.getBrandId()), brandDetail.getEntity().getZhName());
		} catch (Exception e) {
			Log.e("Quinn", "get current brand error:" + e.toString());
		}
		return brand;
	}

	/**
	 * With a "detail" argument the form is prefilled and the brand name cannot be changed. Without
	 * one, the name view becomes clickable and the user's brands are loaded; the loading dialog is
	 * hidden in handleBrandData on success or in onError.
	 */
	private void loadBrandData() {
		Bundle args = getArguments();
		brandDetail = (BrandRequirementEditResponseBean) args
				.getSerializable("detail");
		try {
			// A null brandDetail throws here; the exception is caught, so brandId keeps 0.
			brandId = brandDetail.getEntity().getId();
		} catch (Exception e) {
			Log.e("Quinn", "PublishModifyBrandFragment:packageBrandData brandDetail:"
					+ e.toString());
		}
		selectedBrand = getSelectBrand();

		if (brandDetail != null) {
			showBrandDetail(brandDetail);
		} else {
			brandNameView.setOnClickListener(this);
			hostActivity.showLoadingDialog("", false);
			ProjectEntity entity = new ProjectEntity("2", "2", "10");
			UserApi.getInstance().saveBrands(getActivity(), entity,
					new OkHttpCallback(getActivity(), MyBrandDataBean.class) {
						@Override
						public void onSuccess(BaseBean bean) {
							handleBrandData((MyBrandDataBean) bean);
						}

						@Override
						protected void onError(int code, String msg) {
							super.onError(code, msg);
							hostActivity.hiddenLoadingDialog();
						}
					});
		}
	}

	/**
	 * Stores the response list and rebuilds brandTypes before the dialog is dismissed.
	 */
	public void handleBrandData(MyBrandDataBean bean) {
		brandEntities = bean.getEntity();
		buildBrandTypes();
		hostActivity.hiddenLoadingDialog();
	}

	/**
	 * Refills the same brandTypes list object that the brand picker receives, preferring the
	 * Chinese name, falling back to the English name, and skipping brands with neither. Returns
	 * null when no entities are loaded, and the caller ignores the return value.
	 */
	private ArrayList<TypeBean> buildBrandTypes() {
		if (brandEntities == null) {
			return null;
		}

		brandTypes.clear();

		for (MyBrandDataBean.EntityBean brand : brandEntities) {
			if (!TextUtils.isEmpty(brand.getZhName()))
				brandTypes.add(new TypeBean(brand.getId() + "", brand
						.getZhName()));
			else if (!TextUtils.isEmpty(brand.getEnName()))
				brandTypes.add(new TypeBean(brand.getId() + "", brand
						.getEnName()));
		}

		return brandTypes;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.publish_brand_name:
			Intent brandName = new Intent(getActivity(),
					SelectedActivity.class);
			brandName.putExtra("SELECTED_TYPE",
					SelectedActivity.SELECTED_TYPE.selected_brand);
			// If the brand load has not finished, the picker receives an empty list.
			brandName.putExtra("datas", brandTypes);
			// Passes the current brand id under "marks" so the picker can show it as chosen.
			if (selectedBrand != null) {
				ArrayList<String> marks = new ArrayList<>();
				marks.add(selectedBrand.getId());
				brandName.putStringArrayListExtra("marks", marks);
			}
			startActivityForResult(brandName, brandNameRequestCode);
			break;
		case R.id.publish_brand_location:
			Intent location = new Intent(getActivity(), RegionActivity.class);
			location.putExtra("regions", regions);
			startActivityForResult(location, regionRequestCode);
			break;

		case R.id.publish_brand_support:
			Intent support = new Intent(getActivity(), SelectedActivity.class);
			support.putExtra("SELECTED_TYPE",
					SelectedActivity.SELECTED_TYPE.selected_support);
			if (publishEntity.getBrdReqSupportEntityList() != null) {
				ArrayList<String> marks = new ArrayList<>();
				// Support ids are stored as Longs but passed to the picker as strings.
				for (Long id : publishEntity.getBrdReqSupportEntityList()) {
					marks.add(String.valueOf(id));
				}
				support.putStringArrayListExtra("marks", marks);
			}
			startActivityForResult(support, supportRequestCode);
			break;

		case R.id.publish_brand_description:
			Intent description = new Intent(getActivity(), InputActivity.class);
			description.putExtra("type",
					InputActivity.INPUT_TYPE.publish_description);
			description.putExtra("content",
					descriptionView.getText().toString());
			startActivityForResult(description, descriptionRequestCode);
			break;

		case R.id.publish_brand_commit:
			if (checkInput()) {
				// The dialog is shown only after validation passes; both submitBrand callbacks
				// hide it.
				hostActivity.showLoadingDialog("", false);
				submitBrand();
			}
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order, toasts the first problem it finds and returns false.
	 * Parsed values are written into publishEntity as it goes, so a failed check can still leave
	 * earlier fields updated. If reading the cached photos throws, the error is logged and
	 * validation goes on without setting the pictures.
	 */
	private boolean checkInput() {
		try {
			ArrayList<AddPhotoBean> photos = (ArrayList<AddPhotoBean>) ObjectCache
					.getInstance(getActivity()).loadObject();
			if (photos == null || photos.size() == 0) {
				Toast.makeText(getActivity(), "请上传商铺图片", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			ArrayList<PublishPicEntity> pics = new ArrayList<>();
			for (AddPhotoBean pic : photos) {
				// Each cached photo contributes its server-side name entity.
				pics.add(pic.getServerName());
			}
			publishEntity.setRequirementPics(pics);
		} catch (Exception e) {
			Log.e("Quinn",
					"PublishModifyBrandFragment checkRegular get photoList fail:"
							+ e.toString());
		}

		if (selectedBrand == null) {
			Toast.makeText(getActivity(), "请选择加盟的品牌", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (publishEntity.getBrdReqExpandAreaList() == null) {
			Toast.makeText(getActivity(), "请选择拓展区域", Toast.LENGTH_SHORT).show();
			return false;
		}
		String price = priceInput.getText().toString();
		if (TextUtils.isEmpty(price)) {
			Toast.makeText(getActivity(), "请填写投资金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			// Non-numeric text gets the same toast as empty text.
			publishEntity.setInvestmentCapital(Double.valueOf(price));
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), "请填写投资金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		String years = yearsInput.getText().toString();
		if (TextUtils.isEmpty(years)) {
			Toast.makeText(getActivity(), "请填写授权年限", Toast.LENGTH_SHORT).show();
			return false;
		}
		publishEntity.setAuthorizationYears(Integer.valueOf(years));
		if (publishEntity.getBrdReqSupportEntityList() == null) {
			Toast.makeText(getActivity(), "请选择提供支持", Toast.LENGTH_SHORT).show();
			return false;
		}
		String description = descriptionView.getText().toString();
		if (TextUtils.isEmpty(description)) {
			Toast.makeText(getActivity(), "请填写补充描述", Toast.LENGTH_SHORT).show();
			return false;
		}
		publishEntity.setDescription(description);

		// Set on every successful check, just before returning true.
		publishEntity.setType(2);
		return true;
	}

	private void submitBrand() {
		// The request uses the application context; a confirm answer of true just closes the host,
		// while false opens MyBrandActivity first and then closes it.
		PublishApi.getInstance().updatePublishBrand(MyApplication.getAppContext(),
				String.valueOf(brandId), publishEntity,
				new BooleanParser(getActivity(), BaseBean.class) {
					@Override
					public void onSuccess(BaseBean bean) {
						hostActivity.hiddenLoadingDialog();
						hostActivity.showConfirmDialog(
								"个人中心",
								"关闭",
								"提示",
								"编辑成功！您可以到\"个人中心-我的品牌-需求管理\"中，查看、编辑和下线信息",
								new AlertDialogFragment.OnConfirmListener() {
									@Override
									public void onConfirm(boolean right) {
										if (right) {
											hostActivity.finish();
										} else {
											hostActivity.startActivity(new Intent(
													hostActivity,
													MyBrandActivity.class));
											hostActivity.finish();
										}
									}
								});
					}

					@Override
					protected void onError(int code, String message) {
						hostActivity.hiddenLoadingDialog();
						Toast.makeText(PublishModifyBrandFragment.this.getActivity(),
								"编辑失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 拼接名字
	 */
	private String joinNames(ArrayList<TypeBean> typeBeans, boolean append) {
		// Null or empty input gives "". With append, each bean's extra (or its name when the extra
		// is empty) is joined with "/", e.g. [A, B with extra X] gives "A/X". Without append, only
		// the first name is returned.
		String name = "";
		if (typeBeans == null || typeBeans.size() == 0) {
			return name;
		}
		if (append) {
			StringBuilder sb = new StringBuilder();
			for (TypeBean bean : typeBeans) {
				if (!TextUtils.isEmpty(bean.getExtra())) {
					sb.append(bean.getExtra()).append("/");
				} else {
					sb.append(bean.getName()).append("/");
				}
			}
			String real = sb.toString();
			name = real.substring(0, real.length() - 1);
		} else {
			name = typeBeans.get(0).getName();
		}
		return name;
	}

	/**
	 * 将bean转成ID
	 */
	private ArrayList<Long> toIdList(ArrayList<TypeBean> typeBeans) {
		// Parses each string id; a non-numeric id throws, which the try block in onActivityResult
		// catches and logs.
		ArrayList<Long> ids = new ArrayList<>();
		for (TypeBean bean : typeBeans) {
			ids.add(Long.valueOf(bean.getId()));
		}
		return ids;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<TypeBean> typeBeans = null;
		// Result code 512 is handled for the brand and support pickers, 80 for the description and
		// 8 for regions; any other result code is ignored.
		if (resultCode == 512) {
			try {
				typeBeans = (ArrayList<TypeBean>) data
						.getSerializableExtra("type_bean");
				String names = "";
				ArrayList<Long> ids = null;

				switch (requestCode) {
				case brandNameRequestCode:
					names = joinNames(typeBeans, false);
					brandNameView.setText(names);
					// With an empty result, the name view has already been set to "" before get(0)
					// throws, and selectedBrand keeps its earlier value.
					selectedBrand = typeBeans.get(0);
					publishEntity.setBrandId(Long.valueOf(selectedBrand.getId()));
					break;

				case supportRequestCode:
					names = joinNames(typeBeans, true);
					supportView.setText(names);
					ids = toIdList(typeBeans);
					publishEntity.setBrdReqSupportEntityList(ids);
					break;

				}
			} catch (Exception e) {
				Log.e("Quinn",
						"PublishModifyBrandFragment onActivityResult get type fail:"
								+ e.toString());
			}
		} else if (resultCode == 80) {
			switch (requestCode) {
			case descriptionRequestCode:
				String description = data.getStringExtra("content");
				// An empty result keeps the previous description.
				if (!TextUtils.isEmpty(description))
					descriptionView.setText(description);
				break;
			}
		} else if (resultCode == 8) {
			switch (requestCode) {
			case regionRequestCode:

				try {
					// If the cast fails, the previous regions value stays and is used below.
					regions = (ArrayList<RegionBean>) data
							.getSerializableExtra("region");
				} catch (Exception e) {
					Log.e("Quinn",
							"PublishModifyBrandFragment onActivityResult get regions fail:"
									+ e.toString());
				}
				// 拓展区域
				if (regions != null) {
					String provinceName = "";
					StringBuilder areas = new StringBuilder();
					ArrayList<PublishBrandEntity.BrandRegion> areaList = new ArrayList<>();
					// A province with id -1 and a non-null city list means the whole country:
					// areaList is reset to a single region with id 1, the province name is
					// appended, and the loop stops.
					for (RegionBean rb : regions) {
						// 判断是否为全国
						if (rb.getProvince().getId() == -1
								&& rb.getMarkCity() != null) {
							areaList.clear();
							areaList.add(new PublishBrandEntity.BrandRegion(1L));
							areas.append(rb.getProvince().getName()).append(";");
							break;
						}
						provinceName = rb.getProvince().getName();
						ArrayList<BaseData> cities = rb.getMarkCity();
						// A province with no city list adds nothing.
						if (cities != null) {
							StringBuilder areasR = new StringBuilder();
							ArrayList<PublishBrandEntity.BrandRegion> areaListR = new ArrayList<>();
							// 判断是否为全省
							for (BaseData city : cities) {
								// A "全选" entry discards the cities already gathered for this
								// province and stores the province with a null city. For example,
								// P with [C1, 全选] gives one region (P, null) and the text "P全选;".
								// Other cities each add (province id, city id) and "PC;".
								if ("全选".equals(city.getName())) {
									areaListR.clear();
									areaListR.add(new PublishBrandEntity.BrandRegion(
											Long.valueOf(rb.getProvince().getId()), null));
									areasR.delete(0, areasR.length());
									areasR.append(provinceName)
											.append(city.getName())
											.append(";");
									break;
								} else {// 不是全省选择市
									areaListR
											.add(new PublishBrandEntity.BrandRegion(
													Long.valueOf(rb.getProvince().getId()),
													Long.valueOf(city.getId())));
									areasR.append(provinceName)
											.append(city.getName()).append(";");
								}
							}
							areas.append(areasR.toString());
							areaList.addAll(areaListR);
						}
					}
					// The list is set even when empty, and an empty list still passes checkInput's
					// null check.
					publishEntity.setBrdReqExpandAreaList(areaList);
					String availableArea = areas.toString();
					// The text is updated only when something was chosen, with the trailing ";"
					// removed.
					if (!TextUtils.isEmpty(availableArea))
						locationView.setText(availableArea.substring(0,
								availableArea.length() - 1));
				}
				break;
			}
		}
	}
}
