/*
 * Lists the brands that can be booked for one requirement and checks the chosen brand before
 * opening its rule page. start packs the requirement id, the auction id and the requirement's
 * business types into the intent, and onCreate reads them back, builds the list and asks the
 * presenter for brands, which arrive in showBrands. Tapping a row only records its position. The
 * apply button then looks for a business type id that the chosen brand shares with the
 * requirement: the first match opens SeckillCommonRuleActivity, and with no match a toast is
 * shown.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.adapter.BrandReservationAdapter;
import com.quanetro.ffce.business.seckill.presenter.BrandReservationContract;
import com.quanetro.ffce.business.seckill.model.model_brandreseration.BrandReserationEntityBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;
import com.quanetro.ffce.business.seckill.presenter2.BrandReservationPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌预约
 *
 * @ClassName: SeckillBrandReserationActivity
 */
public class SeckillBrandReserationActivity extends SeckillTranslucentBarsActivity implements View.OnClickListener, BrandReservationContract.BrandReservationView {

    @Bind(R.id.lv_seckill_brand_reseration)
    ListView mListView;
    @Bind(R.id.btn_seckill_brand_apply)
    Button mButton;

    private BrandReservationAdapter adapter;
    private List<BrandReserationEntityBean> reservations;

    private BrandReservationPresenter presenter;

    private long requirementId;
    private long auctionId;

    private List<BusinessTypeBaseBean> businessTypes;
    private List<BusinessTypeBaseBean> selectedTypes;
    private boolean matched;
    /**
     * Starts at 0, so pressing apply without tapping a row uses the first brand.
     */
    private int selectedIndex =0;

    @Override
    public void setPresenter(BrandReservationContract.BrandReservationPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initIntentData();
        initViews();
        // The brand request uses requirementId, so initIntentData must already have run.
        presenter = new BrandReservationPresenter(this);
        presenter.loadBrandReservations(requirementId);
    }

    public static void start(Context context, List<BusinessTypeBaseBean> businessTypeNames, String
            source, long requirementId, long auctionId) {
        Intent intent = new Intent(context, SeckillBrandReserationActivity.class);
        intent.putExtra("requirement_id", requirementId);
        intent.putExtra("auction_id", auctionId);
        // The cast picks the Serializable overload of putExtra; the list object must really
        // implement Serializable, or this throws ClassCastException.
        intent.putExtra("business_bean", (Serializable) businessTypeNames);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_brand_reseration;
    }

    private void initIntentData() {
        businessTypes = new ArrayList<>();

        // Both ids fall back to -1 when the launching intent lacks the extra, for example when the
        // screen is not opened through start.
        requirementId = getIntent().getLongExtra("requirement_id", -1L);
        auctionId = getIntent().getLongExtra("auction_id", -1L);
        businessTypes = (List<BusinessTypeBaseBean>) getIntent().getSerializableExtra("business_bean");
    }

    private void initViews() {
        reservations = new ArrayList<>();
        selectedTypes = new ArrayList<>();

        mButton.setOnClickListener(this);
        // The adapter starts empty and reservations stays empty until showBrands supplies data, so
        // apply does nothing before then.
        adapter = new BrandReservationAdapter(this, new ArrayList<BrandReserationEntityBean>());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Only the position is stored and highlighted; nothing opens until apply is
                // pressed.
                adapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_seckill_brand_apply:


                // Nothing happens if the index is past the loaded brands or if the chosen brand
                // has no business types.
                if (selectedIndex < reservations.size() && reservations.get(selectedIndex).getBusinessTypes() != null && reservations.get(selectedIndex).getBusinessTypes().size() > 0) {
                    selectedTypes = reservations.get(selectedIndex).getBusinessTypes();
                    if (businessTypes != null && businessTypes.size() > 0 && selectedTypes != null && selectedTypes.size() > 0) {
                        matched = false;
                        // open the rule page only if the brand shares a business type with the requirement
                        for (BusinessTypeBaseBean businessTypeBaseBean : businessTypes) {
                            for (BusinessTypeBaseBean selectedBean : selectedTypes) {
                                if (businessTypeBaseBean.getId() == selectedBean.getId()) {
                                    matched = true;
                                    Intent intent = new Intent(SeckillBrandReserationActivity.this, SeckillCommonRuleActivity.class);
                                    intent.putExtra("requirement_id", requirementId);
                                    intent.putExtra("auction_id", auctionId);
                                    // categoryId carries the chosen brand's id to the rule page.
                                    intent.putExtra("categoryId", reservations.get(selectedIndex).getBrandId());
                                    intent.putExtra("entry", "brand_rule");
                                    startActivity(intent);
                                    break;
                                }
                            }
                            // The inner break only leaves the inner loop, and this check leaves
                            // the outer one. With requirement ids 3 and 7 and brand id 7, the
                            // match comes on the second outer pass and the page opens once.
                            if (matched) {
                                break;
                            }
                        }
                        if (!matched) {
                            Toast.makeText(SeckillBrandReserationActivity.this, getResources().getString(R.string.string_seckill_detail_toast_yue_ing_no_reseration), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached only when the requirement's business types from the intent are
                        // null or empty, since the outer check already ensured the brand's list is
                        // not empty.
                        Toast.makeText(SeckillBrandReserationActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void showBrands(List<BrandReserationEntityBean> entities) {
        // A null or empty result leaves the previous list and the adapter as they were.
        if (entities != null && entities.size() > 0) {
            reservations = entities;
            adapter.setBrands(entities);
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog("加载中...", true);
    }

    @Override
    public void dismissLoadingDialog() {
        super.hiddenLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        // A presenter message only clears the button's selected state; the text itself is not
        // displayed.
        mButton.setSelected(false);
    }

    public void bindPresenter(BrandReservationContract.BrandReservationPresenter presenter) {

    }
}
