/*
 * Lets the user pick a year, month and day on three cyclic wheels and hands the choice to a
 * listener as zero-padded strings. newInstance hands out one shared fragment until onDestroy
 * clears it, and callers set the listener and the request code on it before showing it.
 * createContentView binds the views, then setupWheels fills the wheels and positions them on
 * today's date. When the year or month wheel stops scrolling, the day wheel gets a new adapter
 * sized for that month. On submit the three wheel positions are turned back into calendar values.
 */
package com.quanetro.ffce.ui.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.view.wheelview.WheelScrollListener;
import com.quanetro.ffce.view.wheelview.WheelView;
import com.quanetro.ffce.view.wheelview.adapters.WheelNumericAdapter;

import java.util.Calendar;

public class DatePickerDialogFragment extends BaseDialogFragment implements View.OnClickListener, WheelScrollListener {


    private TextView cancelTv;

    private TextView submitTv;

    private WheelView yearWheel;

    private WheelView monthWheel;

    private WheelView dayWheel;

    /**
     * -1 until setRequestCode is called; passed back unchanged in onDatePicked.
     */
    private int selectedPosition = -1;

    private OnDatePickedListener listener;

    /**
     * One shared fragment is returned on every call until it is destroyed, so while it lives a
     * listener or selectedPosition set by one caller stays in place for the next.
     */
    private static DatePickerDialogFragment instance;

    public static DatePickerDialogFragment newInstance() {
        if (instance == null) {
            instance = new DatePickerDialogFragment();
        }
        return instance;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_datepicker_layout, container);
        initViews(view);
        setupWheels();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the fragment being destroyed clears the shared field, so a newer fragment already
        // stored there is left in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void initViews(View view) {
        cancelTv = (TextView) view.findViewById(R.id.fragment_date_picker_cancel);
        submitTv = (TextView) view.findViewById(R.id.fragment_date_picker_submit);
        yearWheel = (WheelView) view.findViewById(R.id.fragment_date_picker_year);
        monthWheel = (WheelView) view.findViewById(R.id.fragment_date_picker_month);
        dayWheel = (WheelView) view.findViewById(R.id.fragment_date_picker_day);
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    private int year;
    private int month;
    private int day;

    private void setupWheels() {
        // The local Calendar named instance shadows the static field inside this method.
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);

        // Wheel index i stands for year 1949 + i, and setCurrentItem, onClick and
        // onScrollingFinished all use this same offset; for example, year 2000 sits at index 51.
        WheelNumericAdapter yearWheelNumericAdapter = new WheelNumericAdapter(getActivity(), 1949, year + 100);
        yearWheelNumericAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearWheelNumericAdapter);
        // Because the wheel is cyclic, scrolling past the last year wraps around to 1949.
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(this);

        WheelNumericAdapter monthWheelNumericAdapter = new WheelNumericAdapter(getActivity(), 1, 12, "%02d");
        monthWheelNumericAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthWheelNumericAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(this);

        // The day wheel starts sized for the current month and gets no scrolling listener, because
        // only year and month changes affect the day count.
        updateDayWheel(year, month);
        dayWheel.setCyclic(true);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        yearWheel.setCurrentItem(year - 1949);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_date_picker_cancel:
                dismiss();
                break;
            case R.id.fragment_date_picker_submit:
                int currentYear = yearWheel.getCurrentItem() + 1949;
                int currentMonth = monthWheel.getCurrentItem() + 1;
                int currentDay = dayWheel.getCurrentItem() + 1;

                if (listener != null) {
                    // Values under 10 get a leading zero, so month 3 is sent as 03 and day 12
                    // stays 12. selectedPosition is passed back unchanged so the caller can tell
                    // its requests apart.
                    listener.onDatePicked(selectedPosition, String.valueOf(currentYear), currentMonth > 9 ? String.valueOf(currentMonth) : "0" + String.valueOf(currentMonth), currentDay > 9 ? String.valueOf(currentDay) : "0" + String.valueOf(currentDay));
                }
                dismiss();
                break;
        }
    }

    public void setRequestCode(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private void updateDayWheel(int currentYear, int currentMonth) {
        WheelNumericAdapter dayWheelNumericAdapter = new WheelNumericAdapter(getActivity(), 1, getDaysInMonth(currentYear, currentMonth), "%02d");
        dayWheelNumericAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayWheelNumericAdapter);
    }

    private int getDaysInMonth(int currentYear, int currentMonth) {
        // A year counts as leap whenever it divides by 4, so 2024 gives February 29 days and 2023
        // gives 28.
        int remainder = currentYear % 4;
        boolean isLeap = true;
        switch (remainder) {
            case 0:
                isLeap = true;
                break;
            default:
                isLeap = false;
                break;
        }

        int daysInMonth = 31;

        // The months not listed here and other than February, namely 4, 6, 9 and 11, fall to the
        // default of 30 days.
        switch (currentMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                daysInMonth = isLeap ? 29 : 28;
                break;
            default:
                daysInMonth = 30;
                break;
        }

        return daysInMonth;
    }


    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Both the year and month wheels report here, so the day range follows whichever of them
        // changed, using the same index offsets as setupWheels.
        updateDayWheel(yearWheel.getCurrentItem() + 1949, monthWheel.getCurrentItem() + 1);
    }

    public void setOnDataPickerCompletedListener(OnDatePickedListener pickedListener) {
        this.listener = pickedListener;
    }

    public interface OnDatePickedListener {

        void onDatePicked(int position, String year, String month, String day);
    }
}
