/*
 * Groups the controls of an inflated camera-location menu: a button plus text fields for x, y and
 * floor, all looked up once inflation is complete and handed out to the code that drives the menu.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;

public class MenuViewCameraKeepDirection extends LinearLayout {

    private Button cameraKeepButton;
    private EditText editTextX, editTextY;
    private EditText floorNo;

    public MenuViewCameraKeepDirection(Context context) {
        super(context);
    }

    public MenuViewCameraKeepDirection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views exist only after the XML inflation finishes, so the fields are filled here
     * and each getter returns null before this callback runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        cameraKeepButton = findViewById(R.id.updataLocation);
        editTextX = findViewById(R.id.location_x);
        editTextY = findViewById(R.id.location_y);
        floorNo = findViewById(R.id.location_floor);
    }

    public EditText getEditTextX() {
        return editTextX;
    }

    public EditText getEditTextY() {
        return editTextY;
    }

    public EditText getFloorNo() {
        return floorNo;
    }

    public Button getCameraKeepButton() {
        return cameraKeepButton;
    }
}
