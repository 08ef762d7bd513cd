/*
 * Shows a coloured strip with a label and either a fixed time or a live countdown for a sale item,
 * chosen by the status given to bindData. bindData stores its arguments, cancels any countdown
 * left from the previous bind and calls updateStatus. For statuses 1 and 2, updateStatus starts a
 * DayCountdownTimer when an hour or less remains. Each tick writes formatCountdown's text into
 * timeText, and when the countdown finishes the optional TimeOutListener is told. Only cancelTimer
 * stops a running timer; bindData calls it, and owners can call it too.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.business.seckill.tools.DayCountdownTimer;
import com.quanetro.ffce.util.DateFormatter;

/**
 * Count down as 00:00:00.
 */
public class SeckillTimeStripView extends LinearLayout{

    private Context context;
    private LinearLayout container;
    private TextView nameText;
    private TextView timeText;
    private int status;
    private long beginTime;
    private long endTime;
    /**
     * Holds the latest timer that updateStatus started, so cancelTimer and the next bindData can
     * stop it; a bind that starts no timer leaves the old, cancelled one here.
     */
    private DayCountdownTimer countDownTimer;
    /**
     * Supplies the current, begin and end times that statuses 1 and 2 compare.
     */
    private StoreDetailBean storeDetail;
    // Cancels the running countdown, if any
    public void cancelTimer() {
        if(null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    public SeckillTimeStripView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SeckillTimeStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SeckillTimeStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The inflated strip fills this view in both directions, and the name and time views are
     * cached for updateStatus.
     */
    private void initViews() {
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.seckill_custom_detail_tiem_strip, null);
        container.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameText = (TextView) container
                .findViewById(R.id.tv_seckill_detail_fromover_name);
        timeText = (TextView) container
                .findViewById(R.id.tv_seckill_detail_fromover_time);
        addView(container);
    }

    /**
     * The fields are stored before updateStatus reads them, and storeDetailBean must be non-null.
     * Each bind cancels the previous timer, and a status 1 or 2 bind with under an hour left
     * puts a new timer in countDownTimer.
     */
    public void bindData(StoreDetailBean storeDetailBean, int status, long beginTime, long endTime) {
        this.storeDetail = storeDetailBean;
        this.status = status;
        this.beginTime = beginTime;
        this.endTime = endTime;
        cancelTimer();
        updateStatus(status);
    }

    /**
     * Status 1 counts down to the auction start and status 2 to its end. Statuses 3 and 4 show an
     * ended label and hide the time, 6 shows a label and beginTime, 5 shows a label and a range
     * built from endTime and beginTime, and any other value changes nothing.
     */
    private void updateStatus(int status) {
        switch (status) {
            //剩余时间超过一小时显示具体时间，否则倒计时
            case 1:
                container.setBackgroundColor(getResources().getColor(R.color.color_seckill_over_hint));
                // Once the current time reaches the start, only the background is set, so the
                // texts keep whatever they showed before.
                if(storeDetail.getEntity().getCurrentTime()<storeDetail.getEntity().getAuctionBeginTime() ) {
                    nameText.setText(getResources().getString(R.string.string_seckill_detail_seckill_time));
                    // The threshold is 1000*60*60 = 3,600,000 ms. Exactly one hour left is not
                    // greater, so 3,600,000 ms goes to the countdown while 3,600,001 ms shows the
                    // start date and time.
                    if((storeDetail.getEntity().getAuctionBeginTime() - storeDetail.getEntity().getCurrentTime())>(1000 * 60 * 60)) {
                        timeText.setText(DateFormatter.formatDateTime(storeDetail.getEntity().getAuctionBeginTime()));
                    } else {
                        nameText.setText(getResources().getString(R.string.string_seckill_detail_start_with));
                        // The timer gets the remaining time as the gap between begin and current
                        // time, with an interval argument of 10; the label changes to the
                        // start-with text first.
                        countDownTimer = new DayCountdownTimer(storeDetail.getEntity().getAuctionBeginTime() - storeDetail.getEntity().getCurrentTime(), 10, new DayCountdownTimer.TickListener() {
                            @Override
                            public void onFinished() {

                                // The listener field is read when the timer finishes, not when the
                                // timer was made, so a listener set after bindData still gets the
                                // call.
                                if(timeOutListener != null){
                                    timeOutListener.onTimeOut();
                                }
                            }

                            @Override
                            public void onTick2(long ms) {
                                timeText.setText(formatCountdown(ms));
                            }
                        });

                        countDownTimer.start();
                    }
                }
                break;
            case 2:
                container.setBackgroundColor(getResources().getColor(R.color.color_seckill_over_hint));
                // Same one-hour rule as status 1, measured to the auction end; more than an hour
                // shows a fixed end time and clears the label.
                if ((storeDetail.getEntity().getAuctionEndTime() - storeDetail.getEntity().getCurrentTime()) > (1000 * 60 * 60)) {
                    nameText.setText("");
                    timeText.setText("秒杀结束时间:"+ DateFormatter.formatDateTime(storeDetail.getEntity().getAuctionEndTime()));
                } else {
                    nameText.setText(getResources().getString(R.string.string_seckill_detail_form_over));
                    countDownTimer = new DayCountdownTimer(storeDetail.getEntity().getAuctionEndTime() - storeDetail.getEntity().getCurrentTime(), 10, new DayCountdownTimer.TickListener() {
                        @Override
                        public void onFinished() {
                            if(timeOutListener != null){
                                timeOutListener.onTimeOut();
                            }
                        }

                        @Override
                        public void onTick2(long ms) {
                            timeText.setText(formatCountdown(ms));
                        }
                    });

                    countDownTimer.start();
                }
                break;
            case 3:
                container.setBackgroundColor(getResources().getColor(R.color.text_gray1));
                nameText.setText(getResources().getString(R.string.string_seckill_detail_seckill_end));
                timeText.setVisibility(GONE);

                break;
            case 4:
                container.setBackgroundColor(getResources().getColor(R.color.text_gray1));
                nameText.setText(getResources().getString(R.string.string_seckill_detail_seckill_end));
                timeText.setVisibility(GONE);
                break;
            case 6:
                container.setBackgroundColor(getResources().getColor(R.color.colorButtonOrangeFocused));
                nameText.setText(getResources().getString(R.string.string_seckill_detail_yue_end));
                // A zero or negative beginTime leaves timeText as it was.
                if (beginTime > 0) {
                    timeText.setText(DateFormatter.formatTime(beginTime));
                }
                break;
            case 5:
                container.setBackgroundColor(getResources().getColor(R.color.colorButtonOrangeFocused));
                nameText.setText(getResources().getString(R.string.string_seckill_detail_yue_time));
                // Both times must be positive, or the previous text stays.
                if (beginTime > 0 && endTime > 0) {
                    timeText.setText(DateFormatter.formatTime(endTime) + "-" + DateFormatter.formatTime(beginTime));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returns minutes:seconds:hundredths, each padded to two digits. For 90,500 ms: min = 1, s =
     * 90,500 % 60,000 / 1,000 = 30, ag = (90,500 - 60,000 - 30,000) / 10 = 50, giving "01:30:50".
     * Minutes are not capped at 59, so 3,600,000 ms gives "60:00:00".
     */
    public static String formatCountdown(long ms) {
        String out = "";

        // A negative time gives an empty string rather than a negative reading.
        if (ms < 0)
            return out;

        int min = (int) (ms / (DateUtils.MINUTE_IN_MILLIS));
        int s = (int) ((ms % (60 * 1000)) /((long) 1 * 1000));
        int ag = (int) ((ms - (min * 60 * 1000) - (s * 1000)) / (long) 10);

        out = String.format("%02d", min) + ":" + String.format("%02d", s) + ":" + String.format("%02d", ag);
        return out;
    }

   /**
    * Optional; while it is null, finished countdowns notify no one.
    */
   private  TimeOutListener timeOutListener;


    public void setTimeOutListener(TimeOutListener listener){
        this.timeOutListener = listener;
    }



    /**
     * Notified when a status 1 or status 2 countdown finishes.
     */
    public interface TimeOutListener{
        void onTimeOut();
    }
}
