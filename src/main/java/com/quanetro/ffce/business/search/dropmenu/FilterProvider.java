package com.quanetro.ffce.business.search.dropmenu;

import com.quanetro.ffce.business.search.bean.FilterEntity;

/**
 * getFilterEntity may return null before the first load has built a filter.
 */
public interface FilterProvider {
    void onMenuOpenChanged(boolean opened);

    FilterEntity getFilterEntity();
}
