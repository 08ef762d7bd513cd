/*
 * Connects the views of the store detail activity to its fields. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it to the
 * target. It also gathers three groups of three discount views into lists. unbind sets every one
 * of those fields back to null. The activity calls ButterKnife.bind(this) in onCreate before any
 * listener or data code touches these fields, so bind has to finish first.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanetro.ffce.R;

/**生成butterknifeViewBinder*/
public class SeckillStoreDetailActivity$$ViewBinder<T extends SeckillStoreDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of calls first finds a view with findRequiredView, which fails with an error
	 * naming the field in the quoted description if the id is not in the source. castView then
	 * casts it to the field's type. A single missing or mistyped id stops binding at that field,
	 * and every field after it stays unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The resource id picks the view. The quoted string is only used in error messages, so it
		// must name the target field for those errors to point at the right place.
		view = finder.findRequiredView(source, R.id.rl_seckill_common_back, "field 'mCommonBack'");
		target.mCommonBack = finder.castView(view, R.id.rl_seckill_common_back, "field 'mCommonBack'");
		view = finder.findRequiredView(source, R.id.seckill_share, "field 'killShare'");
		target.killShare = finder.castView(view, R.id.seckill_share, "field 'killShare'");
		view = finder.findRequiredView(source, R.id.adv_seckill_store_detail_adview, "field 'mAdView'");
		target.mAdView = finder.castView(view, R.id.adv_seckill_store_detail_adview, "field 'mAdView'");
		view = finder.findRequiredView(source, R.id.ss_seckill_store_detail_time_strip, "field 'mTimeStrip'");
		target.mTimeStrip = finder.castView(view, R.id.ss_seckill_store_detail_time_strip, "field 'mTimeStrip'");
		view = finder.findRequiredView(source, R.id.sf_seckill_detail_flags, "field 'mFlagsView'");
		target.mFlagsView = finder.castView(view, R.id.sf_seckill_detail_flags, "field 'mFlagsView'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_rule, "field 'mRuleTv'");
		target.mRuleTv = finder.castView(view, R.id.tv_seckill_detail_rule, "field 'mRuleTv'");
		view = finder.findRequiredView(source, R.id.tv_seckill_store_detail_unit, "field 'mUnit'");
		target.mUnit = finder.castView(view, R.id.tv_seckill_store_detail_unit, "field 'mUnit'");
		view = finder.findRequiredView(source, R.id.tv_seckill_store_detail_name, "field 'mStoreNameTv'");
		target.mStoreNameTv = finder.castView(view, R.id.tv_seckill_store_detail_name, "field 'mStoreNameTv'");
		view = finder.findRequiredView(source, R.id.tv_seckill_store_detail_propertyArea, "field 'mAreaTv'");
		target.mAreaTv = finder.castView(view, R.id.tv_seckill_store_detail_propertyArea, "field 'mAreaTv'");
		view = finder.findRequiredView(source, R.id.tv_seckill_store_detail_flags, "field 'mFlagsTv'");
		target.mFlagsTv = finder.castView(view, R.id.tv_seckill_store_detail_flags, "field 'mFlagsTv'");
		view = finder.findRequiredView(source, R.id.tv_seckill_store_detail_price, "field 'mPriceTv'");
		target.mPriceTv = finder.castView(view, R.id.tv_seckill_store_detail_price, "field 'mPriceTv'");
		view = finder.findRequiredView(source, R.id.sa_seckill_store_detail_apply_info, "field 'mApplyInfo'");
		target.mApplyInfo = finder.castView(view, R.id.sa_seckill_store_detail_apply_info, "field 'mApplyInfo'");
		view = finder.findRequiredView(source, R.id.sb_seckill_detail_button, "field 'mBtnConfirm'");
		target.mBtnConfirm = finder.castView(view, R.id.sb_seckill_detail_button, "field 'mBtnConfirm'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_city_name, "field 'mCityName'");
		target.mCityName = finder.castView(view, R.id.tv_seckill_detail_city_name, "field 'mCityName'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_pices_range_pic, "field 'mRange'");
		target.mRange = finder.castView(view, R.id.tv_seckill_detail_pices_range_pic, "field 'mRange'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_maxprice, "field 'mMaxPice'");
		target.mMaxPice = finder.castView(view, R.id.tv_seckill_detail_maxprice, "field 'mMaxPice'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_wuye, "field 'mWuye'");
		target.mWuye = finder.castView(view, R.id.tv_seckill_detail_wuye, "field 'mWuye'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_condition, "field 'mCondition'");
		target.mCondition = finder.castView(view, R.id.tv_seckill_detail_condition, "field 'mCondition'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_sbjDesc, "field 'mSbjDesc'");
		target.mSbjDesc = finder.castView(view, R.id.tv_seckill_detail_sbjDesc, "field 'mSbjDesc'");
		view = finder.findRequiredView(source, R.id.seckill_detail_desc, "field 'descTv'");
		target.descTv = finder.castView(view, R.id.seckill_detail_desc, "field 'descTv'");
		// mDiscountName is bound to tv_seckill_detail_discount_name1, which is also element 0 of
		// mListDiscountName below. Both fields therefore point at one TextView, and text set
		// through either appears on the same view.
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_discount_name1, "field 'mDiscountName'");
		target.mDiscountName = finder.castView(view, R.id.tv_seckill_detail_discount_name1, "field 'mDiscountName'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_beginTime, "field 'mRentDate'");
		target.mRentDate = finder.castView(view, R.id.tv_seckill_detail_beginTime, "field 'mRentDate'");
		view = finder.findRequiredView(source, R.id.tv_seckill_detail_rentRange, "field 'mRentRange'");
		target.mRentRange = finder.castView(view, R.id.tv_seckill_detail_rentRange, "field 'mRentRange'");
		view = finder.findRequiredView(source, R.id.vi_lines, "field 'mViewLines'");
		// The field is declared as a plain View, so the found view is assigned directly without
		// castView.
		target.mViewLines = view;

		// listOf keeps the argument order, so indexes 0, 1 and 2 of each list are discount rows 1,
		// 2 and 3. The activity fills these three lists in parallel, one index per discount entry.
		// The ids in each list must therefore stay in matching row order, and all three lists must
		// keep the same length.
		target.mListDiscountll = finder.listOf(
			finder.<LinearLayout>findRequiredView(source, R.id.ll_seckill_detail_discount1, "field 'mListDiscountll'"),
			finder.<LinearLayout>findRequiredView(source, R.id.ll_seckill_detail_discount2, "field 'mListDiscountll'"),
			finder.<LinearLayout>findRequiredView(source, R.id.ll_seckill_detail_discount3, "field 'mListDiscountll'"));
		target.mListDiscountName = finder.listOf(
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount_name1, "field 'mListDiscountName'"),
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount_name2, "field 'mListDiscountName'"),
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount_name3, "field 'mListDiscountName'"));
		target.mListDiscountDetail = finder.listOf(
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount1, "field 'mListDiscountDetail'"),
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount2, "field 'mListDiscountDetail'"),
			finder.<TextView>findRequiredView(source, R.id.tv_seckill_detail_discount3, "field 'mListDiscountDetail'"));
	}

	/**
	 * Clears every field that bind assigned, including the three lists, so the target stops
	 * referencing its views. Any of these fields read afterwards is null until bind runs again.
	 */
	@Override public void unbind(T target) {
		target.mCommonBack = null;
		target.killShare = null;
		target.mAdView = null;
		target.mTimeStrip = null;
		target.mFlagsView = null;
		target.mRuleTv = null;
		target.mUnit = null;
		target.mStoreNameTv = null;
		target.mAreaTv = null;
		target.mFlagsTv = null;
		target.mPriceTv = null;
		target.mApplyInfo = null;
		target.mBtnConfirm = null;
		target.mCityName = null;
		target.mRange = null;
		target.mMaxPice = null;
		target.mWuye = null;
		target.mCondition = null;
		target.mSbjDesc = null;
		target.descTv = null;
		target.mDiscountName = null;
		target.mRentDate = null;
		target.mRentRange = null;
		target.mViewLines = null;
		target.mListDiscountll = null;
		target.mListDiscountName = null;
		target.mListDiscountDetail = null;
	}
}
