/*
 * Fills the merchant section of a brand home page from one BrandHomeResponseBean.EntityBean: a
 * sideways strip of brands, a flipper cycling through merchant intentions and a list of
 * requirements, plus a link to a search screen. Both constructors inflate and wire the widgets up
 * front. setDataInfo stores the entity and then rebuilds the three sections from it in turn, since
 * each update method reads the stored field rather than taking it as an argument.
 */
package com.quanetro.ffce.business.brand.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.adapter.JoinRecyclerViewAdapter;
import com.quanetro.ffce.business.brand.adapter.MerchantIntentionAdapter;
import com.quanetro.ffce.business.brand.adapter.RequirementAdapter;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.util.AppContextHolder;

/**
 * 品牌商户
 */
public class BrandJoinView extends LinearLayout {

	private Context context;

	/**
	 * Stays null until setDataInfo first runs; the update methods read it, so they must not run
	 * before that.
	 */
	private BrandHomeResponseBean.EntityBean entity;

	private RecyclerView joinRecycler;

	private JoinRecyclerViewAdapter joinAdapter;

	private AdapterViewFlipper dynamicFlipper;

	private MerchantIntentionAdapter intentionAdapter;

	private TextView moreRecommendTv;

	private MyListView recommendList;

	private RequirementAdapter requirementAdapter;

	public BrandJoinView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BrandJoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as root the layout's children are attached to this LinearLayout and the
		// returned view is this view, so the lookups below search those children.
		View sub = inflater.inflate(R.layout.view_brand_join, this);
		joinRecycler = (RecyclerView) sub.findViewById(R.id.join_rv);
		dynamicFlipper = (AdapterViewFlipper) sub.findViewById(R.id.join_dynamic);
		moreRecommendTv = (TextView) sub.findViewById(R.id.join_more_recommend_tv);
		recommendList = (MyListView) sub.findViewById(R.id.join_recommend_lv);
		// A horizontal manager makes the brand RecyclerView scroll sideways.
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		joinRecycler.setLayoutManager(layoutManager);

		dynamicFlipper.setInAnimation(context, R.animator.animator_join_push_in);
		dynamicFlipper.setOutAnimation(context, R.animator.animator_join_push_out);
		bindMoreClick();
	}

	private void bindMoreClick() {
		moreRecommendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the click before opening SearchActivity with a filter of requirement type 2
				// and the brand page marker; BrandShopView's link differs only in its reporter
				// call and type 1.
				BrandHomeReporter.clickBrandHomeFranchiseRecomAll();
				FilterEntity filterEntity = new FilterEntity(1);
				filterEntity.setRequirementType(2L);
				Intent intent = new Intent(context, SearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("filter", filterEntity);
				bundle.putSerializable("specially_page", SearchActivity.PAGE.brand);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * The entity must be non-null; each call builds new adapters for all three sections instead of
	 * updating the old ones.
	 */
	public void setDataInfo(BrandHomeResponseBean.EntityBean entity) {
		this.entity = entity;
		updateMerchantsBrands();
		updateIntentions();
		updateRequirements();
	}

	private void updateMerchantsBrands() {
		// Each call builds an adapter from the current entity's list and sets it on the recycler.
		joinAdapter = new JoinRecyclerViewAdapter(context, entity.getMerchantsBrands());
		joinRecycler.setAdapter(joinAdapter);
	}

	/**
	 * 更新品牌合作动态
	 */
	private void updateIntentions() {
		// Null and empty are treated alike: the flipper is hidden and keeps whatever adapter it
		// had before.
		if (entity.getMerchantIntentions() == null || entity.getMerchantIntentions().size() == 0) {
			dynamicFlipper.setVisibility(View.GONE);
			return;
		}
		dynamicFlipper.setVisibility(View.VISIBLE);
		intentionAdapter = new MerchantIntentionAdapter(context, entity.getMerchantIntentions());
		dynamicFlipper.setAdapter(intentionAdapter);
		// Flipping is restarted on every call that has intentions, using the animations set in
		// initView.
		dynamicFlipper.startFlipping();
	}

	/**
	 * 更新品牌推荐
	 */
	private void updateRequirements() {
		requirementAdapter = new RequirementAdapter(context, entity.getMerchantsRequirements());
		recommendList.setAdapter(requirementAdapter);
	}

}
