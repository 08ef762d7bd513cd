/*
 * Compound view that inflates a layout holding three counter TextViews and offers a setter for
 * each. Every constructor runs initView, so the text views exist as soon as the view is created.
 * The setters then fill them with preformatted strings.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

public class SeckillDetailApplyInfoView extends LinearLayout {

    /**
     * These three counters are filled only through the setters below, after initView has found
     * them.
     */
    private TextView applyCountView;
    private TextView appliedCountView;
    private TextView viewCountView;

    private Context context;

    public SeckillDetailApplyInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SeckillDetailApplyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SeckillDetailApplyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its layout params are set explicitly before
        // it is added to this view.
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.seckill_custom_detail_apply_info, null);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(param);
        applyCountView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_detail_apply_count);
        appliedCountView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_detail_applied_count);
        viewCountView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_detail_view_count);
        addView(mainLayout);
    }

    /**
     * A null count leaves the current text unchanged; the other two setters follow the same rule.
     */
    public void setApplyCount(String applyCount) {
        if (applyCount != null) {
            applyCountView.setText(applyCount);
        }
    }

    public void setAppliedCount(String appliedCount) {
        if (appliedCount != null) {
            appliedCountView.setText(appliedCount);
        }
    }

    public void setViewCount(String viewCount) {
        if (viewCount != null) {
            viewCountView.setText(viewCount);
        }
    }
}
