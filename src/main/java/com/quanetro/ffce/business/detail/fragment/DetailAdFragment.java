/*
 * Shows the details of one project entry. onCreateView passes inflation to the analytics
 * FragmentAspectj through a closure; inflateAndBind inflates the layout, and bindViews caches the
 * child views and registers this fragment as the click listener. A caller then pushes data through
 * showDetail, which fills the text views and, after a short delay, decides whether the description
 * gets a three-line cap and a toggle. onClick flips that cap or opens feedback for the stored
 * detail, then reports the click to the analytics aspect. showDetail uses views bound during
 * onCreateView, so it must run after the view exists.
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
 * 描 述：广告招商 fragment
 */
public class DetailAdFragment extends Fragment implements ProjectDetailCallback, View.OnClickListener {

  // Static join points handed to the analytics aspects around onCreateView and onClick
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;

  /**
   * Line cap for the folded description. showDetail shows the toggle only when the laid-out text
   * has more lines than this, and onClick compares getMaxLines against it to tell which state the
   * view is in.
   */
  private final int collapsedLines = 3;
  /**
   * Unfolded cap, chosen so that setMaxLines imposes no practical limit.
   */
  private final int expandedLines = Integer.MAX_VALUE;

  private View rootView;
  private TextView nameText;
  private TextView numText;
  private TextView locationText;
  private TextView sizeText;
  private TextView industryText;
  private TextView startTimeText;
  private TextView descText;
  private TextView moreText;
  private LinearLayout reportLayout;

  /**
   * Last detail given to showDetail. It stays null until then, so a tap on the report row before
   * data arrives does nothing.
   */
  private ProjectDetailBean.Detail detail;

  static {
    initJoinPoints();
  }

  /**
   * Builds both static join point descriptors once, at class load, so each onCreateView or onClick
   * call only creates a dynamic join point from them.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("DetailAdFragment.java", DetailAdFragment.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.detail.fragment.DetailAdFragment",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 50);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.detail.fragment.DetailAdFragment",
            "android.view.View", "v", "", "void"), 112);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    try {
      // Wraps the arguments in a join point and hands the aspect a closure holding the fragment,
      // the arguments and that join point; the returned object is the view. The args array has the
      // same order as the parameters of inflateAndBind.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
      FragmentAspectj aspectj = FragmentAspectj.aspectOf();
      Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
      return (View) aspectj.fragmentOnCreateViewMethod(new DetailAdFragmentClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // Any throwable, checked or not, leaves unchanged through rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * rootView must already be inflated; inflateAndBind ensures this by calling this method right
   * after inflation.
   */
  private void bindViews() {
    this.nameText = (TextView) rootView.findViewById(R.id.detail_ad_name);
    this.numText = (TextView) rootView.findViewById(R.id.detail_ad_num);
    this.locationText = (TextView) rootView.findViewById(R.id.detail_ad_location);
    this.sizeText = (TextView) rootView.findViewById(R.id.detail_ad_size);
    this.industryText = (TextView) rootView.findViewById(R.id.detail_ad_industry);
    this.startTimeText = (TextView) rootView.findViewById(R.id.detail_ad_start_time);
    this.descText = (TextView) rootView.findViewById(R.id.detail_ad_desc);
    this.moreText = (TextView) rootView.findViewById(R.id.detail_ad_more);
    this.reportLayout = (LinearLayout) rootView.findViewById(R.id.detail_ad_report_layout);

    moreText.setOnClickListener(this);
    reportLayout.setOnClickListener(this);
  }

  @Override
  public void showDetail(ProjectDetailBean.Detail detail) {
    this.detail = detail;
    nameText.setText(detail.getName());
    numText.setText(String.valueOf(detail.getPropertyCount()));
    locationText.setText(detail.getPropertyPosition());
    // Builds the size from area, unit and position dimensions; for example, area 120, width 6 and
    // height 3 give "120平米(6x3)".
    StringBuilder sb = new StringBuilder();
    sb.append(detail.getPropertyArea()).append("平米").append("(").append(detail.getAdvPositionWidth())
        .append("x").append(detail.getAdvPositionHeight()).append(")");
    sizeText.setText(sb);
    sb = new StringBuilder();
    // Appends each type name plus a slash, and needs a non-null list. Names A and B give "A/B/",
    // and the last character is then cut to "A/B". With an empty list, the view keeps its previous
    // text.
    for (TypeBean item : detail.getBusinessTypes()) {
      sb.append(item.getName()).append("/");
    }
    if (sb.length() > 0) {
      industryText.setText(sb.substring(0, sb.length() - 1));
    }
    startTimeText.setText(DateFormatter.format("yyyy-MM-dd", detail.getCreatedTime()));
    descText.setText(detail.getDescription());
    // Line count is only known once the view has been laid out with the new text, so the check
    // runs 50 ms later.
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
          case R.id.detail_ad_more:
            Drawable drawable;
            // The current cap shows the state: at three lines, expand fully and label 收起;
            // otherwise, fold back to three and label 展开.
            if (descText.getMaxLines() == collapsedLines) {
              descText.setMaxLines(expandedLines);
              moreText.setText("收起");
              drawable = getResources().getDrawable(R.drawable.shouqi);
            } else {
              descText.setMaxLines(collapsedLines);
              moreText.setText("展开");
              drawable = getResources().getDrawable(R.drawable.zhankai);
            }
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum size
            // before it is placed right of the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawables(null, null, drawable, null);
            break;
          case R.id.detail_ad_report_layout:
            // Passes the detail id as a string and its name to the feedback screen.
            if (detail != null) {
              UIHelper.openFeedback(getActivity(), 12,
                  String.valueOf(detail.getId()), detail.getName());
            }
            break;
          default:
            break;
        }
      } finally {
        // Runs in finally, so the click is reported even when handling throws.
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Inflates without attaching to the container, because the fragment manager attaches the
   * returned view; joinPoint and savedInstanceState are not read.
   */
  static final View inflateAndBind(DetailAdFragment fragment, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint joinPoint) {
    fragment.rootView = inflater.inflate(R.layout.fragment_detail_ad, container, false);
    fragment.bindViews();
    return fragment.rootView;
  }

  /**
   * Throws the given throwable through an unchecked cast, so checked exceptions pass through
   * methods that do not declare them. The RuntimeException return type only lets callers write
   * throw rethrow$(...); nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
