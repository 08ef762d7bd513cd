/*
 * Keeps one process-wide stack of open activities, so any code can reach the top activity, finish
 * one or all of them, or exit the app. The stack is static and is created on the first push.
 */
package com.quanetro.ffce.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Application's activity stack manager
 *
 */
public class ActivityStack {
    /**
     * Static, so every caller of getInstance shares the same stack.
     */
    private static Stack<Activity> activities;
    private static ActivityStack instance;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Duplicates are compared by reference and only against the top. Pushing the same activity
     * twice in a row stores it once, but it can still appear twice if another activity sits
     * between the two pushes.
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }


        if (!activities.isEmpty()) {
            if (activities.peek() != activity) {
                activities.push(activity);
            }
        } else {
            activities.push(activity);
        }

    }

    public Activity top() {
        return activities.peek();
    }

    /**
     * Stack.remove drops the first matching entry before the activity is finished.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Pops from the top, so the newest activity is finished first. Activities already finishing
     * are skipped but still removed.
     */
    public void finishAll() {
        if (!activities.isEmpty()) {
            while (!activities.isEmpty()) {
                Activity activity = activities.pop();
                if (!activity.isFinishing())
                    activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity and then kills this process. Any exception along the way is
     * swallowed.
     */
    public void exitApp() {
        try {
            finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
