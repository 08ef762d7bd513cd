/*
 * Carries the data for one chart: a bar color, a legend title, a list of MPAndroidChart Entry
 * points, a star count, a mean and a legend. The legend field starts as an empty ChartLegend, so
 * getLegend returns non-null unless setLegend is given null. ChartLegend keeps colors, values and
 * content lists alongside LegendItem objects, and getColorArrays derives its color list from those
 * items alone. Each LegendItem pairs a numeric value and an optional display string with a content
 * label and a color.
 */
package com.quanetro.ffce.business.bigdata.bean;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartBean implements Serializable {
    private Integer barColor;
    private String legendTitle;
    private List<? extends Entry> entries;
    private int starCount;
    private double mean;
    private ChartLegend legend = new ChartLegend();

    public Integer getBarColor() {
        return barColor;
    }

    public void setBarColor(Integer barColor) {
        this.barColor = barColor;
    }

    public String getLegendTitle() {
        return legendTitle;
    }

    public void setLegendTitle(String legendTitle) {
        this.legendTitle = legendTitle;
    }

    /**
     * The cast is unchecked: the caller picks T, and a wrong choice fails with ClassCastException
     * only when an element is read as T, not here.
     */
    public <T extends Entry> List<T> getEntries() {
        return (List<T>) entries;
    }

    public void setEntries(List<? extends Entry> entries) {
        this.entries = entries;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public double getMean() {
        return mean;
    }

    public void setMean(double mean) {
        this.mean = mean;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public void setLegend(ChartLegend legend) {
        this.legend = legend;
    }

    public static class ChartLegend implements Serializable {
        private List<Integer> colors;
        private List<String> values;
        private List<String> content;
        private List<LegendItem> legendItems;

        public List<LegendItem> getLegendItems() {
            return legendItems;
        }

        public void setLegendItems(List<LegendItem> legendItems) {
            this.legendItems = legendItems;
        }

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

        /**
         * Copies the color of each LegendItem, in list order, into a new list, so the separate
         * colors field plays no part; items colored 3 and 7 give [3, 7].
         */
        public List<Integer> getColorArrays(){
            List<Integer> result = new ArrayList<>();
            // A null or empty legendItems yields an empty list rather than null, so callers can
            // iterate without a check.
            if (legendItems!= null && legendItems.size() >0){
                for (LegendItem item:legendItems){
                    result.add(item.getColor());
                }
            }
            return result;
        }
    }

    public static class LegendItem implements Serializable{
        private double values;
        private String valueStr;
        private String content;
        private int color;

        public LegendItem(double values,String content,int color){
            this.values = values;
            this.content = content;
            this.color = color;
        }

        /**
         * Without a color argument, color keeps the int default 0 until setColor is called;
         * valueStr stays null after either constructor.
         */
        public LegendItem(double values,String content){
            this.values = values;
            this.content = content;
        }

        public String getValueStr() {
            return valueStr;
        }

        public void setValueStr(String valueStr) {
            this.valueStr = valueStr;
        }

        public double getValues() {
            return values;
        }

        public void setValues(double values) {
            this.values = values;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
