/*
 * Fills the site-selection section of a brand home page from one BrandHomeResponseBean.EntityBean,
 * built the same way as BrandJoinView but from the location lists: a sideways brand strip, a
 * flipper of location intentions and a requirement list, plus a link to search. Constructors
 * inflate and wire everything; setDataInfo stores the entity and runs the three updates, which
 * read that field. The brand strip and the flipper are hidden when their lists are null or empty,
 * while the requirement list always gets a new adapter.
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
import com.quanetro.ffce.business.brand.adapter.BrandRecommendAdapter;
import com.quanetro.ffce.business.brand.adapter.LocationIntentionAdapter;
import com.quanetro.ffce.business.brand.adapter.ShopRecyclerViewAdapter;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.util.AppContextHolder;

/**
 * 品牌选点
 */
public class BrandShopView extends LinearLayout {

	private Context context;

	/**
	 * Null until setDataInfo; every update method dereferences it.
	 */
	private BrandHomeResponseBean.EntityBean entity;

	private RecyclerView shopRecycler;

	private ShopRecyclerViewAdapter shopAdapter;

	private AdapterViewFlipper dynamicFlipper;

	private LocationIntentionAdapter intentionAdapter;

	private TextView moreRecommendTv;

	private MyListView recommendList;

	private BrandRecommendAdapter requirementAdapter;

	public BrandShopView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BrandShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates view_brand_shop into this view, so the ids below are looked up among its own
		// children.
		View sub = inflater.inflate(R.layout.view_brand_shop, this);
		shopRecycler = (RecyclerView) sub.findViewById(R.id.shop_rv);
		dynamicFlipper = (AdapterViewFlipper) sub.findViewById(R.id.dynamic_view);
		moreRecommendTv = (TextView) sub.findViewById(R.id.more_recommend_tv);
		recommendList = (MyListView) sub.findViewById(R.id.recommend_lv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		shopRecycler.setLayoutManager(layoutManager);

		// These push animations differ from the ones BrandJoinView uses, and are set once for
		// every later flip.
		dynamicFlipper.setInAnimation(context, R.animator.animator_push_in);
		dynamicFlipper.setOutAnimation(context, R.animator.animator_push_out);
		bindMoreClick();
	}

	private void bindMoreClick() {
		moreRecommendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens SearchActivity with requirement type 1 and the brand page marker after
				// logging the click; BrandJoinView's link uses type 2.
				BrandHomeReporter.clickBrandHomeDevRecomAll();
				FilterEntity filterEntity = new FilterEntity(1);
				filterEntity.setRequirementType(1L);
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
	 * Expects a non-null entity; calling it again replaces every adapter rather than merging with
	 * the old data.
	 */
	public void setDataInfo(BrandHomeResponseBean.EntityBean entity) {
		this.entity = entity;
		updateLocationBrands();
		updateLocationIntentions();
		updateLocationRequirements();
	}

	/**
	 * 更新品牌名
	 */
	private void updateLocationBrands() {
		// A size-0 list hides the strip and returns before building an adapter, so any earlier
		// adapter stays attached but unseen.
		if (entity.getLocationBrands() == null || entity.getLocationBrands().size() == 0) {
			shopRecycler.setVisibility(View.GONE);
			return;
		}
		// Needed because an earlier call may have hidden the strip.
		shopRecycler.setVisibility(View.VISIBLE);
		// The adapter is created with the current entity's list and replaced on later calls.
		shopAdapter = new ShopRecyclerViewAdapter(context, entity.getLocationBrands());
		shopRecycler.setAdapter(shopAdapter);
	}

	/**
	 * 更新品牌选点动态
	 */
	private void updateLocationIntentions() {
		if (entity.getLocationIntentions() == null || entity.getLocationIntentions().size() == 0) {
			dynamicFlipper.setVisibility(View.GONE);
			return;
		}
		// Shown again here for the same reason, since an earlier empty list may have hidden it.
		dynamicFlipper.setVisibility(View.VISIBLE);
		intentionAdapter = new LocationIntentionAdapter(context, entity.getLocationIntentions());
		dynamicFlipper.setAdapter(intentionAdapter);
		dynamicFlipper.startFlipping();
	}

	/**
	 * 更新品牌推荐
	 */
	private void updateLocationRequirements() {
		requirementAdapter = new BrandRecommendAdapter(context, entity.getLocationRequirements());
		recommendList.setAdapter(requirementAdapter);
	}

}
