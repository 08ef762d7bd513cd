/*
 * Shows a bottom popup where the user enters a bid for a store in a timed sale, and checks the bid
 * before handing it to a caller-supplied callback. The constructor builds every view from the
 * store detail and picks labels, input rules and checks by bid type 1 or 2. show3 dims the
 * activity, shows the popup and, inside the final hour, starts a countdown; the registered
 * DismissListener undoes the dim, stops that countdown and hides the keyboard. A bid goes to
 * BidCallback.showConfirm first, and BidCallback.bid runs only after a positive confirmation.
 */
package com.quanetro.ffce.business.seckill.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.business.seckill.tools.DayCountdownTimer;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.DateFormatter;

public class SeckillBidPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private BidCallback callback;
    private Handler mainHandler;
    private StoreDetailBean storeDetail;

    private TextView auctionTimerView;
    private RelativeLayout auctionTimerLayout;
    private ImageView closeView; // 关闭按钮
    private TextView storeNameView;
    private TextView startPriceView;
    private TextView topPriceView;

    private LinearLayout auctionInfoLayout1;

    private TextView priceRangeView;
    private TextView areaView;

    private LinearLayout auctionInfoLayout2;
    private TextView auctionHintView;

    private EditText bidEditText;
    private Button bidButton;

    // The countdown runs while the popup shows; auctionEndsAt is the auction's end on the device's
    // clock, so each showing counts down what is left.
    private DayCountdownTimer timer;
    private DayCountdownTimer.TickListener tickListener;
    private long auctionEndsAt;

    /**
     * storeDetail must be non-null because initViews reads it throughout, which is why the fields
     * are assigned before that call.
     */
    public SeckillBidPopupWindow(Activity activity,
                                 BidCallback callback,
                                 StoreDetailBean storeDetail) {
        super(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        this.activity = activity;
        this.callback = callback;
        this.storeDetail = storeDetail;
        this.mainHandler = new Handler(Looper.getMainLooper());

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_seckill_bid, null);

        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_white));
        setContentView(view);

        auctionTimerView = (TextView) view.findViewById(R.id.tv_seckill_auction_timer);
        closeView = (ImageView) view.findViewById(R.id.iv_close);

        auctionTimerLayout = (RelativeLayout) view.findViewById(R.id.rl_seckill_auction_timer);

        storeNameView = (TextView) view.findViewById(R.id.tv_store_name);
        startPriceView = (TextView) view.findViewById(R.id.tv_seckill_start_price);
        topPriceView = (TextView) view.findViewById(R.id.tv_seckill_top_price);

        auctionInfoLayout1 = (LinearLayout) view.findViewById(R.id.ll_seckill_auction_info_1);

        priceRangeView = (TextView) view.findViewById(R.id.tv_seckill_price_range);
        areaView = (TextView) view.findViewById(R.id.tv_seckill_area);

        auctionInfoLayout2 = (LinearLayout) view.findViewById(R.id.ll_seckill_auction_info_2);

        auctionHintView = (TextView) view.findViewById(R.id.tv_auction_hint);

        bidEditText = (EditText) view.findViewById(R.id.edt_seckill_bid);
        bidButton = (Button) view.findViewById(R.id.btn_seckill_bid);

        // Type 1 takes whole numbers only; every other type keeps the layout's input type and gets
        // a filter that allows at most one digit after the point.
        if (storeDetail.getEntity().getBidType() == 1) {
            bidEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // 清除过滤器
            bidEditText.setFilters(new InputFilter[0]);
        } else {
            // Returning null accepts the typed text as is, and an empty string drops it. Example:
            // with dest "12.5" and "3" typed at the end, dotPos is 2, split gives ["12","5"] and
            // dstart 4 lies after the dot, so the digit is rejected with a toast. "12." splits to
            // ["12"] because split drops trailing empty strings, so the first decimal digit goes
            // through.
            InputFilter[] filters = {new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {

                    String textContent = dest.toString();
                    int dotPos = textContent.indexOf('.');

                    // 当第一个字符是'.'时，自动在前面补'0.'
                    if (dest.length() == 0 && source.equals(".")) {
                        return "0.";
                    }

                    String[] texts = textContent.split("\\.");
                    if (texts.length > 1 // 点前点后都有字符
                            && texts[1].length() == 1  // 小数点后输入两位(包括当前字符)
                            && dstart > dotPos) { // 输入位置在小数点后面
                        Toast.makeText(activity, R.string.string_prj_reg_notice_start_price_precision,
                                Toast.LENGTH_SHORT).show();
                        return "";
                    }

                    return null;
                }
            }};

            bidEditText.setFilters(filters);
        }

        // Moves the server's remaining time onto the device's monotonic clock, so a later showing
        // subtracts only the real time that has passed. Example: end minus current is 90,000 ms
        // and elapsedRealtime is 5,000, so auctionEndsAt is 95,000; a show3 at 20,000 starts the
        // timer with 75,000.
        auctionEndsAt = SystemClock.elapsedRealtime() + storeDetail.getEntity().getAuctionEndTime() -
                storeDetail.getEntity().getCurrentTime();
        tickListener = new DayCountdownTimer.TickListener() {
            @Override
            public void onTick2(final long millis) {
                // 切回主线程更新界面
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        auctionTimerView.setText("距秒杀结束 " + formatCountdown(millis));
                    }
                });
            }

            @Override
            public void onFinished() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        auctionTimerView.setText("已结束");
                    }
                });
            }
        };
        // The live countdown runs only when 3,600,000 ms or less remain: show3 starts it and a
        // dismiss cancels it. Otherwise the absolute end time is shown and no timer runs.
        if (storeDetail.getEntity().getAuctionEndTime() - storeDetail.getEntity().getCurrentTime() <= 60 * 60 * 1000) { // 距离竞拍结束1小时
            // Until a timer ticks, the text is the full remaining span from the server timestamps,
            // formatted as minutes, seconds and hundredths.
            auctionTimerView.setText("距秒杀结束 " + formatCountdown(storeDetail.getEntity().getAuctionEndTime() -
                    storeDetail.getEntity().getCurrentTime()));
        } else {
            auctionTimerView.setText("秒杀结束时间 " + DateFormatter.formatDateTime(storeDetail.getEntity().getAuctionEndTime()));
        }

        storeNameView.setText(storeDetail.getEntity().getName());
        if (storeDetail.getEntity().getBidType() == 1) {
            // The colour span covers the digits right after the three-character prefix. Example: a
            // begin price of 25 gives "起拍价25元/月/平米", and indices 3 to 5, the digits "25", are
            // coloured.
            SpannableStringBuilder builder = new SpannableStringBuilder("起拍价" + storeDetail.getEntity().getBeginPrice() + "元/月/平米");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color));
            builder.setSpan(colorSpan, 3, String.valueOf(storeDetail.getEntity().getBeginPrice()).length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startPriceView.setText(builder);

            priceRangeView.setText(String.format(activity.getString(R.string.string_kill_detail3),
                    storeDetail.getEntity().getRatePrice()));

            // A top price of zero or below means no cap; onClick likewise applies the upper bound
            // only when it is positive.
            if (storeDetail.getEntity().getTopPrice() <= 0) {
                topPriceView.setText("封顶价格 不限");
            } else {
                topPriceView.setText("封顶价格 " + storeDetail.getEntity().getTopPrice() + "元");
            }
        } else if (storeDetail.getEntity().getBidType() == 2) {
            // Same layout as type 1 with the price read as a percentage; the % sign follows the
            // coloured digits and sits outside the span.
            SpannableStringBuilder builder = new SpannableStringBuilder("起拍价" +
                    storeDetail.getEntity().getBeginPrice() + "%纯扣点");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    MyApplication.getAppContext().getResources().getColor(R.color.color_seckill_price_color));
            builder.setSpan(colorSpan, 3, String.valueOf(storeDetail.getEntity().getBeginPrice()).length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startPriceView.setText(builder);

            priceRangeView.setText(String.format(activity.getString(R.string.string_kill_detail4),
                    storeDetail.getEntity().getRatePrice() + "%"));

            if (storeDetail.getEntity().getTopPrice() <= 0) {
                topPriceView.setText("封顶价格 不限");
            } else {
                topPriceView.setText("封顶价格 " + storeDetail.getEntity().getTopPrice() + "%");
            }
        }

        areaView.setText(storeDetail.getEntity().getPropertyArea() + "平米");

        closeView.setOnClickListener(this);
        bidButton.setOnClickListener(this);

        setOnDismissListener(new DismissListener());
    }
    
    /**
     * Call after construction. Each call dims the activity to 0.7 alpha and, in the final hour,
     * puts a new timer in the timer field, which the dismiss listener cancels. The hour test uses
     * the stored server timestamps, so it gives the same answer on every showing.
     */
    public void show3(View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationBottomFad);

        showAtLocation(parent, Gravity.BOTTOM, -1, -1);
        if (storeDetail.getEntity().getAuctionEndTime() - storeDetail.getEntity().getCurrentTime() <= 60 * 60 * 1000) {
            // The remaining time is recomputed from auctionEndsAt here, so a popup shown again
            // later starts lower instead of from the server span.
            timer = new DayCountdownTimer(auctionEndsAt - SystemClock.elapsedRealtime(), 10, tickListener);
            timer.start();
        }
    }

    /**
     * Registered at the end of initViews; runs on every dismiss, whether from the close icon or
     * any other path.
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
            // timer is null when show3 never started one, that is, outside the final hour or
            // before any showing.
            if (timer != null) timer.cancel();

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(bidEditText.getWindowToken(), 0);
        }
    }

    /**
     * Only the close icon and the bid button are registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.btn_seckill_bid:

                // Both time checks use the server timestamps stored with storeDetail, not the live
                // countdown, so their outcome does not change while the popup is open.
                if (storeDetail.getEntity().getCurrentTime() < storeDetail.getEntity().getAuctionBeginTime()) { // 秒杀尚未开始
                    Toast.makeText(activity, activity.getResources()
                            .getString(R.string.string_seckill_bid_is_not_start), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (storeDetail.getEntity().getCurrentTime() >= storeDetail.getEntity().getAuctionEndTime()) { // 秒杀已结束
                    Toast.makeText(activity, activity.getResources()
                            .getString(R.string.string_seckill_bid_is_end), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Empty or non-numeric text throws here and lands in the catch below, which
                    // shows the generic bid error.
                    final Double bidValue = Double.valueOf(bidEditText.getEditableText().toString());

                    if (storeDetail.getEntity().getBidType() == 1) {

                        // 逻辑检查
                        if (bidValue < storeDetail.getEntity().getBeginPrice()) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_is_too_little),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The step is the rate price truncated to an int. Example: begin 20, step
                        // 5; a bid of 32 leaves 12 % 5 = 2 and is rejected, while 35 leaves 0 and
                        // passes. A step of 0 makes the double remainder NaN, which is not greater
                        // than 0, so this check passes.
                        int rateStep = (int) Float.parseFloat(storeDetail.getEntity().getRatePrice());
                        if ((bidValue - storeDetail.getEntity().getBeginPrice()) % rateStep > 0) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_exception),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (storeDetail.getEntity().getTopPrice() > 0 &&
                                bidValue > storeDetail.getEntity().getTopPrice()) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_is_too_much),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 显示确认窗口
                        callback.showConfirm("确认出价" + bidValue + "元",
                                activity.getResources().getString(R.string.string_seckill_bid_confirm_content),
                                new AlertDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirm) {
                                // bidValue is final so the listener sees the parsed value; bid is
                                // reached only when the user confirms.
                                if (confirm) {
                                    callback.bid(bidValue);
                                }
                            }
                        });

                    } else {

                        // Type 2 allows one decimal place, so the values are scaled by 10 and
                        // truncated to ints before the step check. Example: begin 2.5, step 0.5; a
                        // bid of 3.5 gives 35 - 25 = 10, 10 % 5 = 0 and passes, while 3.2 gives 7
                        // % 5 = 2 and is rejected. A step below 0.1 truncates to 0, and the
                        // integer modulo by zero throws into the catch below.
                        if (((int) (bidValue * 10) -
                                (int) (storeDetail.getEntity().getBeginPrice() * 10)) %
                                (int) (Float.valueOf(storeDetail.getEntity().getRatePrice()) * 10) != 0) {
                            // 出现精度问题, 需要用整型值进行运算
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_exception),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 逻辑检查
                        if (bidValue < storeDetail.getEntity().getBeginPrice()) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_is_too_little),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (storeDetail.getEntity().getTopPrice() > 0 &&
                                bidValue > storeDetail.getEntity().getTopPrice()) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_is_too_much),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 显示确认窗口
                        callback.showConfirm("确认出价" + bidValue + "%",
                                activity.getResources().getString(R.string.string_seckill_bid_confirm_content),
                                new AlertDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirm) {
                                if (confirm) {
                                    callback.bid(bidValue);
                                }
                            }
                        });

                    }

                } catch (Exception e) {
                    // Catches parse failures from both branches and the division by zero above,
                    // and reports them all with the same message as a step mismatch.
                    Toast.makeText(activity, activity.getResources().getString(R.string.string_seckill_bid_exception),
                            Toast.LENGTH_SHORT).show();
                    return;
                }


                break;

        }
    }

    // 将剩余毫秒数格式化为 分:秒:百分之一秒
    public static String formatCountdown(long countdownUs) {

        // Negative remaining time yields an empty string instead of a negative reading.
        if (countdownUs < 0) {
            return "";
        }

        // Minutes are not wrapped at 60, so 90 minutes shows as 90. Example: 125,430 ms gives
        // minutes 2, seconds 5,430 / 1000 = 5 and hundredths (125,430 - 120,000 - 5,000) / 10 =
        // 43, so the result is "02:05:43".
        int minutes = (int) ((countdownUs) / (1 * 60 * 1000));


        int seconds = (int) ((countdownUs) % (60 * 1000) / 1000);

        int millis10 = (int) ((countdownUs - 60 * 1000 * minutes - 1000 * seconds) / 10);

        return String.format("%02d", minutes) + ":" + String.format("%02d", seconds) +
                ":" + String.format("%02d", millis10);
    }

    /**
     * Implemented by the host: showConfirm receives the listener that decides whether bid runs,
     * and bid receives the checked value as a Double.
     */
    public interface BidCallback {

        void showConfirm(String title, String content, AlertDialogFragment.OnConfirmListener listener);

        void bid(Double price);
    }


}
