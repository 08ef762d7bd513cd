/*
 * Lists incoming contact applications and lets the user approve or reject each one. onCreate reads
 * a category and contact id from the arguments, shows the host's loading dialog and asks the
 * presenter to load the list. The presenter answers through showContacts. A row button opens a
 * confirm dialog, and a confirmed choice is sent to the presenter as status code "10" or "15". The
 * presenter's later showLoading(true) call then writes that same code into the row recorded by the
 * fields position and approved.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.contract.ContactManagerContract;
import com.quanetro.ffce.business.personal.adapter.ContactApproveAdapter;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 联系人申请
 */

public class ContactsApproveFragment extends Fragment implements ContactManagerContract.ContactManagerView {

    private ListView listView;
    private ContactApproveAdapter adapter;
    /**
     * Starts empty so the adapter has a list to hold before the presenter's data arrives.
     */
    private List<ContactManagerDataBean.EntityBean> entities = new ArrayList<>();
    /**
     * Row index of the last tapped button; showLoading uses it to find which row to update.
     */
    private int position;
    /**
     * Whether the last confirmed action was an approval; showLoading uses it to choose status "10"
     * or "15".
     */
    private boolean approved;
    private ContactManagerDataBean.EntityBean selectedEntity;

    private String category;
    private String contactId;

    private ContactManagerContract.ContactManagerPresenter presenter;

    public ContactsApproveFragment() {
        // Required empty public constructor
    }

    /**
     * Throws ClassCastException unless the object is a ContactManagerPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ContactManagerContract.ContactManagerPresenter) presenter);
    }

    /**
     * The keys "category" and "id" must match the ones onCreate reads back.
     */
    public static ContactsApproveFragment newInstance(String category, String contactId) {
        ContactsApproveFragment fragment = new ContactsApproveFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("id", contactId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter must already be bound, and the host must be a BaseActivity, because loading
     * starts here before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
            contactId = getArguments().getString("id");
        }
        showLoadingDialog();
        presenter.loadContacts(category, contactId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_approve, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is only created here, so showContacts and showLoading expect this step to
        // have run first.
        adapter = new ContactApproveAdapter(getActivity().getApplicationContext());
        adapter.setApprovals(entities);
        listView.setAdapter(adapter);

        // Needs the adapter created just above, since the listener is attached to it.
        setupApproveButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the adapter's list with the presenter's result and closes the dialog opened in
     * onCreate.
     */
    @Override
    public void showContacts(List<ContactManagerDataBean.EntityBean> list) {
        dismissLoadingDialog();
        adapter.setApprovals(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a completed action changes anything: the stored row is set to "10" if it was approved
     * or "15" if rejected, the same codes sent to the presenter, and the list redraws.
     */
    @Override
    public void showLoading(boolean isActionComplete) {
        if (isActionComplete) {
            if (approved) {
                adapter.getApproval(position).setStatus("10");
            } else {
                adapter.getApproval(position).setStatus("15");
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setupApproveButtons() {
        adapter.setListener(new ContactApproveAdapter.ApproveClickListener() {
            @Override
            public void onClick(View v) {
                // get selected row position
                position =(int) v.getTag();
                selectedEntity = adapter.getApproval(position);
                switch (v.getId()) {
                    case R.id.approve_ok:
                        ((BaseActivity)getActivity()).showConfirmDialog(null, null, "提示", "确认通过该联系人申请", new AlertDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    // Sends approval code "10" with the applicant's auth id as a
                                    // string.
                                    presenter.searchContacts("10",
                                            String.valueOf(selectedEntity.getAuthId()));
                                    // Recorded for showLoading, which turns this flag back into
                                    // the row's new status.
                                    approved = true;
                                }
                            }
                        });
                        break;
                    case R.id.approve_reject:
                        ((BaseActivity)getActivity()).showConfirmDialog(null, null, "提示", "确认拒绝该联系人申请", new AlertDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    // Sends rejection code "15" for the same auth id.
                                    presenter.searchContacts("15",
                                            String.valueOf(selectedEntity.getAuthId()));
                                    approved = false;
                                }
                            }
                        });
                        break;
                    default:

                        break;
                }
            }
        });
    }

    public void bindPresenter(ContactManagerContract.ContactManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity)getActivity()).showLoadingDialog(null, true);
    }

    /**
     * getActivity() returns null once the fragment is detached, so the dialog is only hidden while
     * a host exists.
     */
    @Override
    public void dismissLoadingDialog() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.hiddenLoadingDialog();
        }
    }

    private void bindViews(View v) {
        listView = (ListView) v.findViewById(R.id.contact_approve_listview);
    }
}
