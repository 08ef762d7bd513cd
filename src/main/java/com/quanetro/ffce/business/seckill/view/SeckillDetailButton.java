/*
 * Bottom button bar for a detail screen, inflated from a layout: a remind control, phone and im
 * controls, and a main confirm button. setData stores the StoreDetailBean and a state number.
 * updateButton then picks the confirm button's look and label for that state and decides whether
 * the remind control is enabled. Enabling the remind control also rescans the bean's remind list
 * to see if a reminder is already set. Clicks are forwarded to an OnButtonClickListener as codes 1
 * to 4. States 1, 2, 5 and 6 read the bean, so it must not be null for them.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;

import java.util.List;

public class SeckillDetailButton extends LinearLayout implements View.OnClickListener {

    private TextView remindView;
    private TextView phoneView;
    private TextView imView;
    private TextView confirmView;
    private OnButtonClickListener listener;
    /**
     * Public flag set to true once a remind entry with status 1 is seen; nothing in this class
     * sets it back to false.
     */
    public boolean remindSet;
    /**
     * Last state passed to setData; updateButton works from its argument rather than from this
     * field.
     */
    private int state;
    private Context context;
    private StoreDetailBean detail;

    public SeckillDetailButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SeckillDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SeckillDetailButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.seckill_custom_detail_bottom_btn, null);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(param);
        remindView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_remind);
        remindView.setOnClickListener(this);
        phoneView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_phone);
        phoneView.setOnClickListener(this);
        imView = (TextView) mainLayout.findViewById(R.id.tv_seckill_store_im);
        imView.setOnClickListener(this);
        confirmView = (TextView) mainLayout.findViewById(R.id.btn_seckill_store_detail_confirm);
        confirmView.setOnClickListener(this);
        addView(mainLayout);
    }

    /**
     * The bean is stored before updateButton runs, because several states read it there.
     */
    public void setData(StoreDetailBean info, int state) {
        this.detail = info;
        this.state = state;
        updateButton(state);
    }

    public void setRemindText(String text) {
        remindView.setText(text);
        // Only the exact literal above switches to the h5 size; any other text, including null,
        // uses h7. The size is the dimension's pixels divided by density and rounded, e.g. 54 px
        // at 3.0 gives 18.
        if ("提醒".equals(text)) {
            remindView.setTextSize((int) (context.getResources().getDimensionPixelSize(R.dimen.h5) / context.getResources().getDisplayMetrics().density + 0.5f));
        } else {
            remindView.setTextSize((int) (context.getResources().getDimensionPixelSize(R.dimen.h7) / context.getResources().getDisplayMetrics().density + 0.5f));
        }
    }

    /**
     * 是否已设置提醒
     */
    private void updateRemind(List<StoreDetailBean.EntityBean.RemindListBean> remindList) {
        // A null or empty list changes nothing. The first entry with status 1 switches the text
        // and size, sets remindSet, and stops the scan. If no entry matches, the existing text and
        // flag are kept.
        if (remindList != null && remindList.size() > 0) {
            for (StoreDetailBean.EntityBean.RemindListBean bean : remindList) {
                if (bean.getStatus() == 1) {
                    remindView.setText("取消提醒");
                    remindView.setTextSize((int) (context.getResources().getDimensionPixelSize(R.dimen.h7) / context.getResources().getDisplayMetrics().density + 0.5f));
                    remindSet = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener every click is ignored. The codes are 1 for remind, 2 for phone, 3
        // for im and 4 for confirm.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.tv_seckill_store_remind:
                    listener.onButtonClick(1);
                    break;

                case R.id.tv_seckill_store_phone:
                    listener.onButtonClick(2);
                    break;

                case R.id.tv_seckill_store_im:
                    listener.onButtonClick(3);
                    break;

                case R.id.btn_seckill_store_detail_confirm:
                    listener.onButtonClick(4);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 根据状态控制按钮显示内容
     */
    private void updateButton(int state) {
        // States outside 1 to 6 leave the buttons as they were.
        switch (state) {
            case 1:
                confirmView.setBackgroundColor(context.getResources().getColor(R.color.color_text_disable));
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_iwant_seckill));
                setRemindEnable(true);
                break;
            case 2:
                // In state 2 the confirm button gets its active drawable only when getIsBided is
                // not 1 and getAuditStatus is 2. Any other combination shows the disabled color.
                if (detail.getEntity().getIsBided() != 1 && detail.getEntity().getAuditStatus() == 2) {
                    confirmView.setBackgroundResource(R.drawable.seckill_store_detail_sec_ing_btn_text_selector);
                } else {
                    confirmView.setBackgroundColor(context.getResources().getColor(R.color.color_text_disable));
                }
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_iwant_seckill));
                setRemindEnable(false);
                break;

            // States 3 and 4 give the same result drawable and label and disable the remind
            // control.
            case 3:
                confirmView.setBackgroundResource(R.drawable.seckill_store_detail_sec_end_btn_text_selector);
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_results));
                setRemindEnable(false);
                break;

            case 4:
                confirmView.setBackgroundResource(R.drawable.seckill_store_detail_sec_end_btn_text_selector);
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_results));
                setRemindEnable(false);
                break;

            case 5:
                confirmView.setBackgroundColor(context.getResources().getColor(R.color.color_text_disable));
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_iwant_reseration));
                setRemindEnable(true);
                break;

            case 6:
                // In state 6 the active drawable appears only when the audit status is neither 1
                // nor 2, e.g. 0 or 3. Status 1 or 2 shows the disabled color.
                if (detail.getEntity().getAuditStatus() != 2 && detail.getEntity().getAuditStatus() != 1) {
                    confirmView.setBackgroundResource(R.drawable.seckill_store_detail_reseration_btn_text_selector);
                } else {
                    confirmView.setBackgroundColor(context.getResources().getColor(R.color.color_text_disable));
                }
                confirmView.setText(context.getResources().getString(R.string.string_seckill_detail_iwant_reseration));
                setRemindEnable(true);
                break;

            default:
                break;
        }
    }

    /**
     * Returns remindSet as last set by updateRemind or by callers writing the public field.
     */
    public boolean getRemindStatus() {
        return remindSet;
    }

    private void setRemindEnable(boolean remindEnable) {
        // Enabling also rescans the remind list, which needs detail and its entity. Disabling only
        // greys the control and keeps its current text.
        if (remindEnable) {
            remindView.setEnabled(true);
            remindView.setTextColor(context.getResources().getColor(R.color.color_333333));
            updateRemind(detail.getEntity().getRemindList());
        } else {
            remindView.setEnabled(false);
            remindView.setTextColor(context.getResources().getColor(R.color.text_gray1));
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int index);
    }

    /**
     * Null is accepted, and then onClick ignores every click.
     */
    public void setClickListener(OnButtonClickListener onButtonClickListener) {
        this.listener = onButtonClickListener;
    }
}
