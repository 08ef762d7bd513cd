/*
 * Keeps the app's shared option lists in a lazily created singleton: a province, city and district
 * tree plus flat id/name lists of shop types, business types, conditions, supports, business
 * properties, brand positions and requirement types. fetchAll(RequestCallback) requests the whole
 * set from the backend. On success, or after an error through the bundled "basedata.txt" asset,
 * populateCache rebuilds all eight lists and clears the stale flag. The same bean is also saved
 * through GlobalDataHelper when storage-write permission allows. Each list getter returns its
 * cached list when it exists and is not stale. Otherwise it rebuilds that one list from
 * GlobalDataHelper's stored entries, which needs the helper to be initialized.
 */
package com.quanetro.ffce.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.util.AssetReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached global data
 */
public class GlobalDataRepository implements LoaderCallback {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static GlobalDataRepository instance;

    // Cache
    private ArrayList<BaseData> provinces;
    /**
     * The eight list fields are filled either all together by populateCache or one at a time by
     * their getters, and both paths refill the same list object in place.
     */
    private ArrayList<BaseData> shopTypes;
    private ArrayList<BaseData> businessTypes;
    private ArrayList<BaseData> conditions;
    private ArrayList<BaseData> supports;
    private ArrayList<BaseData> businessProperties;
    private ArrayList<BaseData> brandPositions;
    private ArrayList<BaseData> reqTypes;

    /**
     * Set to true only at the end of populateCache.
     */
    private boolean dataLoaded = false;
    /**
     * Starts true and is cleared only by populateCache. The getters never clear it, so until a
     * full load has run, each getter call rebuilds its list from GlobalDataHelper.
     */
    private boolean stale = true;

    private GlobalDataRepository() {
        // Hide
    }

    public static GlobalDataRepository getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both saw null from each building an instance.
        if (instance == null) {
            synchronized (GlobalDataRepository.class) {
                if (instance == null) {
                    instance = new GlobalDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Get all data from backend
     *
     * @param callback should be notified when data is ready to use
     */
    public void fetchAll(final RequestCallback callback) {
        // The request and its callback both use the application context rather than a caller's
        // context, and the response is parsed as GlobalDataBean.
        UserApi.getInstance().getDatas(MyApplication.getAppContext(), new OkHttpCallback(MyApplication.getAppContext(), GlobalDataBean.class) {

            @Override
            public void onSuccess(BaseBean response) {
                // This cast holds because GlobalDataBean.class is the type handed to the
                // callback's constructor.
                GlobalDataBean dataBean = (GlobalDataBean) response;
                saveResult(dataBean);
            }

            // The order is cache first, then persist, then notify, so when callback.onStart runs
            // the in-memory lists are already filled. On success the caller is told only through
            // onStart.
            public void saveResult(GlobalDataBean result) {
                populateCache(result);
                // From API 23 the saved copy is written only if write permission has been granted
                // at runtime. The in-memory cache is refreshed either way, and below API 23 the
                // save always happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MyApplication.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        GlobalDataHelper.getInstance().saveGlobalData(result);
                    }
                } else {
                    GlobalDataHelper.getInstance().saveGlobalData(result);
                }
                callback.onStart();
            }

            @Override
            protected void onError(int code, String errorMsg) {
                // The base class handles the error first, then the failure is logged.
                super.onError(code, errorMsg);
                Log.e("GlobalDataRepository", "getAllData error code: " + code + " message:" + errorMsg);
                // The asset is read on this thread before onFailure is called. The listener is
                // therefore notified after the fallback data has been loaded.
                new AssetLoader().run();
                callback.onFailure(code, errorMsg);
            }


        });
    }

    /**
     * The province, city and district tree from the loaded global data (see onLoadStart).
     */
    public void fetchAll(DataCallback callback) {
        // Delegates to onLoadStart, so this overload delivers only the region tree and makes no
        // network request.
        onLoadStart(callback);
    }

    /**
     * Runs through a direct run() call, so the asset is read and parsed on the caller's thread
     * rather than on a new one.
     */
    private class AssetLoader implements Runnable {
        @Override
        public void run() {
            String content = AssetReader.readAsset("basedata.txt");
            // If the asset cannot be read, content is null and nothing changes: the lists and the
            // stale flag keep their earlier state.
            if (content != null) {
                // The asset holds the same JSON shape as the backend response, so populateCache
                // handles both sources the same way.
                GlobalDataBean dataBean = JSON.parseObject(content, GlobalDataBean.class);
                Log.d("GlobalDataRepository", "get basedata from asset");
                populateCache(dataBean);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MyApplication.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        GlobalDataHelper.getInstance().saveGlobalData(dataBean);
                    }
                } else {
                    GlobalDataHelper.getInstance().saveGlobalData(dataBean);
                }
            }
        }
    }

    @Override
    public void onLoadStart(DataCallback callback) {
        // Returns the region tree. It rebuilds the tree from stored data when it has never been
        // built or when no full load has cleared stale.
        if (provinces == null || stale) {
            // If the helper is not initialized, this getter reports onError(-1, ...). It is the
            // only getter here that tells its caller anything in that case; the others call
            // nothing back.
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (provinces == null) {
                    provinces = new ArrayList<>();
                }
                // The list is cleared and refilled in place, so a list already passed to an
                // earlier callback changes its contents when it is rebuilt.
                provinces.clear();
                // The stored value under "base_data_cities" is cast without a check and must be a
                // list of ProvincesBean.
                List<GlobalDataBean.EntityBean.ProvincesBean> provincesBeans = (List<GlobalDataBean.EntityBean.ProvincesBean>) GlobalDataHelper.getInstance().readCache("base_data_cities");
                for (GlobalDataBean.EntityBean.ProvincesBean data : provincesBeans) {
                    BaseData parentData = new BaseData(data.getId(), data.getName());
                    ArrayList<BaseData> parentChildList = new ArrayList<>();
                    for (GlobalDataBean.EntityBean.ProvincesBean.CityItemsBean childData : data.getItems()) {
                        BaseData cityData = new BaseData(childData.getId(), childData.getName());
                        ArrayList<BaseData> cityChildList = new ArrayList<>();
                        // A city with no districts gets one placeholder child with id -1 and the
                        // city's own name. For example, a city with id 5 and name "X" gets the
                        // child (-1, "X"), so every city has at least one child.
                        if (childData.getItems() != null && childData.getItems().size() != 0) {
                            for (GlobalDataBean.EntityBean.ProvincesBean.CityItemsBean.DistrictItemsBean possibleChildData : childData.getItems()) {
                                BaseData areaData = new BaseData(possibleChildData.getId(), possibleChildData.getName());
                                cityChildList.add(areaData);
                            }
                        } else {
                            BaseData dummyCityChild = new BaseData(-1, childData.getName());
                            cityChildList.add(dummyCityChild);
                        }
                        cityData.setChildItems(cityChildList);
                        parentChildList.add(cityData);
                    }
                    parentData.setChildItems(parentChildList);
                    provinces.add(parentData);
                }
                // The cached tree is delivered after it is rebuilt, and also in the else branch
                // when no rebuild is needed.
                callback.onDataLoaded(provinces);
            } else {
                callback.onError(-1, "Global data is not ready");
            }
        } else {
            callback.onDataLoaded(provinces);
        }
    }

    @Override
    public void onLoadSuccess(DataCallback callback) {
        // Serves the business-type list from the "base_data_business_type" entry, using the same
        // cache-or-rebuild rule as the tree but with no callback when the helper is uninitialized.
        if (businessTypes == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (businessTypes == null) {
                    businessTypes = new ArrayList<>();
                }
                businessTypes.clear();
                List<GlobalDataBean.EntityBean.BusinessTypesBean> businessTypesBeans = (List<GlobalDataBean.EntityBean.BusinessTypesBean>) GlobalDataHelper.getInstance().readCache("base_data_business_type");
                for (GlobalDataBean.EntityBean.BusinessTypesBean data : businessTypesBeans) {
                    businessTypes.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(businessTypes);
            }
        } else {
            callback.onDataLoaded(businessTypes);
        }
    }

    @Override
    public void onLoadFailure(DataCallback callback) {
        // Serves the requirement-type list from the "base_data_req_type" entry. When no cached
        // list is usable and the helper is uninitialized, the callback is never called.
        if (reqTypes == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (reqTypes == null) {
                    reqTypes = new ArrayList<>();
                }
                reqTypes.clear();
                List<GlobalDataBean.EntityBean.ReqTypesBean> beanList = (List<GlobalDataBean.EntityBean.ReqTypesBean>) GlobalDataHelper.getInstance().readCache("base_data_req_type");
                for (GlobalDataBean.EntityBean.ReqTypesBean data : beanList) {
                    reqTypes.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(reqTypes);
            }
        } else {
            callback.onDataLoaded(reqTypes);
        }
    }

    /**
     * Shop types come from the "base_data_shop_type" entry and follow the same cache-or-rebuild
     * rule.
     */
    public void getShopTypes2(DataCallback callback) {
        if (shopTypes == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (shopTypes == null) {
                    shopTypes = new ArrayList<>();
                }
                shopTypes.clear();
                List<GlobalDataBean.EntityBean.ShopTypesBean> shopTypesBeans = (List<GlobalDataBean.EntityBean.ShopTypesBean>) GlobalDataHelper.getInstance().readCache("base_data_shop_type");
                for (GlobalDataBean.EntityBean.ShopTypesBean data : shopTypesBeans) {
                    shopTypes.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(shopTypes);
            }
        } else {
            callback.onDataLoaded(shopTypes);
        }
    }

    /**
     * Conditions come from the "base_data_conditions" entry, using the same pattern.
     */
    public void getConditions2(DataCallback callback) {
        if (conditions == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (conditions == null) {
                    conditions = new ArrayList<>();
                }
                conditions.clear();
                List<GlobalDataBean.EntityBean.ConditionsBean> conditionsBeans = (List<GlobalDataBean.EntityBean.ConditionsBean>) GlobalDataHelper.getInstance().readCache("base_data_conditions");
                for (GlobalDataBean.EntityBean.ConditionsBean data : conditionsBeans) {
                    conditions.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(conditions);
            }
        } else {
            callback.onDataLoaded(conditions);
        }
    }

    /**
     * Supports come from the "base_data_support" entry, using the same pattern.
     */
    public void getSupports2(DataCallback callback) {
        if (supports == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (supports == null) {
                    supports = new ArrayList<>();
                }
                supports.clear();
                List<GlobalDataBean.EntityBean.SupportsBean> supportsBeans = (List<GlobalDataBean.EntityBean.SupportsBean>) GlobalDataHelper.getInstance().readCache("base_data_support");
                for (GlobalDataBean.EntityBean.SupportsBean data : supportsBeans) {
                    supports.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(supports);
            }
        } else {
            callback.onDataLoaded(supports);
        }
    }

    /**
     * Business properties come from the "base_data_business_property" entry, using the same
     * pattern.
     */
    public void getBusinessProperties2(DataCallback callback) {
        if (businessProperties == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (businessProperties == null) {
                    businessProperties = new ArrayList<>();
                }
                businessProperties.clear();
                List<GlobalDataBean.EntityBean.BusinessPropertiesBean> businessPropertiesBeans = (List<GlobalDataBean.EntityBean.BusinessPropertiesBean>) GlobalDataHelper.getInstance().readCache("base_data_business_property");
                for (GlobalDataBean.EntityBean.BusinessPropertiesBean data : businessPropertiesBeans) {
                    businessProperties.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(businessProperties);
            }
        } else {
            callback.onDataLoaded(businessProperties);
        }
    }

    /**
     * Brand positions come from the "base_data_brand_position" entry, using the same pattern.
     */
    public void getBrandPositions2(DataCallback callback) {
        if (brandPositions == null || stale) {
            if (GlobalDataHelper.getInstance().isInitialized()) {
                if (brandPositions == null) {
                    brandPositions = new ArrayList<>();
                }
                brandPositions.clear();
                List<GlobalDataBean.EntityBean.BrandPositionsBean> brandPositionsBeans = (List<GlobalDataBean.EntityBean.BrandPositionsBean>) GlobalDataHelper.getInstance().readCache("base_data_brand_position");
                for (GlobalDataBean.EntityBean.BrandPositionsBean data : brandPositionsBeans) {
                    brandPositions.add(new BaseData(data.getId(), data.getName()));
                }
                callback.onDataLoaded(brandPositions);
            }
        } else {
            callback.onDataLoaded(brandPositions);
        }
    }

    /**
     * Rebuilds all eight lists from one bean, reading each list straight from data.getEntity().
     * Each list is cleared before it is refilled, so entries from an earlier load do not pile up.
     */
    private void populateCache(GlobalDataBean data) {
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        provinces.clear();
        // Builds the same three-level tree as onLoadStart: provinces, then cities, then districts.
        for (GlobalDataBean.EntityBean.ProvincesBean province : data.getEntity().getProvinces()) {
            BaseData parentData = new BaseData(province.getId(), province.getName());
            ArrayList<BaseData> parentChildList = new ArrayList<>();
            for (GlobalDataBean.EntityBean.ProvincesBean.CityItemsBean childData : province.getItems()) {
                BaseData cityData = new BaseData(childData.getId(), childData.getName());
                ArrayList<BaseData> cityChildList = new ArrayList<>();
                if (childData.getItems() != null && childData.getItems().size() != 0) {
                    for (GlobalDataBean.EntityBean.ProvincesBean.CityItemsBean.DistrictItemsBean possibleChildData : childData.getItems()) {
                        BaseData areaData = new BaseData(possibleChildData.getId(), possibleChildData.getName());
                        cityChildList.add(areaData);
                    }
                } else {
                    // This placeholder (id -1, named after the city) matches the one in
                    // onLoadStart, so the tree has the same shape whichever path built it.
                    BaseData dummyCityChild = new BaseData(-1, childData.getName());
                    cityChildList.add(dummyCityChild);
                }
                cityData.setChildItems(cityChildList);
                parentChildList.add(cityData);
            }
            parentData.setChildItems(parentChildList);
            provinces.add(parentData);
        }

        if (shopTypes == null) {
            shopTypes = new ArrayList<>();
        }
        shopTypes.clear();
        for (GlobalDataBean.EntityBean.ShopTypesBean shopType : data.getEntity().getShopTypes()) {
            shopTypes.add(new BaseData(shopType.getId(), shopType.getName()));
        }

        if (businessTypes == null) {
            businessTypes = new ArrayList<>();
        }
        businessTypes.clear();
        for (GlobalDataBean.EntityBean.BusinessTypesBean businessType : data.getEntity().getBusinessTypes()) {
            businessTypes.add(new BaseData(businessType.getId(), businessType.getName()));
        }

        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        conditions.clear();
        for (GlobalDataBean.EntityBean.ConditionsBean condition : data.getEntity().getConditions()) {
            conditions.add(new BaseData(condition.getId(), condition.getName()));
        }

        if (supports == null) {
            supports = new ArrayList<>();
        }
        supports.clear();
        for (GlobalDataBean.EntityBean.SupportsBean condition : data.getEntity().getSupports()) {
            supports.add(new BaseData(condition.getId(), condition.getName()));
        }

        if (businessProperties == null) {
            businessProperties = new ArrayList<>();
        }
        businessProperties.clear();
        for (GlobalDataBean.EntityBean.BusinessPropertiesBean condition : data.getEntity().getBusinessProperties()) {
            businessProperties.add(new BaseData(condition.getId(), condition.getName()));
        }

        if (brandPositions == null) {
            brandPositions = new ArrayList<>();
        }
        brandPositions.clear();
        for (GlobalDataBean.EntityBean.BrandPositionsBean condition : data.getEntity().getBrandPositions()) {
            brandPositions.add(new BaseData(condition.getId(), condition.getName()));
        }

        if (reqTypes == null) {
            reqTypes = new ArrayList<>();
        }
        reqTypes.clear();
        for (GlobalDataBean.EntityBean.ReqTypesBean condition : data.getEntity().getReqTypes()) {
            reqTypes.add(new BaseData(condition.getId(), condition.getName()));
        }

        // Both flags are set only after every list has been rebuilt, so from then on each getter
        // returns its cached list instead of rebuilding.
        dataLoaded = true;
        stale = false;
    }
}
