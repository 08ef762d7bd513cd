/*
 * Fetches competitor-project statistics for the current city and draws them as two business-type
 * pie charts, two five-bar brand groups and two eight-bar restaurant groups, each with a legend
 * grid and a tap popup. onCreateView inflates the layout, binds every view field in findViews and
 * only then wires the container click listeners, because those listeners read the bound containers
 * and anchor lines. A fetch starts either the first time the page becomes visible with nothing
 * loaded, or on every city reload. The success callback stores three lists, then fills the pies,
 * the bars and finally the legends. The popups read those same lists and the legend label lists,
 * so they do nothing until a fetch has succeeded.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BigDataApi;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.quanetro.ffce.business.bigdata.adapter.CharBrBottomAdapter;
import com.quanetro.ffce.business.bigdata.bean.CharBrBottomBean;
import com.quanetro.ffce.business.bigdata.bean.CompetitonProjectBean;
import com.quanetro.ffce.business.bigdata.cache.ChartDataFactory;
import com.quanetro.ffce.business.bigdata.view.ChartPieView;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBar;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarEight;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarFive;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarFour;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarSeven;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarSix;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarThree;
import com.quanetro.ffce.business.bigdata.view.VerticalProgressBarTwo;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyGridView;
import com.quanetro.ffce.util.ScreenUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes city events from the host activity and chart-selection callbacks; the chart callbacks have
 * empty bodies, so selecting a pie slice changes nothing here.
 */
public class CompetitionProjectFragment extends Fragment implements CityChangeListener,
        OnChartValueSelectedListener {

    /**
     * Set in onAttach and used as the Context for the fetch, the loading dialog, the toast, the
     * adapters, the popups and dp conversion, so every method that uses it needs the fragment to
     * be attached first.
     */
    private BigDataReportDetailActivity hostActivity;
    /**
     * Inflated layout; findViews looks up every view field from it, so it must be assigned before
     * findViews runs.
     */
    private View rootView;
    /**
     * True only after a successful fetch; an error leaves it false, so the next time the page
     * becomes visible the data is requested again.
     */
    private boolean dataLoaded = false;

    // Legend labels for brand dimensions (5 items)
    private List<String> brandLegendLabels;
    // Legend labels for restaurant dimensions (8 items)
    private List<String> restaurantLegendLabels;

    // Data lists from API
    private List<CompetitonProjectBean.SubjectPartnerPieData> businessTypeData;
    /**
     * Read with indices 0 and 1, and each entry's data list with indices 0 to 4, in the same order
     * as the brand legend labels; values are used as 0–100 percentages.
     */
    private List<CompetitonProjectBean.SubjectPartnerPieData> brandData;
    /**
     * Read with indices 0 and 1, and each data list with indices 0 to 7; values are fractions that
     * are scaled by 100 or 400 before drawing.
     */
    private List<CompetitonProjectBean.SubjectPartnerPieData> restaurantData;

    // Business type pie charts
    private ChartPieView subjectPieOne;
    private ChartPieView subjectPieTwo;

    // Brand legend grid
    private MyGridView brandLegendGrid;
    // Restaurant legend grid
    private MyGridView restaurantLegendGrid;

    // Scale value text views - brand
    private TextView brandScaleOne;
    private TextView brandScaleTwo;
    private TextView brandScaleThree;
    private TextView brandScaleFour;
    private TextView brandScaleFive;

    // Scale value text views - restaurant
    private TextView restaurantScaleOne;
    private TextView restaurantScaleTwo;
    private TextView restaurantScaleThree;
    private TextView restaurantScaleFour;
    private TextView restaurantScaleFive;

    // Labels with translucent backgrounds
    private TextView customerTagOne;
    private TextView customerTagTwo;

    // Frame animation views
    private ImageView enterGifView;
    private ImageView exitGifView;

    // Project name text views - brand
    private TextView brandFirstNameText;
    private TextView brandSecondNameText;

    // Project name text views - restaurant
    private TextView restaurantFirstNameText;
    private TextView restaurantSecondNameText;

    // Container LinearLayouts (for click popup)
    private LinearLayout brandFirstContainer;
    private LinearLayout brandSecondContainer;
    private LinearLayout restaurantFirstContainer;
    private LinearLayout restaurantSecondContainer;

    // Anchor views for the popups
    private View brandLine;
    private View restaurantLine;

    // Brand bar chart views (first section)
    private VerticalProgressBar brandFirstBarOne;
    private VerticalProgressBarTwo brandFirstBarTwo;
    private VerticalProgressBarThree brandFirstBarThree;
    private VerticalProgressBarFour brandFirstBarFour;
    private VerticalProgressBarFive brandFirstBarFive;

    // Brand bar chart views (second section)
    private VerticalProgressBar brandSecondBarOne;
    private VerticalProgressBarTwo brandSecondBarTwo;
    private VerticalProgressBarThree brandSecondBarThree;
    private VerticalProgressBarFour brandSecondBarFour;
    private VerticalProgressBarFive brandSecondBarFive;

    // Restaurant bar chart views (first section)
    private VerticalProgressBar restaurantFirstBarOne;
    private VerticalProgressBarTwo restaurantFirstBarTwo;
    private VerticalProgressBarThree restaurantFirstBarThree;
    private VerticalProgressBarFour restaurantFirstBarFour;
    private VerticalProgressBarFive restaurantFirstBarFive;
    private VerticalProgressBarSix restaurantFirstBarSix;
    private VerticalProgressBarSeven restaurantFirstBarSeven;
    private VerticalProgressBarEight restaurantFirstBarEight;

    // Restaurant bar chart views (second section)
    private VerticalProgressBar restaurantSecondBarOne;
    private VerticalProgressBarTwo restaurantSecondBarTwo;
    private VerticalProgressBarThree restaurantSecondBarThree;
    private VerticalProgressBarFour restaurantSecondBarFour;
    private VerticalProgressBarFive restaurantSecondBarFive;
    private VerticalProgressBarSix restaurantSecondBarSix;
    private VerticalProgressBarSeven restaurantSecondBarSeven;
    private VerticalProgressBarEight restaurantSecondBarEight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity,
        // because later code calls that activity's loading-dialog methods and reads its cityId.
        hostActivity = (BigDataReportDetailActivity) context;
    }

    // Entry point of the around-advice closure CompetitionProjectViewClosure: builds the view as
    // onCreateView does.
    static View createViewBody(CompetitionProjectFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_competition_project, container, false);
        // Must run before setClickListeners, which dereferences the container and anchor fields
        // that findViews assigns.
        findViews();
        initOptionalViews();
        setClickListeners();
        return rootView;
    }

    private void initOptionalViews() {
    }

    private void setClickListeners() {
        // Both brand columns anchor their popups to the same brandLine, and both restaurant
        // columns to restaurantLine; the show methods tell the two columns apart only by their
        // horizontal offsets.
        brandFirstContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrandFirstPopup(brandLine);
            }
        });
        brandSecondContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrandSecondPopup(brandLine);
            }
        });
        restaurantFirstContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestaurantFirstPopup(restaurantLine);
            }
        });
        restaurantSecondContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestaurantSecondPopup(restaurantLine);
            }
        });
    }

    /**
     * Binds each widget by id, casting to the concrete bar class for each slot, so the layout must
     * declare a matching view type at each id or the cast throws.
     */
    private void findViews() {
        // Scale value labels - brand
        brandScaleOne = (TextView) rootView.findViewById(R.id.valueOne);
        brandScaleTwo = (TextView) rootView.findViewById(R.id.valueTwo);
        brandScaleThree = (TextView) rootView.findViewById(R.id.valueThree);
        brandScaleFour = (TextView) rootView.findViewById(R.id.valueSix);
        brandScaleFive = (TextView) rootView.findViewById(R.id.valueFive);

        // Scale value labels - restaurant
        restaurantScaleOne = (TextView) rootView.findViewById(R.id.value7);
        restaurantScaleTwo = (TextView) rootView.findViewById(R.id.value8);
        restaurantScaleThree = (TextView) rootView.findViewById(R.id.value9);
        restaurantScaleFour = (TextView) rootView.findViewById(R.id.value11);
        restaurantScaleFive = (TextView) rootView.findViewById(R.id.value12);

        // Container layouts (for click handling)
        brandFirstContainer = (LinearLayout) rootView.findViewById(R.id.charBrOne);
        brandSecondContainer = (LinearLayout) rootView.findViewById(R.id.charBrTwo);
        restaurantFirstContainer = (LinearLayout) rootView.findViewById(R.id.charBrThree);
        restaurantSecondContainer = (LinearLayout) rootView.findViewById(R.id.charBrFour);

        // Line views used as popup anchors
        brandLine = rootView.findViewById(R.id.lineOne);
        restaurantLine = rootView.findViewById(R.id.line8);

        // Labels with translucent backgrounds
        customerTagOne = (TextView) rootView.findViewById(R.id.kequnTxtOne);
        customerTagTwo = (TextView) rootView.findViewById(R.id.kequnTxtTwo);
        // Drawable alpha runs from 0 to 255, so 100 makes each tag background about 39% opaque
        // while its text keeps full opacity.
        customerTagOne.getBackground().setAlpha(100);
        customerTagTwo.getBackground().setAlpha(100);

        // Business type pie charts
        subjectPieOne = (ChartPieView) rootView.findViewById(R.id.mPieChartOne);
        subjectPieTwo = (ChartPieView) rootView.findViewById(R.id.mPieChartTwo);

        // Brand bar chart views
        brandFirstBarOne = (VerticalProgressBar) rootView.findViewById(R.id.progressOne);
        brandFirstBarTwo = (VerticalProgressBarTwo) rootView.findViewById(R.id.progressTwo);
        brandFirstBarThree = (VerticalProgressBarThree) rootView.findViewById(R.id.progressThree);
        brandFirstBarFour = (VerticalProgressBarFour) rootView.findViewById(R.id.progressFour);
        brandFirstBarFive = (VerticalProgressBarFive) rootView.findViewById(R.id.progressFive);

        brandSecondBarOne = (VerticalProgressBar) rootView.findViewById(R.id.progressSix);
        brandSecondBarTwo = (VerticalProgressBarTwo) rootView.findViewById(R.id.progressSeven);
        brandSecondBarThree = (VerticalProgressBarThree) rootView.findViewById(R.id.progressEight);
        brandSecondBarFour = (VerticalProgressBarFour) rootView.findViewById(R.id.progressNine);
        brandSecondBarFive = (VerticalProgressBarFive) rootView.findViewById(R.id.progressTen);

        // Restaurant bar chart views
        restaurantFirstBarOne = (VerticalProgressBar) rootView.findViewById(R.id.progress11);
        restaurantFirstBarTwo = (VerticalProgressBarTwo) rootView.findViewById(R.id.progress12);
        restaurantFirstBarThree = (VerticalProgressBarThree) rootView.findViewById(R.id.progress13);
        restaurantFirstBarFour = (VerticalProgressBarFour) rootView.findViewById(R.id.progress14);
        restaurantFirstBarFive = (VerticalProgressBarFive) rootView.findViewById(R.id.progress15);
        restaurantFirstBarSix = (VerticalProgressBarSix) rootView.findViewById(R.id.progress16);
        restaurantFirstBarSeven = (VerticalProgressBarSeven) rootView.findViewById(R.id.progress17);
        restaurantFirstBarEight = (VerticalProgressBarEight) rootView.findViewById(R.id.progress18);

        restaurantSecondBarOne = (VerticalProgressBar) rootView.findViewById(R.id.progress19);
        restaurantSecondBarTwo = (VerticalProgressBarTwo) rootView.findViewById(R.id.progress20);
        restaurantSecondBarThree = (VerticalProgressBarThree) rootView.findViewById(R.id.progress21);
        restaurantSecondBarFour = (VerticalProgressBarFour) rootView.findViewById(R.id.progress22);
        restaurantSecondBarFive = (VerticalProgressBarFive) rootView.findViewById(R.id.progress23);
        restaurantSecondBarSix = (VerticalProgressBarSix) rootView.findViewById(R.id.progress24);
        restaurantSecondBarSeven = (VerticalProgressBarSeven) rootView.findViewById(R.id.progress25);
        restaurantSecondBarEight = (VerticalProgressBarEight) rootView.findViewById(R.id.progress26);

        // Project name text views
        brandFirstNameText = (TextView) rootView.findViewById(R.id.projectOneName);
        brandSecondNameText = (TextView) rootView.findViewById(R.id.projectTwoName);
        restaurantFirstNameText = (TextView) rootView.findViewById(R.id.projectThreeName);
        restaurantSecondNameText = (TextView) rootView.findViewById(R.id.projectFourName);

        // Frame animation views
        enterGifView = (ImageView) rootView.findViewById(R.id.gifImgOne);
        exitGifView = (ImageView) rootView.findViewById(R.id.gifImgTwo);
        // The casts below need these drawables to be frame animations; both start as soon as the
        // view is built and run whether or not data has arrived.
        enterGifView.setImageResource(R.drawable.big_data_enter);
        exitGifView.setImageResource(R.drawable.big_data_out);
        ((AnimationDrawable) enterGifView.getDrawable()).start();
        ((AnimationDrawable) exitGifView.getDrawable()).start();

        // Legend grids
        brandLegendGrid = (MyGridView) rootView.findViewById(R.id.projectOneGridView);
        restaurantLegendGrid = (MyGridView) rootView.findViewById(R.id.projectTwoGridView);
    }

    /**
     * Needs businessTypeData to hold at least two subjects; both charts are built from the same
     * list, with 0 or 1 passed as the index, and each shows the matching subject's name as its
     * centre text.
     */
    private void setupPieCharts() {
        subjectPieOne.setData(ChartDataFactory.buildPartnerPieChart(businessTypeData, 0, null));
        subjectPieOne.setCenterText(businessTypeData.get(0).getSubjectName());
        subjectPieTwo.setData(ChartDataFactory.buildPartnerPieChart(businessTypeData, 1, null));
        subjectPieTwo.setCenterText(businessTypeData.get(1).getSubjectName());
    }

    /**
     * Chooses one vertical scale for both brand groups so their bars stay comparable: if any value
     * in either group is above 50, values are drawn as they are against ticks 100 to 20; otherwise
     * every value is doubled against ticks 50 to 10. Needs at least two subjects with five values
     * each.
     */
    private void updateBrandProgress() {
        boolean gt50 = false;
        CompetitonProjectBean.SubjectPartnerPieData brandFirst = brandData.get(0);
        List<CompetitonProjectBean.PieData> brandFirstDatas = brandFirst.getData();
        CompetitonProjectBean.SubjectPartnerPieData brandSecond = brandData.get(1);
        List<CompetitonProjectBean.PieData> brandSecondDatas = brandSecond.getData();

        // The second group is only scanned when the first has no value above 50, because one value
        // over 50 in either group is enough to pick the full scale.
        for (int i = 0; i < brandFirstDatas.size(); i++) {
            if (brandFirstDatas.get(i).getValue() > 50.0) {
                gt50 = true;
                break;
            }
        }
        if (!gt50) {
            for (int i = 0; i < brandSecondDatas.size(); i++) {
                if (brandSecondDatas.get(i).getValue() > 50.0) {
                    gt50 = true;
                    break;
                }
            }
        }
        // Example for the full scale: values 62 and 30 become progress 52 and 26 after toProgress.
        if (gt50) {
            brandFirstBarOne.setProgress(toProgress(brandFirstDatas.get(0).getValue()));
            brandFirstBarTwo.setProgress(toProgress(brandFirstDatas.get(1).getValue()));
            brandFirstBarThree.setProgress(toProgress(brandFirstDatas.get(2).getValue()));
            brandFirstBarFour.setProgress(toProgress(brandFirstDatas.get(3).getValue()));
            brandFirstBarFive.setProgress(toProgress(brandFirstDatas.get(4).getValue()));
            brandFirstNameText.setText(brandFirst.getSubjectName());

            brandSecondBarOne.setProgress(toProgress(brandSecondDatas.get(0).getValue()));
            brandSecondBarTwo.setProgress(toProgress(brandSecondDatas.get(1).getValue()));
            brandSecondBarThree.setProgress(toProgress(brandSecondDatas.get(2).getValue()));
            brandSecondBarFour.setProgress(toProgress(brandSecondDatas.get(3).getValue()));
            brandSecondBarFive.setProgress(toProgress(brandSecondDatas.get(4).getValue()));
            brandSecondNameText.setText(brandSecond.getSubjectName());

            brandScaleOne.setText("100");
            brandScaleTwo.setText("80");
            brandScaleThree.setText("60");
            brandScaleFive.setText("40");
            brandScaleFour.setText("20");
        } else {
            // Doubling fills the bar height for values up to 50; a value of 40 becomes 80, then 70
            // after toProgress, which lines up near the 40 tick because the top tick now reads 50.
            brandFirstBarOne.setProgress(toProgress(brandFirstDatas.get(0).getValue() * 2.0));
            brandFirstBarTwo.setProgress(toProgress(brandFirstDatas.get(1).getValue() * 2.0));
            brandFirstBarThree.setProgress(toProgress(brandFirstDatas.get(2).getValue() * 2.0));
            brandFirstBarFour.setProgress(toProgress(brandFirstDatas.get(3).getValue() * 2.0));
            brandFirstBarFive.setProgress(toProgress(brandFirstDatas.get(4).getValue() * 2.0));
            brandFirstNameText.setText(brandFirst.getSubjectName());

            brandSecondBarOne.setProgress(toProgress(brandSecondDatas.get(0).getValue() * 2.0));
            brandSecondBarTwo.setProgress(toProgress(brandSecondDatas.get(1).getValue() * 2.0));
            brandSecondBarThree.setProgress(toProgress(brandSecondDatas.get(2).getValue() * 2.0));
            brandSecondBarFour.setProgress(toProgress(brandSecondDatas.get(3).getValue() * 2.0));
            brandSecondBarFive.setProgress(toProgress(brandSecondDatas.get(4).getValue() * 2.0));
            brandSecondNameText.setText(brandSecond.getSubjectName());

            // Tick text must match the doubled scale: each label is half the value it marks on the
            // 0–100 bar.
            brandScaleOne.setText("50");
            brandScaleTwo.setText("40");
            brandScaleThree.setText("30");
            brandScaleFive.setText("20");
            brandScaleFour.setText("10");
        }
    }

    /**
     * Same two-scale choice as for the brands, but the values are fractions, so the test is
     * whether any fraction in either group is above 0.5. Needs at least two subjects with eight
     * values each.
     */
    private void updateRestaurantProgress() {
        boolean gt50 = false;
        CompetitonProjectBean.SubjectPartnerPieData restaurantFirst = restaurantData.get(0);
        List<CompetitonProjectBean.PieData> restaurantFirstDatas = restaurantFirst.getData();
        CompetitonProjectBean.SubjectPartnerPieData restaurantSecond = restaurantData.get(1);
        List<CompetitonProjectBean.PieData> restaurantSecondDatas = restaurantSecond.getData();

        for (int i = 0; i < restaurantFirstDatas.size(); i++) {
            // Multiplying by 100 turns the fraction into a percent before comparing with 50, so
            // 0.51 selects the full scale and 0.5 does not.
            if (restaurantFirstDatas.get(i).getValue() * 100.0 > 50.0) {
                gt50 = true;
                break;
            }
        }
        if (!gt50) {
            for (int i = 0; i < restaurantSecondDatas.size(); i++) {
                if (restaurantSecondDatas.get(i).getValue() * 100.0 > 50.0) {
                    gt50 = true;
                    break;
                }
            }
        }
        if (gt50) {
            // ×100 maps a fraction of 1.0 to 100 before toProgress. The top tick reads 100.
            restaurantFirstBarOne.setProgress(toProgress(restaurantFirstDatas.get(0).getValue() * 100.0));
            restaurantFirstBarTwo.setProgress(toProgress(restaurantFirstDatas.get(1).getValue() * 100.0));
            restaurantFirstBarThree.setProgress(toProgress(restaurantFirstDatas.get(2).getValue() * 100.0));
            restaurantFirstBarFour.setProgress(toProgress(restaurantFirstDatas.get(3).getValue() * 100.0));
            restaurantFirstBarFive.setProgress(toProgress(restaurantFirstDatas.get(4).getValue() * 100.0));
            restaurantFirstBarSix.setProgress(toProgress(restaurantFirstDatas.get(5).getValue() * 100.0));
            restaurantFirstBarSeven.setProgress(toProgress(restaurantFirstDatas.get(6).getValue() * 100.0));
            restaurantFirstBarEight.setProgress(toProgress(restaurantFirstDatas.get(7).getValue() * 100.0));
            restaurantFirstNameText.setText(restaurantFirst.getSubjectName());

            restaurantSecondBarOne.setProgress(toProgress(restaurantSecondDatas.get(0).getValue() * 100.0));
            restaurantSecondBarTwo.setProgress(toProgress(restaurantSecondDatas.get(1).getValue() * 100.0));
            restaurantSecondBarThree.setProgress(toProgress(restaurantSecondDatas.get(2).getValue() * 100.0));
            restaurantSecondBarFour.setProgress(toProgress(restaurantSecondDatas.get(3).getValue() * 100.0));
            restaurantSecondBarFive.setProgress(toProgress(restaurantSecondDatas.get(4).getValue() * 100.0));
            restaurantSecondBarSix.setProgress(toProgress(restaurantSecondDatas.get(5).getValue() * 100.0));
            restaurantSecondBarSeven.setProgress(toProgress(restaurantSecondDatas.get(6).getValue() * 100.0));
            restaurantSecondBarEight.setProgress(toProgress(restaurantSecondDatas.get(7).getValue() * 100.0));
            restaurantSecondNameText.setText(restaurantSecond.getSubjectName());

            restaurantScaleOne.setText("100");
            restaurantScaleTwo.setText("80");
            restaurantScaleThree.setText("60");
            restaurantScaleFour.setText("40");
            restaurantScaleFive.setText("20");
        } else {
            // When every fraction is at most 0.5, multiplying by 400 stretches the bars so that
            // 0.25 fills them; for example 0.2 becomes 80, then 70 after toProgress.
            restaurantFirstBarOne.setProgress(toProgress(restaurantFirstDatas.get(0).getValue() * 400.0));
            restaurantFirstBarTwo.setProgress(toProgress(restaurantFirstDatas.get(1).getValue() * 400.0));
            restaurantFirstBarThree.setProgress(toProgress(restaurantFirstDatas.get(2).getValue() * 400.0));
            restaurantFirstBarFour.setProgress(toProgress(restaurantFirstDatas.get(3).getValue() * 400.0));
            restaurantFirstBarFive.setProgress(toProgress(restaurantFirstDatas.get(4).getValue() * 400.0));
            restaurantFirstBarSix.setProgress(toProgress(restaurantFirstDatas.get(5).getValue() * 400.0));
            restaurantFirstBarSeven.setProgress(toProgress(restaurantFirstDatas.get(6).getValue() * 400.0));
            restaurantFirstBarEight.setProgress(toProgress(restaurantFirstDatas.get(7).getValue() * 400.0));
            restaurantFirstNameText.setText(restaurantFirst.getSubjectName());

            restaurantSecondBarOne.setProgress(toProgress(restaurantSecondDatas.get(0).getValue() * 400.0));
            restaurantSecondBarTwo.setProgress(toProgress(restaurantSecondDatas.get(1).getValue() * 400.0));
            restaurantSecondBarThree.setProgress(toProgress(restaurantSecondDatas.get(2).getValue() * 400.0));
            restaurantSecondBarFour.setProgress(toProgress(restaurantSecondDatas.get(3).getValue() * 400.0));
            restaurantSecondBarFive.setProgress(toProgress(restaurantSecondDatas.get(4).getValue() * 400.0));
            restaurantSecondBarSix.setProgress(toProgress(restaurantSecondDatas.get(5).getValue() * 400.0));
            restaurantSecondBarSeven.setProgress(toProgress(restaurantSecondDatas.get(6).getValue() * 400.0));
            restaurantSecondBarEight.setProgress(toProgress(restaurantSecondDatas.get(7).getValue() * 400.0));
            restaurantSecondNameText.setText(restaurantSecond.getSubjectName());

            // Ticks read in percent for the stretched scale: the top tick 25 marks 0.25 × 400 =
            // 100 on the bar.
            restaurantScaleOne.setText("25");
            restaurantScaleTwo.setText("20");
            restaurantScaleThree.setText("15");
            restaurantScaleFour.setText("10");
            restaurantScaleFive.setText("5");
        }
    }

    /**
     * Maps a scaled value to a bar progress by subtracting a fixed amount that depends on the
     * band. The cast happens before the subtraction, so 80 gives 70, 30.9 gives 30 - 4 = 26, 50.0
     * gives 46, 50.7 gives 40 and 15 stays 15.
     */
    private int toProgress(double value) {
        if (value > 50) {
            return (int) value - 10;
        } else if (value > 20) {
            return (int) value - 4;
        }
        return (int) value;
    }

    /**
     * Bars come before legends; setupLegends also creates the label lists that the popup methods
     * check, so popups stay inactive until this finishes.
     */
    private void updateAllProgress() {
        updateBrandProgress();
        updateRestaurantProgress();
        setupLegends();
    }

    /**
     * Builds both legend grids from fixed label and colour lists; label i pairs with colours[i],
     * with bar slot i and with data index i, which the popup loops rely on. The label lists are
     * rebuilt on every successful load.
     */
    private void setupLegends() {
        // Brand legend (5 items)
        List<CharBrBottomBean> brandGridData = new ArrayList<>();
        int[] colors = new int[]{
                Color.parseColor("#2BAAFA"),
                Color.parseColor("#FF7770"),
                Color.parseColor("#FFA401"),
                Color.parseColor("#E38AF5"),
                Color.parseColor("#87BDFC")
        };
        brandLegendLabels = new ArrayList<>();
        brandLegendLabels.add("服装");
        brandLegendLabels.add("潮流精品");
        brandLegendLabels.add("体验式零售");
        brandLegendLabels.add("体验式服务");
        brandLegendLabels.add("餐饮");
        // Iterates by label count, so adding a label without a colour at the same index would
        // overrun the colours array.
        for (int i = 0; i < brandLegendLabels.size(); i++) {
            brandGridData.add(new CharBrBottomBean(colors[i], brandLegendLabels.get(i)));
        }
        // Each load sets a new adapter, so the grids show only the lists built here.
        CharBrBottomAdapter brandAdapter = new CharBrBottomAdapter(hostActivity, brandGridData);
        brandLegendGrid.setAdapter(brandAdapter);

        // Restaurant legend (8 items)
        List<CharBrBottomBean> restaurantGridData = new ArrayList<>();
        int[] colors2 = new int[]{
                Color.parseColor("#2BAAFA"),
                Color.parseColor("#FF7770"),
                Color.parseColor("#FFA401"),
                Color.parseColor("#E38AF5"),
                Color.parseColor("#87BDFC"),
                Color.parseColor("#FEDB2D"),
                Color.parseColor("#F979C5"),
                Color.parseColor("#92AAF2")
        };
        restaurantLegendLabels = new ArrayList<>();
        restaurantLegendLabels.add("火锅");
        restaurantLegendLabels.add("日韩料理");
        restaurantLegendLabels.add("地方菜系");
        restaurantLegendLabels.add("水吧／咖啡");
        restaurantLegendLabels.add("面包甜点");
        restaurantLegendLabels.add("西餐");
        restaurantLegendLabels.add("中式正餐");
        restaurantLegendLabels.add("快餐小吃");
        for (int i = 0; i < restaurantLegendLabels.size(); i++) {
            restaurantGridData.add(new CharBrBottomBean(colors2[i], restaurantLegendLabels.get(i)));
        }
        CharBrBottomAdapter restaurantAdapter = new CharBrBottomAdapter(hostActivity, restaurantGridData);
        restaurantLegendGrid.setAdapter(restaurantAdapter);
    }

    /**
     * Shows the loading dialog, then requests the three data groups for the given city; both
     * callbacks hide the dialog again.
     */
    private void loadData(String cityId) {
        hostActivity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchSubjectPartner(hostActivity, cityId,
                new OkHttpCallback<CompetitonProjectBean>(hostActivity, CompetitonProjectBean.class) {
                    @Override
                    public void onSuccess(CompetitonProjectBean result) {
                        // Set before the views are filled, so if a view update throws, the flag
                        // still stays true and becoming visible again will not refetch.
                        dataLoaded = true;
                        hostActivity.hiddenLoadingDialog();
                        // All three lists are replaced before any drawing, so the pies and bars
                        // never mix data from two cities.
                        businessTypeData = result.getEntity().getBusinessType();
                        brandData = result.getEntity().getBrand();
                        restaurantData = result.getEntity().getRestaurant();
                        // Pies first, then bars and legends; each step indexes into its list and
                        // throws if the response holds fewer subjects or values than expected.
                        setupPieCharts();
                        updateAllProgress();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        hostActivity.hiddenLoadingDialog();
                        Toast.makeText(hostActivity, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Shows the first brand subject's five values, one row per legend label, each row reading
     * label, a full-width colon, then the raw double value. It returns early before the first
     * successful load, when the data or labels are still null.
     */
    private void showBrandFirstPopup(View view) {
        if (brandData == null || brandLegendLabels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        // A null root means the popup layout gets no parent layout params; the PopupWindow sizes
        // it with the width and height set below.
        View popView = inflater.inflate(R.layout.big_data_yetai_brank_popu, null);
        LinearLayout layoutContainer = (LinearLayout) popView.findViewById(R.id.layoutContainer);
        TextView projectNameTextView = (TextView) popView.findViewById(R.id.projectNameTxt);

        CompetitonProjectBean.SubjectPartnerPieData brandFirst = brandData.get(0);
        List<CompetitonProjectBean.PieData> brandFirstDatas = brandFirst.getData();
        projectNameTextView.setText(brandFirst.getSubjectName());

        // Loops over the label count, so the subject's data list must have at least as many values
        // as there are brand labels.
        for (int i = 0; i < brandLegendLabels.size(); i++) {
            LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.big_data_yetai_popu_item, null);
            ((TextView) layoutView.findViewById(R.id.titleNameTxt)).setText(brandLegendLabels.get(i) + "：" + brandFirstDatas.get(i).getValue());
            layoutContainer.addView(layoutView);
        }

        // A new PopupWindow is built on every click and no reference is kept, so repeated taps can
        // stack several popups.
        PopupWindow popupWindow = new PopupWindow(hostActivity);
        popupWindow.setContentView(popView);
        // The popup is 98dp wide and wraps its height to the row count.
        popupWindow.setWidth(ScreenUtils.dpToPx(hostActivity, 98.0f));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Shifted 61dp right of the shared anchor to sit over the first column, and 10dp up so it
        // overlaps the anchor line.
        popupWindow.showAsDropDown(view, ScreenUtils.dpToPx(hostActivity, 61.0f), -ScreenUtils.dpToPx(hostActivity, 10.0f));
    }

    /**
     * Same as the first brand popup but for subject index 1, shifted 217dp to sit over the second
     * column.
     */
    private void showBrandSecondPopup(View view) {
        if (brandData == null || brandLegendLabels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View popView = inflater.inflate(R.layout.big_data_yetai_brank_popu, null);
        LinearLayout layoutContainer = (LinearLayout) popView.findViewById(R.id.layoutContainer);
        TextView projectNameTextView = (TextView) popView.findViewById(R.id.projectNameTxt);

        CompetitonProjectBean.SubjectPartnerPieData brandSecond = brandData.get(1);
        List<CompetitonProjectBean.PieData> brandSecondDatas = brandSecond.getData();
        projectNameTextView.setText(brandSecond.getSubjectName());

        for (int i = 0; i < brandLegendLabels.size(); i++) {
            LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.big_data_yetai_popu_item, null);
            ((TextView) layoutView.findViewById(R.id.titleNameTxt)).setText(brandLegendLabels.get(i) + "：" + brandSecondDatas.get(i).getValue());
            layoutContainer.addView(layoutView);
        }

        PopupWindow popupWindow = new PopupWindow(hostActivity);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ScreenUtils.dpToPx(hostActivity, 98.0f));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, ScreenUtils.dpToPx(hostActivity, 217.0f), -ScreenUtils.dpToPx(hostActivity, 10.0f));
    }

    /**
     * Shows the first restaurant subject's eight values as whole percentages, truncated, so 0.237
     * is shown as 23; it does nothing until the data and labels exist.
     */
    private void showRestaurantFirstPopup(View view) {
        if (restaurantData == null || restaurantLegendLabels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View popView = inflater.inflate(R.layout.big_data_yetai_brank_popu, null);
        LinearLayout layoutContainer = (LinearLayout) popView.findViewById(R.id.layoutContainer);
        TextView projectNameTextView = (TextView) popView.findViewById(R.id.projectNameTxt);

        CompetitonProjectBean.SubjectPartnerPieData restaurantFirst = restaurantData.get(0);
        List<CompetitonProjectBean.PieData> restaurantFirstDatas = restaurantFirst.getData();
        projectNameTextView.setText(restaurantFirst.getSubjectName());

        for (int i = 0; i < restaurantLegendLabels.size(); i++) {
            LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.big_data_yetai_popu_item, null);
            ((TextView) layoutView.findViewById(R.id.titleNameTxt)).setText(restaurantLegendLabels.get(i) + "：" + (int) (restaurantFirstDatas.get(i).getValue() * 100.0));
            layoutContainer.addView(layoutView);
        }

        PopupWindow popupWindow = new PopupWindow(hostActivity);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ScreenUtils.dpToPx(hostActivity, 98.0f));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, ScreenUtils.dpToPx(hostActivity, 61.0f), -ScreenUtils.dpToPx(hostActivity, 10.0f));
    }

    /**
     * Mirrors the first restaurant popup for subject index 1, anchored 217dp to the right over the
     * second column.
     */
    private void showRestaurantSecondPopup(View view) {
        if (restaurantData == null || restaurantLegendLabels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View popView = inflater.inflate(R.layout.big_data_yetai_brank_popu, null);
        LinearLayout layoutContainer = (LinearLayout) popView.findViewById(R.id.layoutContainer);
        TextView projectNameTextView = (TextView) popView.findViewById(R.id.projectNameTxt);

        CompetitonProjectBean.SubjectPartnerPieData restaurantSecond = restaurantData.get(1);
        List<CompetitonProjectBean.PieData> restaurantSecondDatas = restaurantSecond.getData();
        projectNameTextView.setText(restaurantSecond.getSubjectName());

        for (int i = 0; i < restaurantLegendLabels.size(); i++) {
            LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.big_data_yetai_popu_item, null);
            ((TextView) layoutView.findViewById(R.id.titleNameTxt)).setText(restaurantLegendLabels.get(i) + "：" + (int) (restaurantSecondDatas.get(i).getValue() * 100.0));
            layoutContainer.addView(layoutView);
        }

        PopupWindow popupWindow = new PopupWindow(hostActivity);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ScreenUtils.dpToPx(hostActivity, 98.0f));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, ScreenUtils.dpToPx(hostActivity, 217.0f), -ScreenUtils.dpToPx(hostActivity, 10.0f));
    }

    @Override
    public void onCityChanged(String cityCode, String cityName) {
    }

    /**
     * The flag is cleared just before it is checked, so every reload fetches data for the given
     * city id, even if a load has already succeeded.
     */
    @Override
    public void onCityReload(String cityName, String cityId) {
        dataLoaded = false;
        if (!dataLoaded) {
            loadData(cityId);
        }
    }

    /**
     * Loads only when the page becomes visible and nothing has loaded yet, using the host
     * activity's current cityId; after a success, later visibility changes do not refetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {
            loadData(hostActivity.cityId);
        }
    }
}
