/*
 * Lets the user give a location either by picking a point on a map or by typing text, and switches
 * between these two modes. Clicking the map option, or receiving a map result through
 * showChoiseMap, checks map mode, enables the picker and disables the text box; clicking the input
 * option or calling setInputStr does the reverse. The picker click opens the map screen with the
 * region stored by setRegionInfo plus the last address and POI index, so setRegionInfo should run
 * before the user taps it. getSelectType and getInputStr read the result back, and disableAll and
 * refreshEnabledState lock and later restore the controls.
 */
package com.quanetro.ffce.business.publish.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.EmojiEditText;

public class ChoiseMapView extends RelativeLayout implements View.OnClickListener{
    private Context context;
    private CheckedTextView mapCheckbox;
    private CheckedTextView choiseMapCheckbox;
    private CheckedTextView inputCheckbox;
    private EmojiEditText inputEditText;
    private TextView inputNumText;

    /**
     * Stays -1 until showChoiseMap stores the index of a picked map result; it is passed to the
     * map screen on every picker click.
     */
    private int poiIndex = -1;
    private String province;
    private String city;
    private String district;
    private String address;
    private int mapType;

    public ChoiseMapView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChoiseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as parent, so the children become part of this
     * RelativeLayout, then wires the three checkable options to onClick and the text box to a live
     * remaining-count label.
     */
    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View choiseMapView = inflater.inflate(R.layout.view_choise_map, this);

        mapCheckbox = (CheckedTextView) choiseMapView.findViewById(R.id.map_ctv);
        choiseMapCheckbox = (CheckedTextView) choiseMapView.findViewById(R.id.choise_map_ctv);
        inputCheckbox = (CheckedTextView) choiseMapView.findViewById(R.id.input_ctv);
        inputEditText = (EmojiEditText) choiseMapView.findViewById(R.id.input_et);
        inputNumText = (TextView) choiseMapView.findViewById(R.id.input_num_tv);

        mapCheckbox.setOnClickListener(this);
        choiseMapCheckbox.setOnClickListener(this);
        inputCheckbox.setOnClickListener(this);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 200 on each edit, for example 185 characters shows 15; nothing
                // here clamps the value, so longer text yields a negative number.
                int remain = 200-s.length();
                inputNumText.setText(remain+"字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.map_ctv:
                // The body runs only when the option is not already checked, so repeated taps
                // leave the current state untouched.
                if(!mapCheckbox.isChecked()){
                    mapCheckbox.setChecked(true);
                    choiseMapCheckbox.setEnabled(true);
                    inputCheckbox.setChecked(false);
                    inputEditText.setEnabled(false);
                }
                break;
            case R.id.choise_map_ctv:
                // The cast requires this view to have been created with an Activity context;
                // province, city, district and mapType are null or 0 if setRegionInfo was never
                // called.
                UIHelper.openPublishMap((Activity) context, province, city, district,address, poiIndex, mapType);
                break;
            case R.id.input_ctv:
                if(!inputCheckbox.isChecked()){
                    mapCheckbox.setChecked(false);
                    choiseMapCheckbox.setEnabled(false);
                    inputCheckbox.setChecked(true);
                    inputEditText.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Stores the map result and shows its display text on the picker, then switches to map mode if
     * input mode was active, just as a click on the map option does.
     */
    public void showChoiseMap(String display, String address, int poiIndex) {
        this.address = address;
        this.poiIndex = poiIndex;
        choiseMapCheckbox.setText(display);
        if(!mapCheckbox.isChecked()){
            mapCheckbox.setChecked(true);
            choiseMapCheckbox.setEnabled(true);
            inputCheckbox.setChecked(false);
            inputEditText.setEnabled(false);
        }
    }

    public void setRegionInfo(String province, String city, String district, int mapType) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.mapType = mapType;
    }

    /**
     * Sets the text, then switches to input mode if map mode was active, mirroring a click on the
     * input option.
     */
    public void setInputStr(String inputStr) {
        inputEditText.setText(inputStr);
        if(!inputCheckbox.isChecked()){
            mapCheckbox.setChecked(false);
            choiseMapCheckbox.setEnabled(false);
            inputCheckbox.setChecked(true);
            inputEditText.setEnabled(true);
        }
    }

    public String getInputStr(){
        return inputEditText.getText().toString();
    }

    /**
     * Returns 0 for map mode and 1 otherwise, including the case where neither option is checked.
     */
    public int getSelectType(){
        return mapCheckbox.isChecked()?0:1;
    }

    /**
     * 方法描述  按当前选中项恢复各选项的可用状态
     **/
    public void refreshEnabledState(){
        mapCheckbox.setEnabled(true);
        inputCheckbox.setEnabled(true);
        // disableAll does not change checked states, so the checked mode still decides which
        // sub-control comes back.
        if (mapCheckbox.isChecked()){
            choiseMapCheckbox.setEnabled(true);
            inputEditText.setEnabled(false);
        } else {
            choiseMapCheckbox.setEnabled(false);
            inputEditText.setEnabled(true);
        }
    }

    /**
     * 方法描述  关闭所有选项
     **/
    public void disableAll() {
        mapCheckbox.setEnabled(false);
        inputCheckbox.setEnabled(false);
        choiseMapCheckbox.setEnabled(false);
        inputEditText.setEnabled(false);
    }
}
