/*
 * Fetches the extra data for one plaza into a local directory, keeping a `<plazaid>.extra.db3`
 * data file and a `<plazaid>.extra.info` file that holds its version string. getData validates its
 * input and starts a worker thread. The worker reads the local version with getCacheDataVersion,
 * asks a metadata endpoint for the current version, and compares the two. If they match, it
 * reports the existing db3 path; otherwise it downloads the first entry's dataUrl and writes both
 * files. Every result goes through innerListener, which forwards to the caller's listener only
 * while the static currentRequestPlazaid still names that plaza, so only one request is tracked at
 * a time.
 */
package com.quanetro.ffce.business.map3d.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 下载外部数据,这里包括db3 和 info 保存部分的数据
 */
public class ExtraDataDownloader {

    private static final String TAG = "ExtraDataDownloader";

    /**
     * 是否debug
     * 如果是true 请求 BASEURL
     * 如果是false 请求 RELEASE_BASEURL
     */
    private static boolean isDebug = true;

    /**
     * 基本地址
     */
    private static final String BASEURL = "https://api.mapdata.example/mapdata/v1/datas?platform=1&token=YOUR_TOKEN";

    private static final String RELEASE_BASEURL = "http://imapdata.intra.mapdata.example/mapdata/v1/dataList?platform=1";


    /**
     * Caller's listener for the pending request. It is assigned on every getData call before any
     * check runs, and innerListener sets it to null after delivering a result.
     */
    private static DownloadListener downloadListener;

    /**
     * Plaza id of the pending request, or null when idle. It is set before the plaza id and dir
     * are checked, and only innerListener clears it.
     */
    private static String currentRequestPlazaid;

    /**
     * Read by the worker thread when it builds the metadata URL, so it applies to any request
     * whose thread has not reached that point yet.
     */
    public static void setDebug(boolean debugc){
        isDebug = debugc;
    }


    /**
     * 如果满足不需要下载，直接回调成功OK
     * 如果需要下载，会下载到目标所在的文件夹目录下
     *
     * @param context
     * @param plazaid
     * @param dir             文件夹外部的  例如  storage SD/ffce/
     * @param downloadListener 外部回调
     */
    public static void getData(final Context context, final String plazaid, final String dir, DownloadListener downloadListener) {
        Log.d(TAG, "getData() called with: plazaid = [" + plazaid + "], dir = [" + dir + "], listener = [" + downloadListener + "]");
        ExtraDataDownloader.downloadListener = downloadListener;

        // A repeat call for a plaza still pending returns without starting a thread. Because the
        // listener was already replaced above, the pending result goes to the newest listener.
        if(currentRequestPlazaid !=null&&currentRequestPlazaid.equals(plazaid)){
            Log.d(TAG, "getData: cancel duplicate request");
            return;
        }
        currentRequestPlazaid = plazaid;
        if (TextUtils.isEmpty(plazaid)) {
            Log.e(TAG, "getData() empty plazaid!");
            return;
        }

        if (TextUtils.isEmpty(dir)) {
            Log.e(TAG, "getData() empty dir!");
            return;
        }

        if (ExtraDataDownloader.downloadListener == null) {
            Log.e(TAG, "getData() listener can't be null!");
            return;
        }


        // All network and file work runs here, so every callback arrives on this worker thread,
        // not the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 这里先进行版本的比较 看看版本是否一致
                // 一致的话返回本地文件的路径 直接回调说跟新完了
                // 如果不一致或者不存在 那么就请求远程服务器来进行更新
                // 比较远程请求的infoVersion 与 本地版本是否一致
                String cacheDataVersion = getCacheDataVersion(plazaid, dir);
                // This path is built before knowing whether the file exists, because each
                // fallback-to-cache branch below reports it whenever a cached version string was
                // read.
                File datafile = new File(dir + "/" +  plazaid + ".extra.db3");
                //OKHTTP开始
                String baseurl = isDebug ? BASEURL : RELEASE_BASEURL;
                // Both base URLs already carry a query string, so the plaza id is appended with
                // "&".
                String requesturl = baseurl + "&plazaId=" + plazaid;
                // A new client is built per call. It uses a network logging interceptor and a
                // 20971520-byte (20 MiB) HTTP cache in the "exdata" subfolder of the external
                // cache dir, and the same client serves both the metadata and the data request.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor())
                        .cache(new Cache(new File(context.getExternalCacheDir(), "exdata"), 20971520L)).build();
                Request request = new Request.Builder().url(requesturl).build();
                Log.d(TAG, "getData start first request " + request);
                Call call = okHttpClient.newCall(request);
                Response response;
                try {
                    // Synchronous call on the worker thread. On an IOException, a non-empty cached
                    // version turns the failure into a success pointing at the existing db3.
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    //如果文件存在  那么依然返回成功
                    if (TextUtils.isEmpty(cacheDataVersion)) {
                        innerListener.onDownloadFailed(plazaid, e);
                    } else {
                        //说明文件存在 暂时当他成功了
                        innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                    }
                    return;
                }

                // 离线数据的响应码  200 是成功 304是没有变更
                if (response.code() != 200 && response.code() != 304 || response.body() == null) {
                    Log.e(TAG, "getData first request failed response = " + response);
                    //如果文件存在  那么依然返回成功
                    if (TextUtils.isEmpty(cacheDataVersion)) {
                        innerListener.onDownloadFailed(plazaid, new Exception("request failed !"));
                    } else {
                        //说明文件存在 暂时当他成功了
                        innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                    }
                } else {
                    // 离线数据的响应码  200 是成功 304是没有变更
                    String jsonstring = null;
                    try {
                        // string() reads the whole body into memory and closes it.
                        jsonstring = response.body().string();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Log.e(TAG, "getData first read string failed response = " + response);
                        if (TextUtils.isEmpty(cacheDataVersion)) {
                            innerListener.onDownloadFailed(plazaid, new Exception("request failed !"));
                        } else {
                            innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                        }
                        return;
                    }
                    ResponseInfo respinfo = new Gson().fromJson(jsonstring, ResponseInfo.class);
                    Log.d(TAG, "respinfo " + respinfo + " listsize =" + (respinfo != null && respinfo.data != null && respinfo.data.list != null ? respinfo.data.list.size() : 0));

                    // 返回信息为空 响应失败
                    if (respinfo == null || respinfo.status != 200 || respinfo.data == null || respinfo.data.list == null || respinfo.data.list.isEmpty()) {
                        //如果文件存在  那么依然返回成功
                        if (TextUtils.isEmpty(cacheDataVersion)) {
                            // Reached when the JSON is absent, its own status field is not 200, or
                            // the list is missing or empty; the cached copy, if any, is reported
                            // instead.
                            innerListener.onDownloadFailed(plazaid, new Exception("response wrong " + respinfo));
                        } else {
                            //说明文件存在 暂时当他成功了
                            innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                        }
                        return;
                    }
                    // Only the first list entry is used; any others are ignored.
                    PlazaInfo pinfo = respinfo.data.list.get(0);
                    //版本对比
                    boolean isEquals = pinfo != null && pinfo.dataVersion.equals(cacheDataVersion);
                    if (isEquals) {
                        Log.d(TAG, "data version is equals just callback");
                        innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                    } else {
                        // Unlike the metadata failures above, a missing dataUrl reports failure
                        // even when a cached copy exists.
                        if (pinfo == null || TextUtils.isEmpty(pinfo.dataUrl)) {
                            Log.e(TAG, "getData get first PlazaInfo failed its empty!");
                            innerListener.onDownloadFailed(plazaid, new Exception("response info plazainfo is wrong! " + pinfo));
                            return;
                        }
                        String downloadUrl = pinfo.dataUrl;
                        // The data URL from the response is requested as given, without the base
                        // URL or its query parameters.
                        Request request2 = new Request.Builder().url(downloadUrl).build();
                        Log.d(TAG, "getData start downloading db3 request=" + request2);
                        Log.d(TAG, "getData start downloading db3 headers " + request2.headers());
                        Call call2 = okHttpClient.newCall(request2);
                        Response dbresponse;
                        try {
                            // From here on, every failure is reported as a failure; the cached
                            // copy is no longer offered as a fallback.
                            dbresponse = call2.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            innerListener.onDownloadFailed(plazaid, e);
                            return;
                        }
                        Log.d(TAG, "getData donwload db3 over " + dbresponse);
                        if (dbresponse.code() != 200 && dbresponse.code() != 304 || dbresponse.body() == null) {
                            Log.e(TAG, "getData second request failed dbresponse = " + dbresponse);
                            innerListener.onDownloadFailed(plazaid, new Exception("second request failed !"));
                        } else {
                            // 说明本地缓存与远程版本一致
                            if (isEquals && datafile != null && datafile.exists()) {
                                innerListener.onDownloadSuccess(plazaid, datafile.getAbsolutePath());
                                return;
                            }
                            //如果成功 找到下载保存的文件夹 写入到Dir目录下 并且写入版本号等信息
                            String filepath = datafile.getAbsolutePath();
                            // The info file stores only the version string, which
                            // getCacheDataVersion reads back on the next call.
                            File infofile = new File(dir + "/" + plazaid + ".extra.info");

                            BufferedSink dbfileSink;
                            BufferedSink infofileSink;
                            try {
                                Log.d(TAG, "getData start writing db3 and info " + datafile);
                                // Opening each sink truncates the existing file. If a later write
                                // fails, the info file is left empty, getCacheDataVersion reads it
                                // as "", and the next call treats the plaza as having no cached
                                // copy.
                                dbfileSink = Okio.buffer(Okio.sink(datafile));
                                infofileSink = Okio.buffer(Okio.sink(infofile));
                            } catch (FileNotFoundException e) {
                                Log.e(TAG, "getData wrting db3 file failed ex=" + e);
                                e.printStackTrace();
                                innerListener.onDownloadFailed(plazaid, e);
                                return;
                            }

                            try {
                                // The db3 bytes are streamed from the response before the version
                                // is written, so the new version is recorded only after the whole
                                // body was read.
                                dbfileSink.writeAll(dbresponse.body().source());
                                // Uses the same UTF-8 charset that getCacheDataVersion uses to
                                // read the version back.
                                infofileSink.writeString(pinfo.dataVersion, Charset.forName("UTF-8"));
                                Log.d(TAG, "getData save pinfo.dataVersion=" + pinfo.dataVersion);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d(TAG, "getData write download thing failed time " + e);
                                innerListener.onDownloadFailed(plazaid, e);
                                return;
                            } finally {
                                // Closing flushes the buffered bytes. If a failure was already
                                // reported above, innerListener has cleared the pending plaza, so
                                // this second failure callback is dropped.
                                try {
                                    dbfileSink.close();
                                    infofileSink.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    innerListener.onDownloadFailed(plazaid, e);
                                    return;
                                }
                            }
                            Log.d(TAG, "getData write download success " + filepath);
                            // Success reports the db3 path, not the info path.
                            innerListener.onDownloadSuccess(plazaid, filepath);
                        }
                    }
                }


            }
        }).start();


    }

    /**
     * Gatekeeper for all results. It forwards only if a listener is set and the plaza id matches
     * the pending one, then clears both. Each request therefore yields at most one callback, and
     * afterwards getData accepts that plaza again.
     */
    private static DownloadListener innerListener = new DownloadListener() {
        @Override
        public void onDownloadSuccess(String plazaid, String path) {
            if (downloadListener != null && plazaid.equals(currentRequestPlazaid)) {
                downloadListener.onDownloadSuccess(plazaid, path);
                downloadListener = null;
                currentRequestPlazaid = null;
            }
        }

        @Override
        public void onDownloadFailed(String plazaid, Exception ex) {
            if (downloadListener != null && plazaid.equals(currentRequestPlazaid)) {
                downloadListener.onDownloadFailed(plazaid, ex);
                downloadListener = null;
                currentRequestPlazaid = null;
            }
        }
    };

    /**
     * Logs the URL, connection and headers of each request, and the elapsed time of each response.
     * For example, t2 - t1 = 15,300,000 ns logs 15.3 ms. Installed as a network interceptor, it
     * sees only calls that reach the network.
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Log.d(TAG,"OkHttp" + String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            Log.d(TAG, "OkHttp" + String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }

    /**
     * 下载listener回调
     */
    public interface DownloadListener {
        /**
         * 下载成功回调
         */
        void onDownloadSuccess(String plazaid, String path);

        /**
         * 下载失败回调
         */
        void onDownloadFailed(String plazaid, Exception exc);
    }

    /**
     * ResposenInfo 返回内容
     */
    class ResponseInfo implements Serializable {
        /**
         * Application-level status carried in the JSON, checked against 200 separately from the
         * HTTP code.
         */
        public int status;
        public String message;
        public ResponseData data;

        @Override
        public String toString() {
            // Leaves out data, so logs show only the status and message.
            return "ResponseInfo [status=" + status + ", message=" + message + ", msg=" + message + "]";
        }
    }

    /**
     * 响应数据封装类
     */
    class ResponseData implements Serializable {
        public int total;
        public List<PlazaInfo> list;
    }

    /**
     * 场馆数据封装类
     */
    class PlazaInfo implements Serializable {

        public long id;
        public int platform;
        public String plazaId;
        public String memo;
        /**
         * plazaid对应的离线数据下载地址
         */
        public String dataUrl;
        /**
         * Compared by exact string equality with the contents of the info file, with no trimming
         * or parsing.
         */
        public String dataVersion;
        public long createTime;
        public long updateTime;

        @Override
        public String toString() {
            return "plazaInfo: plazaId=" + plazaId + " dataUrl=" + dataUrl + " memo=" + memo + " platform=" + platform;
        }
    }

    /**
     * description : 查找本地离线数据的版本
     * 如果找到了 返回对应的字符串
     * 如果本地指定指定plazaid的db3都不存在 那么返回null
     * 如果db3存在 但是info文件不存在 返回null
     * 如果db3与info文件都存在 那么返回info中的数据版本
     * 如果info在读取的时候出现异常或失败 返回null
     *
     * @param plazaid
     * @param dir
     * @return the cacheDataVersion
     */
    private static String getCacheDataVersion(String plazaid, String dir) {

        String version = null;

        File dirfile = new File(dir);
        // Nothing here or in getData creates the directory; a missing one yields null here and a
        // FileNotFoundException when the sinks are opened.
        if (!dirfile.exists() || !dirfile.isDirectory()) {
            //说明有问题了
            Log.e(TAG, "getCacheDataVersion() dir " + dir + " is not exist or is not a directory!");
            return version;
        }

        //检验db3是否存在
        File dbfile = new File(dirfile.getAbsolutePath() + "/" + plazaid + ".extra.db3");
        if (!dbfile.exists()) {
            Log.d(TAG, "getCacheDataVersion() can't find " + dbfile.getAbsolutePath());
            return version;
        }

        //检验info是否存在
        File infofile = new File(dirfile.getAbsolutePath() + "/" + plazaid + ".extra.info");
        if (!infofile.exists()) {
            //TODO 是删除已存在的db3 还是不用删除
            Log.d(TAG, "getCacheDataVersion() can't find " + infofile.getAbsolutePath());
            return version;
        }

        //读取info文件中的信息
        BufferedSource infosource = null;

        //读取info文件中保存的版本信息
        try {
            infosource = Okio.buffer(Okio.source(infofile));
            // Reads the whole file. An empty file gives "", which getData treats the same as null
            // through TextUtils.isEmpty.
            version = infosource.readString(Charset.forName("UTF-8"));
            Log.d(TAG, "getCacheDataVersion() read from dataversion :" + version);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // infosource stays null when opening the file itself threw.
            if (infosource != null) {
                try {
                    infosource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }
}
