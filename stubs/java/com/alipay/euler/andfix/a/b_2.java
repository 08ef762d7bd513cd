// Stand-in for AndFix's PatchManager (obfuscated com.alipay.euler.andfix.a.b_2): keeps the app version
// and the patch files it is given; it patches nothing.
package com.alipay.euler.andfix.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Context context;
    private String appVersion;
    private final List<String> patches = new ArrayList<>();

    public b_2(Context context) {
        this.context = context;
    }

    /** init(appVersion): patches of another app version are dropped. */
    public void a(String appVersion) {
        if (this.appVersion != null && !this.appVersion.equals(appVersion)) {
            patches.clear();
        }
        this.appVersion = appVersion;
    }

    /** loadPatch: nothing to load. */
    public void a() {
    }

    public void addPatch(String path) throws IOException {
        if (!new File(path).exists()) {
            throw new IOException("no patch file " + path);
        }
        patches.add(path);
    }
}
