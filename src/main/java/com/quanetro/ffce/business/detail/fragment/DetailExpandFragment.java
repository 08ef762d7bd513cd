/*
 * Shows the requirements of one brand's expansion request. The flow matches the project detail
 * fragments: onCreateView hands inflation to the analytics FragmentAspectj, inflateAndBind
 * inflates and calls bindViews, a caller pushes a BrandDetailBean.Detail through showDetail, and
 * onClick toggles the description cap or opens feedback. formatAreas turns the list of target
 * areas into one slash-separated line with a nationwide fallback. Because showDetail writes to the
 * views cached by bindViews, it must follow view creation, and onClick reads the detail stored by
 * showDetail.
 */
package com.quanetro.ffce.business.detail.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.detail.BrandDetailCallback;
import com.quanetro.ffce.business.detail.bean.BrandDetailBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.DateFormatter;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描 述：拓展品牌 fragment
 */
public class DetailExpandFragment extends Fragment implements BrandDetailCallback, View.OnClickListener {

  // Static join points handed to the analytics aspects around onCreateView and onClick
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;

  /**
   * Folded description height. It is both the threshold for showing the toggle and the marker
   * onClick checks to know the view is folded.
   */
  private final int collapsedLines = 3;
  /**
   * Integer.MAX_VALUE lifts the line limit when unfolded.
   */
  private final int expandedLines = Integer.MAX_VALUE;

  private View rootView;
  private TextView areaText;
  private TextView yearsText;
  private TextView regionText;
  private TextView numText;
  private TextView priceText;
  private TextView primeChoiceText;
  private TextView dateText;
  private TextView descText;
  private TextView moreText;
  private LinearLayout reportLayout;
  /**
   * Null until showDetail runs; the report click checks it before reading the id and Chinese name.
   */
  private BrandDetailBean.Detail detail;

  static {
    initJoinPoints();
  }

  /**
   * Creates, once per class load, the static join point parts that onCreateView and onClick later
   * turn into per-call join points.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("DetailExpandFragment.java", DetailExpandFragment.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.quanetro.ffce.business.detail.fragment.DetailExpandFragment",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 55);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.detail.fragment.DetailExpandFragment",
            "android.view.View", "v", "", "void"), 149);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    try {
      // The aspect receives a closure carrying this fragment, the three arguments and the join
      // point, in the parameter order of inflateAndBind, and returns the created view.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
      FragmentAspectj aspectj = FragmentAspectj.aspectOf();
      Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
      return (View) aspectj.fragmentOnCreateViewMethod(new DetailExpandFragmentClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Requires rootView to be set; it caches the child views and routes clicks on the toggle and the
   * report row to onClick.
   */
  private void bindViews() {
    this.areaText = (TextView) rootView.findViewById(R.id.detail_expand_area);
    this.yearsText = (TextView) rootView.findViewById(R.id.detail_expand_years);
    this.regionText = (TextView) rootView.findViewById(R.id.detail_expand_region);
    this.numText = (TextView) rootView.findViewById(R.id.detail_expand_num);
    this.priceText = (TextView) rootView.findViewById(R.id.detail_expand_price);
    this.primeChoiceText = (TextView) rootView.findViewById(R.id.detail_expand_prime_choice);
    this.dateText = (TextView) rootView.findViewById(R.id.detail_expand_date);
    this.descText = (TextView) rootView.findViewById(R.id.detail_expand_desc);
    this.moreText = (TextView) rootView.findViewById(R.id.detail_expand_more);
    this.reportLayout = (LinearLayout) rootView.findViewById(R.id.detail_expand_report_layout);

    moreText.setOnClickListener(this);
    reportLayout.setOnClickListener(this);
  }

  /**
   * 格式化地域
   */
  private String formatAreas(ArrayList<BrandDetailBean.ExpandArea> areas) {
    // Each area adds its province, "province-city" when both exist, or only the city. For example,
    // [Guangdong/Shenzhen, (no province)/Xiamen] gives "Guangdong-Shenzhen/Xiamen". A null or
    // empty list gives 全国.
    StringBuffer buffer = new StringBuffer();
    if (areas != null && areas.size() > 0) {
      for (int i = 0; i < areas.size(); i++) {
        // The separator goes before every entry but the first, so no trailing slash needs
        // trimming.
        if (i != 0)
          buffer.append("/");

        if (!TextUtils.isEmpty(areas.get(i).getProvinceName())) {
          buffer.append(areas.get(i).getProvinceName());
          if (!TextUtils.isEmpty(areas.get(i).getCityName())) {
            buffer.append("-").append(areas.get(i).getCityName());
          }
        } else if (!TextUtils.isEmpty(areas.get(i).getCityName())) {
          buffer.append(areas.get(i).getCityName());
        }
      }
    } else {
      buffer.append("全国");
    }

    // Also falls back to 全国 when the entries added nothing; for example, a single area with
    // neither name set.
    if (buffer.length() == 0)
      buffer.append("全国");

    return buffer.toString();
  }

  @Override
  public void showDetail(BrandDetailBean.Detail detail) {
    this.detail = detail;
    // Ranges are shown as min-max with a unit; for example, area 50 and 100 give "50-100平米", and
    // cost 3 and 8 give "3-8元".
    areaText.setText(detail.getPropertyAreaMin() + "-" + detail.getPropertyAreaMax() + "平米");
    yearsText.setText(detail.getCooperationYears() + "年");
    String area = formatAreas(detail.getBrdReqExpandAreaList());
    regionText.setText(area);
    numText.setText(String.valueOf(detail.getShopCount()));
    priceText.setText(detail.getCostMin() + "-" + detail.getCostMax() + "元");
    ArrayList<TypeBean> typeBeans = detail.getBrdPreferShopTypeEntityList();
    // A null or empty preference list leaves the view untouched. Otherwise, names joined with
    // slashes lose their final slash, so A, B gives "A/B".
    if (typeBeans != null && typeBeans.size() > 0) {
      StringBuilder stringBuilder = new StringBuilder();
      for (TypeBean item : typeBeans) {
        stringBuilder.append(item.getName()).append("/");
      }
      primeChoiceText.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
    }
    dateText.setText(DateFormatter.format("yyyy-MM-dd", detail.getCreatedTime()));
    descText.setText(detail.getDescription());
    // Delayed 50 ms so the view has laid out the new description before getLineCount is read. Text
    // longer than three lines is capped and the toggle shown; shorter text hides the toggle.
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
          case R.id.detail_expand_more:
            Drawable drawable;
            // A cap equal to three lines means folded: unfold and label 收起. Any other cap folds
            // back and labels 展开.
            if (descText.getMaxLines() == collapsedLines) {
              descText.setMaxLines(expandedLines);
              moreText.setText("收起");
              drawable = getResources().getDrawable(R.drawable.shouqi);
            } else {
              descText.setMaxLines(collapsedLines);
              moreText.setText("展开");
              drawable = getResources().getDrawable(R.drawable.zhankai);
            }
            // Compound drawables are drawn only with bounds set, so the icon gets its minimum size
            // before being placed right of the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawables(null, null, drawable, null);
            break;
          case R.id.detail_expand_report_layout:
            if (detail != null) {
              // Unlike the project fragments, this passes getZhName as the title, together with
              // the id as a string.
              UIHelper.openFeedback(getActivity(), 12,
                  String.valueOf(detail.getId()), detail.getZhName());
            }
            break;
          default:
            break;
        }
      } finally {
        // The finally block makes the analytics click hook run whether or not the handling above
        // throws.
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  static final View inflateAndBind(DetailExpandFragment fragment, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint joinPoint) {
    // Passes false for attachToRoot because the fragment framework adds the returned view itself;
    // the remaining parameters are unused here.
    fragment.rootView = inflater.inflate(R.layout.fragment_detail_expand, container, false);
    fragment.bindViews();
    return fragment.rootView;
  }

  /**
   * Rethrows any throwable without declaring it by casting to the inferred type parameter. The
   * declared return only lets callers write throw rethrow$(...) so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
