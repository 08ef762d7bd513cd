/*
 * Adds nothing to BaseActivity; VrVideoActivity extends it directly.
 */
package com.quanetro.ffce.business.vr.activity;

import com.quanetro.ffce.ui.activity.BaseActivity;

public class VRActivity extends BaseActivity{

}
