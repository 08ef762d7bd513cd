/*
 * Fragment base that provides no filter and ignores menu toggles. Subclasses override both to join
 * the drop-menu filtering.
 */
package com.quanetro.ffce.common;

import android.support.v4.app.Fragment;

import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.dropmenu.FilterProvider;

public class BindingFragment extends Fragment implements FilterProvider {
    @Override
    public FilterEntity getFilter() {
        return null;
    }

    @Override
    public void onMenuToggled(boolean menuOpened) {

    }
}
