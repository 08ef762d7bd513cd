/*
 * Shows the details of one project entry, including floor, area, level, industries and intention
 * dates. onCreateView routes inflation through the analytics FragmentAspectj, and inflateAndBind
 * inflates the layout and binds its views. showDetail then fills them from a
 * ProjectDetailBean.Detail and stores it, and onClick either toggles the description cap or opens
 * feedback for that stored detail before reporting the click. The bound views and the stored
 * detail form the shared state, so onCreateView must come before showDetail, and the report action
 * only works after showDetail.
 */
package com.quanetro.ffce.business.detail.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.detail.ProjectDetailCallback;
import com.quanetro.ffce.business.detail.bean.ProjectDetailBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.DateFormatter;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描 述：进驻行业 fragment
 */
public class DetailIndustryFragment extends Fragment implements ProjectDetailCallback, View.OnClickListener {

  // Static join points handed to the analytics aspects around onCreateView and onClick
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;

  /**
   * Three-line cap for the folded description. It also serves as the state marker onClick compares
   * with getMaxLines.
   */
  private final int collapsedLines = 3;
  /**
   * Lets the unfolded description take as many lines as it needs.
   */
  private final int expandedLines = Integer.MAX_VALUE;

  private View rootView;
  private TextView floorText;
  private TextView areaText;
  private TextView areaDeliverText;
  private TextView numText;
  private TextView levelText;
  private TextView industryText;
  private TextView startTimeText;
  private TextView endTimeText;
  private TextView descText;
  private TextView moreText;
  private LinearLayout reportLayout;
  /**
   * Saved by showDetail so a later tap on the report row can send its id and name. While it is
   * null, that tap is ignored.
   */
  private ProjectDetailBean.Detail detail;

  static {
    initJoinPoints();
  }

  /**
   * Creates the static join point descriptors for onCreateView and onClick once, when the class is
   * initialised.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("DetailIndustryFragment.java", DetailIndustryFragment.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.quanetro.ffce.business.detail.fragment.DetailIndustryFragment",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 52);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.detail.fragment.DetailIndustryFragment",
            "android.view.View", "v", "", "void"), 119);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    try {
      // The created view comes back from the aspect's fragmentOnCreateViewMethod. The closure's
      // array lists the fragment, the three parameters and the join point, matching
      // inflateAndBind.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
      FragmentAspectj aspectj = FragmentAspectj.aspectOf();
      Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
      return (View) aspectj.fragmentOnCreateViewMethod(new DetailIndustryFragmentClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // Passes the throwable on unchanged, whether checked or unchecked, via rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Must follow inflation of rootView. It caches all child views and registers this fragment for
   * clicks on the toggle and the report row.
   */
  private void bindViews() {
    this.floorText = (TextView) rootView.findViewById(R.id.detail_industry_floor);
    this.areaText = (TextView) rootView.findViewById(R.id.detail_industry_area);
    this.areaDeliverText = (TextView) rootView.findViewById(R.id.detail_industry_area_deliver);
    this.numText = (TextView) rootView.findViewById(R.id.detail_industry_num);
    this.levelText = (TextView) rootView.findViewById(R.id.detail_industry_level);
    this.industryText = (TextView) rootView.findViewById(R.id.detail_industry_industry);
    this.startTimeText = (TextView) rootView.findViewById(R.id.detail_industry_start_time);
    this.endTimeText = (TextView) rootView.findViewById(R.id.detail_industry_end_time);
    this.descText = (TextView) rootView.findViewById(R.id.detail_industry_desc);
    this.moreText = (TextView) rootView.findViewById(R.id.detail_industry_more);
    this.reportLayout = (LinearLayout) rootView.findViewById(R.id.detail_industry_report_layout);

    moreText.setOnClickListener(this);
    reportLayout.setOnClickListener(this);
  }

  @Override
  public void showDetail(ProjectDetailBean.Detail detail) {
    this.detail = detail;
    floorText.setText(detail.getPropertyFloor() + "楼");
    areaText.setText(detail.getPropertyArea() + "平米");
    // The delivery-area note is hidden only when the adjustable flag is 0; any other value shows
    // it.
    if (detail.getPropertyAreaAdjustable() == 0)
      areaDeliverText.setVisibility(View.GONE);
    else
      areaDeliverText.setVisibility(View.VISIBLE);
    numText.setText(String.valueOf(detail.getPropertyCount()));
    // brandPositioning is read as a 1-based position in the level array, so 1 selects the first
    // entry and 3 the third.
    String[] levels = getResources().getStringArray(R.array.level);
    levelText.setText(levels[(int)detail.getBrandPositioning() - 1]);
    StringBuilder sb = new StringBuilder();

    // Needs a non-null type list. Names are each followed by a slash, and the final slash is
    // removed, so A, B gives "A/B". An empty list leaves the view's text as it was.
    for (TypeBean item : detail.getBusinessTypes()) {
      sb.append(item.getName()).append("/");
    }
    if (sb.length() > 0) {
      industryText.setText(sb.substring(0, sb.length() - 1));
    }

    // Both dates use the same yyyy-MM-dd pattern: created time as the start and intention end date
    // as the end.
    startTimeText.setText(DateFormatter.format("yyyy-MM-dd", detail.getCreatedTime()));
    endTimeText.setText(DateFormatter.format("yyyy-MM-dd", detail.getIntentionEndDate()));
    descText.setText(detail.getDescription());
    // getLineCount reflects the new text only after layout, hence the 50 ms delay. Over three
    // lines, the text is capped and the toggle shown; otherwise, the toggle is hidden.
    descText.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (descText.getLineCount() > collapsedLines) {
          moreText.setVisibility(View.VISIBLE);
          descText.setMaxLines(collapsedLines);
        } else {
          moreText.setVisibility(View.GONE);
        }
      }
    }, 50);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
      try {
        switch (v.getId()) {
          case R.id.detail_industry_more:
            Drawable drawable;
            // Folded (cap of three) turns into unlimited lines with the 收起 label; any other cap
            // returns to three lines with 展开.
            if (descText.getMaxLines() == collapsedLines) {
              descText.setMaxLines(expandedLines);
              moreText.setText("收起");
              drawable = getResources().getDrawable(R.drawable.shouqi);
            } else {
              descText.setMaxLines(collapsedLines);
              moreText.setText("展开");
              drawable = getResources().getDrawable(R.drawable.zhankai);
            }
            // Bounds must be set for setCompoundDrawables to draw the icon, so it takes its
            // minimum size and sits to the right of the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawables(null, null, drawable, null);
            break;
          case R.id.detail_industry_report_layout:
            if (detail != null) {
              // Sends the detail id as a string and its name to the feedback screen.
              UIHelper.openFeedback(getActivity(), 12,
                  String.valueOf(detail.getId()), detail.getName());
            }
            break;
          default:
            break;
        }
      } finally {
        // Reports the click to the analytics aspect in finally, even if the switch throws.
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  static final View inflateAndBind(DetailIndustryFragment fragment, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint joinPoint) {
    // Inflates without attaching, since the fragment framework attaches the returned view, then
    // binds child views before returning. savedInstanceState and joinPoint are not used.
    fragment.rootView = inflater.inflate(R.layout.fragment_detail_industry, container, false);
    fragment.bindViews();
    return fragment.rootView;
  }

  /**
   * The unchecked cast to T lets checked throwables escape undeclared. The RuntimeException return
   * type exists only so callers can write throw rethrow$(...).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
