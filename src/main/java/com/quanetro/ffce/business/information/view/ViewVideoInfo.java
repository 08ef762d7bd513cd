/*
 * A compound list item that inflates a swipe layout into itself, exposes its text and image views
 * as public fields for callers to fill, and reports clicks to an ItemSwipeListener. The
 * three-argument constructor runs the other two steps in order: initViews inflates and attaches
 * the layout, then bindListeners wires callbacks onto views that only exist after that attachment.
 * A swipe listener keeps isOpened in step with the SwipeLayout's open and closed callbacks. The
 * body click reads that flag, so a tap on the body is not reported while the layout is open.
 */
package com.quanetro.ffce.business.information.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.quanetro.ffce.R;

public class ViewVideoInfo extends LinearLayout implements ListenerHolder {

    /**
     * Kept so initViews can get a LayoutInflater after the superclass constructor returns.
     */
    private Context context;
    /**
     * Public so the code that binds data can set text and images directly.
     */
    public TextView videoContentText;
    public ImageView videoPicView;

    public TextView praiseText;
    public TextView dateText;
    public TextView typeText;
    public TextView topText;
    public TextView videoMinText;

    private SwipeLayout swipeLayout;
    private ItemSwipeListener listener;
    /**
     * Starts false and is changed only by the onOpen and onClose callbacks below.
     */
    private boolean isOpened;

    public ViewVideoInfo(Context context) {
        this(context, null);
    }

    public ViewVideoInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewVideoInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        // With a null parent, the root's own layout attributes from XML are not applied; addView
        // below attaches it with this LinearLayout's default params.
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_info_video_pic_swipe, null);

        this.videoContentText = (TextView) root.findViewById(R.id.tv_info_item_video_content);
        this.videoPicView = (ImageView) root.findViewById(R.id.image_info_item_video_pic);

        this.praiseText = (TextView) root.findViewById(R.id.tv_info_item_praise);
        this.dateText = (TextView) root.findViewById(R.id.tv_info_item_date);
        this.typeText = (TextView) root.findViewById(R.id.tv_info_item_type);
        this.topText = (TextView) root.findViewById(R.id.tv_info_item_top);
        this.videoMinText = (TextView) root.findViewById(R.id.tv_info_item_video_min);
        this.swipeLayout = (SwipeLayout) root.findViewById(R.id.swipelayout);
        this.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        // User drags are turned off, while the right drag edge still sets which side the hidden
        // panel sits on.
        this.swipeLayout.setSwipeEnabled(false);

        // Must run before bindListeners, because its findViewById calls search this view's
        // children and would return null without it.
        this.addView(root);

    }

    private void bindListeners() {
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                ViewVideoInfo.this.isOpened = true;
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                ViewVideoInfo.this.isOpened = false;
            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

            }
        });

        // Reports true whenever the rl_swipe area is tapped, whether or not the layout is open.
        this.findViewById(R.id.rl_swipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ViewVideoInfo.this.listener != null) ViewVideoInfo.this.listener.onActionClick(true);
            }
        });
        this.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports false for a body tap, but only while the layout is closed and a listener
                // is set. For example, a tap after onOpen has set isOpened is ignored.
                if(!ViewVideoInfo.this.isOpened && ViewVideoInfo.this.listener != null) ViewVideoInfo.this.listener.onActionClick(false);
            }
        });
    }

    /**
     * Replaces any earlier listener. Null is allowed, because both click handlers check for it.
     */
    @Override
    public void setListener(ItemSwipeListener listener) {
        this.listener = listener;
    }
}
