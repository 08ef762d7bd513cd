/*
 * Singleton behind the search screens. Remote lookups for plazas, brands and hot lists go through
 * the API singletons with an OkHttpCallback: a success result is unwrapped for the caller, and an
 * error goes first to the base handler and then to the caller's callback. Search history lives in
 * one SearchHistoryRecord held in memory and written under SEARCH_HISTORY after every change.
 * getSearchHistory replaces that in-memory record with the stored one. deleteSearchHistory needs a
 * non-null record, so history must be loaded or added before any delete.
 */
package com.quanetro.ffce.business.search.model;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.util.ObjectPrefs;

import java.util.ArrayList;

public class SearchRepository implements SearchInterface {
    //保存搜索历史
    private ObjectPrefs saveObjectUtils = new ObjectPrefs(
            MyApplication.getAppContext(), "searchHistory_new");
    //用来保存当前搜索记录
    private SearchHistoryRecord history;
    //singleton
    private SearchRepository() {

    }
    private static SearchRepository INSTANCE = null;
    private static final String TAG = "SearchRepository";
    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares one in-memory history record.
     */
    public static SearchRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SearchRepository();
        }
        return INSTANCE;
    }

    /**
     * Requests the subject favorites and passes on only the entity list from the response;
     * loadMyFavoritePlaza issues the same request.
     */
    @Override
    public void loadAllPlazas(getPlazasCallback callback) {
        UserApi.getInstance().getSubjectFavorites(MyApplication.getAppContext(), new OkHttpCallback<FavoritePlazaDataBean>(MyApplication.getAppContext(), FavoritePlazaDataBean.class) {
            @Override
            public void onSuccess(FavoritePlazaDataBean bean) {
                callback.onPlazaLoaded(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                // The base handler runs before the caller hears of the failure, the same order
                // used in every remote method here.
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    /**
     * Sends the caller's parameters and reports matches through getPlazasCallback, so search
     * results arrive in the same list type as favorite plazas.
     */
    @Override
    public void searchPlaza(SearchPlazaParamDataBean param, getPlazasCallback callback) {
        SearchApi.getInstance().searchPlazaByParam(MyApplication.getAppContext(), param, new OkHttpCallback<FavoritePlazaDataBean>(MyApplication.getAppContext(), FavoritePlazaDataBean.class) {
            @Override
            public void onSuccess(FavoritePlazaDataBean result) {
                callback.onPlazaLoaded(result.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void loadMyFavoritePlaza(getPlazasCallback callback) {
        UserApi.getInstance().getSubjectFavorites(MyApplication.getAppContext(), new OkHttpCallback<FavoritePlazaDataBean>(MyApplication.getAppContext(), FavoritePlazaDataBean.class) {
            @Override
            public void onSuccess(FavoritePlazaDataBean bean) {
                callback.onPlazaLoaded(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    /**
     * Hands the whole BrandListDataBean to the caller rather than a list, unlike the plaza
     * methods; it calls BrandApi, while loadMyFavoriteBrand calls UserApi.getBrandFavorites.
     */
    @Override
    public void loadAllBrands(getBrandsCallback callback) {
        BrandApi.getInstance().fetchFavoriteBrands(MyApplication.getAppContext(), new OkHttpCallback<BrandListDataBean>(MyApplication.getAppContext(), BrandListDataBean.class) {
            @Override
            public void onSuccess(BrandListDataBean bean)
            {
                callback.onBrandLoaded(bean);
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void searchBrand(SearchBrandParamDataBean param, searchBrandsCallback callback) {
        SearchApi.getInstance().searchBrandsByParam(MyApplication.getAppContext(), param, new OkHttpCallback<SearchBrandsDataBean>(MyApplication.getAppContext(), SearchBrandsDataBean.class) {
            @Override
            public void onSuccess(SearchBrandsDataBean result)
            {
                callback.onSearchBrandLoaded(result);
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void loadMyFavoriteBrand(getBrandsCallback callback) {
        UserApi.getInstance().getBrandFavorites(MyApplication.getAppContext(), new OkHttpCallback<BrandListDataBean>(MyApplication.getAppContext(), BrandListDataBean.class) {
            @Override
            public void onSuccess(BrandListDataBean bean)
            {
                callback.onBrandLoaded(bean);
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void getHotPlazas(gethotPlazasCallback callback) {
        SearchApi.getInstance().getHotSubjects(MyApplication.getAppContext(), new OkHttpCallback<HotSearchDataBean>(MyApplication.getAppContext(), HotSearchDataBean.class) {
            @Override
            public void onSuccess(HotSearchDataBean bean)
            {
                callback.onHotPlazaLoaded(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                // The hot callbacks have no onError, so request failures are reported as
                // onDataNotAvailable with the same code and text.
                callback.onDataNotAvailable(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void getHotBrands(getHotBrandsCallback callback) {
        SearchApi.getInstance().getHotBrands(MyApplication.getAppContext(), new OkHttpCallback<HotSearchDataBean>(MyApplication.getAppContext(), HotSearchDataBean.class) {
            @Override
            public void onSuccess(HotSearchDataBean bean)
            {
                callback.onHotBrandsLoaded(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorInfo) {
                super.onError(errorCode, errorInfo);
                callback.onDataNotAvailable(errorCode, errorInfo);
            }
        });
    }

    /**
     * Puts a search at the front of the history and stores the whole record before calling
     * onSuccess; this method never calls onError.
     */
    @Override
    public void addSearchHistory(TempSearchParameter param, addSearchHistoryCallback callback) {
        // Nothing is in memory yet, so a new record is created with a one-entry list.
        if (history == null) {
            history = new SearchHistoryRecord();
            ArrayList<TempSearchParameter> arrayList = new ArrayList<>();
            arrayList.add(param);
            history.setRecords(arrayList);
        } else if (history.getRecords() == null) {
            ArrayList<TempSearchParameter> array = new ArrayList<>();
            array.add(param);
            history.setRecords(array);
        } else {
            ArrayList<TempSearchParameter> records = history.getRecords();
            // Inserting at index 0 keeps the newest search first: with [A, B], adding C gives [C,
            // A, B]. Duplicates are not checked, so adding A to [A] gives [A, A].
            records.add(0, param);
            history.setRecords(records);
        }
        // The whole record, not just the new entry, is written under SEARCH_HISTORY.
        saveObjectUtils.putObject(SEARCH_HISTORY, history);
        callback.onSuccess();
    }

    @Override
    public void getSearchHistory(getSearchHistoryCallback callback) {
        // Replaces the in-memory record with whatever getObject returns for SEARCH_HISTORY and
        // passes it on without a check; this method never calls onDataNotAvailable.
        history = saveObjectUtils.getObject(SEARCH_HISTORY,
                SearchHistoryRecord.class);
        callback.onSearchHistoryLoaded(history);
    }

    @Override
    public void deleteSearchHistory(TempSearchParameter param, deleteSearchHistoryCallback callback) {
        // Requires history and its list to be non-null, as they are after addSearchHistory or
        // after a getSearchHistory that loaded a record.
        ArrayList<TempSearchParameter> records = history.getRecords();
        // List.remove(Object) drops only the first element equal to param. TempSearchParameter as
        // shown does not override equals, so only the same object reference matches. If no element
        // matches, the list is left unchanged.
        records.remove(param);
        history.setRecords(records);
        // The shortened record is stored and then onSuccess is called; onError is never called.
        saveObjectUtils.putObject(SEARCH_HISTORY, history);
        callback.onSuccess();
    }


    /**
     * Key for the stored record; its text is the same as the preferences name given to
     * ObjectPrefs.
     */
    private static final String SEARCH_HISTORY = "searchHistory_new";
}
