/*
 * Top bar with a back button whose background, divider, message and share icons cross-fade between
 * two stacked copies as the page scrolls. setScrollY turns the scroll offset into alphas.
 * initViews inflates the layout and caches its children, and bindListeners, which needs those
 * fields, wires the back button and both search boxes. Back finishes the hosting activity, and a
 * search tap opens the search entry screen.
 */
package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.activity.SearchEntryActivity;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.view.MsgView;

public class KillTopBarView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout bgLayout;
    private ImageView backIv;

    /**
     * The unsuffixed message and share views show once the bar is scrolled in, and the ones ending
     * in 2 show at the top.
     */
    public MsgView msgView;
    public ImageView shareIv1;

    public MsgView msgView2;
    public ImageView shareIv2;

    public View divider;

    /**
     * Scroll distance in pixels at which the fade completes: 190dp converted by
     * AreaFormatter.dip2px when the view is constructed.
     */
    private int threshold = AreaFormatter.dip2px(MyApplication.getInstance(), 190.0F);


    public KillTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
        bindListeners();
    }

    public KillTopBarView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        bindListeners();
    }


    /**
     * Replaces View.setScrollY without calling super, so y only sets alphas. Beyond the threshold
     * the unsuffixed views sit at 250 and the twins at 0. Below 5 percent of the threshold,
     * negative y included, it is the reverse at 255.
     */
    @Override
    public void setScrollY(int y) {

        if (y > threshold) {
            bgLayout.getBackground().setAlpha(250);
            divider.getBackground().setAlpha(250);
            msgView2.checkView.getBackground().setAlpha(0);
            msgView.checkView.getBackground().setAlpha(250);
            shareIv2.getBackground().setAlpha(0);
            shareIv1.getBackground().setAlpha(250);

        } else {
            int p = y * 100 / threshold;
            // Between those limits a = y * 255 / threshold. With a threshold of 570 px and y =
            // 114, p is 20 and a is 51, so the background shows at 51 and each twin keeps 204.
            int a = y * 255 / threshold;
            if (p < 5) {
                bgLayout.getBackground().setAlpha(0);
                divider.getBackground().setAlpha(0);
                msgView2.checkView.getBackground().setAlpha(255);
                msgView.checkView.getBackground().setAlpha(0);
                shareIv2.getBackground().setAlpha(255);
                shareIv1.getBackground().setAlpha(0);

            } else {
                bgLayout.getBackground().setAlpha(a);
                divider.getBackground().setAlpha(a);
                msgView2.checkView.getBackground().setAlpha(255 - a);
                msgView.checkView.getBackground().setAlpha(a);
                shareIv2.getBackground().setAlpha(255 - a);
                shareIv1.getBackground().setAlpha(a);
            }

        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_kill_topbar, this);
        backIv = (ImageView) root.findViewById(R.id.seckill_back);
        bgLayout = (LinearLayout) root.findViewById(R.id.bg_ll);
        msgView = (MsgView) root.findViewById(R.id.msg_view);
        msgView2 = (MsgView) root.findViewById(R.id.msg_view2);
        divider = root.findViewById(R.id.line);
        shareIv1 = (ImageView) root.findViewById(R.id.share_iv1);
        shareIv2 = (ImageView) root.findViewById(R.id.share_iv2);

        // 1: 来自首页
        msgView.setFromPage(1);
        msgView2.setFromPage(1);

        msgView.checkView.setBackgroundResource(R.drawable.kill_msg_checked_selector1);
        msgView2.checkView.setBackgroundResource(R.drawable.kill_msg_checked_selector2);


        bgLayout.setPadding(0, MyApplication.getNetworkState(), 0, 0);
        // Only the background and divider start transparent. The message and share icons keep
        // their alpha until the first setScrollY call.
        bgLayout.getBackground().setAlpha(0);
        divider.getBackground().setAlpha(0);
    }


    private void bindListeners() {
        bgLayout.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // The search boxes are looked up here only to take clicks and are not cached. bgLayout has
        // no case in onClick, so it just absorbs taps.
        findViewById(R.id.search_ll).setOnClickListener(this);
        findViewById(R.id.search_ll2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seckill_back:
                // Back closes the page only when the view's context is a BaseActivity; with any
                // other context the tap does nothing.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
                break;
            case R.id.search_ll:
            case R.id.search_ll2:
                Intent intent = new Intent(context, SearchEntryActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
