/*
 * Fetches the user's authentication summary from AuthApi and renders four status rows: real name,
 * project, brand and primary account. The response is kept in authEntity. applyAuthEntity sets
 * each row's status, whether a new auth may be started, and which rows take clicks, so no row
 * reacts until a load succeeds. The identity type in the response picks the branch: 1 and 2 use
 * the brand flow, 3 uses the developer project flow, and any other value disables the three
 * company rows. A click opens either a status screen, when the matching record flag is 1, or a
 * submission screen, carrying the relevant detail bean.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.stats.AppInitializer;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.widget.AuthenticateStatusView;
import com.quanetro.ffce.business.authenticate.widget.MaskUtils;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

public class AuthenticateActivity extends TranslucentBarsActivity implements View.OnClickListener {

	private final int initialFlag = 0;

	private LinearLayout realNameLayout;
	private AuthenticateStatusView realNameStatus;// 实名 认证

	private LinearLayout projectLayout;
	private AuthenticateStatusView projectStatus;// 项目 认证

	private LinearLayout brandLayout;
	private AuthenticateStatusView brandStatus;// 品牌 认证

	private LinearLayout primaryAccountLayout;
	private AuthenticateStatusView primaryAccountStatus;// 主账号 认证

	private MyAuthHomeResponseBean.EntityBean authEntity;

	/**
	 * Set only for identity type 1. In the brand branch it blocks primary-account auth.
	 */
	private boolean isPersonalIdentity;

	/**
	 * Becomes true when the real-name status is 10. It gates the clicks on the brand and project
	 * rows.
	 */
	private boolean realNameApproved = false;// 验证成功状态
	private boolean companyApproved = false;// 企业认证 通过状态

	/**
	 * True when the primary-account record has a status above 0 other than 15. While it is true,
	 * clicking an approved brand or project status opens the customer-service dialog instead of a
	 * new submission.
	 */
	private boolean accountAuthing = false;//账号实名审核中

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_authenticate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitializer.init();
		initViews();
		loadAuthStatus();
		AdUtil.showPositionAds(this, 58, 10);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the intent keeps getIntent() current. The summary is fetched again so the rows
		// show any change made on the screens opened from here.
		setIntent(intent);
		loadAuthStatus();
	}

	private void initViews() {
		realNameLayout = (LinearLayout) findViewById(R.id.authenticate_real_name_layout);
		realNameStatus = (AuthenticateStatusView) findViewById(R.id.authenticate_real_name_status);

		projectLayout = (LinearLayout) findViewById(R.id.authenticate_project_layout);
		projectStatus = (AuthenticateStatusView) findViewById(R.id.authenticate_project_status);

		brandLayout = (LinearLayout) findViewById(R.id.authenticate_brand_layout);
		brandStatus = (AuthenticateStatusView) findViewById(R.id.authenticate_brand_status);

		primaryAccountLayout = (LinearLayout) findViewById(R.id.authenticate_primary_account_layout);
		primaryAccountStatus = (AuthenticateStatusView) findViewById(R.id.authenticate_primary_account_status);

	}

	private void loadAuthStatus() {
		// The loading view stays up until either onSuccess or onError hides it.
		showLoadingView("", true);
		AuthApi.getInstance().fetchUserAuth(this, new OkHttpCallback<MyAuthHomeResponseBean>(this, MyAuthHomeResponseBean.class) {
			@Override
			public void onSuccess(MyAuthHomeResponseBean response) {
				handleResponse(response);
			}

			// If the entity is null, only the loader is hidden. No listeners get attached, so the
			// rows stay unclickable.
			public void handleResponse(MyAuthHomeResponseBean response) {
				hiddenLoadingView();
				authEntity = response.getEntity();
				if (authEntity != null) {
					applyAuthEntity(authEntity);
				}
			}

			@Override
			protected void onError(int code, String error) {
				hiddenLoadingView();
				// The loader is hidden before the base callback handles the error.
				super.onError(code, error);
			}
		});
	}

	private void applyAuthEntity(MyAuthHomeResponseBean.EntityBean data) {
		// The remaining real-name attempt count is cached under "AuthCountLeft". IDCardActivity
		// reads this key to choose between the plain form, the code check and photo upload.
		PrefsUtils.saveInt("AuthCountLeft", data.getRemainRealNameAuthCount(), this);// 实名认证剩余次数
		// 处理实名认证状态
		MyAuthHomeResponseBean.EntityBean.RealNameAuthDetailBean realNameAuthDetail = data.getRealNameAuthDetail();
		// With no real-name record the status is 0, auth may be started, and the cached name is
		// cleared.
		if (realNameAuthDetail == null) {
			realNameStatus.setStatus(0).setEnableDoAuth(true).updateViews();
			PrefsUtils.saveString("AuthName", "", this);// 认证姓名
		} else {
			// An existing record hides the modify option. Its status 10 marks approval and unlocks
			// the company rows.
			realNameStatus.setStatus(realNameAuthDetail.getStatus()).setShowModify(false).updateViews();
			// 更新实名认证通过状态
			if (realNameAuthDetail.getStatus() == 10) {
				realNameApproved = true;
			}
			PrefsUtils.saveString("AuthName", realNameAuthDetail.getUserAuthName(), this);// 认证姓名
		}
		// The real-name row becomes clickable whenever an entity arrives, whatever the identity
		// type.
		realNameLayout.setOnClickListener(this);

		switch (data.getIdentityType()) {
		// Case 1 has no break and continues into case 2, so personal users get the brand flow with
		// isPersonalIdentity set.
		case 1:
			isPersonalIdentity = true;
			// 继续按品牌流程处理
		case 2:
			// The brand row opens only after real-name approval, which also guarantees that
			// getRealNameAuthDetail() is non-null when the row is clicked.
			if (realNameApproved) {// 实名认证通过
				brandLayout.setOnClickListener(this);
			}

			// 企业认证
			MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail = data.getBrandDetail();
			if (brandDetail == null) {
				brandStatus.setStatus(0).setEnableDoAuth(realNameApproved).updateViews();
				// The project row is not used in the brand flow, so both outcomes reset it to 0
				// and disable it.
				projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();
			} else {
				brandStatus.setStatus(brandDetail.getStatus()).updateViews();
				projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();
				// 更新企业认证通过状态
				if (brandDetail.getStatus() == 10) {
					companyApproved = true;
					// This listener sits on the status view itself, separate from brandLayout. It
					// is handled by the authenticate_brand_status case in onClick.
					brandStatus.setOnClickListener(this);
				}
			}

			// Personal identities never get a clickable primary-account row.
			if (companyApproved && !isPersonalIdentity) { // 企业认证 通过
				primaryAccountLayout.setOnClickListener(this);
			}

			// 主账号实名认证
			if (isPersonalIdentity) {// 个人 不存在主账号认证
				primaryAccountStatus.setStatus(0).setEnableDoAuth(false).updateViews();
			} else {// 企业 或品牌
				MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean brandUidDetail = data.getBrandUidDetail();
				if (brandUidDetail == null) {
					primaryAccountStatus.setStatus(0).setEnableDoAuth(companyApproved).updateViews();
					accountAuthing = false;
				} else {
					int status = brandUidDetail.getStatus();
					// Trace: a status of 0 or 15 leaves accountAuthing unchanged, while any other
					// positive value, such as 10, sets it true and hides the modify option.
					if (status > 0 && status != 15) {
						accountAuthing = true;
						primaryAccountStatus.setShowModify(false);
					}

					// setShowModify is applied above, before this updateViews call, so the same
					// refresh picks it up.
					primaryAccountStatus.setStatus(status).updateViews();
				}
			}

			break;
		// The developer flow mirrors the brand flow using the subject beans. There is no personal
		// check here, so the primary account is always evaluated.
		case 3:// 开发商
			if (realNameApproved) {// 实名认证通过
				projectLayout.setOnClickListener(this);
			}

			// 开发商项目认证
			MyAuthHomeResponseBean.EntityBean.SubjectDetailBean subjectDetail = data.getSubjectDetail();
			if (subjectDetail == null) {
				projectStatus.setStatus(0).setEnableDoAuth(realNameApproved).updateViews();
				brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();
			} else {
				projectStatus.setStatus(subjectDetail.getStatus()).updateViews();
				brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();
				// 更新企业认证通过状态
				if (subjectDetail.getStatus() == 10) {//认证通过
					companyApproved = true;
					projectStatus.setOnClickListener(this);
				}
			}

			if (companyApproved) { // 开发商项目认证 通过
				primaryAccountLayout.setOnClickListener(this);
			}

			// 账号认证
			MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean subjectUidDetail = data.getSubjectUidDetail();

			if (subjectUidDetail == null) {
				primaryAccountStatus.setStatus(0).setEnableDoAuth(companyApproved).updateViews();
				accountAuthing = false;
			} else {
				int status = subjectUidDetail.getStatus();
				if (status > 0 && status != 15) {
					accountAuthing = true;
					primaryAccountStatus.setShowModify(false);
				}

				primaryAccountStatus.setStatus(status).updateViews();
			}

			break;
		// Unknown identity types disable all three company rows and attach no listeners to them.
		default:
			projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();
			brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();
			primaryAccountStatus.setStatus(0).setEnableDoAuth(false).updateViews();

			break;
		}
	}

	private void showCancelDialog() {
		// The confirm button dials customer service. Cancelling only closes the dialog.
		showConfirmDialog("取消", "拨打客服电话", "", getString(R.string.string_account_authing_tips), new AlertDialogFragment.OnConfirmListener() {
			@Override
			public void onConfirm(boolean mCancelTime) {
				if (mCancelTime) {
					toMakeCall();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.authenticate_real_name_layout:
			// authEntity is set here, because the real-name row only gets its listener in
			// applyAuthEntity.
			MyAuthHomeResponseBean.EntityBean.RealNameAuthDetailBean realNameAuthDetail = authEntity.getRealNameAuthDetail();
			// With a record, the name, ID number, content and status go to AuthStatusActivity,
			// plus identityFlag, autoFlag and id, which that screen forwards on resubmit. Without
			// a record, RealNameActivity receives the detail bean instead.
			if (authEntity.getRealNameAuthFlag() == 1) {// 有实名认证记录
				intent = new Intent(this, AuthStatusActivity.class);
				Bundle bundle = MaskUtils.createArguments(realNameAuthDetail.getUserAuthName(), realNameAuthDetail.getIdentityNo(), realNameAuthDetail.getContent(),
						realNameAuthDetail.getStatus());
				bundle.putInt("identityFlag", realNameAuthDetail.getIdentityFlag());
				bundle.putInt("autoFlag", realNameAuthDetail.getAutoFlag());
				bundle.putLong("id", realNameAuthDetail.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				intent = new Intent(this, RealNameActivity.class);
				intent.putExtra("realNameData", realNameAuthDetail);
				startActivity(intent);
			}
			break;
		case R.id.authenticate_project_layout: {
			// The submission screen is the default target. It is replaced by the status screen
			// when the company flag is 1, and that screen is also told whether the primary account
			// is under review.
			intent = new Intent(this, AuthProjectActivity.class);
			MyAuthHomeResponseBean.EntityBean.SubjectDetailBean projectData = authEntity.getSubjectDetail();
			if (authEntity.getCompanyAuthFlag() == 1) {// 有开发商项目认证记录
				intent = new Intent(this, AuthProjectStatusActivity.class);
				intent.putExtra("isNowAccountAuthing", accountAuthing);
			}
			intent.putExtra("projectData", projectData);
			intent.putExtra("username", authEntity.getRealNameAuthDetail().getUserAuthName());
			startActivity(intent);
			break;
		}
		case R.id.authenticate_project_status:
			// If the primary account is under review, the cancel dialog opens. Otherwise a fresh
			// project submission starts with no extras.
			if (accountAuthing) {
				showCancelDialog();
			} else {
				startActivity(new Intent(this, AuthProjectActivity.class));
			}
			break;
		case R.id.authenticate_brand_layout: {
			intent = new Intent(this, AuthBrandActivity.class);
			MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandData = authEntity.getBrandDetail();
			if (authEntity.getCompanyAuthFlag() == 1) {// 认证企业品牌项目
				intent = new Intent(this, AuthBrandStatusActivity.class);
				intent.putExtra("isNowAccountAuthing", accountAuthing);
			}
			intent.putExtra("brandData", brandData);
			intent.putExtra("username", authEntity.getRealNameAuthDetail().getUserAuthName());
			startActivity(intent);
			break;
		}
		case R.id.authenticate_brand_status:
			if (accountAuthing) {
				showCancelDialog();
			} else {
				startActivity(new Intent(this, AuthBrandActivity.class));
			}
			break;
		case R.id.authenticate_primary_account_layout:
			intent = new Intent(this, AuthPrimaryAccountActivity.class);
			// With a record, the status screen gets the uid detail, preferring the subject one
			// with accType 0 over the brand one with accType 1. A first auth instead passes the
			// project or brand detail bean, using the same accType values.
			if (authEntity.getPrimaryAccountFlag() == 1) {// 有主账号认证记录
				intent = new Intent(this, AuthPrimaryAccountStatusActivity.class);
				if (authEntity.getSubjectUidDetail() != null) {
					intent.putExtra("asData", authEntity.getSubjectUidDetail());
					intent.putExtra("accType", 0);// 开发商
				} else {
					intent.putExtra("asData", authEntity.getBrandUidDetail());
					intent.putExtra("accType", 1);// 品牌、商家
				}
			} else {
				intent.putExtra("isFirstAuth", true);
				MyAuthHomeResponseBean.EntityBean.SubjectDetailBean projectAuthDetail = authEntity.getSubjectDetail();// 开发商
				if (projectAuthDetail != null) {
					intent.putExtra("asData", projectAuthDetail);
					intent.putExtra("accType", 0);// 开发商
				} else {
					intent.putExtra("asData", authEntity.getBrandDetail());
					intent.putExtra("accType", 1);// 品牌、商家
				}
			}
			startActivity(intent);
			break;
		}
	}
}
