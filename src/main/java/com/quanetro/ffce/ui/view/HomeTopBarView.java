/*
 * Top bar that cross-fades between two stacked copies of its controls as a page scrolls.
 * setScrollY maps the scroll offset to alpha values: the background, divider and unsuffixed
 * message, search and scan controls fade in while their twins ending in 2 fade out. initViews
 * inflates the layout and caches each child, and bindListeners wires taps, so the constructors run
 * them in that order. A tap on either search box reports the click and opens the search main page,
 * with the tab chosen from the stored authentication level.
 */
package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.activity.SearchMainPageActivity;
import com.quanetro.ffce.stats.HomeReporter;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.view.MsgView;

public class HomeTopBarView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout bgLayout;
    /**
     * Unsuffixed controls show once the bar is scrolled in, and the fields ending in 2 show at the
     * top of the page. Some are public so callers can reach them directly.
     */
    public MsgView msgView;
    private TextView searchBarTv;
    private ImageView searchIv;
    private LinearLayout searchLayout;
    public ImageView scanningIv;
    private TextView scanningWord;

    public MsgView msgView2;
    private TextView searchBarTv2;
    private ImageView searchIv2;
    private LinearLayout searchLayout2;
    public ImageView scanningIv2;
    private TextView scanningWord2;
    public View divider;

    //标题栏完全显示时的滑动距离
    private int threshold = AreaFormatter.dip2px(MyApplication.getInstance(), 190.0F);

    public HomeTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initViews must come first, because bindListeners reads bgLayout and the search layouts
        // that it assigns.
        initViews(context);
        bindListeners();
    }

    public HomeTopBarView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        bindListeners();
    }


    /**
     * Overrides View.setScrollY without calling super, so the bar's own content never moves and y
     * only drives the fade. Beyond the threshold every unsuffixed element sits at alpha 250 and
     * every twin at 0.
     */
    @Override
    public void setScrollY(int y) {
        if (y > threshold) {
            bgLayout.getBackground().setAlpha(250);
            divider.getBackground().setAlpha(250);
            msgView2.checkView.getBackground().setAlpha(0);
            msgView.checkView.getBackground().setAlpha(250);
            searchLayout2.getBackground().setAlpha(0);
            searchLayout.getBackground().setAlpha(250);
            searchBarTv2.setTextColor(Color.argb(0, 255, 255, 255));
            searchBarTv.setTextColor(Color.argb(250, 153, 153, 153));
            searchIv2.getBackground().setAlpha(0);
            searchIv.getBackground().setAlpha(250);
            scanningIv2.getBackground().setAlpha(0);
            scanningIv.getBackground().setAlpha(250);
            scanningWord2.setTextColor(Color.argb(0, 51, 51, 51));
            scanningWord.setTextColor(Color.argb(250, 51, 51, 51));

        } else {
            // p is the percentage of the threshold scrolled, and a is the matching alpha from 0 to
            // 255. With a threshold of 570 px and y = 285, p = 50 and a = 127, so the background
            // gets 127 and the background twins get 128. At y equal to the threshold, a = 255.
            int p = y * 100 / threshold;
            int a = y * 255 / threshold;
            // Below 5 percent, negative overscroll offsets included, the bar snaps to its
            // transparent start state.
            if (p < 5) {
                bgLayout.getBackground().setAlpha(0);
                divider.getBackground().setAlpha(0);
                msgView2.checkView.getBackground().setAlpha(255);
                msgView.checkView.getBackground().setAlpha(0);
                searchLayout2.getBackground().setAlpha(255);
                searchLayout.getBackground().setAlpha(0);
                searchBarTv2.setTextColor(Color.argb(255, 255, 255, 255));
                searchBarTv.setTextColor(Color.argb(0, 153, 153, 153));
                searchIv2.getBackground().setAlpha(255);
                searchIv.getBackground().setAlpha(0);
                scanningIv2.getBackground().setAlpha(255);
                scanningIv.getBackground().setAlpha(0);
                scanningWord2.setTextColor(Color.argb(255, 51, 51, 51));
                scanningWord.setTextColor(Color.argb(0, 51, 51, 51));

            } else {
                // Linear cross-fade: each unsuffixed background takes a and its twin takes 255 -
                // a.
                bgLayout.getBackground().setAlpha(a);
                divider.getBackground().setAlpha(a);
                msgView2.checkView.getBackground().setAlpha(255 - a);
                msgView.checkView.getBackground().setAlpha(a);
                searchLayout2.getBackground().setAlpha(255 - a);
                searchLayout.getBackground().setAlpha(a);
                searchBarTv2.setTextColor(Color.argb(-a, 255, 255, 255));
                searchBarTv.setTextColor(Color.argb(a, 153, 153, 153));
                searchIv2.getBackground().setAlpha(255 - a);
                searchIv.getBackground().setAlpha(a);
                scanningIv2.getBackground().setAlpha(255 - a);
                scanningIv.getBackground().setAlpha(a);
                scanningWord2.setTextColor(Color.argb(-a, 51, 51, 51));
                scanningWord.setTextColor(Color.argb(a, 51, 51, 51));

            }

        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_home_topbar, this);
        bgLayout = (LinearLayout) root.findViewById(R.id.bg_ll);
        msgView = (MsgView) root.findViewById(R.id.msg_view);
        searchBarTv = (TextView) root.findViewById(R.id.search_bar_tv);
        msgView2 = (MsgView) root.findViewById(R.id.msg_view2);
        searchBarTv2 = (TextView) root.findViewById(R.id.search_bar_tv2);
        divider = root.findViewById(R.id.line);

        searchIv = (ImageView) root.findViewById(R.id.search_iv);
        searchIv2 = (ImageView) root.findViewById(R.id.search_iv2);

        searchLayout = (LinearLayout) root.findViewById(R.id.search_ll);
        searchLayout2 = (LinearLayout) root.findViewById(R.id.search_ll2);
        scanningIv = (ImageView) root.findViewById(R.id.scanning_iv);
        scanningIv2 = (ImageView) root.findViewById(R.id.scanning_iv2);
        scanningWord = (TextView) root.findViewById(R.id.scanning_word);
        scanningWord2 = (TextView) root.findViewById(R.id.scanning_word2);

        // 1: 来自首页
        msgView.setFromPage(1);
        msgView2.setFromPage(1);

        msgView.checkView.setBackgroundResource(R.drawable.msg_checked_selector1);
        msgView2.checkView.setBackgroundResource(R.drawable.msg_checked_selector2);

        // Top padding equals the value of MyApplication.getNetworkState(), which pushes the bar's
        // content down by that many pixels.
        bgLayout.setPadding(0, MyApplication.getNetworkState(), 0, 0);
        // These three match the state below 5 percent. The other elements are left untouched until
        // the first setScrollY call.
        bgLayout.getBackground().setAlpha(0);
        searchLayout.getBackground().setAlpha(0);
        divider.getBackground().setAlpha(0);
    }


    private void bindListeners() {
        // bgLayout has no case in onClick, so registering it only makes the bar take taps that
        // would otherwise reach views behind it.
        bgLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchLayout2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
            case R.id.search_ll2:

                // Both search boxes act the same. The page defaults to project and switches to
                // brand only when the auth detail exists and its level is 20 or 25, so a null
                // detail keeps project.
                HomeReporter.clickHomeSearch();
                SearchActivity.PAGE page = SearchActivity.PAGE.project;
                PersonalBean.SupplementAuthDetailBean detailBean = MyApplication.getInstance().getSupplementAuthDetail2();
                if (detailBean != null && (detailBean.getAuthLevel() == 20 || detailBean.getAuthLevel() == 25)) {
                    page = SearchActivity.PAGE.brand;
                }
                Intent intent = new Intent(context, SearchMainPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("specially_page", page);
                bundle.putSerializable("search_edit_hint", SearchActivity.HINT.mainHome);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }
}
