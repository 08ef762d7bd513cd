/*
 * Shows one store listing, identified by requirementId, that users can reserve, bid on, share or
 * ask about. onCreate binds the views, restores or reads the id, installs listeners and asks
 * SeckillStoreDetailPresenter to load the detail. The presenter answers through showStoreDetail,
 * which stores the bean, copies the auction id and apply window, derives saleState in
 * updateSaleState and then fills the views in bindDetail. saleState (1 to 6) decides what the time
 * strip, flags view and bottom button show, and what handleSaleState does when the button reports
 * state 4. The countdown timeout, a returning remind screen, a successful bid and showLoading all
 * refresh the screen by reloading the same detail.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ShopWebUrl;
import com.quanetro.ffce.business.personal.dialog.ShareDialogFragment;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.publish.activity.ImageWatchActivity;
import com.quanetro.ffce.business.seckill.presenter2.SeckillStoreDetailPresenter;
import com.quanetro.ffce.business.seckill.model.BidStatusBean;
import com.quanetro.ffce.business.seckill.model.SeckillBidParams;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.business.seckill.model.model_detail.SubmitApplyParams;
import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;
import com.quanetro.ffce.business.seckill.model.model_remind.CancelRemindParams;
import com.quanetro.ffce.business.seckill.model.model_remind.SeckillRemindBean;
import com.quanetro.ffce.business.seckill.presenter.SeckillDetailContract;
import com.quanetro.ffce.business.seckill.view.ActionSheetDialog;
import com.quanetro.ffce.business.seckill.view.SeckillBidPopupWindow;
import com.quanetro.ffce.business.seckill.view.SeckillDetailApplyInfoView;
import com.quanetro.ffce.business.seckill.view.SeckillDetailButton;
import com.quanetro.ffce.business.seckill.view.SeckillDetailFlagsView;
import com.quanetro.ffce.business.seckill.view.SeckillTimeStripView;
import com.quanetro.ffce.stats.AuctionShopDetailTracker;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ShareContent;
import com.quanetro.ffce.util.WXShareHelper;
import com.quanetro.ffce.view.banner.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Seckill商铺详情界面
 */
public class SeckillStoreDetailActivity extends SeckillTranslucentBarsActivity implements View.OnClickListener,
        ShareDialogFragment.OnShareSelectedListener, SeckillDetailContract.SeckillDetailView , SeckillDetailButton.OnButtonClickListener
        , SeckillTimeStripView.TimeOutListener , SeckillBidPopupWindow.BidCallback, AdView.OnAdItemClickListener {

	// Seckill商铺详情界面控件
	@Bind(R.id.rl_seckill_common_back)
	RelativeLayout mCommonBack;// 头部返回按钮
	@Bind(R.id.seckill_share)
	RelativeLayout killShare;//分享
	@Bind(R.id.adv_seckill_store_detail_adview)
	public AdView mAdView;// 广告栏
	@Bind(R.id.ss_seckill_store_detail_time_strip)
	SeckillTimeStripView mTimeStrip;// 时间条
	@Bind(R.id.sf_seckill_detail_flags)
	SeckillDetailFlagsView mFlagsView;// 标签
	@Bind(R.id.tv_seckill_detail_rule)
	TextView mRuleTv;// 拍卖规则
	@Bind(R.id.tv_seckill_store_detail_unit)
	TextView mUnit;// 拍卖单位
	@Bind(R.id.tv_seckill_store_detail_name)
	TextView mStoreNameTv;// 商铺名称
	@Bind(R.id.tv_seckill_store_detail_propertyArea)
	TextView mAreaTv;// 铺面大小，楼层
	@Bind(R.id.tv_seckill_store_detail_flags)
	TextView mFlagsTv;// 业态
	@Bind(R.id.tv_seckill_store_detail_price)
	TextView mPriceTv;// 起拍价

	@Bind(R.id.sa_seckill_store_detail_apply_info)
	SeckillDetailApplyInfoView mApplyInfo;// 申请 认证 浏览 信息

	@Bind(R.id.sb_seckill_detail_button)
	SeckillDetailButton mBtnConfirm;//预约参拍 联系商家

	//招商信息
	@Bind(R.id.tv_seckill_detail_city_name)
    TextView mCityName;//城市名字
	@Bind(R.id.tv_seckill_detail_pices_range_pic)
    TextView mRange;//加价幅度
	@Bind(R.id.tv_seckill_detail_maxprice)
    TextView mMaxPice;//最高限价
	@Bind(R.id.tv_seckill_detail_wuye)
    TextView mWuye;//匹配业态
	@Bind(R.id.tv_seckill_detail_condition)
    TextView mCondition;//招商条件
	@Bind(R.id.tv_seckill_detail_sbjDesc)
    TextView mSbjDesc;//项目概述
	@Bind(R.id.seckill_detail_desc)
	TextView descTv;//项目描述

	//优惠信息
	@Bind(R.id.tv_seckill_detail_discount_name1)
	TextView mDiscountName;//优惠
	@Bind(R.id.tv_seckill_detail_beginTime)
	TextView mRentDate;//起租时间
	@Bind(R.id.tv_seckill_detail_rentRange)
	TextView mRentRange;//租期
	@Bind(R.id.vi_lines)
	View mViewLines; //虚线
	//优惠信息（可能有多项）
	@Bind({R.id.ll_seckill_detail_discount1,R.id.ll_seckill_detail_discount2,R.id.ll_seckill_detail_discount3})
	List<LinearLayout> mListDiscountll;//多项优惠容器
	@Bind({R.id.tv_seckill_detail_discount_name1,R.id.tv_seckill_detail_discount_name2,R.id.tv_seckill_detail_discount_name3})
	List<TextView> mListDiscountName;//多项优惠标签
	@Bind({R.id.tv_seckill_detail_discount1,R.id.tv_seckill_detail_discount2,R.id.tv_seckill_detail_discount3})
	List<TextView> mListDiscountDetail;//多项优惠详情


	// 预约出价面板
	private SeckillBidPopupWindow bidDialog;

	private Bundle savedState;

	//联系商家dialog
	private String contactMobile;


	/**
	 * Key for every detail request. It is -1 when the intent lacks the extra; onCreate,
	 * onActivityResult and onTimeOut only load when it is above 0.
	 */
	private long requirementId;// 需求id
	/**
	 * Taken from the entity on each successful load and saved across recreation. It is 0 before
	 * the first load unless restored.
	 */
	private long auctionId;// 拍品id
	/**
	 * applyStartTime and applyEndTime are the reservation window. updateSaleState compares them
	 * with the entity's current time, and they are also passed to the time strip and flags view.
	 */
	private long applyStartTime;// 预约开始时间
	private long applyEndTime;// 预约结束时间
	private SeckillStoreDetailPresenter presenter;// P层
	private StoreDetailBean detail;
	/**
	 * -1 until the first detail arrives. After that it holds one of the six states set in
	 * updateSaleState.
	 */
	private int saleState = -1;// 竞拍状态
	/**
	 * Set by onNewIntent. Only the value "source_rule" (any letter case) triggers an automatic
	 * application.
	 */
	private String source;

    //预约
	private long categoryId;

	//分享组件
	private ShareDialogFragment shareDialog;
	/**
	 * shareSender and shareContent are built in onCreate and rebuilt in onShareSelected if they
	 * are null.
	 */
	private WXShareHelper shareSender;
	private ShareContent shareContent;

	/**
	 * Casts the argument to SeckillDetailContract.SeckillDetailPresenter before handing it on, so
	 * an object of another type throws ClassCastException here.
	 */
	@Override
	public void setPresenter(Object presenter) {
		bindPresenter(   (SeckillDetailContract.SeckillDetailPresenter)presenter);
	}

	/**
	 * Raw image URLs of the current detail, handed to the image viewer. It is created in
	 * setListeners, which runs in onCreate before any load can call showStoreDetail and clear it.
	 */
	private ArrayList<String> subjectPics;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before setListeners and the presenter, because both use the bound view
		// fields.
		ButterKnife.bind(this);
		// Saved state wins over the launching intent, so a recreated activity keeps the id it had
		// even if the intent changed through onNewIntent.
		if (savedInstanceState != null) {
			Log.e("StoreDetailActivity", savedInstanceState.getLong("requirement_id") + "");
			requirementId = savedInstanceState.getLong("requirement_id");
			auctionId = savedInstanceState.getLong("auction_id");
			applyStartTime = savedInstanceState.getLong("applyStartTime");
			applyEndTime = savedInstanceState.getLong("applyEndTime");
		} else {
			 loadRequirementId();
		}

		//初始化分享控件
	   initShareComponents();

		setListeners();
		presenter = new SeckillStoreDetailPresenter(this);
		// With no id (-1) nothing is requested, and the views keep their layout defaults.
		if (requirementId > 0) {
			presenter.loadStoreDetail(requirementId);
		}
		savedState = savedInstanceState;
	}


	/**
	 * 监听器
	 */
	private void setListeners() {
		// Clicks from the back button, the share button, the rule text and the description land in
		// onClick. Taps on the bottom button come back through onButtonClick, and the time strip's
		// countdown end through onTimeOut.
		mAdView.setOnAdItemClickListener(this);
		mCommonBack.setOnClickListener(this);
		killShare.setOnClickListener(this);
		mBtnConfirm.setClickListener(this);
		mRuleTv.setOnClickListener(this);
		mTimeStrip.setTimeOutListener(this);
		descTv.setOnClickListener(this);
		subjectPics = new ArrayList<String>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_seckill_store_detail;
	}


	/**
	 * The four keys must match the ones read in onCreate. Without them, a recreated activity would
	 * fall back to the intent and lose the auction id and apply window until the next load.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("requirement_id", requirementId);
		outState.putLong("auction_id", auctionId);
		outState.putLong("applyStartTime", applyStartTime);
		outState.putLong("applyEndTime", applyEndTime);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. The description opens the project page only once a detail with
		// an entity is loaded; before that the tap does nothing.
		switch (v.getId()) {
            case R.id.seckill_detail_desc://项目详情
				if (detail != null && detail.getEntity() != null) {
					UrlNavigator.openProjectDetail(this, String.valueOf(detail.getEntity().getSubjectId()), "");
				}
				break;
			case R.id.rl_seckill_common_back:
				finish();//返回
				break;
			case R.id.tv_seckill_detail_rule://拍卖规则
				// Before the first load, detail is null and building the tracking call throws. The
				// empty catch lets the tap still reach skipRuleDetail.
				try {
					AuctionShopDetailTracker.trackAuctionShopDetailRuleClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
				} catch (Exception e) {
				}
				skipRuleDetail();
				break;
			case R.id.seckill_share://分享
				showShareDialog();
				break;
			}
	}


	/**
	 * 点击预约参拍 联系商家按钮
	 * @param state
	 *
	 */
	@Override
	public void onButtonClick(int state) {
		// The button reports 1 for reminder, 2 for phone, 3 for chat and 4 for the action that
		// depends on saleState. Cases 1 to 3 dereference detail, so they rely on the button only
		// being set up with data after a load.
		switch (state) {
			case 1:
				//预约提醒
				Intent remindIntent = new Intent(this, SeckillRemindActivity.class);
				remindIntent.putExtra("requirement_id", requirementId);
				remindIntent.putExtra("name", detail.getEntity().getName());
				remindIntent.putExtra("propertyArea", detail.getEntity().getPropertyArea() + "");
				remindIntent.putExtra("floor", detail.getEntity().getFloor() + "");
				remindIntent.putExtra("businessType",   formatBusinessTypes(detail.getEntity().getBusinessTypes()) +"");//业态
				// While no cancel has succeeded in this screen, a button that already shows a
				// reminder cancels it instead of opening the remind screen. Example: the reminder
				// is on, and a tap calls cancelRemind2. showRemind then sets remindCancelled to
				// true, so the next tap opens SeckillRemindActivity whatever getRemindStatus still
				// reports.
				if (!remindCancelled) {
					if (mBtnConfirm.getRemindStatus()) {
						presenter.cancelRemind2(requirementId, new CancelRemindParams(requirementId));
					} else {
						startActivityForResult(remindIntent, 100);
						try {
							AuctionShopDetailTracker.trackAuctionShopDetailRemindClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
						} catch (Exception e) {
						}
					}
				} else {
					startActivityForResult(remindIntent, 100);
					try {
						AuctionShopDetailTracker.trackAuctionShopDetailRemindClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
					} catch (Exception e) {
					}
				}
				break;

			// The phone numbers come from the entity's contact list. The picked one is dialled by
			// showContactDialog.
			case 2://电话联系商家
				showContactDialog(detail.getEntity().getContactEntryList());
				try {
					AuctionShopDetailTracker.trackAuctionShopDetailTeleClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
				} catch (Exception e) {
				}
				break;

			case 3://im联系商家
				//商家是否存在?
				if( null == detail.getEntity().getUserDetail() ){
					return;
				}
				if( null == detail.getEntity().getUserDetail().getSupplementAuthDetail() ){
					return;
				}

				UIHelper.startChatWithUser(this,
						String.valueOf(detail.getEntity().getUserDetail().getId()),
						String.valueOf(detail.getEntity().getUserDetail().getMobile()),
						String.valueOf(detail.getEntity().getUserDetail().getSupplementAuthDetail().getName()));

				try {
					AuctionShopDetailTracker.trackAuctionShopDetailImClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
				} catch (Exception e) {
				}

				break;

			case 4:
				handleSaleState();
				break;

			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 is the remind screen. The detail is reloaded only when that screen returns
		// an intent with isConfig set to true; a back press without a result changes nothing.
		if (requestCode == 100 && data != null && data.getBooleanExtra("isConfig", false)) {
			// 重新加载数据
			Log.e("StoreDetailActivity", "onActivityResult" + requirementId + "");
			if (requirementId > 0) {
				//标记取消提醒是否成功了
				remindCancelled =false;
				presenter.loadStoreDetail(requirementId);
			}
		}
	}

	/**
	 * 处理竞拍状态
	 */
	private void handleSaleState() {
		// Example: with saleState 2, an audit status of 2 and an isBided of 0, the bid panel
		// opens. With isBided 1 a repeat-bid toast appears, and any other audit status gives the
		// not-reserved toast. State 2 does nothing while bidDialog is still null.
		switch (saleState) {
			case 1://秒约，未开始
				presenter.showToast(getResources().getString(R.string.string_seckill_detail_toast_sec_before));
				break;

			case 2://秒约,参拍 可以出价
				if (bidDialog != null) {
					if (detail.getEntity().getAuditStatus() == 2) {
						if (detail.getEntity().getIsBided() == 0)  {
							bidDialog.show3(contentView);
							try {
								AuctionShopDetailTracker.trackAuctionShopDetailAuctionClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
							} catch (Exception e) {
							}
						} else if (detail.getEntity().getIsBided()== 1) {
							presenter.showToast(getResources().getString(R.string.string_seckill_bid_repeat));
						}
					} else {
						presenter.showToast(getResources().getString(R.string.string_seckill_detail_toast_sec_noreseration));
					}
				}
				break;

			case 3://秒约结束
				// State 3 opens the result screen. It passes bidType so that screen can match the
				// unit used here.
				Intent intent = new Intent(SeckillStoreDetailActivity.this, SeckillResultActivity.class);
				intent.putExtra("bidType", detail.getEntity().getBidType());
				intent.putExtra("requirement_id", requirementId);
				startActivity(intent);
				break;

			case 4://竞拍结束（流拍/撤拍）
				Intent faliIntent = new Intent(SeckillStoreDetailActivity.this, SeckillNoResultActivity.class);
				faliIntent.putExtra("auction_id", auctionId);
				faliIntent.putExtra("requirement_id", requirementId);
				startActivity(faliIntent);
				break;

			case 5://预约未开始
				presenter.showToast(getResources().getString(R.string.string_seckill_detail_toast_yue_before));
				break;

			case 6://预约，ing可以预约
				// State 6 first asks for the user's brand data. The reply arrives in showBrand, or
				// in showStatusCode on failure.
				presenter.loadBrandData();
				break;
			default:
				break;
		}

	}


	public void bindPresenter(SeckillDetailContract.SeckillDetailPresenter presenter) {

	}

	@Override
	public void showLoadingDialog() {
	}

	@Override
	public void dismissLoadingDialog() {
		// Only hiding is wired; showLoadingDialog is empty, so this just closes a dialog opened
		// elsewhere.
		hiddenLoadingDialog();
	}

	@Override
	public void showStoreDetail(StoreDetailBean storeDetailBean) {
		// A reply without an entity is ignored, and the previous detail, saleState and views stay
		// as they were.
		if (storeDetailBean.getEntity() != null) {
			detail = storeDetailBean;
			try {
				// The apply window must be copied before updateSaleState, which reads these
				// fields. saleState must then be computed before bindDetail, which passes it to
				// the child views.
				auctionId = detail.getEntity().getAuctionId();
				applyStartTime = detail.getEntity().getApplyBeginTime();
				applyEndTime = detail.getEntity().getApplyEndTime();
			} catch (NumberFormatException e) {

			}
			try {
				AuctionShopDetailTracker.trackAuctionShopDetailShow("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
			} catch (Exception e) {
			}
			// A new bid panel is built on every load so it always holds the latest detail.
			bidDialog = new SeckillBidPopupWindow(this, this, detail);
			Log.e("StoreDetailActivity", saleState + "onSuccess1");
			updateSaleState();
			Log.e("StoreDetailActivity", "SeckillStoreDetailActivity请求成功!" + storeDetailBean.getEntity().getCurrentTime());
			bindDetail(storeDetailBean);
			// 重新加载时替换原有图片，避免重复
			subjectPics.clear();
			if (storeDetailBean.getEntity().getSubjectPics() != null) {
				subjectPics.addAll(storeDetailBean.getEntity().getSubjectPics());
			}

		}

	}


	/**
	 * 绑定页面数据
	 * @param storeDetailBean
	 */
	private void bindDetail(StoreDetailBean storeDetailBean) {

			// The entity is not null-checked here, because showStoreDetail only calls this method
			// after checking it.
			if (storeDetailBean != null) {
				//设置商铺名称
				mStoreNameTv.setText(storeDetailBean.getEntity().getName());
				//设置商铺面积，楼层
				mAreaTv.setText(storeDetailBean.getEntity().getPropertyArea() + "平米" + storeDetailBean.getEntity().getFloor() + " ");
				// 设置业态
				mFlagsTv.setText(formatBusinessTypes(storeDetailBean.getEntity().getBusinessTypes()));
				//设置本次拍卖城市
				mCityName.setText(storeDetailBean.getEntity().getCity().getName());
				// 设置出价单位
				mUnit.setText(storeDetailBean.getEntity().getBidType() == 1 ? "元/月/平米" : "%纯扣点");
				// 设置加价幅度
				mRange.setText(storeDetailBean.getEntity().getBidType() == 1 ? String.format(getString(R.string.string_kill_detail), storeDetailBean.getEntity().getRatePrice())
								: String.format(getString(R.string.string_kill_detail2), storeDetailBean.getEntity().getRatePrice() + "%"));
				// 设置起拍价和最高限价
				String limintMax = storeDetailBean.getEntity().getTopPrice() + "";
				// bidType 1 prices are in yuan per month per square metre and are shown as whole
				// numbers. Other types are percentage deductions and are shown as stored. A top
				// price whose text is "0", "0.0", "null" or empty shows as unlimited.
				if( storeDetailBean.getEntity().getBidType() == 1 ){
					// 最高限价
					if ("".equals(limintMax) || "0.0".equals(limintMax) || "null".equals(limintMax) || "0".equals(limintMax)) {
						// 无限制
						mMaxPice.setText("不限");
					} else {
						// The int cast truncates; for example, a top price of 35.7 is shown as
						// "35元".
						mMaxPice.setText((int)storeDetailBean.getEntity().getTopPrice()+"元");
					}
					mPriceTv.setText((int)storeDetailBean.getEntity().getBeginPrice()+"");

				}
				else{
					// 最高限价
					if ("".equals(limintMax) || "0.0".equals(limintMax) || "null".equals(limintMax) || "0".equals(limintMax)) {
						// 无限制
						mMaxPice.setText("不限");
					} else {
						// No rounding here; for example, 8.5 is shown as "8.5%".
						mMaxPice.setText(storeDetailBean.getEntity().getTopPrice()+ "%");
					}
					mPriceTv.setText(storeDetailBean.getEntity().getBeginPrice()+"");
				}
				// 设置匹配业态
				mWuye.setText(joinMatchingProperties(storeDetailBean.getEntity().getMatchingProperty()));
				//设置招商条件
				mCondition.setText(storeDetailBean.getEntity().getCondition());
				//设置项目概述
				mSbjDesc.setText("　　" + storeDetailBean.getEntity().getSbjDesc());
				//设置优惠信息
				if (storeDetailBean.getEntity().getDiscountContent() != null && storeDetailBean.getEntity().getDiscountContent().size()>0) {
					mViewLines.setVisibility(View.VISIBLE);
					// The loop stops at the smaller of the discount count and the three layout
					// rows. With five discounts, only the first three appear.
					for(int i = 0;i<storeDetailBean.getEntity().getDiscountContent().size() && i<mListDiscountll.size();i++){
						mListDiscountll.get(i).setVisibility(View.VISIBLE);
						// The row label is chosen by the discount's id through getDiscountLabel,
						// and the detail text is its name.
						mListDiscountName.get(i).setText(getDiscountLabel(storeDetailBean.getEntity().getDiscountContent().get(i).getId()));
						mListDiscountDetail.get(i).setText(storeDetailBean.getEntity().getDiscountContent().get(i).getName());
					}
				}
				mRentDate.setText(DateFormatter.formatDate( storeDetailBean.getEntity().getRentDate() ));
				mRentRange.setText(storeDetailBean.getEntity().getRentRange()+" 年");
	             //  展示图片
	            showAdImages(storeDetailBean.getEntity().getSubjectPics());
				// 申请人数 认证人数 浏览人数
				mApplyInfo.setApplyCount(storeDetailBean.getEntity().getApplyCount() + "人");
				mApplyInfo.setAppliedCount(storeDetailBean.getEntity().getAppliedCount() + "人");
				mApplyInfo.setViewCount(storeDetailBean.getEntity().getViewCount() + "次");

				// Each time a detail arrives in the bidding state, and the user has passed audit
				// and not yet bid, the bid panel opens on its own. This includes reloads from the
				// countdown, so it can reappear.
				if (saleState == 2) { //秒约参拍,可以出价
					if (bidDialog != null) {
						if (detail.getEntity().getIsBided() == 0 && detail.getEntity().getAuditStatus() == 2) {
							bidDialog.show3(contentView);
						}
					}
				}

				// 时间条(申请结束时间 预约时间 预约结束时间 区分拍卖形式)
				mTimeStrip.bindData(storeDetailBean, saleState,applyEndTime,applyStartTime);
				//标签
				mFlagsView.bindData(storeDetailBean, saleState, requirementId,  auctionId,  applyStartTime);
				// 按钮，预约参拍，联系商家
				mBtnConfirm.setData(storeDetailBean, saleState);

		}

	}


	@Override
	protected void onNewIntent(Intent intent) {
		// The activity's intent is not replaced here, so loadRequirementId would still read the
		// first launch's extras.
		super.onNewIntent(intent);
		source = intent.getStringExtra("source");
		// 从规则页返回时自动提交预约
		if (source != null && source.equalsIgnoreCase("source_rule")) {
			// -1 when the returning intent carries no categoryId. Property type and reference type
			// are sent fixed at 1.
			categoryId = intent.getLongExtra("categoryId", -1);
			Log.e("StoreDetailActivity", "categoryId-rule" + categoryId);
			SubmitApplyParams params = new SubmitApplyParams();
			params.setAuctionId(auctionId);
			params.setCategoryId(categoryId);
			params.setPropertyType(1);
			params.setReferenceType(1);
			presenter.submitApply2(requirementId, params);
		}
	}


	@Override
	public void showMessage(String message) {
		// The message argument is ignored and a fixed network-failure toast is shown. Deselecting
		// the button releases its pressed look.
		presenter.showToast("网络加载失败！");
		mBtnConfirm.setSelected(false);
	}

	@Override
	public void showBidStatus(BidStatusBean re) {
			// The panel closes before the result is read, so it is gone whatever the status.
			if (bidDialog != null) {
				bidDialog.dismiss();
			}
			if (re != null) {
				// Statuses 1 and 5 count as success and trigger a reload after 2000 ms. Statuses
				// 6, 3, 4 and 2 each show their own toast. Any other status only closes the panel.
				if (re.getEntity().getStatus() == 1 || re.getEntity().getStatus() == 5) {
					Toast.makeText(this, R.string.string_seckill_bid_success, Toast.LENGTH_SHORT).show();
					// 出价成功后2秒重新请求数据
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							presenter.loadStoreDetail(requirementId);
						}
					}, 2000);
				}
				else if (re.getEntity().getStatus() == 6) {
					Toast.makeText(this, R.string.string_seckill_bid_repeat, Toast.LENGTH_SHORT).show();
				} else if (re.getEntity().getStatus() == 3) {
					Toast.makeText(this, R.string.string_seckill_bid_is_not_start, Toast.LENGTH_SHORT).show();
				} else if(re.getEntity().getStatus() == 4) {
					Toast.makeText(this, R.string.string_seckill_bid_is_end, Toast.LENGTH_SHORT).show();
				} else if(re.getEntity().getStatus() == 2) {
					Toast.makeText(this, R.string.string_seckill_bid_is_already_successed, Toast.LENGTH_SHORT).show();
				}
			}
	}

	@Override
	public void showError(int code, String message) {
	    if(bidDialog!= null){
	    	bidDialog.dismiss();
	    }
	}

	/**
	 *  正在提交预约(延迟重新加载数据)
	 */
   @Override
	public void showLoading() {
		// Shows the wait toast and reloads after 2000 ms, giving the submitted reservation time to
		// show up in the detail.
		presenter.showToast(getResources().getString(R.string.string_seckill_detail_toast_sec_before_wait));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.loadStoreDetail( requirementId );
			}
		}, 2000);
	}

	@Override
	public void showActionError(int code, String message) {
		presenter.showToast("预约提交失败！");
	}

	@Override
	public void showBrand(MyBrandDataBean data) {
		// Example: with brand data present and an audit status of 0 or 3, the brand reservation
		// screen opens with the listing's business types and ids. Statuses 1 and 2 show an
		// already-in-progress toast. If no brand data is returned, the binding prompt appears
		// instead.
		if( data!= null  && data.getEntity()!= null ){
			// detail is not null-checked here. The only call to loadBrandData in this class comes
			// from state 6, which is set only after a detail has loaded.
			switch (detail.getEntity().getAuditStatus()) {
				case 0:
				case 3:
					SeckillBrandReserationActivity.start(this, detail.getEntity().getBusinessTypes(), SeckillStoreDetailActivity.class.getSimpleName(), requirementId, auctionId);
					try {
						AuctionShopDetailTracker.trackAuctionShopDetailReserveClick("", String.valueOf(requirementId), String.valueOf(auctionId), detail.getEntity().getId() + "");
					} catch (Exception e) {
					}
					break;
	
				case 1:
				case 2:
					presenter.showToast(getResources().getString(R.string.string_seckill_detail_toast_yue_ing_no_repeat));
					break;

				default:
					break;
			}
		} else {
			showBrandDialog();
		}

	}

	/**
	 *  是否进行品牌绑定
	 */
	private void showBrandDialog() {
		// A notice with only a close button. It tells the user to bind a brand before applying.
		ToastDialogFragment cancleContentDialog = new ToastDialogFragment();
		cancleContentDialog.setContent("提示", "您还未进行品牌绑定，完成绑定即可报名！");
		cancleContentDialog.setBackLabel("关闭");
		cancleContentDialog.show(getFragmentManager(), "date");
	}

	@Override
	public void showStatusCode(int data) {
		presenter.showToast("获取品牌认证状态失败！");
	}

	private   boolean remindCancelled;//当前是否是取消提醒？
	@Override
	public void showRemind(SeckillRemindBean data) {
		//标记取消提醒是否成功了
		remindCancelled =true;
		presenter.showToast("取消提醒成功！");
		mBtnConfirm.setRemindText("提醒");
	}

	@Override
	public void showActionMessage(String message) {
		presenter.showToast("取消提醒设置失败！");
	}


	@Override
	protected void onDestroy() {
		// Stopping the timer prevents a countdown end from calling onTimeOut and reloading after
		// the screen is gone.
		super.onDestroy();
		// 取消定时器
		mTimeStrip.cancelTimer();
		remindCancelled =true;
		presenter.detach();
	}

	/**
	 * 跳转到拍卖须知
	 */
	private void skipRuleDetail() {
		Intent intent = new Intent(this, SeckillCommonRuleActivity.class);
		// Before the first load, auctionId is 0, or the restored value after recreation.
		intent.putExtra("auctionId", auctionId);
		intent.putExtra("entry", "auction_rule");
		startActivity(intent);
	}

	@Override
	public void onAdItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The viewer gets the whole list of raw URLs, not the width-scaled ones shown in the
		// banner, and not the tapped position.
		Intent intent = new Intent(this, ImageWatchActivity.class);
		intent.putStringArrayListExtra("image_watcher_path", subjectPics);
		startActivity(intent);

	}

	/**
	 * 格式化业态
	 */
	private StringBuffer formatBusinessTypes(List<BusinessTypeBaseBean> businessType) {
		// Joins names with "/" and no trailing separator; for example, ["A", "B", "C"] gives
		// "A/B/C". A null or empty list gives an empty buffer.
		StringBuffer businessTypeStr = new StringBuffer();
		if (businessType != null && businessType.size() > 0) {
			int size = businessType.size();
			for (int i = 0; i < businessType.size(); i++) {
				businessTypeStr.append(businessType.get(i).getName());

				if (i != size - 1) {
					businessTypeStr.append("/");
				}
			}
		}
		return businessTypeStr;
	}


	/**
	 * 匹配业态(检测null)
	 */
	private StringBuffer joinMatchingProperties( List<StoreDetailBean.EntityBean.MatchingPropertyBean> listMatch ){
		// Same join but with a space separator. It returns null rather than an empty buffer for a
		// null or empty list.
		StringBuffer pList = null;
		if (listMatch != null && listMatch.size() > 0) {
			pList = new StringBuffer();
			int size = listMatch.size();
			for (int i = 0; i < listMatch.size(); i++) {
				pList.append(listMatch.get(i).getName());
				if (i != size - 1) {
					pList.append(" ");
				}
			}
		}
		return pList;

	}


	/**
	 * ad图片轮播
	 */
	public void showAdImages(List<String> imageList) {
		//字符串链接 非空,size大于0
		if (imageList != null && imageList.size() > 0) {
			// Each URL is rewritten by buildImageUrlWidth for width 640. A null or empty list
			// leaves the banner showing whatever it had before.
			ArrayList<String> adList = new ArrayList<>();
			//网络图片url解析
			for (String url : imageList) {
				adList.add( UIHelper.buildImageUrlWidth(url, 640) );
			}
			mAdView.setAdValue( adList );
		}
	}


	public void loadRequirementId() {
		// The default of -1 marks a missing id, and loads guarded by requirementId > 0 skip it.
		requirementId = getIntent().getLongExtra("requirement_id", -1);
	}


	private String getDiscountLabel(int index) {
		String discountLabel = null;
		// Discount ids 0, 1 and 2 map to three fixed labels. Any other id returns null.
		switch (index) {
			case 0:
				discountLabel = "惠";break;
			case 1:
				discountLabel = "送";break;
			case 2:
				discountLabel = "券";break;

		}

		return discountLabel;
	}



	private void updateSaleState() {
		// Example: with an apply window of 100–200, an auction of 300–400 and a current time of
		// 350, 350 is not below 100 and is at least 200. The auction status is not 10 or 11, 350
		// is not before 300 and not at or after 400, so the result is 2. A current time of 150
		// gives 6, and 50 gives 5.
		if (detail.getEntity().getCurrentTime() < applyStartTime) {
			saleState = 5;
		}else if (detail.getEntity().getCurrentTime() >= applyEndTime) {
			if (detail.getEntity().getAuctionStatus() == 10 || detail.getEntity().getAuctionStatus() == 11) {
				//流拍／撤拍
				saleState = 4;

			}
			else if (detail.getEntity().getCurrentTime() < detail.getEntity().getAuctionBeginTime()) {
				//秒杀未开始
				saleState = 1;

			} else if (detail.getEntity().getCurrentTime() >= detail.getEntity().getAuctionEndTime()) {
				//秒约结束
				saleState = 3;
			} else {
				//秒约，出价中
				saleState = 2;
			}
		} else {
			//预约中
			saleState = 6;
		}

	}

	@Override
	public void bid(Double bidPrice) {
		// Called by the bid panel with the entered price.
		placeBid(bidPrice);
	}

	@Override
	public void showConfirm(String title, String content, AlertDialogFragment.OnConfirmListener listener) {
		// Puts fixed cancel and confirm labels around the title and content the caller supplies.
		showConfirmDialog("取消", "确认", title, content, listener);
	}


	/**
	 * 拨打经纪人电话
	 */
	public void showContactDialog(final List<StoreDetailBean.EntityBean.ContactEntryListBean> contacts) {
		// The sheet can only be closed through its own items or controls, not by back or an
		// outside tap.
		ActionSheetDialog dialog = new ActionSheetDialog(this).initView().setCancelable(false).setCanceledOnTouchOutside(false);
		dialog.addItems(contacts, new ActionSheetDialog.OnItemClickListener() {
			@Override
			public void onClick(int which) {
				// Item positions start at 1 here, so which is reduced by one; which 1 dials
				// contacts.get(0).
				contactMobile = contacts.get(which-1).getMobile();
				toMakeCall(contactMobile);

			}
		});

		dialog.show();

	}


	//出价
	public void placeBid(Double price) {
		// detail is needed here. Bids arrive from bidDialog, which is only created in
		// showStoreDetail after detail is set.
		SeckillBidParams params = new SeckillBidParams();
		params.setBidPrice(price);
		params.setAuctionId(auctionId);
		params.setAuctionReqId(detail.getEntity().getId());
		params.setBidType(detail.getEntity().getBidType());
		presenter.bid(detail.getEntity().getId(), params);
	}

	@Override
	public void onTimeOut() {
		// 定时器倒计时重新加载数据
		if (requirementId > 0) {
			presenter.loadStoreDetail(requirementId);
		}
	}

	/**
	 * 初始化分享组件
	 */
	private void initShareComponents() {
		shareDialog = ShareDialogFragment.newInstance();
		shareSender = new WXShareHelper(this);
		shareContent = new ShareContent();
	}

	public void  showShareDialog(){
		if (shareDialog == null) {
			shareDialog = ShareDialogFragment.newInstance();
		}
		// An already added fragment is not shown again, so a second tap while the dialog is open
		// does nothing. The listener is set each time before showing.
		if (!shareDialog.isAdded()) {
			shareDialog.setOnShareSelectedListener(this);
			shareDialog.show(getFragmentManager(), "selectImage");
		}
	}

	/**
	 * 选中要进行的分享操作
	 *
	 * @param which 0:微信朋友 1:朋友圈
	 */
	@Override
	public void onShareSelected(int which) {
		// The shop detail URL goes into content and the formatted share text into url. For which 1
		// the title is replaced by that text. Without a loaded detail, the content is not set and
		// the text is empty.
		if (shareContent != null) {
			shareContent.setTitle(getShareTitle());
			if (detail != null && detail.getEntity() != null) {
				shareContent.setContent(ShopWebUrl.getShopDetailUrl(detail.getEntity().getId() + ""));
			}
			shareContent.setUrl(getShareText());
			if (which == 1) {
				shareContent.setTitle(getShareText());
			}
		} else {
			shareContent = new ShareContent();
			if (detail != null && detail.getEntity() != null) {
				shareContent.setContent(ShopWebUrl.getShopDetailUrl(detail.getEntity().getId() + ""));
			}
			shareContent.setTitle(getShareTitle());
			shareContent.setUrl(getShareText());
			if (which == 1) {
				shareContent.setTitle(getShareText());
			}
		}
		// 0 and 1 are passed through to shareWebpage as the target. Any other value builds the
		// content but sends nothing.
		switch (which) {
			case 0:
				if (shareSender == null) {
					shareSender = new WXShareHelper(this);
				}
				shareSender.shareWebpage(0, shareContent);
				break;
			case 1:
				if (shareSender == null) {
					shareSender = new WXShareHelper(this);
				}
				shareSender.shareWebpage(1, shareContent);
				break;
		}

	}

	private String getShareTitle() {
		return MyApplication.getInstance().getResources().getString(R.string.string_share_detail_title);
	}

	private String getShareText() {
		// Fills the share template with the name, area and "/"-joined business types. It returns
		// an empty string before a detail has loaded.
		return detail != null && detail.getEntity() != null ?
				String.format(MyApplication.getInstance().getResources().getString(R.string.string_share_detail_wx),
						detail.getEntity().getName() , detail.getEntity().getPropertyArea()+"",
						joinBusinessTypes(detail.getEntity().getBusinessTypes())) : "";
	}

	/**
	 * Unlike formatBusinessTypes, empty names are skipped but their separator is kept; for
	 * example, ["A", "", "B"] gives "A//B".
	 */
	private String joinBusinessTypes(List<BusinessTypeBaseBean> businessTypes) {
		StringBuffer result = new StringBuffer();
		if (businessTypes != null && businessTypes.size() > 0) {
			for (int i = 0; i < businessTypes.size(); i++) {
				if (i != 0) {
					result.append("/");
				}
				if (!TextUtils.isEmpty(businessTypes.get(i).getName())) {
					result.append(businessTypes.get(i).getName());
				}
			}
		}
		return result == null ? "" : result.toString();
	}

}
