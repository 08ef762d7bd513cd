// Stand-in for the zxing wrapper library's scanner screen (com.uuzuche.lib_zxing.activity.CaptureActivity):
// there is no camera scanning. It shows a placeholder and returns, as "result_type"/"result_string",
// the text handed to setNextResult (once); without one it stays until closed (cancelled).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    private static String nextResult;
    private static boolean nextFailed;

    /** The text that the next scan reads; null makes it fail. */
    public static void setNextResult(String text) {
        nextResult = text;
        nextFailed = text == null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("扫一扫");
        setContentView(view);
        if (nextResult != null || nextFailed) {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, nextFailed ? CodeUtils.RESULT_FAILED : CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, nextFailed ? "" : nextResult);
            nextResult = null;
            nextFailed = false;
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
