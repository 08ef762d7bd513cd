/*
 * Shows a brand's contacts as a list inside a tab of a WrapChildFragmentHigthViewPager.
 * onCreateView inflates the layout once, reuses it afterwards, and registers it with the pager
 * under its tab position. onActivityCreated then builds the adapter over the users list and
 * requests contacts for the brand id held in a static field of BrankDetailActivity. The response
 * replaces users and is handed to the adapter.
 */
package com.quanetro.ffce.business.brand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.activity.BrankDetailActivity;
import com.quanetro.ffce.business.brand.adapter.BrandContactsAdapter;
import com.quanetro.ffce.business.brand.bean.BrandContactsRequestBean;
import com.quanetro.ffce.business.brand.bean.BrandContactsResponseBean;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.business.personal.model.BrandRequirementBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class BrankContactsFragment extends InformationBaseFragment{

	private View rootView;
	private MyListView listView;
	private BrandContactsAdapter adapter;
	private ArrayList<BrandRequirementBean.ResultBean> brands = new ArrayList<>();
	/**
	 * Starts empty so the adapter has a list before any response arrives. It is replaced by the
	 * response's list, not added to.
	 */
	private List<BrandContactsResponseBean.UserInfo> users = new ArrayList<>();
	private int position;//用户标识tab位置
	private InfoBaseBean iInfoBaseBean;
	private WrapChildFragmentHigthViewPager wccv;
	
	/**
	 * Leaves position at 0 and the pager null, so the view is never registered with a pager.
	 */
	public BrankContactsFragment(){
	}

	public BrankContactsFragment(int position, InfoBaseBean iInfoBaseBean, WrapChildFragmentHigthViewPager wccv){
		this.position = position;
		this.iInfoBaseBean = iInfoBaseBean;
		this.wccv = wccv;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once per fragment instance; later calls reuse the cached view and do not
		// register it with the pager again.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.brank_contacts_fragment_layout, container,false);
			if (wccv != null) {
				wccv.putChildView(rootView, position);
			}
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initJoinPoints();
	}
	
	private void initJoinPoints(){
		listView = (MyListView)rootView.findViewById(R.id.contactsListView);
		listView.setDividerHeight(0);
		// brandId is read from a static field here and again when the request is sent, so it must
		// be set before this runs.
		adapter = new BrandContactsAdapter(getActivity(), users, BrankDetailActivity.brandId);
		listView.setAdapter(adapter);
		
		loadContacts();
	}
	
	private void loadContacts(){
		
		BrandContactsRequestBean requestBean = new BrandContactsRequestBean();
		requestBean.setCategoryType("2");
		requestBean.setIsInclude("1");
		BrandApi.getInstance().submitBrandContacts(getActivity(), BrankDetailActivity.brandId, requestBean, new OkHttpCallback(getActivity(), BrandContactsResponseBean.class) {
			@Override
			public void onSuccess(BaseBean result) {
				BrandContactsResponseBean infoHomeResult = (BrandContactsResponseBean) result;
				showContacts(infoHomeResult);
			}

			public void showContacts(BrandContactsResponseBean result) {
				String msg = result.data;
				// The response list, even if null, replaces the field and is passed to the adapter
				// through setUsers.
				users = result.getEntity();
				if(adapter!=null){
					adapter.setUsers(users);
				}
			}

			@Override
			protected void onError(int code, String msg) {
				super.onError(code, msg);
				// The toast is skipped once the fragment is detached, since getActivity then
				// returns null.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	// Entry point of the around-advice closure ContactsFragmentClosure: builds the view as
	// onCreateView does.
	static View inflateView(BrankContactsFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
		// Delegates directly, so the cached-root reuse and parent removal apply here as well.
		return fragment.onCreateView(inflater, container, savedInstanceState);
	}
}
