/*
 * Gathers the settings and series for a line chart: the xFormatter and xValue lists, a rate, a y
 * count, a minimum y, a list of TypeChartBean stages, a BDMapBean and a list of LineBean series.
 * Each LineBean is one series with its own color, name, shadow and visibility flags, per values
 * and Entry points. The legend starts as an empty ChartLegend whose colors, values and content
 * lists are separate, and no code here keeps them the same length. Fields other than rate, legend
 * and each line color start at Java defaults: null lists, zero numbers and false flags.
 */
package com.quanetro.ffce.business.bigdata.bean;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class ChartLineSetBean {

    private ArrayList<String> xFormatter;
    /**
     * Starts at 100 rather than 0, so a bean whose rate was never set still carries 100.
     */
    private float rate = 100;
    private int yCount;
    private List<TypeChartBean> multistage;

    /**
     * Starts at 0, the float default, so an unset minimum y reads as zero.
     */
    private float minY;
    private BDMapBean bdMapBean;
    private List<LineBean> entries;
    private ArrayList<Integer> xValue;
    private ChartLegend legend = new ChartLegend();

    public BDMapBean getBdMapBean() {
        return bdMapBean;
    }

    public void setBdMapBean(BDMapBean bdMapBean) {
        this.bdMapBean = bdMapBean;
    }

    public ArrayList<String> getxFormatter() {
        return xFormatter;
    }

    public void setxFormatter(ArrayList<String> xFormatter) {
        this.xFormatter = xFormatter;
    }

    public float getMinY() {
        return minY;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getyCount() {
        return yCount;
    }

    public void setyCount(int yCount) {
        this.yCount = yCount;
    }

    public List<TypeChartBean> getMultistage() {
        return multistage;
    }

    public void setMultistage(List<TypeChartBean> multistage) {
        this.multistage = multistage;
    }

    public ArrayList<Integer> getxValue() {
        return xValue;
    }

    public void setxValue(ArrayList<Integer> xValue) {
        this.xValue = xValue;
    }

    public List<LineBean> getEntries() {
        return entries;
    }

    public void setEntries(List<LineBean> entries) {
        this.entries = entries;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public void setLegend(ChartLegend legend) {
        this.legend = legend;
    }

    /**
     * A separate type from ChartBean.ChartLegend, with no legendItems list and no Serializable
     * marker.
     */
    public static class ChartLegend {
        private List<Integer> colors;
        private List<String> values;
        private List<String> content;

        public List<Integer> getColors() {
            return colors;
        }

        public void setColors(List<Integer> colors) {
            this.colors = colors;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }

    public static class LineBean {

        /**
         * Each new LineBean starts with this color until setLineColor replaces it.
         */
        private int lineColor = 0x6626BEFD;
        private String name;
        private boolean isShowShadow;
        private ArrayList<Float> per;
        private List<? extends Entry> entries;
        private boolean invisible;
        private boolean invisibleLegend;

        public ArrayList<Float> getPer() {
            return per;
        }

        public void setPer(ArrayList<Float> per) {
            this.per = per;
        }

        public boolean isInvisibleLegend() {
            return invisibleLegend;
        }

        public void setInvisibleLegend(boolean invisibleLegend) {
            this.invisibleLegend = invisibleLegend;
        }

        public boolean isInvisible() {
            return invisible;
        }

        public void setInvisible(boolean invisible) {
            this.invisible = invisible;
        }

        /**
         * The caller's T is not verified here, so a mismatch fails only when an element is used as
         * T.
         */
        public <T extends Entry> List<T> getEntries() {
            return (List<T>) entries;
        }

        public void setEntries(List<? extends Entry> entries) {
            this.entries = entries;
        }

        public boolean isShowShadow() {
            return isShowShadow;
        }

        /**
         * The field is named isShowShadow while the setter drops the is prefix; isShowShadow()
         * reads that same field.
         */
        public void setShowShadow(boolean showShadow) {
            isShowShadow = showShadow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }
    }

}
