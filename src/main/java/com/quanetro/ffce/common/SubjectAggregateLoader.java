/*
 * Builds the subject list from a bundled JSON asset parsed with fastjson, then merges in a server
 * patch cached in ObjectCache. load starts a fetch that only stores its result as a patch. A new
 * thread reads and parses the asset, applies and deletes the cached patch, and calls the listener.
 * The fields aggregate and listener are shared with that thread.
 */
package com.quanetro.ffce.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.util.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SubjectAggregateLoader {
    private static SubjectAggregateLoader instance;
    /**
     * Replaced by each parse; getAggregate can return null before the first parse completes.
     */
    private BaseAggregateBean aggregate;
    private LoadListener listener;

    private final String baseFileKey = "base_aggregate";
    /**
     * BaseAggregateLoader reads and removes the same key.
     */
    private final String patchKey = "patch_data";

    public interface LoadListener {
        void onLoaded(BaseAggregateBean aggregate);
    }

    public static SubjectAggregateLoader getInstance() {
        if (instance == null) {
            instance = new SubjectAggregateLoader();
        }

        return instance;
    }

    /**
     * The fetch starts first but only caches its result. Parsing and merging happen on the new
     * thread.
     */
    public void load(final Context context) {
        fetchRemote(context);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String json="";
                    InputStream is = context.getResources().getAssets()
                            .open("base_aggregate_project" + ".smf");
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bfr = new BufferedReader(isr);
                    String line = null;
                    // Lines are joined without separators, which keeps valid JSON intact because
                    // newlines are only whitespace there.
                    while ((line = bfr.readLine()) != null) {
                        json = json + line;
                    }
                    // fastjson maps the matching JSON fields onto BaseAggregateBean. A null result
                    // skips applyPatch, so the listener is not called.
                    aggregate=JSON.parseObject(json,BaseAggregateBean.class);
                    if (aggregate != null) {
                       applyPatch(context);
                    }

                }catch (IOException e){
                    // On a read error the trace is printed and the listener is not called.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Merge rule: a patch subject with status 0 removes the matching entry, and any other status
     * adds it or replaces it where it stands. Matching uses BaseProjectBean.equals. Example: base
     * [S1, S2] with patch [S1 status 2] keeps two entries, with the patched S1 at index 0.
     */
    private void applyPatch(Context context) {

        BaseAggregateBean patch = (BaseAggregateBean) ObjectCache.getInstance(context).loadObject(
                patchKey);

        ArrayList<BaseProjectBean> subjects = aggregate.getSubjects();

        if (patch != null) {
            for (BaseProjectBean entity : patch.getSubjects()) {
                if (entity.getStatus() == 0) {
                    if (subjects.contains(entity)) {
                        subjects.remove(entity);
                    }
                } else {
                    if (!subjects.contains(entity)) {
                        subjects.add(entity);
                    } else {
                        subjects.set(subjects.indexOf(entity), entity);
                    }
                }
            }

            // Taken from the patch only when one was applied.
            aggregate.setSince(patch.getSince());
        }

        aggregate.setSubjects(subjects);

        // Remove the stored patch
        ObjectCache.getInstance(context).removeObject(patchKey);

        // Runs on the worker thread, not the main thread.
        if (listener != null) {
            listener.onLoaded(aggregate);
        }
    }

    private void fetchRemote(final Context context) {

        // PrefsUtils gives the stored "since" value, or the fixed fallback.
        long lastFetch = PrefsUtils.getLong2("since", 1480630673000l, context);

        CertifyApi.getInstance().reserveCertify(context, lastFetch,
                new OkHttpCallback(context, BaseAggregateBeanCell.class) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        saveEntity((BaseAggregateBeanCell) data);
                    }

                    // Nothing is cached when the response or its entity is null.
                    public void saveEntity(BaseAggregateBeanCell aggregate) {
                        if (aggregate != null && aggregate.getEntity() != null) {
                            // Store the patch for the next load

                            ObjectCache.getInstance(context).saveObject(aggregate.getEntity(),
                                    patchKey);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                    }
                });
    }

    /**
     * Must be set before the worker finishes to receive onLoaded.
     */
    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public BaseAggregateBean getAggregate() {
        return aggregate;
    }

}
