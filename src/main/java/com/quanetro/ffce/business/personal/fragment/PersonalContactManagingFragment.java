/*
 * Shows one category of contacts awaiting approval and lets the user agree to or reject each one.
 * The first time the page becomes visible, it fetches the list using the category's ordinal and
 * the managing id from its arguments, then hands the entities to the adapter. The adapter reports
 * row taps through the shared handler as a message code plus a row position. The handler looks up
 * that row and asks for confirmation. Only a confirmed choice is sent to the audit endpoint, and
 * the row's status is then updated in place instead of reloading the list.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.adapter.PersonalContactManagingAdapter;
import com.quanetro.ffce.business.personal.model.ContactApproveResultResponse;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

public class PersonalContactManagingFragment extends Fragment {
	/**
	 * Read from the "theType" argument; it must be set before loading, because its ordinal is
	 * taken unconditionally, e.g. the third constant is sent as "2".
	 */
	private PersonalContactFragment.CONTACT_TYPE contactType;
	private String managingId;
	private BaseActivity activity;
	private View contentView;
	private ListView listView;
	/**
	 * Message codes the handler expects from the adapter: 128 leads to the agree path and 129 to
	 * the reject path; any other code is ignored.
	 */
	private final int agreeMessageWhat = 128;
	private final int rejectMessageWhat = 129;
	private PersonalContactManagingAdapter adapter;
	/**
	 * Set only after a successful load, so a failed request is retried the next time the page
	 * becomes visible.
	 */
	private boolean dataLoaded = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_managing_contact, container, false);
		initViews(contentView);
		readArguments();
		return contentView;
	}

	private void initViews(View view) {
		// The host must be a BaseActivity, since its loading view and confirm dialog are used
		// throughout.
		activity = (BaseActivity) getActivity();
		listView = (ListView) view.findViewById(R.id.managing_contact_listview);
		adapter = new PersonalContactManagingAdapter(activity, handler);
		listView.setAdapter(adapter);
	}

	private void readArguments() {
		if (getArguments() != null) {
			contactType = (PersonalContactFragment.CONTACT_TYPE) getArguments().getSerializable("theType");
			managingId = getArguments().getString("managingId");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Defers the load by 10 ms through a new Handler instead of running it inside the
		// visibility callback.
		if (isVisibleToUser && !dataLoaded) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadContactList();
				}
			}, 10);
		}
	}

	private void loadContactList() {
		activity.showLoadingView("", true);
		UserApi.getInstance().getCategoryMembers(activity, String.valueOf(contactType.ordinal()), managingId, new OkHttpCallback(activity, ContactManagerDataBean.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				handleContacts((ContactManagerDataBean) bean);
			}

			public void handleContacts(ContactManagerDataBean bean) {
				activity.hiddenLoadingView();
				// Replaces the adapter's rows with the fetched entities; the loading view is
				// hidden on both success and error.
				adapter.setEntities(bean.getEntity());
				dataLoaded = true;
			}

			@Override
			protected void onError(int code, String message) {
				super.onError(code, message);
				activity.hiddenLoadingView();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the row position, and the entity is looked up before the code is
			// checked.
			ContactManagerDataBean.EntityBean entityBean = adapter.getEntity(msg.arg1);
			switch (msg.what) {
				case agreeMessageWhat:
					confirmApproval("10", entityBean.getAuthId());
					break;
				case rejectMessageWhat:
					confirmApproval("15", entityBean.getAuthId());
					break;
			}
		}
	};

	private void submitApproval(final String approvalType, final int authId) {
		activity.showLoadingView("", true);
		UserApi.getInstance().auditUser(activity, approvalType, String.valueOf(authId), new OkHttpCallback(activity, ContactApproveResultResponse.class) {
			@Override
			public void onSuccess(BaseBean bean) {
				handleApproval((ContactApproveResultResponse) bean);
			}

			public void handleApproval(ContactApproveResultResponse bean) {
				activity.hiddenLoadingView();
				// Only a true entity flag updates the row locally, using the same type and auth id
				// that were submitted; a false result leaves the list unchanged.
				if (bean.isEntity()) {
					adapter.updateStatus(approvalType, authId);
				}
			}

			@Override
			protected void onError(int code, String message) {
				super.onError(code, message);
				activity.hiddenLoadingView();
			}
		});
	}

	// approvalType "10" agrees, "15" rejects
	private void confirmApproval(final String approvalType, final int authId) {
		// Any type other than the two handled ones leaves the dialog message empty.
		String message = "";
		if ("10".equals(approvalType)) {
			message = getString(R.string.string_contact_approve_agree_tip);
		} else if ("15".equals(approvalType)) {
			message = getString(R.string.string_contact_approve_reject_tip);
		}
		activity.showConfirmDialog(getString(R.string.string_fragment_publish_dialog_title), message, new AlertDialogFragment.OnConfirmListener() {
			@Override
			public void onConfirm(boolean ok) {
				// Cancelling sends nothing to the server.
				if (ok) {
					submitApproval(approvalType, authId);
				}
			}
		});
	}
}
