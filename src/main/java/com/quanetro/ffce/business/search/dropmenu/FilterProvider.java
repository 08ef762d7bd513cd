package com.quanetro.ffce.business.search.dropmenu;

import com.quanetro.ffce.business.search.bean.FilterEntity;

/**
 * getFilter may return null before the first load has built a filter.
 */
public interface FilterProvider {
    void onMenuToggled(boolean opened);

    FilterEntity getFilter();
}
