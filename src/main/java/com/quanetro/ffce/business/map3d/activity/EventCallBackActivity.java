/*
 * Declares an Activity subclass that adds nothing and inherits all its behaviour unchanged.
 */
package com.quanetro.ffce.business.map3d.activity;

import android.app.Activity;

public class EventCallBackActivity extends Activity {
}
