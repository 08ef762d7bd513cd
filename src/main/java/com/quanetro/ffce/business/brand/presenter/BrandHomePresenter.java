/*
 * Fetches data for the brand home view and passes results back to it. The constructor registers
 * itself with the view, which lets the view start loading. setRefreshing fetches the whole home
 * page and toggles the host activity's loading view. loadInfo fetches one page of information
 * items for the paged list. Errors show a loading-error toast, and for the home fetch they also
 * hide the loading view.
 */
package com.quanetro.ffce.business.brand.presenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.api.InformationApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.activity.BrandHomeActivity;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.brand.contract.BrandHomeContract;
import com.quanetro.ffce.business.information.bean.InformationHomeEntity;
import com.quanetro.ffce.business.information.bean.InformationRequestEntity;
import com.quanetro.ffce.net.OkHttpCallback;

public class BrandHomePresenter extends BrandHomeContract.BrandHomePresenterBase {

    /**
     * Must be a BrandHomeActivity, because setRefreshing casts it to reach loadingView.
     */
    private Context context;
    private BrandHomeContract.BrandHomeView view;

    public BrandHomePresenter(Context context, BrandHomeContract.BrandHomeView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void setRefreshing(boolean isLoadMore) {
        // True, from the fragment's pull-down, hides the full-screen loading view; false, from the
        // first load, shows it.
        if (isLoadMore) {
            ((BrandHomeActivity)context).loadingView.setVisibility(View.GONE);
        } else {
            ((BrandHomeActivity)context).loadingView.setVisibility(View.VISIBLE);
        }
        BrandApi.getInstance().fetchVthirdBrands(context, new OkHttpCallback(context, BrandHomeResponseBean.class) {

            @Override
            public void onSuccess(BaseBean result) {
                BrandHomeResponseBean infoHomeResult = (BrandHomeResponseBean) result;
                showBrandHome(infoHomeResult);
            }

            public void showBrandHome(BrandHomeResponseBean result) {

                ((BrandHomeActivity)context).loadingView.setVisibility(View.GONE);
                // The loading view is hidden before the result reaches the fragment, which then
                // resets paging and redraws its sections.
                view.showBrandHome(result);
            }

            @Override
            protected void onError(int code, String msg) {
                ((BrandHomeActivity)context).loadingView.setVisibility(View.GONE);
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_loading_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadInfo(int pageNo, long themeId) {
        // Requests the caller's page number with a page size of 10; the column and the ordering
        // field are fixed.
        InformationRequestEntity homeRequestEntity = new InformationRequestEntity(10, pageNo);
        homeRequestEntity.setTheColumn("102");
        homeRequestEntity.setOrderBy("updated_time");
        InformationApi.getInstance().postInfo(context, homeRequestEntity, new OkHttpCallback(context, InformationHomeEntity.class) {
            @Override
            public void onSuccess(BaseBean result) {
                InformationHomeEntity infoHomeResult = (InformationHomeEntity) result;
                showInformationHome(infoHomeResult);
            }

            public void showInformationHome(InformationHomeEntity result) {
                view.showInformationHome(result);
            }

            @Override
            protected void onError(int code, String msg) {
                // Errors here only show a toast; the view's paging state is left as it was.
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_loading_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
