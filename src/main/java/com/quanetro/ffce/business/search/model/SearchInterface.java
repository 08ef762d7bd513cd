/*
 * Contract for the search data layer. Each operation takes a nested callback interface with one
 * success method and one error or no-data method. Plaza and brand lookups, hot lists and favorites
 * pass back both an error code and text. The local history operations report only success, a bare
 * int code, or no data. Listing plazas, searching plazas and loading favorite plazas all share
 * getPlazasCallback, so one handler can serve all three.
 */
package com.quanetro.ffce.business.search.model;

import java.util.List;

public interface SearchInterface
{
	void loadAllPlazas(SearchInterface.getPlazasCallback callback);
	void getHotPlazas(gethotPlazasCallback callback);
	interface getPlazasCallback
	{
		void onPlazaLoaded(List<FavoritePlazaDataBean.EntityBean> data);
		void onError(int errorCode, String errorInfo);
	}
	interface gethotPlazasCallback
	{
		void onHotPlazaLoaded(List<HotSearchDataBean.HotData> data);
		void onDataNotAvailable(int errorCode, String errorInfo);
	}


	void searchPlaza(SearchPlazaParamDataBean param, SearchInterface.getPlazasCallback callback);

	void loadAllBrands(getBrandsCallback callback);
	void getHotBrands(getHotBrandsCallback callback);
	interface getBrandsCallback
	{
		void onBrandLoaded(BrandListDataBean data);

		void onError(int errorCode, String errorInfo);
	}
	interface getHotBrandsCallback
	{
		void onHotBrandsLoaded(List<HotSearchDataBean.HotData> data);
		void onDataNotAvailable(int errorCode, String errorInfo);
	}

	void searchBrand(SearchBrandParamDataBean param, SearchInterface.searchBrandsCallback callback);
	interface searchBrandsCallback
	{
		void onSearchBrandLoaded(SearchBrandsDataBean data);

		void onError(int errorCode, String errorInfo);
	}

	void addSearchHistory(TempSearchParameter param, addSearchHistoryCallback callback);
	interface addSearchHistoryCallback
	{
		void onSuccess();
		void onError(int errorCode);
	}

	void getSearchHistory(getSearchHistoryCallback callback);
	interface getSearchHistoryCallback
	{
		void onSearchHistoryLoaded(SearchHistoryRecord record);
		void onDataNotAvailable();
	}
	void deleteSearchHistory(TempSearchParameter param, deleteSearchHistoryCallback callback);
	interface deleteSearchHistoryCallback
	{
		void onSuccess();
		void onError(int errorCode);
	}

	void loadMyFavoritePlaza(SearchInterface.getPlazasCallback callback);
	void loadMyFavoriteBrand(getBrandsCallback callback);


}
