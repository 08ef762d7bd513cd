/*
 * Shows a mixed list of seckill records, project beans and brand beans, in one RecyclerView row
 * layout. Each item's class picks its view type. bindViewHolder branches on that type and asks
 * buildProjectParams or buildBrandParams to turn the item's audit status into a MyseckillIntParams
 * holding the status text, a time label, the time text and a show-time flag; that builder also
 * colours the status view, and the row is then filled from the result. Brand rows inside the live
 * auction window start a DayCountdownTimer stored on the holder, and some finished brand rows send
 * clicks to feedback or result screens. Clicks and countdown ends go out through the optional
 * SeckillActionListener.
 */
package com.quanetro.ffce.business.seckill.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.activity.SeckillResultActivity;
import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillBaseBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillBrandBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillProjectBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MyseckillIntParams;
import com.quanetro.ffce.business.seckill.tools.DayCountdownTimer;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to
 * MyseckillViewHolder; that cast holds because createHolder is the only place holders are made.
 */
public class MyseckillAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating, resources and starting screens; the feedback click casts it to Activity,
     * so feedback rows need an Activity here.
     */
    private Context context;
    /**
     * Kept as passed in, not copied: replaceAll and replaceAtPosition clear and refill this same
     * list object in place.
     */
    private List<MySeckillBaseBean> items;
    /**
     * May stay null; every call through it is guarded by a null check.
     */
    private SeckillActionListener listener;

    private final int VIEW_TYPE_PROJECT = 1;
    private final int VIEW_TYPE_BRAND = 2;

    /**
     * Index of the brand row whose pending-feedback badge was last clicked, read later by
     * onFeedbackCompleted; -1 means no such click has happened.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyseckillViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyseckillAdapter(Context context, List<MySeckillBaseBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the list, then redraws every row. Passing the adapter's own list here
     * would empty it before the copy.
     */
    public void replaceAll(List<? extends MySeckillBaseBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Refills the whole list but reports only the rows from position onward as inserted. For
     * example, 10 old rows with 15 new ones at position 10 reports 5 inserted rows.
     */
    public void replaceAtPosition(List<? extends MySeckillBaseBean> list, int position) {
        items.clear();
        items.addAll(list);
        notifyItemRangeInserted(position, list.size() - position);
    }

    /**
     * Every row uses the same layout whatever the view type, and the two bind branches fill
     * different fields of it. The root click listener set here forwards the tapped view.
     */
    public MyseckillViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_seckill_myseckill, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v);
            }
        });
        return new MyseckillViewHolder(view);
    }


    /**
     * Resets shared row state first because holders are recycled between project and brand items.
     * The feedback badge is hidden and the default click handler is restored before either branch
     * runs.
     */
    public void bindViewHolder(final MyseckillViewHolder holder, final int position) {
        // A row bound again stops the countdown it ran for its previous item.
        if (holder.timer != null) holder.timer.cancel();
        holder.feedbackTypeView.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the holder's root view, so the listener gets the same view as the root
                // click set in createHolder.
                if (listener != null) listener.onItemClick(holder.itemView);
            }
        });
        if (getItemViewType(position) == VIEW_TYPE_PROJECT) {
            final MySeckillProjectBean bean = (MySeckillProjectBean) items.get(position);


            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(bean.getPicId()), holder.pictureView);
            holder.nameView.setText(bean.getName());
            holder.propertyAreaView.setText(bean.getPropertyArea() + "平米");
            holder.flagsView.setText(joinBusinessTypes(bean.getBusinessTypes()));

            //起拍价
            if (bean.getBidType() == 1) {
                // Bid type 1 shows the begin price cut to a whole number with the first unit
                // string, so 12.5 shows as 12. Any other bid type shows the full value with the
                // second unit string.
                holder.businessNameView.setText(context.getResources().getString(R.string.string_seckill_my_business_unit1));
                holder.beginPriceView.setText((int) bean.getBeginPrice() + "");
            } else {
                holder.beginPriceView.setText(bean.getBeginPrice() + "");
                holder.businessNameView.setText(context.getResources().getString(R.string.string_seckill_my_business_unit2));
            }
            holder.businessTitleView.setText(context.getResources().getString(R.string.string_seckill_my_business_Title));

            //审核状态
            MyseckillIntParams params = buildProjectParams(bean, holder.statusView);
            // A null result means the audit status has no case in buildProjectParams; the else
            // branch then blanks the status and time fields and hides the back text.
            if (params != null) {
                holder.statusView.setText(params.getStatusName());
                DateFormatter.formatDate(bean.getApplyBeginTime());

                // The apply count is shown only for status 10, so other statuses hide it on a
                // recycled row.
                if (holder.applyCountView.getVisibility() == View.VISIBLE) {
                    holder.applyCountView.setVisibility(View.GONE);
                }

                // Id 3 (rejected) clears the time fields and shows the item content behind five
                // full-width spaces; null content shows only the spaces.
                if (params.getId() == 3) {
                    holder.timeNameView.setText("");
                    holder.timeView.setText("");
                    holder.backView.setVisibility(View.VISIBLE);
                    holder.backView.setText("\u3000\u3000\u3000\u3000\u3000%s".replace("%s", bean.getContent() == null ? "" : bean.getContent()));
                } else {
                    if (params.getId() == 10) {
                        holder.timeNameView.setText("");
                        holder.timeView.setText("");
                        holder.backView.setVisibility(View.VISIBLE);
                        // For id 10 the back text starts on a new line and holds the seckill-time
                        // label built in buildProjectParams. The time fields stay empty.
                        holder.backView.setText("\n" + params.getTimeNmae());
                        if (holder.applyCountView.getVisibility() == View.GONE) {
                            holder.applyCountView.setVisibility(View.VISIBLE);
                        }
                        holder.applyCountView.setText(bean.getApplyCount() + "人预约");
                    } else {
                        // Every other id hides the back text and shows the time label and
                        // formatted time from the params object.
                        if (holder.backView.getVisibility() == View.VISIBLE) {
                            holder.backView.setVisibility(View.GONE);
                        }
                        holder.timeNameView.setText(params.getTimeNmae() + "");
                        holder.timeView.setText(params.getTime() + "");
                    }
                }
            } else {
                holder.statusView.setText("");
                holder.timeNameView.setText("");
                holder.timeView.setText("");
                holder.backView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == VIEW_TYPE_BRAND) {


            final MySeckillBrandBean b = (MySeckillBrandBean) items.get(position);

            // The brand branch fills the same views, but the price slot shows two spaces and the
            // business name holds the category name.
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(b.getPicId()), holder.pictureView);
            holder.nameView.setText(b.getName());
            holder.propertyAreaView.setText(b.getPropertyArea() + "平米");
            holder.flagsView.setText(joinBusinessTypes(b.getBusinessTypes()));
            holder.businessTitleView.setText(context.getResources().getString(R.string.string_seckill_my_apply_brand));
            holder.beginPriceView.setText("  ");
            holder.businessNameView.setText(b.getCategoryName());


            MyseckillIntParams params = buildBrandParams(b, holder.statusView);
            if (params != null) {
                holder.statusView.setText(params.getStatusName());
                holder.timeNameView.setText(params.getTimeNmae());
                String result = DateFormatter.formatDate(b.getAuctionBeginTime());

                // This status text is set only by buildBrandParams status 2 while the current time
                // is strictly between the auction begin and end times, so only those rows count
                // down.
                if ("我要秒杀".equals(params.getStatusName())) {
                    // The remaining time uses the current time carried on the bean, not the device
                    // clock. For example, end 1,000,000 and current 940,000 give 60,000 ms, which
                    // formats as "01:00:00".
                    long show_time = b.getAuctionEndTime() - b.getCurrTime();
                    // The timer is stored on the holder, which lets a later bind of this holder
                    // cancel it. Each tick writes the formatted remaining time, and the finish
                    // event is passed to the listener.
                    holder.timer = new DayCountdownTimer(show_time, 10L, new DayCountdownTimer.TickListener() {
                        @Override
                        public void onTick2(long millisUntilFinished2) {
                            holder.timeView.setText(formatCountdown(millisUntilFinished2));
                        }

                        @Override
                        public void onFinished() {
                            if (listener != null) listener.onCountdownFinish();
                        }
                    });
                    holder.timer.start();
                } else if (b.getAuctionBeginTime() > 0) {
                    // When timeStatus is false (brand statuses 10, 11 and 12) the begin time is
                    // hidden even though it exists.
                    holder.timeView.setText(!params.isTimeStatus() ? "" : result);
                } else {
                    holder.timeView.setText("");
                }
            } else {
                holder.statusView.setText("");
                holder.timeNameView.setText("");
                holder.timeView.setText("");
            }
            // The apply count text is set for every brand row, whatever its status.
            holder.applyCountView.setText(b.getApplyCount() + "人预约");

            //秒杀结果
            if (b.getAuditStatus() == 10) {
                // Badges and special clicks apply only to audit status 10 with auction status 15,
                // 16 or 20. Any other combination keeps the badge hidden and the default click set
                // at the top of this method.
                if (b.getAuctionStatus() == 15) {
                    holder.feedbackTypeView.setVisibility(RelativeLayout.VISIBLE);
                    holder.feedbackTypeView.setBackgroundResource(R.drawable.seckill_wait_feedback);
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击反馈
                            selectedPosition = position;
                            // The row position is remembered before opening the feedback screen,
                            // so onFeedbackCompleted can mark this bean as status 16 afterwards.
                            UIHelper.openSeckillFeedback((Activity) context, b.getAuctionStatus(), b.getAuctionReqId(), b.getCategoryName());
                        }
                    });
                } else if (b.getAuctionStatus() == 16) {
                    holder.feedbackTypeView.setVisibility(RelativeLayout.VISIBLE);
                    // Status 16 uses the same success badge as 20 but opens the feedback screen
                    // with status 16, so it browses the feedback rather than submitting it.
                    holder.feedbackTypeView.setBackgroundResource(R.drawable.seckill_feedback_success);
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击浏览反馈结果
                            UIHelper.openSeckillFeedback((Activity) context, b.getAuctionStatus(), b.getAuctionReqId(), b.getCategoryName());
                        }
                    });
                } else if (b.getAuctionStatus() == 20) {
                    holder.feedbackTypeView.setVisibility(RelativeLayout.VISIBLE);
                    holder.feedbackTypeView.setBackgroundResource(R.drawable.seckill_feedback_success);
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击浏览结果
                            Intent intent = new Intent(context, SeckillResultActivity.class);
                            // Status 20 skips the feedback screen and opens the result screen with
                            // the auction requirement id as the "requirement_id" extra.
                            intent.putExtra("requirement_id", b.getAuctionReqId());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids move with the rows when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither project nor brand beans fall back to the base adapter's type, and
        // neither bind branch fills them.
        return items.get(position) instanceof MySeckillProjectBean ? VIEW_TYPE_PROJECT
                : items.get(position) instanceof MySeckillBrandBean ? VIEW_TYPE_BRAND
                : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setListener(SeckillActionListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up each child view once per inflated row so binding does no repeated searches.
     */
    class MyseckillViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureView;
        private final TextView nameView;
        private final TextView propertyAreaView;
        private final TextView flagsView;
        private final TextView beginPriceView;
        private final TextView businessTitleView;
        private final TextView businessNameView;
        private final TextView statusView;
        private final TextView timeNameView;
        private final TextView timeView;
        private final TextView applyCountView;
        private final TextView backView;
        private RelativeLayout itemLayout;
        private ImageView feedbackTypeView; //秒杀结果
        private DayCountdownTimer timer; // the row's running countdown, if any


        public MyseckillViewHolder(View view) {
            super(view);

            itemLayout = (RelativeLayout) view.findViewById(R.id.seckill_item_rl);
            pictureView = (ImageView) view.findViewById(R.id.img_seckill_my_item_picture);
            feedbackTypeView = (ImageView) view.findViewById(R.id.feedback_type_iv);
            nameView = (TextView) view.findViewById(R.id.tv_seckill_my_item_name);
            propertyAreaView = (TextView) view.findViewById(R.id.tv_seckill_my_item_property_area);
            flagsView = (TextView) view.findViewById(R.id.tv_seckill_my_item_flags);
            beginPriceView = (TextView) view.findViewById(R.id.tv_seckill_my_item_begin_price);
            businessTitleView = (TextView) view.findViewById(R.id.tv_seckill_my_item_business_title);
            businessNameView = (TextView) view.findViewById(R.id.tv_seckill_my_item_business_name);
            statusView = (TextView) view.findViewById(R.id.tv_seckill_my_item_status);
            timeNameView = (TextView) view.findViewById(R.id.tv_seckill_my_item_time_name);
            timeView = (TextView) view.findViewById(R.id.tv_seckill_my_item_time);
            applyCountView = (TextView) view.findViewById(R.id.tv_seckill_my_item_apply_count);
            backView = (TextView) view.findViewById(R.id.tv_seckill_detail_back);
        }
    }

    /**
     * Joins the type names with "/", with no separator after the last one; for example A, B and C
     * give "A/B/C". A null list or an empty list gives an empty buffer.
     */
    private StringBuffer joinBusinessTypes(List<BusinessTypeBaseBean> list) {
        StringBuffer sb = new StringBuffer();
        if (list == null) {
            sb.append("");
        } else {
            int size = list.size();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getName());
                if (i != size - 1) sb.append("/");
            }
        }
        return sb;
    }

    //秒杀项目审核状态
    private MyseckillIntParams buildProjectParams(MySeckillProjectBean bean, TextView statusView) {
        // Maps the project audit status to display params and sets the status colour as a side
        // effect. Statuses other than 1, 2, 3, 10, 21 and 22 return null and leave the colour
        // unchanged.
        MyseckillIntParams params = null;
        switch (bean.getAuditStatus()) {
            case 1:   //审核中
                params = new MyseckillIntParams();
                params.setId(1);
                params.setStatusName("审核中");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_ffa401));
                params.setTimeStatus(true);
                // Statuses 1 and 2 show the sign-up label with the formatted update time only when
                // that time is positive; otherwise both fields stay empty.
                if (bean.getUpdatedTime() > 0) {
                    params.setTimeNmae("报名时间");
                    params.setTime(DateFormatter.formatDate(bean.getUpdatedTime()));
                } else {
                    params.setTime("");
                    params.setTimeNmae("");
                }
                break;
            case 2:   //待排期
                params = new MyseckillIntParams();
                params.setId(2);
                params.setStatusName("待排期");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_ffa401));
                params.setTimeStatus(true);
                if (bean.getUpdatedTime() > 0) {
                    params.setTime(DateFormatter.formatDate(bean.getUpdatedTime()));
                    params.setTimeNmae("报名时间");
                } else {
                    params.setTime("");
                    params.setTimeNmae("");
                }
                break;

            case 10:
                params = new MyseckillIntParams();
                params.setId(10);
                // The status text joins the effective year and the period number, and the time
                // label carries the formatted auction begin time only when that time is positive.
                params.setStatusName(bean.getEffectiveYear() + "年 第" + bean.getEffectiveTimes() + "期");
                if (bean.getAuctionBeginTime() > 0) {
                    params.setTimeNmae("秒杀时间 " + DateFormatter.formatDate(bean.getAuctionBeginTime()) + "");
                } else {
                    params.setTimeNmae("");
                }
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_2ac5a6));
                params.setTimeStatus(false);
                params.setTime("");
                break;

            case 3:   //审核驳回
                params = new MyseckillIntParams();
                params.setId(3);
                params.setStatusName("已驳回");
                params.setTimeNmae("需求不明确，请更新后再提交");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_text_mid));
                params.setTimeStatus(false);
                params.setTime("");
                break;

            case 21: //已结束
                params = new MyseckillIntParams();
                params.setId(21);
                params.setStatusName("已结束");
                params.setTimeNmae("");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_text_mid));
                params.setTimeStatus(false);
                params.setTime("");
                break;

            // Status 22 produces the same display as 21.
            case 22:
                params = new MyseckillIntParams();
                params.setId(22);
                params.setStatusName("已结束");
                params.setTimeNmae("");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_text_mid));
                params.setTimeStatus(false);
                params.setTime("");
                break;
        }
        return params;
    }

    //品牌审核状态
    private MyseckillIntParams buildBrandParams(MySeckillBrandBean bean, TextView statusView) {
        // Unlike the project mapping, this one never sets an id. The bind step tells the cases
        // apart by status text and timeStatus, and every case except status 2 outside its window
        // sets a colour.
        MyseckillIntParams params = null;
        switch (bean.getAuditStatus()) {
            case 1:    //审核中
                params = new MyseckillIntParams();
                params.setStatusName("审核中");
                params.setTimeNmae("秒杀时间");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_ffa401));
                params.setTimeStatus(true);
                break;
            case 2:    //预约成功
                // Status 2 gives a params object only before the auction begins or strictly inside
                // the auction window. At exactly the begin time, or at or after the end time, it
                // returns null, and the bind step then clears the status and time text.
                if (bean.getCurrTime() < bean.getAuctionBeginTime()) {
                    params = new MyseckillIntParams();
                    params.setStatusName("预约成功");
                    params.setTimeNmae("秒杀时间");
                    statusView.setTextColor(context.getResources().getColorStateList(R.color.color_2ac5a6));
                    params.setTimeStatus(true);
                } else if (bean.getCurrTime() < bean.getAuctionEndTime() && bean.getCurrTime() > bean.getAuctionBeginTime()) {
                    params = new MyseckillIntParams();
                    params.setStatusName("我要秒杀");
                    params.setTimeNmae("距离秒杀结束");
                    statusView.setTextColor(context.getResources().getColorStateList(R.color.color_seckill_price_color));
                    params.setTimeStatus(true);
                }

                break;
            case 3:    //预约失败
                params = new MyseckillIntParams();
                params.setStatusName("预约失败");
                params.setTimeNmae("秒杀时间");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_text_mid));
                params.setTimeStatus(true);
                break;
            // Statuses 10, 11 and 12 set timeStatus false, so the bind step leaves their time text
            // empty.
            case 10:    //秒杀成功
                params = new MyseckillIntParams();
                params.setStatusName("秒杀成功");
                params.setTimeNmae("秒杀结束");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_seckill_price_color));
                params.setTimeStatus(false);
                break;
            case 11:    //秒杀失败
                params = new MyseckillIntParams();
                params.setStatusName("秒杀失败");
                params.setTimeNmae("秒杀结束");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_text_mid));
                params.setTimeStatus(false);
                break;
            case 12:    //出价成功
                params = new MyseckillIntParams();
                params.setStatusName("出价成功");
                params.setTimeNmae("待公布结果");
                statusView.setTextColor(context.getResources().getColorStateList(R.color.color_seckill_price_color));
                params.setTimeStatus(false);
                break;
        }
        return params;
    }

    /**
     * Negative input gives an empty string. Otherwise the result is minutes:seconds:hundredths,
     * with minutes not wrapped into hours. For example, 125,430 ms gives 2 minutes, 5 seconds and
     * 43 hundredths, shown as "02:05:43".
     */
    public static String formatCountdown(long ms) {
        if (ms < 0) return "";
        int minutes = (int) (ms / 60000);
        int seconds = (int) ((ms % 60000) / 1000);
        // Subtracts the whole minutes and seconds to leave the leftover milliseconds, then divides
        // by 10 to get hundredths in the range 0 to 99.
        int hundred = (int) ((ms - minutes * 60000 - seconds * 1000) / 10);
        String str = String.format("%02d", minutes) //分
                + ":" + String.format("%02d", seconds) //秒
                + ":" + String.format("%02d", hundred);  //毫秒单位为10
        return str;
    }

    /**
     * Called after the feedback flow ends. It marks the last clicked pending-feedback brand row as
     * status 16 so its rebind shows the success badge, then redraws all rows. The cast assumes the
     * item at that index is still a brand bean.
     */
    public void onFeedbackCompleted() {
        if (selectedPosition != -1) {
            MySeckillBrandBean brandBean = ((MySeckillBrandBean) items.get(selectedPosition));
            brandBean.setAuctionStatus(16);
        }
        notifyDataSetChanged();
    }


    /**
     * onItemClick receives the row's root view; onCountdownFinish fires when a row's auction
     * countdown ends.
     */
    public interface SeckillActionListener {
        void onItemClick(View v);

        void onCountdownFinish();
    }

}
