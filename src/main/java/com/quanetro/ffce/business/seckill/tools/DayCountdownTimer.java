/*
 * Passes CountDownTimer's callbacks on to a TickListener: onTick becomes onTick2 with the same
 * remaining millis, and onFinish becomes onFinished. Timing comes from the superclass, so nothing
 * happens until start() is called.
 */
package com.quanetro.ffce.business.seckill.tools;

import android.os.CountDownTimer;

/**
 * Countdown that reports each tick and the end to a TickListener.
 */
public class DayCountdownTimer extends CountDownTimer {

    private TickListener listener;

    public interface TickListener {
        void onTick2(long millisUntilFinished);

        void onFinished();
    }

    public DayCountdownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null listener is allowed; ticks and the finish are then dropped.
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
