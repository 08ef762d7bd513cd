/*
 * Caches, loads and shows popup ads for each ad position, with one cache file per user. The cache
 * is a LocalAdsBean holding, for each position, an AdsCaheBean with the day it was saved, the
 * remaining show count, the ads and a first-show flag. loadPositionAds and showPositionAds both
 * read today's cache for a position and fall back to AdApi.loadAds when there is none, saving
 * fresh results on a background thread. showPositionAds shows a cached ad only while the
 * first-show flag is 1 and then clears it, and saveAdsAsync sets the flag back to 1 for every
 * position.
 */
package com.quanetro.ffce.ui;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.api.AdApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.HomeAdTracker;
import com.quanetro.ffce.ui.base.ADPopupItemBean;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.LocalAdsBean;
import com.quanetro.ffce.ui.base.StartUpADBean;
import com.quanetro.ffce.ui.fragment.dialog.ADBigImageDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ADSmallImageDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.AppUtil;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ObjectCache;

import java.util.List;
import java.util.Map;

/**
 * 广告工具类
 */
public class AdUtil {

    private static byte[] lock = new byte[0];

    public static String getAdsFileName() {
        // Builds the name from the current user id, so id 42 gives ads_file_42 and each user has a
        // separate cache. getUserId2() must not be null, since intValue() is called on it.
        return "ads_file_%s".replace("%s", MyApplication.getInstance().getUserId2().intValue() + "");
    }



    /**
     * 新建线程异步保存广告数据到文件
     * @param activity
     * @param positionId
     * @param ads
     */
    public static void saveAdsInBackground(final Activity activity, final int positionId, final List<ADPopupItemBean> ads){
        // Runs updateAdsCache on a new thread so the file read and write stay off the caller's
        // thread; the caller is not told when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
               updateAdsCache(activity, positionId, ads);
            }
        }).start();
    }

    /**
     * 从本地文件加载广告数据
     * @param context
     * @return
     */
    public static LocalAdsBean loadLocalAds(Activity context){

        LocalAdsBean localAds = null;
        try {
            // Any exception while loading or casting is logged and gives null, which callers treat
            // as having no cache.
            localAds = (LocalAdsBean) ObjectCache.getInstance(context).loadObject(getAdsFileName());
        }catch (Exception e){
            Log.e("ADUtil", String.valueOf(e.getMessage()));
        }
        return localAds;
    }

    /**
     * 从本地文件数据中取出特定位置的今日缓存
     * @param ads
     * @param positionId
     * @return
     */
    public static LocalAdsBean.AdsCaheBean getTodayAdsCache(LocalAdsBean ads, int positionId){
        LocalAdsBean.AdsCaheBean adsCaheBean = null;
        try{
            if(ads != null){
                LocalAdsBean.AdsCaheBean positionAds = ads.getAdsCaheBean(positionId);
                // Only a cache saved today counts, and an older date gives null so the ads are
                // fetched again. The dates are compared with equals, so both must come from
                // DateFormatter in the same form.
                if(positionAds != null && DateFormatter.getTodayDate().equals(positionAds.getDate())){
                    adsCaheBean = positionAds;
                }
            }
        }catch(Exception e){
            Log.e("ADUtil", String.valueOf(e.getMessage()));
        }
        return adsCaheBean;
    }

    /**
     * 更新某个位置的广告缓存
     * @param context
     * @param positionId
     * @param ads
     */
    public static void updateAdsCache(Activity context, int positionId, List<ADPopupItemBean> ads){
        // Loads the whole file, changes or adds the entry for positionId, and writes the whole
        // file back. ads must not be empty, because ads.get(0) supplies the show count.
        String fileName = getAdsFileName();
        String todayDate = DateFormatter.getTodayDate();
        try {
            LocalAdsBean localAds = (LocalAdsBean) ObjectCache.getInstance(context).loadObject(fileName);
            if(localAds != null){
                LocalAdsBean.AdsCaheBean adsCaheBean = localAds.getAdsCaheBean(positionId);
                if(adsCaheBean != null){
                    adsCaheBean.setDate(todayDate);
                    // The stored count is the first ad's show count minus one. Example: a
                    // showCount of 3 stores 2, while a showCount of 0 stores -1, which
                    // showPositionAds treats as showing every time without decrementing.
                    adsCaheBean.setCount(ads.get(0).getShowCount() - 1);
                    adsCaheBean.setAdsPopupBeen(ads);
                    // An existing entry is marked as not first show; new entries keep the bean's
                    // default flag.
                    adsCaheBean.setIsFirstShow(0);
                }else{
                    LocalAdsBean.AdsCaheBean newCache = new LocalAdsBean.AdsCaheBean();
                    newCache.setDate(todayDate);
                    newCache.setPositionId(positionId);
                    newCache.setAdsPopupBeen(ads);
                    newCache.setCount(ads.get(0).getShowCount() - 1);
                    localAds.getAds().add(newCache);
                }

            }else{
                localAds = new LocalAdsBean();
                LocalAdsBean.AdsCaheBean newCache = new LocalAdsBean.AdsCaheBean();
                newCache.setPositionId(positionId);
                newCache.setDate(todayDate);
                newCache.setCount(ads.get(0).getShowCount() - 1);
                newCache.setAdsPopupBeen(ads);
                localAds.getAds().add(newCache);
            }
            // The save runs whether the entry was updated or created; an exception before it,
            // including one from an empty ads list, is logged and nothing is written.
            ObjectCache.getInstance(context).saveObject(localAds, fileName);
        }catch (Exception e){
            Log.e("ADUtil", String.valueOf(e.getMessage()));
        }

    }

    /**
     * 对指定位置的广告进行展示次数递减
     * @param context
     * @param ads
     * @param positionId
     */
    public static void decrementAdsCount(Activity context, LocalAdsBean ads, int positionId){
        try{
            if(ads != null){
                LocalAdsBean.AdsCaheBean adsCaheBean = ads.getAdsCaheBean(positionId);
                if(adsCaheBean != null){
                    // Only positive counts are decremented, so 0 stays 0 and -1 is left alone.
                    if(adsCaheBean.getCount() > 0){
                        adsCaheBean.setCount(adsCaheBean.getCount() - 1 );
                    }
                }
            }
            // The save runs regardless of what the branches found, so the file is rewritten with
            // ads as given.
            ObjectCache.getInstance(context).saveObject(ads, getAdsFileName());
        }catch (Exception e){
            Log.e("ADUtil", String.valueOf(e.getMessage()));
        }
    }

    /**
     *标记指定位置的广告缓存，从首次加载变为应用内运行的缓存
     * @param context
     */
    public static void markNotFirstShow(Activity context, LocalAdsBean ads, int positionId){
        try{
           if(ads != null){
               LocalAdsBean.AdsCaheBean adsCaheBean = ads.getAdsCaheBean(positionId);
               if(adsCaheBean != null){
                   // Only a flag of 1 is changed to 0; any other value is left as it is.
                   if(adsCaheBean.getIsFirstShow() == 1){
                       adsCaheBean.setIsFirstShow(0);
                   }
               }
           }
            ObjectCache.getInstance(context).saveObject(ads, getAdsFileName());
        }catch (Exception e){
            Log.e("ADUtil", String.valueOf(e.getMessage()));
        }
    }

    /**
     * 异步加载APP广告位的广告
     * @param context
     * @param positionId
     */
    public static void loadPositionAds(final Activity context, final Integer positionId, final OnAdsLoadedListener listener){
        LocalAdsBean localAds = loadLocalAds(context);
        // Sets the first-show flag to 1 for every cached position and saves it in the background,
        // so a later showPositionAds can show cached ads again.
        AdUtil.saveAdsAsync(context, localAds);
        LocalAdsBean.AdsCaheBean todayCache = getTodayAdsCache(localAds, positionId);
        if(todayCache != null){
            // A count of 0 means the shows are used up, so the listener is not called; positive
            // counts and -1 deliver the cached ads. The count is not decremented here.
            if(todayCache.getCount() != 0){
                listener.onAdsLoaded(todayCache.getAdsPopupBeen());
            }
        }else{
            String channelCode = AppUtil.getChannelCode(context);
            PersonalCenterHomeDataBean data = MyApplication.getInstance().getPersonalCenterHome();
            // Stays -1 when the personal center data or its user has not been loaded.
            int level = -1;
            if(data != null && data.getEntity() != null
                    && data.getEntity().getUser() != null){
                level = MyApplication.getInstance().getPersonalCenterHome().getEntity().getUser().getAuthLevel();
            }
            AdApi.getInstance().loadAds(context, 170, positionId, channelCode, level, new OkHttpCallback(context, StartUpADBean.class) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                  // The callback was built with StartUpADBean.class, so the BaseBean it delivers
                  // is cast back to that type.
                  handleStartUpAds((StartUpADBean) baseBean);
                }

                public void handleStartUpAds(final StartUpADBean startUpAds){
                    // The listener is called only when the response holds at least one ad, and
                    // those ads are also cached for the rest of the day.
                    if(startUpAds != null && startUpAds.getEntity() != null &&
                            startUpAds.getEntity().size()>0){
                        AdUtil.saveAdsInBackground((Activity) context, positionId, startUpAds.getEntity());
                        listener.onAdsLoaded(startUpAds.getEntity());
                    }
                }
            });
        }
    }


    public interface OnAdsLoadedListener{
        void onAdsLoaded(List<ADPopupItemBean> ads);
    }



    /**
     * 加载位置广告, 如果没有缓存就去加载, 如果有缓存就显示广告
     */
    public static void showPositionAds(final Activity context, final int positionId, final int navPosition){
        LocalAdsBean localAds = loadLocalAds(context);
        LocalAdsBean.AdsCaheBean todayCache = getTodayAdsCache(localAds, positionId);
        if(todayCache != null){
            // Tracking fires on any hit in today's cache, even when no dialog ends up being shown.
            HomeAdTracker.trackInterstitialAdShow(todayCache.getPositionId() + "");
            // Cached ads are shown only while the first-show flag is 1, and the flag is cleared
            // either way, so a second call shows nothing until saveAdsAsync resets it.
            if(todayCache.getIsFirstShow() == 1){
                // A count above 0 shows the ad and decrements the count, so 2 becomes 1. A count
                // of -1 shows it without decrementing, and a count of 0 shows nothing. The
                // decrement and markNotFirstShow each save the file.
                if(todayCache.getCount() > 0){
                    showAdsDialog(context, todayCache.getAdsPopupBeen(), navPosition);
                    decrementAdsCount(context, localAds, positionId);
                }else if(todayCache.getCount() == -1){
                    showAdsDialog(context, todayCache.getAdsPopupBeen(), navPosition);
                }
                markNotFirstShow(context, localAds, positionId);
            }
        }else{
            String channelCode = AppUtil.getChannelCode(context);
            PersonalCenterHomeDataBean data = MyApplication.getInstance().getPersonalCenterHome();
            int level = -1;
            if(data != null && data.getEntity() != null
                    && data.getEntity().getUser() != null){
                level = MyApplication.getInstance().getPersonalCenterHome().getEntity().getUser().getAuthLevel();
            }
            AdApi.getInstance().loadAds(context, 171, positionId, channelCode, level, new OkHttpCallback(context, StartUpADBean.class) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                   handleStartUpAds((StartUpADBean) baseBean);
                }

                public void handleStartUpAds(final StartUpADBean startUpAds){
                    if(startUpAds != null && startUpAds.getEntity() != null &&
                            startUpAds.getEntity().size()>0){
                        // Fresh ads are shown first and then cached through updateAdsCache on a
                        // background thread.
                        showAdsDialog((Activity) context, startUpAds.getEntity(), navPosition);
                        AdUtil.saveAdsInBackground((Activity) context, positionId, startUpAds.getEntity());
                    }
                }
            });
        }
    }


    /**
     * Only the first ad is used, and its model picks the big image dialog (1), the small image
     * dialog (2) or the text alert (3); a null or any other model shows nothing. ads must not be
     * empty.
     */
    public static void showAdsDialog(final Activity activity, List<ADPopupItemBean> ads, final int position){
        final ADPopupItemBean popupItemBean = ads.get(0);
        Integer model = popupItemBean.getModel();
        if(model != null){
            if(model == 1){
                final ADBigImageDialogFragment bigImageDialog = new ADBigImageDialogFragment();
                bigImageDialog.show(activity.getFragmentManager(), "fragment");
                bigImageDialog.setPopupItems(ads.subList(0, 1));
                bigImageDialog.setOnConfirmListener(new ADBigImageDialogFragment.AdClickListener() {
                    @Override
                    public void onBannerClick(BannerBean banner) {
                        BannerNavigator.navigate(activity, banner, position);
                        bigImageDialog.dismiss();
                    }
                });
            }else if(model == 2){
                final ADSmallImageDialogFragment smallImageDialog = new ADSmallImageDialogFragment();
                smallImageDialog.show(activity.getFragmentManager(), "fragment");
                smallImageDialog.setPopupItems(ads.subList(0, 1));
                smallImageDialog.setOnImageClickListener(new ADSmallImageDialogFragment.AdImageClickListener() {
                    @Override
                    public void onAdImageClick(BannerBean banner) {
                        BannerNavigator.navigate(activity, banner, position);
                        smallImageDialog.dismiss();
                    }
                });
            }else if(model == 3){
                final AlertDialogFragment alertDialog = new AlertDialogFragment();
                // Button texts are set only when the copywriting parses to exactly two maps,
                // taking writing1 from the first map and writing2 from the second; otherwise
                // setButtonTexts is not called.
                List<Map<String, String>> writings = parseCopyWriting(popupItemBean.getCopyWriting());
                if(writings != null){
                    alertDialog.setButtonTexts(writings.get(0).get("writing1"),
                            writings.get(1).get("writing2"));
                }
                alertDialog.show(activity.getFragmentManager(), "fragment");
                alertDialog.setTitleAndContent(popupItemBean.getName(), popupItemBean.getContent());
                alertDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if(confirm){
                            // Only a confirm press navigates. Here the ad item itself is passed to
                            // BannerNavigator, while the image dialogs pass the BannerBean they
                            // report.
                            BannerNavigator.navigate(activity, popupItemBean, position);
                        }
                    }
                });
            }
        }
    }


    /**
     * Does nothing when there is no cache or no list; otherwise it sets isFirstShow to 1 on every
     * cached position and saves on a new thread.
     */
    public static void saveAdsAsync(final Activity activity, final LocalAdsBean localAds){
        if(localAds != null && localAds.getAds() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        for (LocalAdsBean.AdsCaheBean cache : localAds.getAds()) {
                            cache.setIsFirstShow(1);
                        }
                        ObjectCache.getInstance(activity).saveObject(localAds, getAdsFileName());
                    } catch (Exception e) {
                        Log.e("ADUtil", String.valueOf(e.getMessage()));
                    }
                }
            }).start();

        }
    }


    /**
     * Removes every backslash, so text like [{\"writing1\":\"OK\"}] becomes [{"writing1":"OK"}],
     * and then parses it as JSON. The result is kept only when it is a list of exactly two
     * entries. A null input, a parse failure, a result that is not a list, or a null result all
     * end in the catch or the size check and give null.
     */
    public static List<Map<String, String>> parseCopyWriting(String writings){

        List<Map<String, String>> maps = null;
        try{
          String str = writings.replace("\\", "");
          maps = (List<Map<String, String>>) JSON.parse(str);
            if(maps.size() != 2){
                maps = null;
            }
        }catch(Exception e){

        }
        return maps;
    }


}
