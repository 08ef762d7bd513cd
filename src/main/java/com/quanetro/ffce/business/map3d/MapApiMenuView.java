/*
 * Wraps a map API control menu layout and hands its buttons, text fields and labels to other code
 * through getters. The child view references are looked up once, in onFinishInflate, after the
 * layout's children have been attached. Until then, every getter returns null. A view that is
 * never inflated from XML keeps them null permanently. Other code is expected to attach listeners
 * and read input through the returned views. A response listener can be stored through its setter.
 */
package com.quanetro.ffce.business.map3d;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

public class MapApiMenuView extends LinearLayout {
    private EditText selectFloorEdit;
    private Button selectFloorBtn;
    private TextView selectFloorBtnResponse;
    private TextView allFloors;
    private TextView mapEventListenerResponse;
    private EditText locationFloorEdit;
    private Button locationFloorBtn;
    private Button locationUpdateBtn;
    private Button twoDimenModeBtn;
    private Button threeDimenModeBtn;
    private Button locationFreeModeBtn;
    private Button locationFollowModeBtn;
    private Button setupPathPlaningBtn;
    private EditText start_x, start_y, start_z, end_x, end_y, end_z;
    private Button locationFollowBehindModeBtn;
    /**
     * Stays null until setOnResponseListener is called.
     */
    private ResponseListener responseListener;

    /**
     * For views created in code. No XML inflation happens here, so onFinishInflate is not
     * triggered by inflation and the view fields remain unset.
     */
    public MapApiMenuView(Context context) {
        super(context);
    }

    /**
     * Used by XML inflation. The children are not attached yet at this point, which is why lookups
     * wait for onFinishInflate.
     */
    public MapApiMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, after the super call, guarantees the inflated children exist when
        // findViewById runs.
        bindViews();
    }

    /**
     * Each lookup searches this view's own subtree. An id missing from the layout leaves that
     * field null. A view of a different type under an id makes the cast throw ClassCastException.
     */
    private void bindViews() {
        selectFloorEdit = (EditText) findViewById(R.id.select_floor);
        selectFloorBtn = (Button) findViewById(R.id.select_floor_btn);
        selectFloorBtnResponse = (TextView) findViewById(R.id.select_floor_response);
        allFloors = (TextView) findViewById(R.id.all_floors);
        mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
        locationFloorEdit = (EditText) findViewById(R.id.location_floor);
        locationFloorBtn = (Button) findViewById(R.id.location_floor_btn);
        locationUpdateBtn = (Button) findViewById(R.id.updataLocation);
        twoDimenModeBtn = (Button) findViewById(R.id.two_dimen_mode);
        threeDimenModeBtn = (Button) findViewById(R.id.three_dimen_mode);
        locationFreeModeBtn = (Button) findViewById(R.id.loctaion_free_mode);
        locationFollowModeBtn = (Button) findViewById(R.id.loctaion_follow_mode);
        locationFollowBehindModeBtn = (Button) findViewById(R.id.loctaion_follow_behind_mode);
        // The six coordinate inputs are separate EditTexts. Their getters return the widgets, not
        // parsed numbers.
        start_x = (EditText) findViewById(R.id.start_x);
        start_y = (EditText) findViewById(R.id.start_y);
        start_z = (EditText) findViewById(R.id.start_z);
        end_x = (EditText) findViewById(R.id.end_x);
        end_y = (EditText) findViewById(R.id.end_y);
        end_z = (EditText) findViewById(R.id.end_z);
        setupPathPlaningBtn = (Button) findViewById(R.id.setup_path_planing);
    }

    /**
     * Replaces any previously stored listener. A null argument is accepted and simply stored.
     */
    public void setOnResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    /**
     * This getter and the ones after it return null when called before onFinishInflate has run.
     */
    public EditText getSelectFloorEdit() {
        return selectFloorEdit;
    }

    public Button getSelectFloorBtn() {
        return selectFloorBtn;
    }

    public TextView getSelectFloorBtnResponse() {
        return selectFloorBtnResponse;
    }

    public TextView getAllFloors() {
        return allFloors;
    }

    public TextView getMapEventListenerResponse() {
        return mapEventListenerResponse;
    }

    public EditText getLocationFloorEdit() {
        return locationFloorEdit;
    }

    public Button getLocationFloorBtn() {
        return locationFloorBtn;
    }

    public Button getLocationUpdateBtn() {
        return locationUpdateBtn;
    }

    public Button getTwoDimenModeBtn() {
        return twoDimenModeBtn;
    }

    public Button getThreeDimenModeBtn() {
        return threeDimenModeBtn;
    }

    public Button getLoctaionFreeMode() {
        return locationFreeModeBtn;
    }

    public Button getLoctaionFollowMode() {
        return locationFollowModeBtn;
    }

    public Button getLoctaionFollowBehindMode() {
        return locationFollowBehindModeBtn;
    }


    public EditText getStart_x() {
        return start_x;
    }

    public EditText getStart_y() {
        return start_y;
    }

    public EditText getStart_z() {
        return start_z;
    }

    public EditText getEnd_x() {
        return end_x;
    }

    public EditText getEnd_y() {
        return end_y;
    }

    public EditText getEnd_z() {
        return end_z;
    }

    public Button getSetupPathPlaning() {
        return setupPathPlaningBtn;
    }

    /**
     * Package-private and declares no methods. Code outside this package cannot name the type,
     * even though the setter is public.
     */
    interface ResponseListener {
    }
}
