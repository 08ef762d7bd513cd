/*
 * Shows a contact list grouped under letter headers A to Z plus "#", loaded by one of four server
 * calls chosen by the contact type in the fragment arguments. onCreateView binds the views, then
 * loadArguments reads the type and managing ID, builds the adapter and index listeners, and starts
 * the load. Each loader shows the host's loading view and hides it again on success or error
 * before handing contacts to the adapter. Managing and favorite results come in a different bean
 * shape and are converted by toContactList. Tapping a contact either returns it as JSON to the
 * calling activity (send mode) or opens its detail page, whose result can trigger a reload.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.adapter.PersonalContactAdapter;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.IndexScroller;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProjectReceiveContactFragment extends Fragment {
    /**
     * loadManagingContacts sends the ordinal to the server, so the order of these constants
     * matters: project_managing is sent as "1" and brand_managing as "2".
     */
    public enum CONTACT_TYPE {
        personal_center,
        project_managing,
        brand_managing,
        send_contact,
        favorites_contact
    }

    private View contentView;
    private BaseActivity hostActivity;
    private StickyListHeadersListView contactList;
    private IndexScroller indexScroller;
    private TextView floatLetterView;
    private ArrayList<String> letters;
    private PersonalContactAdapter contactAdapter;
    /**
     * Matched in onActivityResult: requestCodeDetail pairs with resultCodeSelected, and
     * requestCodeManage with resultCodeChanged; a match reloads the list.
     */
    private final int requestCodeDetail = 0x50;
    private final int resultCodeSelected = 0x80;
    private final int requestCodeManage = 0x60;
    private final int resultCodeChanged = 0x70;
    /**
     * Replaced by the "theType" argument whenever arguments are present.
     */
    private CONTACT_TYPE contactType = CONTACT_TYPE.personal_center; //默认为个人中心的联系人
    private String managingId; // 联系人对应项目或品牌的ID
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_personal_contact, container, false);
        bindViews(contentView);
        // Must follow bindViews, because setupContactList uses hostActivity, contactList and
        // indexScroller, which are set there.
        loadArguments();
        return contentView;
    }

    private void bindViews(View view) {
        hostActivity = (BaseActivity) getActivity();
        contactList = (StickyListHeadersListView) view.findViewById(R.id.fragment_personal_contact_list_view);
        indexScroller = (IndexScroller) view.findViewById(R.id.fragment_personal_contact_index_scroller);
        floatLetterView = (TextView) view.findViewById(R.id.fragment_personal_contact_float_letter);
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // Both values are read only when arguments exist; without arguments the
            // personal-center default stays and managingId stays null.
            contactType = (CONTACT_TYPE) getArguments().getSerializable("theType");
            managingId = getArguments().getString("managingId");
        }
        setupContactList();
        loadContacts();
    }

    private void setupContactList() {
        letters = new ArrayList<>();
        contactAdapter = new PersonalContactAdapter(hostActivity);
        // Builds 27 section titles: codes 65 to 90 give "A" to "Z", then "#" is added at index 26,
        // which scrollToLetter depends on.
        for (int i = 65; i <= 90; i++) {
            letters.add(String.valueOf((char)i));
        }
        letters.add("#");
        contactAdapter.setTitles(letters);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsDataBean.ContactBean contact = contactAdapter.getContact(position);
                // In send_contact mode the tapped contact goes back as JSON under "businesscard"
                // with RESULT_OK and the host activity closes; every other mode opens the detail
                // page for the contact's user ID.
                if (contactType == CONTACT_TYPE.send_contact) {
                    Intent intent = new Intent();
                    intent.putExtra("businesscard", JSON.toJSONString(contact));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    UIHelper.openContactDetailForResult(hostActivity, contact.getUser().getId(), requestCodeDetail);
                }
            }
        });
        indexScroller.setOnIndexScrollerTouchChangeListenner(new IndexScroller.TouchChangeListener() {
            @Override
            public void onTouchChanged(boolean isTouch, String currentLetter) {
                // The floating letter shows only while touching, but the list scrolls on every
                // change, including the release.
                if (isTouch) {
                    floatLetterView.setText(currentLetter);
                    floatLetterView.setVisibility(View.VISIBLE);
                } else {
                    floatLetterView.setVisibility(View.GONE);
                }
                scrollToLetter(currentLetter);
            }
        });
    }

    private void loadContacts() {
        // project_managing and brand_managing share one loader, which tells them apart by the enum
        // ordinal.
        switch (contactType) {
            case personal_center:
                loadPersonalContacts();
                break;
            case project_managing:
            case brand_managing:
                loadManagingContacts();
                break;
            case send_contact:
                loadSendContacts();
                break;
            case favorites_contact:
                loadFavoriteContacts();
                break;
        }
    }

    private void scrollToLetter(String letter) {
        // Maps a letter to its section index: "#" is 26, and any other letter is its first char
        // minus 65, e.g. "C" (67) gives 2. A position of -1 from the adapter leaves the list where
        // it is.
        int section;
        if ("#".equals(letter)) {
            section = 26;
        } else {
            section = letter.charAt(0) - 65;
        }
        int position = contactAdapter.getSectionPosition(section);
        if (position != -1) {
            contactList.setSelection(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCodeDetail:
                // A detail result of resultCodeSelected (0x80) or 505 reloads the list for the
                // current type; other codes leave it as it is.
                if (resultCode == resultCodeSelected || resultCode == 505) {
                    loadContacts();
                }
                break;
            case requestCodeManage:
                if (resultCode == resultCodeChanged) {
                    loadContacts();
                }
                break;
        }
    }

    /**
     * 加载自己的联系人
     */
    private void loadPersonalContacts() {
        // The loading view is hidden again in both the success path and the error path below.
        hostActivity.showLoadingView("", true);
        UserApi.getInstance().getContacts(hostActivity, new OkHttpCallback(hostActivity, ContactsDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleContacts((ContactsDataBean) baseBean);
            }

            public void handleContacts(ContactsDataBean result) {
                hostActivity.hiddenLoadingView();
                contactAdapter.setContacts(result.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hostActivity.hiddenLoadingView();
            }
        });
    }

    /**
     * 加载管理团队的联系人
     */
    private void loadManagingContacts() {
        hostActivity.showLoadingView("", true);
        // The ordinal goes as a string, e.g. brand_managing sends "2", along with the managing ID
        // from the arguments.
        UserApi.getInstance().getCategoryMembersView(hostActivity, String.valueOf(contactType.ordinal()), managingId,
                new OkHttpCallback(hostActivity, ContactManagerDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleManagerContacts((ContactManagerDataBean) baseBean);
            }

            public void handleManagerContacts(ContactManagerDataBean result) {
                hostActivity.hiddenLoadingView();
                contactAdapter.setContacts(toContactList(result));
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hostActivity.hiddenLoadingView();
            }
        });
    }

    /**
     * 加载收藏的联系人
     */
    private void loadFavoriteContacts() {
        // Favorites mode can only be set from the arguments, so they exist here; the response uses
        // the managing bean shape and goes through toContactList.
        String referenceType = getArguments().getString("referenceType");
        hostActivity.showLoadingView("", true);
        UserApi.getInstance().addFavoriteUser(hostActivity, referenceType, managingId, new OkHttpCallback(hostActivity, ContactManagerDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleManagerContacts((ContactManagerDataBean) baseBean);
            }

            public void handleManagerContacts(ContactManagerDataBean result) {
                hostActivity.hiddenLoadingView();
                contactAdapter.setContacts(toContactList(result));
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hostActivity.hiddenLoadingView();
            }
        });
    }

    /**
     * 加载发送名片使用的联系人
     */
    private void loadSendContacts() {
        hostActivity.showLoadingView("", true);
        // Same handling as loadPersonalContacts, but the list comes from getMembers.
        UserApi.getInstance().getMembers(hostActivity, new OkHttpCallback(hostActivity, ContactsDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleContacts((ContactsDataBean) baseBean);
            }

            public void handleContacts(ContactsDataBean result) {
                hostActivity.hiddenLoadingView();
                contactAdapter.setContacts(result.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hostActivity.hiddenLoadingView();
            }
        });
    }

    /**
     * Converts managing or favorite entries into the contact beans the adapter takes. Pinyin and
     * ID are copied, and a PersonalBean is built from the supplement auth entity's user ID, the
     * parsed auth level, the head image ID and the auth detail. Returns null for a null bean or a
     * null or empty entity list.
     */
    private ArrayList<ContactsDataBean.ContactBean> toContactList(ContactManagerDataBean contacts) {
        if (contacts != null) {
            List<ContactManagerDataBean.EntityBean> entities = contacts.getEntity();
            if (entities != null && entities.size() > 0) {
                ArrayList<ContactsDataBean.ContactBean> contactBeans = new ArrayList<>();
                // One try wraps the whole loop, so an exception such as a non-numeric auth level
                // stops the conversion at that entry, and the contacts built so far are still
                // returned.
                try {
                    for (ContactManagerDataBean.EntityBean entity : entities) {
                        ContactsDataBean.ContactBean contactBean = new ContactsDataBean.ContactBean();
                        contactBean.setPinyin(entity.getPinyin());
                        contactBean.setId(entity.getId());
                        PersonalBean personal = new PersonalBean();
                        personal.setId(entity.getSupplementAuthEntity().getUserId());
                        personal.setAuthLevel(Integer.parseInt(entity.getAuthLevel()));
                        personal.setPhotoId(entity.getHeadImgId());
                        personal.setSupplementAuthDetail(entity.getSupplementAuthEntity());
                        contactBean.setUser(personal);
                        contactBeans.add(contactBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return contactBeans;
            }
        }
        return null;
    }
}
