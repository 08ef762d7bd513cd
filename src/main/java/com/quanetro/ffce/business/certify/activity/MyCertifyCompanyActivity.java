/*
 * Shows the signed-in user's certification record and lets them phone customer service. onCreate
 * finds the views, then initData builds the image loader and audit-log adapter and starts the
 * status request. The request callback passes the result to bindCertifyCompany, which fills the
 * shared header images and status icon, then shows either the personal or the company section.
 * Tapping the service text opens a confirm dialog that leads into the CALL_PHONE permission flow,
 * which onRequestPermissionsResult finishes.
 */
package com.quanetro.ffce.business.certify.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.adapter.CertifyLogAdapter;
import com.quanetro.ffce.business.certify.adapter.MyCertifyCompanyBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.view.TopBarView;

/**
 * 我认证的公司
 */

public class MyCertifyCompanyActivity extends TranslucentBarsActivity implements View.OnClickListener {

	/**
	 * These view fields are assigned once in initViews, and bindCertifyCompany writes into them,
	 * so initViews must run before any data is bound.
	 */
	private TopBarView topBar;
	private ImageView headIcon;
	private ImageView stateIcon;
	private LinearLayout personalLayout;
	private TextView personalName;
	private TextView personalRegion;
	private TextView personalSex;
	private TextView personalInvestment;
	private LinearLayout companyLayout;
	private TextView companyName;
	private TextView companyType;
	private TextView companyDepartment;
	private TextView companyRole;
	private TextView companyDetail;
	private TextView companyService;
	private ImageView companyLogo;
	private ImageView idFrontImage;
	private ImageView idBackImage;
	private FitWindowListView listView;
	/**
	 * Created in initData and attached to listView; bindCertifyCompany replaces its items with the
	 * entity's audit log list.
	 */
	private CertifyLogAdapter adapter;

	/**
	 * Built in initData with a default bitmap, and used by bindCertifyCompany for all four remote
	 * images.
	 */
	private ImageLoader2 imageLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first because initData attaches the adapter to listView and starts
		// the request whose callback writes into the views.
		initViews();
		initData();
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		topBar.middleTv.setText("我的认证公司");
		headIcon = (ImageView) findViewById(R.id.my_certify_company_head_icon);
		stateIcon = (ImageView) findViewById(R.id.my_certify_company_state);
		companyLogo = (ImageView) findViewById(R.id.my_certify_company_logo);
		idFrontImage = (ImageView) findViewById(R.id.my_certify_company_id_frond);
		idBackImage = (ImageView) findViewById(R.id.my_certify_company_id_back);
		// 个人控件
		personalLayout = (LinearLayout) findViewById(R.id.my_certify_company_personal_layout);
		personalName = (TextView) findViewById(R.id.my_certify_company_personal_name);
		personalRegion = (TextView) findViewById(R.id.my_certify_company_personal_region);
		personalSex = (TextView) findViewById(R.id.my_certify_company_personal_sex);
		personalInvestment = (TextView) findViewById(R.id.my_certify_company_personal_investment);

		// 公司控件
		companyLayout = (LinearLayout) findViewById(R.id.my_certify_company_company_layout);
		companyName = (TextView) findViewById(R.id.my_certify_company_name);
		companyType = (TextView) findViewById(R.id.my_certify_company_type);
		companyDepartment = (TextView) findViewById(R.id.my_certify_company_partment);
		companyRole = (TextView) findViewById(R.id.my_certify_company_role);
		companyDetail = (TextView) findViewById(R.id.my_certify_company_detail);

		// 公共控件
		companyService = (TextView) findViewById(R.id.my_certify_company_service);
		listView = (FitWindowListView) findViewById(R.id.my_certify_company_listview);

	}

	private void initData() {
		// 图片加载前的默认图
		Bitmap rawBmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_certify);
		imageLoader = new ImageLoader2(rawBmap, false);
		adapter = new CertifyLogAdapter(this, 48);
		listView.setAdapter(adapter);
		loadCertifyInfo();
		// Only the service text gets this listener, and onClick tells views apart by id.
		companyService.setOnClickListener(this);
	}

	private void loadCertifyInfo() {
		// Every completion path, both success and error, hides this dialog again.
		showLoadingDialog("", false);
		CertifyApi.getInstance().fetchCertifyStatus(this,
				String.valueOf(MyApplication.getInstance().getUserId2()),
				new OkHttpCallback(this, MyCertifyCompanyBean.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				handleResult((MyCertifyCompanyBean)bean);
			}

			// A null bean shows a load-failure toast. A non-null bean passes its entity on, even
			// when that entity is null, because bindCertifyCompany handles the null case.
			public void handleResult(MyCertifyCompanyBean followBean) {
				MyCertifyCompanyActivity.this.hiddenLoadingDialog();
				if (followBean == null) {
					Toast.makeText(MyCertifyCompanyActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				} else {
					MyCertifyCompanyBean.CertifyCompany entity = followBean.getEntity();
					bindCertifyCompany(entity);
				}
			}

			@Override
			protected void onError(int code, String message) {
				// The super call runs first and then the loading dialog is hidden, so it never
				// stays on screen after a failed request.
				super.onError(code, message);
				MyCertifyCompanyActivity.this.hiddenLoadingDialog();
			}
		});
	}

	/**
	 * A null entity means there is no record, so only a toast is shown and every view keeps its
	 * layout defaults.
	 */
	private void bindCertifyCompany(MyCertifyCompanyBean.CertifyCompany entity) {
		if (entity == null){
			Toast.makeText(this, "您尚未认证公司", Toast.LENGTH_SHORT).show();
			return;
		}
		// Binding runs inside one try block. Any exception stops it and shows a toast, and views
		// already set keep their new values. Examples are a null user detail, or an audit status
		// string that Integer.valueOf cannot parse.
		try {
			// 头像
			imageLoader.displayImage(UIHelper.buildImageUrlWidth(entity.getUserDetail().getHeadImgId(), 120),
					headIcon, "icon_"  + entity.getUserDetail().getHeadImgId());

			// 认证资料图片
			imageLoader.displayImage(UIHelper.buildImageUrlWidth(entity.getBusinessLicense(), 120),
					companyLogo, "icon_"  + entity.getBusinessLicense());
			// Each image is requested at width 120, with a cache key of "icon_" plus the image id.
			imageLoader.displayImage(UIHelper.buildImageUrlWidth(entity.getFrontIDCard(), 120),
					idFrontImage, "icon_"  + entity.getFrontIDCard());
			imageLoader.displayImage(UIHelper.buildImageUrlWidth(entity.getBackIDCard(), 120),
					idBackImage, "icon_" + entity.getBackIDCard());
			// For example, status "10" shows the icon_certify_successed drawable and "15" shows
			// icon_certify_failed. Any other number shows icon_certify_sending.
			switch (Integer.valueOf(entity.getAuditStatus())) {
				case 10:
					stateIcon.setImageResource(R.drawable.icon_certify_successed);
					break;
				case 15:
					stateIcon.setImageResource(R.drawable.icon_certify_failed);
					break;
				default:
					stateIcon.setImageResource(R.drawable.icon_certify_sending);
					break;
			}
			// 判断是否是个人 显示个人控件
			if(entity.getUserDetail().getSupplementAuthEntity().getIdentityType() == 1) {
				// 个人
				personalLayout.setVisibility(View.VISIBLE);
				companyLayout.setVisibility(View.GONE);
				// Identity type 1 selects the personal section, and any other value falls to the
				// company branch.
				MyCertifyCompanyBean.AuthInfo supplementAuthEntity = entity.getUserDetail().getSupplementAuthEntity();
				personalName.setText(supplementAuthEntity.getName());
				// The region is set only when both province and city are non-empty, joined by a
				// space; otherwise the field keeps its previous text.
				if (!TextUtils.isEmpty(supplementAuthEntity.getProviceName()) && !TextUtils.isEmpty(supplementAuthEntity.getCityName())) {
					personalRegion.setText(supplementAuthEntity.getProviceName().concat(" ").concat(supplementAuthEntity.getCityName()));
				}
				// Only sex values 1 and 2 set text, and any other value leaves the field
				// unchanged.
				if (supplementAuthEntity.getSex() == 1) {
					personalSex.setText("男");
				} else if (supplementAuthEntity.getSex() == 2) {
					personalSex.setText("女");
				}
				if (supplementAuthEntity.getInvestmentOrientations() != null && supplementAuthEntity.getInvestmentOrientations().size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (MyCertifyCompanyBean.Investment item : supplementAuthEntity.getInvestmentOrientations()) {
						sb.append(item.getValue()).append("/");
					}
					// Each value is appended with a trailing "/", which the substring then drops.
					// For example, "A" and "B" build "A/B/" and the field shows "A/B".
					personalInvestment.setText(sb.toString().substring(0, sb.length() - 1));
				}
			}else {
				// 非个人 显示公司控件
				personalLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.VISIBLE);
				MyCertifyCompanyBean.AuthInfo supplementAuthEntity = entity.getUserDetail().getSupplementAuthEntity();
				companyName.setText(supplementAuthEntity.getName());
				companyDepartment.setText(supplementAuthEntity.getDepartment());
				companyRole.setText(supplementAuthEntity.getPosition());
				companyDetail.setText(supplementAuthEntity.getCompany());
				// 判断认证类型
				switch (entity.getUserDetail().getSupplementAuthEntity().getIdentityType()) {
					// Identity types 2 to 5 each get a label. Any other value leaves companyType
					// unchanged, because the switch has no default.
					case 2:
						companyType.setText("品牌商");
						break;
					case 3:
						companyType.setText("项目商");
						break;
					case 4:
						companyType.setText("投资商");
						break;
					case 5:
						companyType.setText("服务商");
						break;
				}
			}
			// 日志
			adapter.setItems(entity.getAuthAuditLogList());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}


	}


	/**
	 * When permission is missing, this method only starts a request and returns without calling.
	 * If the system says a rationale should be shown, it requests only when retry is true.
	 * Otherwise it first shows its own dialog, whose agree button makes the request. The call then
	 * resumes in onRequestPermissionsResult.
	 */
	private void callServicePhone(boolean retry) {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
				if (retry) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 21);
				}
			} else {
				showAlertDialog("申请呼叫权限", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(MyCertifyCompanyActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 21);
					}
				});
			}
			return;
		}
		// ACTION_CALL dials directly, without a user step, so it needs the CALL_PHONE check above.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000,1")));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The code 21 must match the one used in callServicePhone. An empty grantResults array,
		// which happens when the request is interrupted, is ignored.
		if (requestCode == 21 && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// retry is false here, but permission is now granted, so the call goes straight to
				// the dialing branch.
				callServicePhone(false);
			} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The negative button has a null listener, so it just dismisses the dialog without making a
	 * request.
	 */
	private void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("同意", listener)
				.setNegativeButton("拒绝", null)
				.create().show();

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_my_certify_company;
	}

	@Override
	public void onClick(View v) {
		// Only the service text is handled, and clicks on any other view do nothing.
		switch (v.getId()) {
			case R.id.my_certify_company_service:
				showCallConfirmDialog();
				break;
		}
	}

	private void showCallConfirmDialog() {
		// Only a positive confirm leads to callServicePhone, and it passes retry true so a
		// permission request can follow a denied rationale.
		showConfirmDialog("取消", "拨打", "提示", "致电示例平台客服 400-000-0000 拨\"1\"", new AlertDialogFragment.OnConfirmListener() {
			@Override
			public void onConfirm(boolean confirm) {
				if (confirm) {
					callServicePhone(true);
				}
			}
		});
	}
}
