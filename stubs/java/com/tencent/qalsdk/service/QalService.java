// Stand-in for Tencent QAL (com.tencent.qalsdk.service.QalService): only its static context, set when
// the QAL/IM SDK is initialised.
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {
    public static Context context;
}
