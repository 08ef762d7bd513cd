/*
 * Lists the user's plaza entries in a ListView and sends each row tap to the matching screen. The
 * adapter is built in onActivityCreated over an empty list, and the list view it binds to must
 * already be found by onCreateView. On every resume the attached presenter reloads the data and
 * calls back showRefreshedList to swap the adapter's items. A row tap is dispatched by the tapped
 * view's id to one of four actions: open the project detail, open PublishActivity with the item
 * pre-picked, open requirement management, or open contacts. Loading-dialog callbacks are passed
 * on to the host activity, which is cast to BaseActivity.
 */
package com.quanetro.ffce.business.personal.fragment;

import org.aspectj.lang.JoinPoint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.ContatctsActivity;
import com.quanetro.ffce.business.personal.activity.PlazaRequirementManageActivity;
import com.quanetro.ffce.business.personal.adapter.MyPlazaAdapter;
import com.quanetro.ffce.business.personal.contract.PersonalRefreshContract;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPlazaFragment extends Fragment implements PersonalRefreshContract.PersonalRefreshView {

    private ListView listView;

    private MyPlazaAdapter adapter;

    private PersonalRefreshContract.PersonalRefreshPresenter presenter;

    /**
     * Empty until the first refresh; it is handed to the adapter once at creation, and later data
     * arrives through showRefreshedList rather than through this list.
     */
    private List<?> dataList = new ArrayList<>();

    @Override
    public void setPresenter(Object presenter) {
        // The cast means a presenter of any other type throws ClassCastException here.
        attachPresenter((PersonalRefreshContract.PersonalRefreshPresenter) presenter);
    }

    public static MyPlazaFragment newInstance() {
        return new MyPlazaFragment();
    }


    // Entry point of the around-advice closure MyPlazaFragmentClosure: builds the view as
    // onCreateView does.
    static View inflateView(MyPlazaFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_plaza, container, false);
        findViews(view);
        setupViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView is already set; the adapter gets the application
        // context rather than the activity.
        adapter = new MyPlazaAdapter(getActivity().getApplicationContext());
        adapter.setItems(dataList);

        adapter.setClickListener(new MyPlazaAdapter.PlazaClickListener() {
            @Override
            public void onClick(View v) {
                // the clicked view's tag holds the item position
                int position = (int) v.getTag();
                // Wraps the tapped item as a one-element list; the publish branches pass it as the
                // default pick, and the other branches read index 0.
                ArrayList<MyPlazaDataBean.EntityBean> defList = new ArrayList<MyPlazaDataBean.EntityBean>();
                defList.add((MyPlazaDataBean.EntityBean) adapter.getItem(position));
                switch (v.getId()) {
                    case R.id.my_plaza_container:
                        // The item's numeric id is passed as a string together with the fixed
                        // argument "1".
                        UrlNavigator.openProjectDetail(getActivity(), String.valueOf(((MyPlazaDataBean.EntityBean) adapter.getItem(position)).getId()), "1");
                        break;
                    case R.id.my_plaza_publish_shop:
                        startPublish(PublishActivity.PUBLISH_TYPE.shop, getString(R.string.string_fragment_publish_shop), defList);
                        break;
                    case R.id.my_plaza_publish_business:
                        startPublish(PublishActivity.PUBLISH_TYPE.industry, getString(R.string.string_fragment_publish_industry), defList);
                        break;
                    case R.id.my_plaza_publish_exhibition:
                        startPublish(PublishActivity.PUBLISH_TYPE.meeting, getString(R.string.string_fragment_publish_meetings), defList);
                        break;
                    case R.id.my_plaza_publish_ad:
                        startPublish(PublishActivity.PUBLISH_TYPE.ad, getString(R.string.string_fragment_publish_ad), defList);
                        break;
                    case R.id.my_plaza_requirement:
                        Intent requirementIntent = new Intent(getActivity(), PlazaRequirementManageActivity.class);
                        requirementIntent.putExtra("id", String.valueOf(defList.get(0).getId()));
                        PersonalBean.SupplementAuthDetailBean detail = MyApplication.getInstance().getSupplementAuthDetail2();
                        // With no auth detail on the application, "0" is sent; otherwise the
                        // detail's id is sent as a string.
                        requirementIntent.putExtra("userAuthInfoId", String.valueOf(detail == null ? "0" : detail.getId()));
                        requirementIntent.putExtra("position", defList.get(0).getFullName() + "-需求管理");
                        requirementIntent.putExtra("type", "myPlaza");
                        startActivity(requirementIntent);
                        break;
                    case R.id.my_plaza_publish_contacts:
                        String id = String.valueOf(defList.get(0).getId());
                        boolean isMember = false;
                        // A null authType leaves isMember false; otherwise the member flag is set
                        // only when it parses to 1, e.g. "1" gives true and "2" gives false, and a
                        // non-numeric value throws NumberFormatException.
                        if (defList.get(0).getAuthType() != null) {
                            isMember = Integer.parseInt(defList.get(0).getAuthType()) == 1;
                        }
                        ContatctsActivity.start(getActivity(), "1", id, isMember);
                        break;
                }
            }
        });

        // The adapter is attached only after its click listener is set, so no row can be tapped
        // without a handler.
        listView.setAdapter(adapter);
    }

    /**
     * Packs the publish type, the title string under "position" and the one-item list under
     * "default_pick" as Bundle extras, then starts the screen from the host activity.
     */
    private void startPublish(PublishActivity.PUBLISH_TYPE publishType, String position, ArrayList<MyPlazaDataBean.EntityBean> defList) {
        Intent intent = new Intent(getActivity(), PublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("publish_type", publishType);
        bundle.putString("position", position);
        bundle.putSerializable("default_pick", defList);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list also refreshes after returning from any screen
        // opened above; a presenter must be attached before the first resume.
        presenter.refreshList();
    }


    private void setupViews() {

    }

    public void attachPresenter(PersonalRefreshContract.PersonalRefreshPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRefreshedList(List<?> dataList) {
        // Needs the adapter from onActivityCreated; it replaces the items and then notifies the
        // list so it redraws.
        this.adapter.setItems(dataList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog(null, true);
    }

    @Override
    public void dismissLoadingDialog() {
        BaseActivity baseActivity = (BaseActivity)getActivity();
        // getActivity() returns null once the fragment is detached, and then the dismissal is
        // skipped.
        if(baseActivity != null) {
            baseActivity.hiddenLoadingDialog();
        }
    }

    private void findViews(View view) {
        listView = (ListView) view.findViewById(R.id.personal_my_plaza_listview);
    }

}
