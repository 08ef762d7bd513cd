/*
 * Base for drop-down filter panels: the constructor inflates the subclass layout, passes it to
 * bindViews, then adds it as the only child. bindViews runs inside super(), before a subclass
 * constructor body, so it cannot read fields that the subclass assigns after super().
 */
package com.quanetro.ffce.business.search.dropmenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class DropMenu extends FrameLayout implements DropMenuStateListener {
    private final String TAG = DropMenu.class.getSimpleName();
    /**
     * Subclasses check this in onMenuChanged to decide whether to wipe the panel; reset sets it
     * true and a submit carrying a value sets it false.
     */
    protected boolean clearOnMenuChange = true;

    protected Context context;
    protected View contentView;

    abstract int getLayoutResourceId();

    protected void bindViews(View rootView) {

    }

    public DropMenu(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    protected void inflateView() {
        contentView = LayoutInflater.from(context).inflate(getLayoutResourceId(), null);
        bindViews(contentView);
        addView(contentView);
    }

    @Override
    public void onMenuChanged(int oldPos, int pos) {
        Log.e(TAG, "oldMenu:" + oldPos + ", newMenu:" + pos);
    }

    @Override
    public View getRootView() {
        return contentView;
    }
}
