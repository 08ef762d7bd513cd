/*
 * A chart marker, built on the library's MarkerView, that shows one title and a list of values for
 * a tapped point. The title is the cityNames label at the entry's x position; the value line
 * gathers the y value at that same x from every dataset in lineBeans. getOffset centers the marker
 * horizontally and lifts it above the point.
 */
package com.quanetro.ffce.business.bigdata.view;

import android.content.Context;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.ChartLineSetBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 点击折线图节点弹出的标点VIEW
 */
public class MarkerViewConsumerRadiation extends MarkerView {
    private TextView contentView;
    // 根据数据量可扩展显示item项
    private final TextView marker1View, marker2View, marker3View;
    /**
     * Stores the caller's list references, so later changes to those lists show up on the next
     * refresh.
     */
    private ArrayList<String> cityNames;
    private List<ChartLineSetBean.LineBean> lineBeans;

    public MarkerViewConsumerRadiation(Context context, int layoutResource, ArrayList<String> names, List<ChartLineSetBean.LineBean> beans) {
        super(context, layoutResource);
        this.contentView = (TextView) this.findViewById(R.id.tvContent);
        this.marker1View = (TextView) this.findViewById(R.id.marker_tv1);
        this.marker2View = (TextView) this.findViewById(R.id.marker_tv2);
        this.marker3View = (TextView) this.findViewById(R.id.marker_tv3);
        this.cityNames = names;
        this.lineBeans = beans;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 设置标点相关值
        int value = (int) e.getX() - 1;
        if (cityNames != null && cityNames.size() > 0) {
            // 以防y轴最大值会有空白柱
            if (value >= cityNames.size()) {
                value = cityNames.size() - 1;
            }
            // 设置时间
            this.contentView.setText(cityNames.get(value) + " " + "时");
        }
        // 设置标点item项显示
        String itemValue = buildContent(e.getY(), e.getX());
        this.marker1View.setText(itemValue);
        super.refreshContent(e, highlight);
    }

    // 设置标点item项数据
    private String buildContent(float currentValue, float xValue) {
        StringBuilder value = new StringBuilder();
        boolean isTruncate = false;
        for (ChartLineSetBean.LineBean bean : lineBeans) {
            List<Entry> entries = bean.getEntries();
            // 根据数据量是否换行
            for (Entry entry : entries) {
                if (xValue == entry.getX()) {
                    if (value.length() > 30 && !isTruncate) {
                        value.append("\r\n");
                        isTruncate = true;
                    }
                    // 點擊x每項對應
                    value.append(" "+bean.getName()+"：" + (int)(entry.getY()*100.0F)/100.0F);
                    break;
                }
            }

        }
        return value.toString();
    }

    // 设置标点View位置
    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by twice its height, leaving a gap of one
        // marker height above the touched point.
        return new MPPointF(-(getWidth() / 2), -(getHeight() * 2));
    }

}
