/*
 * Builds the brand list from a bundled JSON asset and merges in a patch that was previously
 * fetched from the server. load starts a network request whose result is only written to
 * ObjectCache under the patch key. A new thread then parses the asset, applies any cached patch,
 * deletes it and calls the listener. The fields aggregate and listener are shared between the
 * calling thread and that worker thread.
 */
package com.quanetro.ffce.common;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.util.PrefsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BaseAggregateLoader {
    private static BaseAggregateLoader instance;
    /**
     * readBaseFile replaces this with a new bean on every load. getAggregate returns it, possibly
     * before the worker has finished.
     */
    private BaseAggregateBean aggregate;
    private LoadListener listener;

    /**
     * The asset opened is this key plus ".smf".
     */
    private final String baseFileKey = "base_aggregate";
    /**
     * SubjectAggregateLoader reads and removes the same cache key.
     */
    private final String patchKey = "patch_data";

    public interface LoadListener {
        void onLoaded(BaseAggregateBean aggregate);
    }

    public static BaseAggregateLoader getInstance() {
        if (instance == null) {
            instance = new BaseAggregateLoader();
        }

        return instance;
    }

    /**
     * The fetch is started before the worker thread. The worker applies whatever patch is in the
     * cache when it reaches applyPatch, whether it was stored earlier or by this fetch.
     */
    public void load(final Context context) {
        fetchRemote(context);

        new Thread(new Runnable() {

            @Override
            public void run() {
                readBaseFile(context);

                if (aggregate != null) {
                    applyPatch(context);
                }
            }
        }).start();
    }

    /**
     * Streams the asset with JsonReader and handles only the top-level "brands" and "since" keys.
     * Other keys are skipped, and subjects is never set here.
     */
    private void readBaseFile(Context context) {
        aggregate = new BaseAggregateBean();

        try {
            InputStream is = context.getAssets().open(baseFileKey + ".smf");
            ArrayList<BaseProjectBean> brands = new ArrayList<>();

            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            reader.beginObject();

            while (reader.hasNext()) {
                String propName = reader.nextName();
                if (propName.equals("brands")) {

                    reader.beginArray();

                    while (reader.hasNext()) {
                        reader.beginObject();

                        BaseProjectBean entity = new BaseProjectBean();

                        while (reader.hasNext()) {
                            String itemName = reader.nextName();

                            // JSON nulls and unknown fields are skipped, so nextInt or nextString
                            // never meets an unexpected token and the reader stays aligned with
                            // the next name.
                            if (reader.peek() != JsonToken.NULL) {
                                if (itemName.equals("id")) {
                                    entity.setId(reader.nextInt());
                                } else if (itemName.equals("zhName")) {
                                    entity.setZhName(reader.nextString());
                                } else if (itemName.equals("enName")) {
                                    entity.setEnName(reader.nextString());
                                } else if (itemName.equals("pinyin")) {
                                    entity.setPinyin(reader.nextString());
                                } else if (itemName.equals("status")) {
                                    entity.setStatus(reader.nextInt());
                                } else if (itemName.equals("updatedTime")) {
                                    entity.setUpdatedTime(reader.nextLong());
                                } else {
                                    reader.skipValue();
                                }
                            } else {
                                reader.skipValue();
                            }
                        }

                        // An entity is added even when fields are missing; those fields keep their
                        // defaults.
                        brands.add(entity);
                        reader.endObject();
                    }

                    reader.endArray();

                } else if (propName.equals("since")) {
                    aggregate.setSince(reader.nextLong());
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            reader.close();
            // Brands are set only after the whole object has parsed. On an IOException the trace
            // is printed, and aggregate keeps only what was set before the failure.
            aggregate.setBrands(brands);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merge rule: a patch entry with status 0 removes the matching brand, and any other status
     * adds it or replaces it in place. Matching goes through contains and indexOf, that is
     * BaseProjectBean.equals. Example: base [A, B] with patch [B status 0, C status 1] gives [A,
     * C].
     */
    private void applyPatch(Context context) {

        BaseAggregateBean patch = (BaseAggregateBean) ObjectCache.getInstance(context).loadObject(
                patchKey);

        ArrayList<BaseProjectBean> brands = aggregate.getBrands();

        if (patch != null) {
            for (BaseProjectBean entity : patch.getBrands()) {
                if (entity.getStatus() == 0) {
                    if (brands.contains(entity)) {
                        brands.remove(entity);
                    }
                } else {
                    if (!brands.contains(entity)) {
                        brands.add(entity);
                    } else {
                        brands.set(brands.indexOf(entity), entity);
                    }
                }
            }

            // The aggregate adopts the patch's timestamp only when a patch was applied.
            aggregate.setSince(patch.getSince());
        }

        aggregate.setBrands(brands);

        // Remove the stored patch
        ObjectCache.getInstance(context).removeObject(patchKey);

        // Runs on the worker thread, so a listener that touches views has to post to the main
        // thread.
        if (listener != null) {
            listener.onLoaded(aggregate);
        }
    }

    private void fetchRemote(final Context context) {

        // PrefsUtils supplies the last stored "since" value, or the fixed fallback when none is
        // stored.
        long lastFetch = PrefsUtils.getLong2("since", 1480630673000l, context);

        CertifyApi.getInstance().reserveCertify(context, lastFetch,
                new OkHttpCallback(context, BaseAggregateBeanCell.class) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // The callback was built with BaseAggregateBeanCell.class, and the result
                        // is cast to that type.
                        saveEntity((BaseAggregateBeanCell) data);
                    }

                    public void saveEntity(BaseAggregateBeanCell aggregate) {
                        // A null response or entity stores nothing and leaves any earlier patch in
                        // the cache.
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
     * Set this before load. A listener set after the worker has finished is never called.
     */
    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public BaseAggregateBean getAggregate() {
        return aggregate;
    }

}
