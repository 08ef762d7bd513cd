/*
 * Extends ListView so that it keeps its own item-click listener installed. A click is passed on to
 * the caller's listener only when the ShopListAdapter reports view type 1 for that item, and only
 * after that item becomes the adapter's selected position. setAdapter accepts only ShopListAdapter
 * instances, and getSelectedIndex reads the selection back from that adapter. Each item click is
 * also reported to an analytics aspect through an AspectJ join point.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanetro.ffce.business.seckill.adapter.ShopListAdapter;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShopListView extends ListView{
    private ShopListAdapter adapter = null;
    private OnItemClickListener itemClickListener = null;

    /**
     * Each constructor installs internalClickListener on the superclass. The instance field is
     * already set here because field initializers run after super(...) returns. Header dividers
     * are turned on and footer dividers off.
     */
    public ShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnItemClickListener(internalClickListener);
        super.setHeaderDividersEnabled(true);
        super.setFooterDividersEnabled(false);
    }

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(internalClickListener);
        super.setHeaderDividersEnabled(true);
        super.setFooterDividersEnabled(false);
    }

    public ShopListView(Context context) {
        super(context);
        super.setOnItemClickListener(internalClickListener);
        super.setHeaderDividersEnabled(true);
        super.setFooterDividersEnabled(false);
    }

    /**
     * Stores the caller's listener instead of installing it, so the internal listener stays in
     * charge and decides when to forward.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Any other adapter, null included, is ignored, and the previous adapter stays.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof ShopListAdapter) {
            super.setAdapter(adapter);
            this.adapter = (ShopListAdapter) adapter;
        }
    }

    /**
     * Returns 0 when no adapter is set, which looks the same as a selection at position 0.
     */
    public int getSelectedIndex() {
        if (adapter != null) {
            return adapter.getSelectedPosition();
        }
        return 0;
    }

    private OnItemClickListener internalClickListener = new OnItemClickListener() {

        private final JoinPoint.StaticPart onItemClickPoint = initJoinPoint();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                JoinPoint point = Factory.makeJP(onItemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    // only items of view type 1 can be selected
                    if(adapter.getItemViewType(position) == 1) {
                        // The adapter is refreshed before the caller's listener runs, so that
                        // listener already sees the new selection.
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                } finally {
                    // Runs whether or not the code above throws, so each click is reported.
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without wrapping it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        // getClass() here is the anonymous listener class, not ShopListView; the field initializer
        // above builds this once per listener instance.
        private JoinPoint.StaticPart initJoinPoint() {
            Factory factory = new Factory("ShopListView.java", getClass());
            return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.quanetro.ffce.business.seckill.view.ShopListView$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 23);
        }
    };


}
