// Stand-in for Stetho's obfuscated initializer (com.facebook.stetho.a_2): hands on to the served
// com.facebook.stetho.Stetho.initializeWithDefaults.
package com.facebook.stetho;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
        Stetho.initializeWithDefaults(context);
    }
}
