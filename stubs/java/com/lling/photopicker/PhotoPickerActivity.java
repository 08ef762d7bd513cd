// Stand-in for the PhotoPicker library (com.lling.photopicker.PhotoPickerActivity): no gallery. It shows
// a placeholder and returns the paths handed to setNextPicks (once, at most "max_num") as
// "picker_result", with the caller's "position" and "type"; without them it stays until closed.
package com.lling.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private static ArrayList<String> nextPicks;

    public static void setNextPicks(List<String> paths) {
        nextPicks = paths == null ? null : new ArrayList<>(paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("选择图片");
        setContentView(view);
        if (nextPicks != null) {
            int max = getIntent().getIntExtra("max_num", 9);
            ArrayList<String> picks = new ArrayList<>(nextPicks.subList(0, Math.max(0, Math.min(max, nextPicks.size()))));
            nextPicks = null;
            Intent data = new Intent();
            data.putStringArrayListExtra("picker_result", picks);
            data.putExtra("position", getIntent().getIntExtra("position", 0));
            data.putExtra("type", getIntent().getIntExtra("type", 0));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
