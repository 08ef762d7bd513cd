/*
 * Shows the user's voice-call settings and a paged list of call records. The first time the page
 * becomes visible, it shows a guide, fetches record page 1 and fetches the settings. Records
 * accumulate in a local page bean that backs the adapter, and each footer pull asks for the next
 * page until the accumulated count reaches the total. The two switches are flipped on screen
 * first, then sent to the server, and flipped back if the request fails. A row's call button goes
 * through VoipCallStarter, which either triggers a settings reload or hands the safety number to
 * the host activity to dial.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SafetyCallApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.adapter.ContactVoipAdapter;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.business.personal.model.VoipRecordBean;
import com.quanetro.ffce.business.personal.model.VoipSettingBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.ContactReporter;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.UIHelper.VoipCallStarter;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.view.BothwayRefreshView;

public class PersonalVoipFragment extends Fragment implements View.OnClickListener, ContactVoipAdapter.OnItemCallClickListener, BothwayRefreshView.OnFooterRefreshListener {
	private View contentView;
	private BaseActivity activity;
	private CheckedTextView makeCallCheckBox;
	private CheckedTextView timeCheckBox;
	private ListView listView;
	private TextView serviceCallText;
	private TextView callTimeText;
	private TextView restTimeText;
	private TextView callUnitText;
	private TextView callTimeTitleText;
	private ContactVoipAdapter callRecordAdapter;
	/**
	 * Accumulates every fetched record across pages; its page number and total come from the
	 * latest response and drive the next footer load.
	 */
	private VoipRecordBean.PageBean pageBean;
	private BothwayRefreshView refreshView;
	/**
	 * Set only when a response carries a page number, so an empty or failed first load is repeated
	 * on the next visible hint.
	 */
	private boolean recordsLoaded = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_voip_record, container, false);
		initViews(contentView);
		initPageBean();
		return contentView;
	}

	private void initViews(View view) {
		activity = (BaseActivity) getActivity();
		makeCallCheckBox = (CheckedTextView) view.findViewById(R.id.make_call_ctv);
		timeCheckBox = (CheckedTextView) view.findViewById(R.id.time_ctv);
		callTimeText = (TextView) view.findViewById(R.id.call_time_tv);
		restTimeText = (TextView) view.findViewById(R.id.time_tv);
		callTimeTitleText = (TextView) view.findViewById(R.id.call_time_title);
		callUnitText = (TextView) view.findViewById(R.id.call_unit_tv);
		serviceCallText = (TextView) view.findViewById(R.id.service_call_tv);
		listView = (ListView) view.findViewById(R.id.lv_conact_voip);
		refreshView = (BothwayRefreshView) view.findViewById(R.id.br_voip_refresh);
		LinearLayout empty = (LinearLayout) view.findViewById(R.id.empty);
		callRecordAdapter = new ContactVoipAdapter(getActivity());
		listView.setAdapter(callRecordAdapter);
		callRecordAdapter.setOnItemCallClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Only the footer load-more gesture is active; page 1 is fetched when the page becomes
		// visible, not by pulling down.
		refreshView.setEnablePullTorefresh(false);

		makeCallCheckBox.setOnClickListener(this);
		timeCheckBox.setOnClickListener(this);
		serviceCallText.setOnClickListener(this);
		listView.setEmptyView(empty);
	}

	private void initPageBean() {
		pageBean = new VoipRecordBean.PageBean();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && !recordsLoaded){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 10 ms after the hint, and the guide call is made each time this load
					// path runs.
					GuideManager.getInstance().showContactRecordSetGuide(getActivity(), getActivity().getSupportFragmentManager());
					loadCallRecords(1);
					loadVoipSetting();
				}
			}, 10);
		}
	}

	private void loadCallRecords(final int pageNo) {
		// Requests 20 records per page.
		SafetyCallApi.getInstance().getSelfCallDetails(activity, pageNo, 20, new OkHttpCallback(activity, VoipRecordBean.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				bindRecords((VoipRecordBean) bean);
			}

			public void bindRecords(VoipRecordBean bean) {
				// A response without a page number clears the list through setRecords(null) and
				// leaves recordsLoaded false.
				if (bean != null && bean.getPage()!= null && bean.getPage().getPageNo() != null) {
					// Page 1 starts over, so a fresh first load never appends to old records.
					if (pageNo == 1) {
						pageBean.getResult().clear();
					}
					pageBean.setPageNo(bean.getPage().getPageNo());
					pageBean.setTotalNum(bean.getPage().getTotalNum());
					// A page is skipped only if every one of its records already equals a stored
					// one; otherwise the whole page is appended, e.g. stored A,B with incoming B,C
					// gives A,B,B,C.
					if (!pageBean.getResult().containsAll(bean.getPage().getResult()))
						pageBean.getResult().addAll(bean.getPage().getResult());
					callRecordAdapter.setRecords(pageBean.getResult());
					recordsLoaded = true;
				} else {
					callRecordAdapter.setRecords(null);
				}
				// Both spinners are stopped because this callback serves page 1 and load-more
				// alike.
				refreshView.finishHeaderRefresh();
				refreshView.finishFooterRefresh();
			}

			@Override
			protected void onError(int code, String message) {
				super.onError(code, message);
			}
		});
	}

	private void loadVoipSetting() {
		SafetyCallApi.getInstance().getCallSettings(activity, new OkHttpCallback(activity, VoipSettingBean.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				handleSetting((VoipSettingBean) bean);
			}

			public void handleSetting(VoipSettingBean bean) {
				if (bean != null && bean.getEntity() != null) {
					showVoipSetting(bean.getEntity());
				}
			}

			// Failures are ignored here without calling super, so the switches keep whatever state
			// they already had.
			@Override
			protected void onError(int code, String message) {
			}
		});
	}

	private void showVoipSetting(VoipSettingBean.EntityBean entity) {
		makeCallCheckBox.setChecked(entity.isCallEnabled());
		timeCheckBox.setChecked(entity.isTimeCheckEnabled());

		// With no minutes left, the title is replaced by a fixed notice and the unit is blanked,
		// while callTimeText keeps its previous value.
		if (entity.getRestTime() <= 0) {
			callTimeTitleText.setText("本月语音电话时长已使用完毕");
			callUnitText.setText("");
		} else {
			callTimeText.setText(entity.getRestTime() + "");
		}

		// weekConfig 1 picks the first range text and any other value picks the second; with hours
		// 9 and 18 the hour part reads "9点至18点".
		String weekText = entity.getWeekConfig() == 1 ? "周一至周五" : "周一至周日";
		int minHour = entity.getMinhourOfDay();
		int maxHour = entity.getMaxhourOfDay();
		String hourText = minHour + "点至" + maxHour + "点";
		String text = weekText + hourText + "联系我";
		restTimeText.setText(text);
	}

	// type "0" is the call switch, "1" the time switch
	private void updateVoipSetting(final String type, final boolean enabled) {
		SafetyCallApi.getInstance().switchCallSetting(activity, type, enabled, new OkHttpCallback(activity, SuccessBean.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				handleSwitchResult((SuccessBean) bean);
			}

			public void handleSwitchResult(SuccessBean bean) {
				// After the call switch is saved, the time switch is set to the same value,
				// matching what onClick already showed.
				if("0".equals(type)){
					timeCheckBox.setChecked(enabled);
				}
			}

			@Override
			protected void onError(int code, String message) {
				// On failure, the box that was toggled is flipped back, because onClick changed it
				// before the request was made.
				Toast.makeText(activity, "设置失败，请重试", Toast.LENGTH_SHORT).show();
				if("0".equals(type)){
					makeCallCheckBox.setChecked(!enabled);
				}else{
					timeCheckBox.setChecked(!enabled);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Toggling the call switch forces the time switch to the same state, e.g. enabling
			// calls also shows the time switch enabled, and only type "0" is sent.
			case R.id.make_call_ctv:
				makeCallCheckBox.setChecked(!makeCallCheckBox.isChecked());
				timeCheckBox.setChecked(makeCallCheckBox.isChecked());
				updateVoipSetting("0", makeCallCheckBox.isChecked());
				break;
			case R.id.time_ctv:
				// The time switch only responds while calls are enabled; otherwise the tap does
				// nothing.
				if (makeCallCheckBox.isChecked()) {
					timeCheckBox.setChecked(!timeCheckBox.isChecked());
					updateVoipSetting("1", timeCheckBox.isChecked());
				}
				break;
			case R.id.service_call_tv:
				ContactReporter.clickOftenContactorService();
				activity.toMakeCall();
				break;
		}
	}

	@Override
	public void onFooterRefresh(BothwayRefreshView view) {
		// E.g. with 20 of 45 records loaded and pageNo 1, page 2 is requested; once the count
		// reaches the total, load-more is turned off for this view.
		if (pageBean != null && pageBean.getResult().size() < pageBean.getTotalNum()) {
			loadCallRecords(pageBean.getPageNo() + 1);
		} else {
			refreshView.finishFooterRefresh();
			refreshView.setEnablePullLoadMoreDataStatus(false);
		}
	}

	@Override
	public void onItemCall(final int position) {
		// The row position is passed to the starter as a string.
		new VoipCallStarter(getActivity(), position + "", new VoipCallStarter.OnVoipEntityListener() {
			@Override
			public void onVoipEntity(VoipBean.EntityBean entity) {
				if (entity != null) {
					// An "open_call" identifier means no call is placed and the settings are
					// reloaded instead; any other identifier is dialed through the host, which
					// must be a PersonalContactActivity; a null entity does nothing.
					if ("open_call".equals(entity.getCallIdentifier())) {
						loadVoipSetting();
					} else {
						((PersonalContactActivity) getActivity()).toMakeCall(entity.getSafetyNumber(), entity.getCallIdentifier());
					}
				}
			}
		}).startVoipCall();
	}
}
