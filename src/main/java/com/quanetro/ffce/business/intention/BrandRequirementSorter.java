/*
 * Two static helpers that each sort the caller's list in place, newest first, and return its first
 * element. One orders brand requirements by created time and the other orders plaza requirements
 * by updated time. The caller's list stays reordered after the call. An empty list makes get(0)
 * throw IndexOutOfBoundsException.
 */
package com.quanetro.ffce.business.intention;

import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BrandRequirementSorter {

    public static BrandReuirementDetailDataBean getNewestBrandRequirement(ArrayList<BrandReuirementDetailDataBean> beans) {
        // The raw Comparator casts each element, so the list must hold only this bean type.
        Collections.sort(beans, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareCreatedTime((BrandReuirementDetailDataBean) lhs, (BrandReuirementDetailDataBean) rhs);
            }

            public int compareCreatedTime(BrandReuirementDetailDataBean lhs, BrandReuirementDetailDataBean rhs) {
                // The comparison is negated so larger times sort first. Example: 2000 against 1000
                // gives -1, so lhs goes ahead.
                int step = Long.compare(lhs.getCreatedTime(), rhs.getCreatedTime());
                return -step;
            }
        });
        // After the descending sort this is the element with the largest created time.
        return beans.get(0);
    }

    /**
     * Works like the brand version but keys on updated time rather than created time.
     */
    public static MyPlazaRequirementDataBean.PageBean.ResultBean getNewestPlazaRequirement(ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> beans) {
        Collections.sort(beans, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareUpdatedTime((MyPlazaRequirementDataBean.PageBean.ResultBean) lhs, (MyPlazaRequirementDataBean.PageBean.ResultBean) rhs);
            }

            public int compareUpdatedTime(MyPlazaRequirementDataBean.PageBean.ResultBean lhs, MyPlazaRequirementDataBean.PageBean.ResultBean rhs) {
                // Long.compare avoids the overflow that subtracting two longs could cause.
                // Negating it puts later times first. Because Collections.sort is stable, equal
                // times keep their original order.
                int step = Long.compare(lhs.getUpdatedTime(), rhs.getUpdatedTime());
                return -step;
            }
        });
        return beans.get(0);
    }
}
