/*
 * Shows the address book as a list grouped under sticky letter headers, with a side index scroller
 * for jumping between letters. Each onResume shows a loading dialog and asks the presenter for
 * contacts. It calls loadMoreContacts when opened from IM and refreshContacts otherwise.
 * showContactList passes the result to the adapter and builds running per-letter totals in
 * sectionOffsets. Touching a letter in the scroller scrolls to that letter's total. Tapping a
 * contact returns it as JSON to the calling activity in IM mode. Otherwise it opens the contact's
 * detail screen with request code 501, whose result sets needsRefresh.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.contract.ContactsListContract;
import com.quanetro.ffce.business.personal.adapter.ContactsStickyAdapter;
import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.IndexScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 功能：通讯录
 */
public class ContactsFragment extends Fragment implements ContactsListContract.ContactsListView {

    /**
     * Index 0, "#", is the one scroller tag the touch handler skips.
     */
    private static final String[] specialTags = {"#", "*"};

    private StickyListHeadersListView stickyListView;
    private ContactsStickyAdapter adapter;
    private IndexScroller indexScroller;
    private TextView floatLetterView;
    /**
     * After computeSectionOffsets, entry k holds the number of contacts whose first letter comes
     * before the letter at code 65+k. That is the list row where that letter's section starts.
     */
    private int[] sectionOffsets = new int[28]; // 26 letters A~Z and another 2
    private List<?> contacts = new ArrayList<>();
    private List<String> letters = new ArrayList<>();
    /**
     * Chooses both the presenter call in onResume and what an item tap does.
     */
    private boolean fromIm;
    private boolean needsRefresh;

    private ContactsListContract.ContactsListPresenter presenter;

    public ContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ContactsListContract.ContactsListPresenter) presenter);
    }

    public static ContactsFragment newInstance(boolean fromIm) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromIM", fromIm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromIm = getArguments().getBoolean("fromIM");
        }

        // Created here so it exists before showContactList or onActivityCreated uses it.
        adapter = new ContactsStickyAdapter(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Character codes 65 to 90 give "A" to "Z", and "#" is appended last, so the adapter gets
        // 27 header letters.
        for (int i = 65; i <= 90; i++) {
            letters.add(String.valueOf((char) i));
        }
        letters.add("#");

        adapter.setLetters(letters);
        stickyListView.setAreHeadersSticky(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog();
        // The list is reloaded on every resume, including the return from a contact's detail
        // screen.
        if (fromIm) {
            presenter.loadMoreContacts();
        } else {
            presenter.refreshContacts();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result carrying data from the detail screen (request 501) is read.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 501:
                    needsRefresh = data.getBooleanExtra("refresh", false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showContactList(List<ContactsDataBean.ContactBean> contacts) {
        dismissLoadingDialog();
        adapter.setContacts(contacts);
        // Offsets must be rebuilt from the same list the adapter holds, or the scroller jumps to
        // the wrong rows.
        computeSectionOffsets(contacts);
        stickyListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts contacts per first letter, then turns the counts into running totals. With 3 "A" and
     * 2 "B" contacts, the entries start 0, 3, 5, 5, and so on, so touching "B" selects row 3. A
     * null list leaves every entry 0.
     */
    private void computeSectionOffsets(List<ContactsDataBean.ContactBean> contacts) {
        // count each letter's occurrence
        Map<Character, Integer> map = new HashMap<>();
        if (contacts != null) {
            for (ContactsDataBean.ContactBean item : contacts) {
                String pinyin = item.getPinyin();
                char c = item.getFirstLetter(pinyin);
                int count = countLetter(c, map);
                map.put(c, count + 1);
            }
        }

        sectionOffsets[0] = 0;
        for (int i = 1; i < sectionOffsets.length; i++) {
            // Slot i adds the count for character code i+64, so slot 1 holds the "A" count and
            // slot 26 the total through "Z". Contacts whose first letter is outside A–Z are not
            // counted.
            sectionOffsets[i] = sectionOffsets[i - 1] + countLetter((char) (i + 64), map);
        }
    }

    /**
     * A letter missing from the map counts as 0.
     */
    private int countLetter(char letter, Map<Character, Integer> map) {
        Integer integer = map.get(letter);
        return integer != null ? integer : 0;
    }

    private void bindListeners() {
        indexScroller.setOnIndexScrollerTouchChangeListenner(new IndexScroller.TouchChangeListener() {
            @Override
            public void onTouchChanged(boolean isTouching, String letter) {
                if (isTouching) {
                    if (!letter.equals(specialTags[0])) {
                        // Turns the upper-cased letter into a 0-based index, so "A" maps to 0.
                        int position = letter.toUpperCase().charAt(0) - 65;
                        // When the offset equals the row count, no contact starts at this letter
                        // or later. The last row is selected instead: with 5 contacts, all "A" or
                        // "B", touching "Z" gives offset 5 and selects row 4.
                        if (adapter.getCount() != sectionOffsets[position]) {
                            stickyListView.setSelectionFromTop(sectionOffsets[position], -26);
                        } else {
                            stickyListView.setSelectionFromTop(sectionOffsets[position] - 1, -26);
                        }
                        floatLetterView.setText(letter);
                        floatLetterView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Hides the floating letter 100 ms after the finger lifts.
                    floatLetterView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatLetterView.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });

        stickyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromIm) {
                    Log.d("Jordan", "bFromIM: " + fromIm);
                    Intent intent = new Intent();
                    // The chosen contact goes back to the caller as JSON under "businesscard", and
                    // this screen closes.
                    intent.putExtra("businesscard", JSON.toJSONString(adapter.getContact(position)));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ContactsDataBean.ContactBean contact = adapter.getContact(position);
                    contact.getId();
                    int tenantId = contact.getUser().getId();
                    // Opens the detail screen for the contact's user id; request code 501 matches
                    // the one onActivityResult checks.
                    UIHelper.openContactDetailForResult(getActivity(), tenantId, 501);
                }

            }
        });
    }

    public void bindPresenter(ContactsListContract.ContactsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity)getActivity()).showLoadingDialog(null, true);
    }

    @Override
    public void dismissLoadingDialog() {
        // getActivity() is null once the fragment is detached, so hiding is skipped then.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.hiddenLoadingDialog();
        }
    }

    private void bindViews(View v) {

        stickyListView = (StickyListHeadersListView) v.findViewById(R.id.contact_listview);
        indexScroller = (IndexScroller) v.findViewById(R.id.contact_list_indexscroller);
        floatLetterView = (TextView) v.findViewById(R.id.tv_float_letter);
    }
}
