/*
 * A custom top bar for a detail screen that inflates its own layout and links to a MyScrollView.
 * As the content scrolls, the bar's background and status-bar spacer fade in. Its icons and title
 * fade out and then fade back in with dark-on-light resources. A tap on back finishes the hosting
 * Activity. A tap on the favorite button adds or removes a favorite through IntentionApi depending
 * on its checked state, flips that state only when the call succeeds, and reports the outcome to
 * the host if it implements FavoriteListener. Callers must call setFavoriteIds before the button
 * is tapped, and setScrollView to get the fade.
 */
package com.quanetro.ffce.business.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.IntentionApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyScrollView;
import com.quanetro.ffce.util.ScreenUtils;
import com.quanetro.ffce.view.MsgView;

public class DetailTopBar extends RelativeLayout implements View.OnClickListener, MyScrollView.OnScrollListener {

    /**
     * The fade distance in pixels, converted from alphaRange dp once in initViews.
     */
    private int scrollRange;//渐变范围
    private final int alphaRange = 250;//渐变范围

    private Context context;
    private View rootView;
    private View bgView;
    private TextView spaceView;
    private TextView titleView;
    private ImageView backButton;
    private CheckedTextView shareButton;
    private MsgView msgView;

    private MyScrollView scrollView;

    public DetailTopBar(Context context) {
        super(context);
        initViews(context);
    }

    public DetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DetailTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors. It picks up the context as the FavoriteListener, and this
     * is the only place that field is assigned.
     */
    private void initViews(final Context context) {
        this.context = context;

        if (context instanceof FavoriteListener) {
            favoriteListener = (FavoriteListener) context;
        }
        //渐变高度为250dp
        scrollRange = ScreenUtils.dip2px(context, alphaRange);

        // Inflating with this as the root attaches the layout's views to this bar, so the lookups
        // below find them through either this or rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_detail_topbar, this);
        //预留状态栏高度
        spaceView = (TextView) findViewById(R.id.widget_investment_space);
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        // Reserves the status bar's height at the top of the bar. The spacer and background start
        // fully transparent, so the page shows through at scroll position 0.
        spaceParams.height = ScreenUtils.getStatusBarHeight(context);

        spaceView.setLayoutParams(spaceParams);
        spaceView.setAlpha(0.0f);

        bgView = findViewById(R.id.widget_investment_bg);
        bgView.setAlpha(0.0f);

        backButton = (ImageView) rootView.findViewById(R.id.widget_investment_back);
        titleView = (TextView) rootView.findViewById(R.id.widget_investment_title);
        shareButton = (CheckedTextView) rootView.findViewById(R.id.widget_investment_share);
        msgView = (MsgView) rootView.findViewById(R.id.widget_investment_msg);

        msgView.checkView.setBackgroundResource(R.drawable.detail_msg_selector);
        shareButton.setBackgroundResource(R.drawable.detail_checked_selector1);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


    }

    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setBackable(boolean isBackable) {
        backButton.setVisibility(isBackable ? VISIBLE : GONE);
    }

    /**
     * The ids the favorite button sends: the reference type, the reference id and its source id.
     */
    public void setFavoriteIds(String investmentId, String investorId, String sourceId) {
        this.investmentId = investmentId;
        this.investorId = investorId;
        this.sourceId = sourceId;
    }

    public void setScrollView(final MyScrollView scrollView) {
        // A null argument is ignored and leaves any earlier scroll view in place.
        if (scrollView != null) {
            this.scrollView = scrollView;
            this.scrollView.setOnScrollListener(this);
        }
    }


    @Override
    public void onScrollChanged2(int t) {

        // alpha runs from 0 at the top to 1 at scrollRange, and m = 1 - 2 * alpha runs from 1 down
        // to -1. For example, at t = scrollRange / 4, alpha is 0.25 and m is 0.5, so the
        // light-style icons show at half opacity. At t = 3 * scrollRange / 4, alpha is 0.75, m is
        // -0.5, and the dark-style icons show at -m = 0.5. The icons are invisible at the
        // midpoint, where the resources swap.
        if (t <= scrollRange) {
            float alpha = (float) t / scrollRange;
            float m = 1 - alpha * 2;//渐变幅度

            bgView.setAlpha(alpha);
            spaceView.setAlpha(alpha);

            if (alpha < 0.5f) {
                shareButton.setBackgroundResource(R.drawable.detail_checked_selector1);
                backButton.setImageResource(R.drawable.detail_back);
                titleView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                msgView.checkView.setBackgroundResource(R.drawable.detail_msg_selector);

                shareButton.setAlpha(m);
                backButton.setAlpha(m);
                titleView.setAlpha(m);
                msgView.checkView.setAlpha(m);
            } else {
                shareButton.setBackgroundResource(R.drawable.detail_checked_selector2);
                backButton.setImageResource(R.drawable.detail_back_white);
                titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                msgView.checkView.setBackgroundResource(R.drawable.detail_msg_white_selector);

                shareButton.setAlpha(-m);
                backButton.setAlpha(-m);
                titleView.setAlpha(-m);
                msgView.checkView.setAlpha(-m);
            }
        } else {
            shareButton.setBackgroundResource(R.drawable.detail_checked_selector2);
            backButton.setImageResource(R.drawable.detail_back_white);
            titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            msgView.checkView.setBackgroundResource(R.drawable.detail_msg_white_selector);

            shareButton.setAlpha(1.0f);
            backButton.setAlpha(1.0f);
            titleView.setAlpha(1.0f);
            msgView.checkView.setAlpha(1.0f);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_investment_back:
                // When the bar is hosted by a non-Activity context, back does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.widget_investment_share:
                // Checked means currently favorited, so the tap removes the favorite. The checked
                // state is flipped only in the success callbacks.
                if (shareButton.isChecked()){
                    removeFavorite();
                } else {
                    addFavorite();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the ids stored by setFavoriteIds, which are null if it was never called.
     */
    private void addFavorite() {
        IntentionApi.getInstance().addFavorite(context, investmentId, investorId, sourceId, new OkHttpCallback<BaseBean>(context, BaseBean
                .class) {
            @Override
            public void onSuccess(BaseBean data) {
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                // Toggling only after the server confirms keeps the checked state in step with the
                // last successful request. On error the state is left unchanged.
                shareButton.toggle();
                if (favoriteListener != null) {
                    // The flag reports whether the request succeeded, not the new favorite state;
                    // removeFavorite also passes true on success.
                    favoriteListener.onFavoriteChanged(true);
                }
            }

            @Override
            protected void onError(int code, String message) {
                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteChanged(false);
                }
            }
        });
    }



    /**
     * Mirrors addFavorite with the deactivate call, so on success the toggle unchecks the button.
     */
    private void removeFavorite() {
        IntentionApi.getInstance().deactivateFavorite(context, investmentId, investorId, sourceId, new OkHttpCallback<BaseBean>(context, BaseBean
                .class) {
            @Override
            public void onSuccess(BaseBean data) {
                Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                shareButton.toggle();
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteChanged(true);
                }
            }

            @Override
            protected void onError(int code, String message) {
                Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteChanged(false);
                }
            }
        });
    }

    private FavoriteListener favoriteListener;
    private String investmentId;
    private String investorId;
    private String sourceId;

    /**
     * Implemented by the hosting context to hear about favorite requests. state is true after a
     * successful add or remove and false after a failed one.
     */
    public interface FavoriteListener {
        void onFavoriteChanged(boolean state);
    }
}
