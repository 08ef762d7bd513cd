/*
 * Shows one of several panels for a sale item, picked by an integer status passed to bindData, and
 * rotates a list of requirement entries in an AdapterViewFlipper. initViews inflates the layout
 * once and keeps each child view it needs in a field. bindData stores the bean, status, id and
 * times, then restyles the panels through updateStatus and refreshes the flipper through
 * setDynamic. A click on the flags bar or the success panel starts an order or result activity
 * with the stored requirementId, so bindData must run before those clicks. Each click is also
 * reported to an analytics aspect through an AspectJ join point.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.activity.SeckillOrderActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillResultActivity;
import com.quanetro.ffce.business.seckill.adapter.ViewFlipperAdapter;
import com.quanetro.ffce.business.seckill.model.model_detail.RequirementApplyEntryListBean;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SeckillDetailFlagsView extends LinearLayout implements View.OnClickListener {

    /**
     * Used for inflating, for loading resources in the flipper adapter and for starting activities
     * from onClick.
     */
    private Context context;

    private LinearLayout layoutFlags;

    private LinearLayout layoutSuccess;

    private LinearLayout layoutBefore;

    private LinearLayout storeDetailLine;

    private TextView timeText;

    private TextView nameText;

    private TextView bidCountText;

    private TextView successNameText;

    private TextView successPriceText;

    private TextView successUnitText;

    private ImageView successPicture;

    private RelativeLayout successRightLayout;

    private RelativeLayout btnRightLayout;

    private AdapterViewFlipper viewFlipper;

    private ViewFlipperAdapter requirementAdapter;

    /**
     * The list the current adapter was built from; setDynamic compares against it by reference,
     * not by content, to decide whether to rebuild.
     */
    private List<RequirementApplyEntryListBean> requirementList;

    /**
     * The status from the last bindData; onClick reads it to decide whether the flags bar opens
     * the order page.
     */
    private int status;

    /**
     * Sent as the requirement_id extra with both activities that onClick can start.
     */
    private long requirementId;

    private long startTime;

    /**
     * Only status 5 reads this field; it is formatted as a date into timeText.
     */
    private long endTime;

    /**
     * The bean from the last bindData; updateStatus and the success-panel click both read its
     * entity, so it must be non-null once bound.
     */
    private StoreDetailBean storeDetail;

    public SeckillDetailFlagsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SeckillDetailFlagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SeckillDetailFlagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The layout is inflated with a null parent, so its layout params are set by hand before it is
     * added as this view's child. Only the flags bar and the success panel get this view as click
     * listener; the other lookups just cache views for updateStatus.
     */
    private void initViews() {
        LinearLayout flagsLayout = (LinearLayout) LayoutInflater
                .from(context).inflate(R.layout.seckill_custom_detail_flags, null);
        flagsLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutBefore = (LinearLayout) flagsLayout
                .findViewById(R.id.ll_seckill_detail_flags_before);
        layoutSuccess = (LinearLayout) flagsLayout
                .findViewById(R.id.ll_seckill_detail_flags_success);
        layoutSuccess.setOnClickListener(this);
        layoutFlags = (LinearLayout) flagsLayout
                .findViewById(R.id.ll_seckill_detail_flags);
        layoutFlags.setOnClickListener(this);
        storeDetailLine = (LinearLayout) flagsLayout
                .findViewById(R.id.ll_seckill_store_detail_line);
        timeText = (TextView) flagsLayout
                .findViewById(R.id.tv_seckill_detail_flags_time);
        bidCountText = (TextView) flagsLayout
                .findViewById(R.id.tv_seckill_store_detail_bid_count);
        nameText =(TextView) flagsLayout
                .findViewById(R.id.tv_seckill_detail_flags_name);
        viewFlipper = (AdapterViewFlipper)flagsLayout
                .findViewById(R.id.avf_seckill_store_detail_viewflip);
        // These push-in and push-out animators run on each change of child once setDynamic starts
        // flipping.
        viewFlipper.setInAnimation(context, R.animator.animator_push_in);
        viewFlipper.setOutAnimation(context, R.animator.animator_push_out);
        btnRightLayout = (RelativeLayout) flagsLayout
                .findViewById(R.id.rl_seckill_detail_flags_btn_right);
        successNameText = (TextView) flagsLayout
                .findViewById(R.id.tv_seckill_detail_success_name);
        successPriceText =(TextView) flagsLayout
                .findViewById(R.id.tv_seckill_detail_success_price);
        successUnitText = (TextView) flagsLayout
                .findViewById(R.id.tv_seckill_detail_success_unit);
        successRightLayout =(RelativeLayout) flagsLayout
                .findViewById(R.id.rl_seckill_detail_success_right);
        successPicture = (ImageView)flagsLayout
                .findViewById(R.id.img_seckill_detail_success_picture);
        this.addView(flagsLayout);
    }

    /**
     * The fields are assigned before updateStatus because it reads storeDetail and endTime from
     * the fields, not from its arguments. storeDetailBean and its entity must be non-null, since
     * both the status switch and the flipper list are read through getEntity().
     */
    public void bindData(StoreDetailBean storeDetailBean, int status, long requirementId, long startTime, long endTime){
        this.storeDetail=storeDetailBean;
        this.status = status;
        this.requirementId = requirementId;
        this.startTime = startTime;
        this.endTime = endTime;
        updateStatus(status);
        setDynamic(storeDetailBean.getEntity().getRequirementApplyEntryList());
    }

    /**
     * Statuses 1, 2 and 6 keep the flags bar and only restyle it, each with its own count source
     * (applied, bid or apply count) and its own colour, label background and label text. Status 3
     * hides the bar and fills the success panel, status 4 hides the bar, the success panel and the
     * detail line, and status 5 hides the bar and shows the before panel. Any other value changes
     * nothing.
     */
    private void updateStatus(int status){
        switch (status){
            case 1:
                // The count is followed by a person counter, so an applied count of 12 shows as
                // "12 人".
                bidCountText.setText(storeDetail.getEntity().getAppliedCount()+" 人");
                bidCountText.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
                nameText.setBackgroundResource(R.drawable.seckill_store_detail_flags_seckillbefore_shape);
                nameText.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
                nameText.setText(getResources().getString(R.string.string_seckill_apply_success));
                break;
            case 2:
                bidCountText.setText(storeDetail.getEntity().getBidCount()+" 人");
                bidCountText.setTextColor(getResources().getColor(R.color.color_seckill_over_hint));
                nameText.setBackgroundResource(R.drawable.seckill_store_detail_flags_seckilling_shape);
                nameText.setTextColor(getResources().getColor(R.color.color_seckill_over_hint));
                nameText.setText(getResources().getString(R.string.string_seckill_auction));
                break;
            case 3:
                successNameText.setText(storeDetail.getEntity().getReferenceName());

                // For bidType 1 the price is cast to int, so a price of 12.8 shows as "12"; any
                // other bidType prints the full value, such as "12.8".
                if(storeDetail.getEntity().getBidType()==1){
                    successPriceText.setText(""+(int)storeDetail.getEntity().getAuctionSuccessPrice());
                }else{
                    successPriceText.setText(""+storeDetail.getEntity().getAuctionSuccessPrice());
                }

                // The unit text follows the same bidType split as the price above, so the number
                // and its unit always match.
                successUnitText.setText(storeDetail.getEntity().getBidType()==1?"元/月/平方" : "%纯扣点");
                // UIHelper turns the picture id into an image URL, and the picture is shown with
                // rounded corners.
                ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(storeDetail.getEntity().getAuctionSuccessPicId()),successPicture);

                layoutFlags.setVisibility(GONE);
                layoutSuccess.setVisibility(VISIBLE);
                break;
            case 4:
                layoutFlags.setVisibility(GONE);
                layoutSuccess.setVisibility(GONE);
                storeDetailLine.setVisibility(GONE);
                break;
            case 5:
                // Status 5 shows endTime, not startTime, in the before panel.
                timeText.setText(DateFormatter.formatDate(endTime)+"");
                layoutFlags.setVisibility(GONE);
                layoutBefore.setVisibility(VISIBLE);
                break;
            case 6:
                bidCountText.setText(storeDetail.getEntity().getApplyCount()+" 人");
                bidCountText.setTextColor(getResources().getColor(R.color.colorButtonOrangeFocused));
                nameText.setBackgroundResource(R.drawable.seckill_store_detail_flags_reservation_shape);
                nameText.setTextColor(getResources().getColor(R.color.colorButtonOrangeFocused));
                nameText.setText(getResources().getString(R.string.string_seckill_apply));
                break;
            default:
                break;
        }

    }

    /**
     * A null or empty list leaves the flipper untouched; it is neither started nor stopped. The
     * adapter is built from each non-empty list that is a different object from the last one.
     * A bind with the same list object only calls notifyDataSetChanged.
     */
    private void setDynamic(List<RequirementApplyEntryListBean> dynamic) {
        if(dynamic!=null && dynamic.size() > 0) {
            if(null == requirementAdapter || dynamic != requirementList) {
                requirementList = dynamic;
                requirementAdapter = new ViewFlipperAdapter(context, dynamic);
                viewFlipper.setAdapter(requirementAdapter);
            } else {
                requirementAdapter.notifyDataSetChanged();
            }

            // This runs on both branches, so flipping is started after every non-empty bind,
            // whether the adapter was rebuilt or only notified.
            viewFlipper.startFlipping();
        }
    }

    @Override
    public  void onClick(View v){
        try {
            // The join point records this view and the clicked view, so the finally block can
            // report the click after the handler has run, even if starting an activity throws.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                switch (v.getId()){
                    case R.id.ll_seckill_detail_flags:
                        // status 2 ignores clicks on the flags bar
                        if(status!= 2){
                            Intent intent = new Intent(context, SeckillOrderActivity.class);
                            intent.putExtra("requirement_id", requirementId);
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.ll_seckill_detail_flags_success:
                        // This branch reads storeDetail, so it relies on bindData having run
                        // before the success panel can be clicked.
                        Intent intent = new Intent(context, SeckillResultActivity.class);
                        intent.putExtra("bidType",storeDetail.getEntity().getBidType());
                        intent.putExtra("requirement_id", requirementId);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally, and the throw keyword here only satisfies the
            // compiler; the original throwable, checked or not, leaves onClick unchanged.
            throw rethrow(thrown);
        }

    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the throwable is thrown as it is; the
        // caller infers T as RuntimeException and needs no throws clause.
        throw (T) thrown;
    }


    /**
     * The null initializer comes before the static block in source order, so it runs first; the
     * block then sets the real value once, at class load and before any onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;


    /**
     * Builds the single static part that describes onClick as a method-execution join point; every
     * instance and every click shares it.
     */
    private static void initClickJoinPoints() {
        Factory factory = new Factory("SeckillDetailFlagsView.java", SeckillDetailFlagsView.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.seckill.view.SeckillDetailFlagsView", "android.view.View", "v", "", "void"), 191);
    }

    static {
        initClickJoinPoints();
    }




}
