/*
 * Callback contracts for loading BaseData lists: a data callback for results or errors, a request
 * callback for start or failure, and three load-stage hooks.
 */
package com.quanetro.ffce.common;

import java.util.ArrayList;

public interface LoaderCallback {

    interface DataCallback {
        void onDataLoaded(ArrayList<BaseData> entities);

        void onError(int errorCode, String msg);
    }

    interface RequestCallback {
        void onStart();

        void onFailure(int errorCode, String msg);
    }

    void onLoadStart(DataCallback callback);

    void onLoadSuccess(DataCallback callback);

    void onLoadFailure(DataCallback callback);
}
