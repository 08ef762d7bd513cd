// Stand-in for the callback of an obfuscated OkHttp wrapper (com.b.a.a.b.b_2).
package com.b.a.a.b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class b_2 {

    public abstract void onError(Call call, Exception e);

    /** Called with the response; the wrapper closes it afterwards. */
    public abstract void onResponse(Response response) throws IOException;
}
