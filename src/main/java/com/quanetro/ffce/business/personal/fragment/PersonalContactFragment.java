/*
 * Shows contacts in an alphabetically indexed sticky-header list and acts on a tapped contact
 * according to the mode passed in the fragment arguments. onCreateView inflates the layout, binds
 * the views, reads the arguments, builds the A–Z plus "#" section titles, and then loads data.
 * Every mode except personal_center loads at once; personal_center waits until the page becomes
 * visible. Each loader shows a loading view, calls one UserApi endpoint and hands the result to
 * the adapter, converting managing and favorite responses into contact beans first. In the three
 * project-managing modes a tap can send an unbind or transfer request, whose outcome goes into the
 * activity result before the activity finishes; send_contact returns the tapped contact as JSON,
 * and the other modes open a detail screen whose result can trigger a reload.
 */
package com.quanetro.ffce.business.personal.fragment;

import org.aspectj.lang.JoinPoint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.adapter.PersonalContactAdapter;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.business.personal.model.ManageContactRequestBean;
import com.quanetro.ffce.business.personal.model.ManageContactsDean;
import com.quanetro.ffce.business.personal.model.ManageTransfersBean;
import com.quanetro.ffce.business.personal.model.UnBindRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.ContactReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.IndexScroller;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 我的联系人
 */
public class PersonalContactFragment extends Fragment {

    /**
     * Selects both which endpoint loadContacts calls and what a tap on a row does; the value comes
     * from the "theType" argument.
     */
    public enum CONTACT_TYPE {
        personal_center, project_managing_unbind, project_managing_unbind_black, project_managing_unbind_migr, brand_managing, send_contact, favorites_contact
    }

    private View rootView;

    private StickyListHeadersListView listView;
    private IndexScroller indexScroller;
    private TextView floatLetter;
    private View emptyView;

    /**
     * Cast from getActivity() in initViews, and used for the loading view, confirm dialogs,
     * toasts, setting results and finishing.
     */
    private BaseActivity activity;
    /**
     * Section titles given to the adapter: 26 letters followed by "#", so their indexes run 0 to
     * 26.
     */
    private ArrayList<String> letters;
    private PersonalContactAdapter contactAdapter;
    /**
     * Stays personal_center only when the fragment has no arguments at all.
     */
    private CONTACT_TYPE type = CONTACT_TYPE.personal_center;
    /**
     * Set only after a successful personal_center load; it stops setUserVisibleHint from
     * requesting the same list again each time the page is shown.
     */
    private boolean dataLoaded;

    /**
     * Managing-response items left by toContactBeans(ManageContactsDean); the unbind and transfer
     * taps read the transfer user from here by list position.
     */
    private List<ManageContactsDean.EntityBean> entities;

    /**
     * Values copied from the arguments in loadArguments; message and requestId are stored under
     * the keys "msg" and "requId".
     */
    private String managingId;
    private String userId;
    private String authId;
    private String categoryType;
    private String message;
    private String requestId;
    private String contactType;

    @Nullable
    // Entry point of the around-advice closure PersonalContactFragmentClosure: builds the view as
    // onCreateView does.
    static View createView(PersonalContactFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_personal_contact, container, false);
        // Must run before loadArguments, because initContactList, reached through it, uses
        // activity, listView and indexScroller.
        initViews(rootView);
        loadArguments();
        // Reports a display event each time the view is built.
        ContactReporter.showOftenContactor();
        return rootView;
    }

    private void initViews(View rootView) {
        activity = (BaseActivity) getActivity();
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_personal_contact_list_view);
        indexScroller = (IndexScroller) rootView.findViewById(R.id.fragment_personal_contact_index_scroller);
        floatLetter = (TextView) rootView.findViewById(R.id.fragment_personal_contact_float_letter);
        emptyView = rootView.findViewById(R.id.layout_empty);
    }

    private void loadArguments() {
        // Without arguments every id stays null and the mode stays personal_center.
        if (getArguments() != null) {
            type = (CONTACT_TYPE) getArguments().getSerializable("theType");
            managingId = getArguments().getString("managingId");
            userId = getArguments().getString("userId");
            authId = getArguments().getString("authId");
            categoryType = getArguments().getString("categoryType");
            message = getArguments().getString("msg");
            requestId = getArguments().getString("requId");
            contactType = getArguments().getString("contactType");

        }

        // The adapter is installed before any request starts, so every load callback finds
        // contactAdapter already set.
        initContactList();

        // personal_center is skipped here and loaded from setUserVisibleHint instead.
        if (type != CONTACT_TYPE.personal_center) {
            loadContacts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {
            // The load runs 100 ms later on the Looper of the thread calling this method. It only
            // loads in personal_center mode, and a failed load leaves dataLoaded false so the next
            // time the page is shown it tries again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == CONTACT_TYPE.personal_center) {
                        loadContacts();
                    }
                }
            }, 100);
        }
    }

    private void initContactList() {
        //添加索引和适配器
        letters = new ArrayList<>();
        contactAdapter = new PersonalContactAdapter(activity);
        // The int loop runs over the character codes 'A'..'Z' and casts each back to char, giving
        // "A" at index 0 up to "Z" at index 25.
        for (int i = 'A'; i <= 'Z'; i++) {
            letters.add(String.valueOf((char) i));
        }
        letters.add("#");//添加特殊字符#
        contactAdapter.setTitles(letters);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Read for every mode, but only send_contact and the detail branch use it; the
                // project-managing branches take their ids from entities instead.
                ContactsDataBean.ContactBean bean = contactAdapter.getContact(position);
                ContactReporter.clickOftenContactorList();
                if (type == CONTACT_TYPE.project_managing_unbind) {
                    // The "msg" argument is the dialog text, and only the left button goes on to
                    // send the request.
                    activity.showConfirmDialog("提示", message, new AlertDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isLeftButton) {
                            if (isLeftButton) {
                                // A new request is built on each confirm; the transfer user ids
                                // are set only when the tapped entity carries auth details.
                                UnBindRequestBean bean = new UnBindRequestBean("1");
                                bean.setCategoryType(categoryType);
                                bean.setUserId(userId);
                                bean.setUserAuthInfoId(authId);
                                if (entities.get(position).getSupplementAuthDetail() != null) {
                                    bean.setTransferUserId(String.valueOf(entities.get(position).getSupplementAuthDetail().getUserId()));
                                    bean.setTransferUserAuthInfoId(String.valueOf(entities.get(position).getSupplementAuthDetail().getId()));
                                }
                                unbindContact(bean, managingId);

                            }
                        }
                    });
                } else if (type == CONTACT_TYPE.project_managing_unbind_migr) {//解绑并迁移
                    // Declared final so that the confirm listener below can send the same request
                    // object.
                    final ManageTransfersBean bean1 = new ManageTransfersBean();
                    bean1.setUserId(userId);
                    bean1.setUserAuthInfoId(authId);
                    bean1.setPropertyType(contactType);
                    bean1.setReferenceId(requestId);
                    if (entities.get(position).getSupplementAuthDetail() != null) {
                        bean1.setTransferUserId(String.valueOf(entities.get(position).getSupplementAuthDetail().getUserId()));
                        bean1.setTransferUserAuthInfoId(String.valueOf(entities.get(position).getSupplementAuthDetail().getId()));
                        // Compares as strings: a userId argument of "42" and a detail user id of
                        // 42 give "42" both ways, so a toast is shown and nothing is sent. If the
                        // entity has no auth details, the tap does nothing.
                        if (userId.equals(String.valueOf(entities.get(position).getSupplementAuthDetail().getUserId()))) {
                            Toast.makeText(activity, "自己名下需求，无需迁移", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.showConfirmDialog("提示", message, new AlertDialogFragment.OnConfirmListener() {
                                @Override
                                public void onConfirm(boolean isLeftButton) {
                                    if (isLeftButton) {
                                        transferContact(bean1);

                                    }
                                }
                            });

                        }
                    }
                } else if (type == CONTACT_TYPE.project_managing_unbind_black) {
                    activity.showConfirmDialog("提示", message, new AlertDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isLeftButton) {
                            if (isLeftButton) {
                                UnBindRequestBean bean = new UnBindRequestBean("1");
                                // Same request as the plain unbind branch, with the blacklist flag
                                // set to "1" as well.
                                bean.setIsBlackList("1");
                                bean.setCategoryType(categoryType);
                                bean.setUserId(userId);
                                bean.setUserAuthInfoId(authId);
                                if (entities.get(position).getSupplementAuthDetail() != null) {
                                    bean.setTransferUserId(String.valueOf(entities.get(position).getSupplementAuthDetail().getUserId()));
                                    bean.setTransferUserAuthInfoId(String.valueOf(entities.get(position).getSupplementAuthDetail().getId()));
                                }
                                unbindContact(bean, managingId);

                            }
                        }
                    });
                } else if (type == CONTACT_TYPE.send_contact) {
                    Intent intent = new Intent();
                    // The contact is serialized with fastjson under "businesscard" and returned as
                    // RESULT_OK, then the host activity closes.
                    intent.putExtra("businesscard", JSON.toJSONString(bean));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                } else {
                    // Covers personal_center, brand_managing and favorites_contact; request code
                    // 80 is the one onActivityResult watches for reloads.
                    UIHelper.openContactDetailForResult(activity, bean.getUser().getId().intValue(), 80);
                }
            }
        });

        indexScroller.setOnIndexScrollerTouchChangeListenner(new IndexScroller.TouchChangeListener() {
            @Override
            public void onTouchChanged(boolean isDown, String letter) {
                // The float letter is shown while a finger is down and hidden on release, but the
                // list jumps on every callback, including the release.
                if (isDown) {
                    floatLetter.setText(letter);
                    floatLetter.setVisibility(View.VISIBLE);
                } else {
                    floatLetter.setVisibility(View.GONE);
                }
                scrollToLetter(letter);
            }
        });
    }

    /**
     * 浮动字母正在显示时将其隐藏
     */
    public void hideFloatLetter() {
        // The null check lets callers use this before onCreateView has bound the views.
        if (floatLetter != null && floatLetter.getVisibility() == View.VISIBLE) {
            floatLetter.setVisibility(View.GONE);
        }
    }

    private void loadContacts() {
        // The three project-managing modes and brand_managing share one loader, and only these
        // four leave entities set for tap handling.
        switch (type) {
            case personal_center:
                loadPersonalContacts();
                break;

            case project_managing_unbind:
            case project_managing_unbind_black:
            case project_managing_unbind_migr:
                loadManagingContacts();
                break;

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
        // "#" is the section after A-Z
        int key = 26;
        if (!("#".equals(letter))) {
            // Only the first character is used, so "C" gives 'C' - 'A' = 2, the third section.
            key = letter.charAt(0) - 'A';
        }
        int position = contactAdapter.getSectionPosition(key);
        // A result of -1 leaves the current scroll position unchanged.
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * 由外部调用，刷新联系人列表
     */
    public void refresh() {
        // Unlike setUserVisibleHint, this is not limited by dataLoaded or by mode; it reloads
        // whichever list the current mode uses.
        loadContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload the list when a detail screen reports a change
        switch (requestCode) {
            // Code 80 comes from the detail screen opened on a tap; only result codes 128 and 505
            // reload. For code 96, only result 112 reloads.
            case 80:
                switch (resultCode) {
                    case 128:
                    case 505:
                        loadContacts();
                        break;
                }

                break;
            case 96:
                if (resultCode == 112) {
                    loadContacts();
                }
                break;
        }
    }

    private void loadPersonalContacts() {
        // Each loader shows this view before its request and hides it on both success and error.
        activity.showLoadingView("", true);
        UserApi.getInstance().getContacts(activity, new OkHttpCallback(activity, ContactsDataBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleContacts((ContactsDataBean) data);
            }

            public void handleContacts(final ContactsDataBean contactsDataBean) {
                activity.hiddenLoadingView();
                // The entity list goes to the adapter even when it is null; the empty view is
                // shown for a null or zero-length list, and only this loader changes it.
                contactAdapter.setContacts(contactsDataBean.getEntity());
                if (contactsDataBean.getEntity() == null || contactsDataBean.getEntity().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                dataLoaded = true;

            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                activity.hiddenLoadingView();
            }
        });
    }

    private void loadManagingContacts() {
        activity.showLoadingView("", true);
        // The fixed "1" is sent along with categoryType; the response is converted first, which
        // also replaces entities.
        UserApi.getInstance().manageCategoryContacts(activity, managingId, new ManageContactRequestBean(categoryType, "1"), new OkHttpCallback(activity, ManageContactsDean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleManagingContacts((ManageContactsDean) data);
            }

            public void handleManagingContacts(ManageContactsDean managegContactsDeans) {
                activity.hiddenLoadingView();
                contactAdapter.setContacts(toContactBeans(managegContactsDeans));
            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                activity.hiddenLoadingView();
            }
        });
    }


    private void loadFavoriteContacts() {
        // Read here rather than in loadArguments, so this mode expects arguments to be present.
        String referenceType = getArguments().getString("referenceType");
        activity.showLoadingView("", true);
        // The response is parsed as ContactManagerDataBean and converted with the matching
        // toContactBeans overload.
        UserApi.getInstance().addFavoriteUser(activity, referenceType, managingId, new OkHttpCallback(activity, ContactManagerDataBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleFavorites((ContactManagerDataBean) data);
            }

            public void handleFavorites(ContactManagerDataBean contactManegerDeans) {
                activity.hiddenLoadingView();
                contactAdapter.setContacts(toContactBeans(contactManegerDeans));
            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                activity.hiddenLoadingView();
            }
        });
    }

    private void loadSendContacts() {
        activity.showLoadingView("", true);
        // The member list goes to the adapter as it arrives, without conversion.
        UserApi.getInstance().getMembers(activity, new OkHttpCallback(activity, ContactsDataBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleSendContacts((ContactsDataBean) data);
            }

            public void handleSendContacts(final ContactsDataBean handleContactsDataBean) {
                activity.hiddenLoadingView();
                contactAdapter.setContacts(handleContactsDataBean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                activity.hiddenLoadingView();
            }
        });
    }

    /**
     * 解绑联系人
     */

    private void unbindContact(UnBindRequestBean bean, String managingId) {
        // The Intent is a field of the callback, so success and error fill the same object: "code"
        // gets the response status or the error code, and "mes" the message. Either way the
        // activity finishes with result 48, so the caller learns the outcome in both cases.
        activity.showLoadingView("", true);
        UserApi.getInstance().unbindCategory(activity, managingId, bean, new OkHttpCallback(activity, BindDataBean.class) {
            Intent intent = new Intent();

            @Override
            public void onSuccess(BaseBean data) {
                handleUnbind((BindDataBean) data);
            }

            public void handleUnbind(BindDataBean bindDataBean) {
                activity.hiddenLoadingView();
                intent.putExtra("code", bindDataBean.getStatus());
                intent.putExtra("mes", bindDataBean.getMessage());
                activity.setResult(48, intent);
                activity.finish();
            }

            @Override
            protected void onError(int errorCode, String message) {
                activity.hiddenLoadingView();
                intent.putExtra("code", errorCode);
                intent.putExtra("mes", message);
                activity.setResult(48, intent);
                activity.finish();
            }
        });
    }

    //移交

    private void transferContact(ManageTransfersBean bean) {
        // A non-cancelable dialog with a custom layout takes the place of the loading view during
        // the transfer. Both callbacks cancel it, so the user cannot dismiss it while the request
        // runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.bg_transferis_dialog_layout);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        UserApi.getInstance().manageTransfers(activity, bean, new OkHttpCallback(activity, BindDataBean.class) {
            Intent intent = new Intent();

            @Override
            public void onSuccess(BaseBean data) {
                handleTransfer((BindDataBean) data);
            }

            public void handleTransfer(BindDataBean managegContactsDean) {
                dialog.cancel();
                intent.putExtra("code", managegContactsDean.getStatus());
                intent.putExtra("mes", managegContactsDean.getMessage());
                // Result 49 tells the caller the reply came from a transfer, while unbindContact
                // uses 48; the extras use the same "code" and "mes" keys.
                activity.setResult(49, intent);
                activity.finish();

            }

            @Override
            protected void onError(int errorCode, String message) {
                dialog.cancel();
                intent.putExtra("code", errorCode);
                intent.putExtra("mes", message);
                activity.setResult(49, intent);
                activity.finish();
            }
        });
    }

    /**
     * Returns null for a null response or an empty entity list, and the adapter receives that
     * null. Any exception, such as a non-numeric auth level in parseInt, ends the loop, and the
     * beans converted so far are still returned.
     */
    private ArrayList<ContactsDataBean.ContactBean> toContactBeans(ContactManagerDataBean contactManegerDeans) {

        if (contactManegerDeans != null) {
            List<ContactManagerDataBean.EntityBean> list = contactManegerDeans.getEntity();
            if (list != null && list.size() > 0) {
                ArrayList<ContactsDataBean.ContactBean> beans = new ArrayList<>();
                try {

                    for (ContactManagerDataBean.EntityBean entity : list) {
                        ContactsDataBean.ContactBean contactBean = new ContactsDataBean.ContactBean();
                        contactBean.setPinyin(entity.getPinyin());
                        // The first letter of the pinyin becomes the bean's title, which places
                        // the contact under a letter section.
                        contactBean.setTitle(String.valueOf(contactBean.getFirstLetter(entity.getPinyin())));
                        contactBean.setId(entity.getId());
                        PersonalBean theUser = new PersonalBean();
                        // The user id comes from the supplement auth entity, and the whole entity
                        // is attached as the user's auth detail.
                        theUser.setId(entity.getSupplementAuthEntity().getUserId());
                        theUser.setAuthLevel(Integer.parseInt(entity.getAuthLevel()));
                        theUser.setPhotoId(entity.getHeadImgId());
                        theUser.setSupplementAuthDetail(entity.getSupplementAuthEntity());
                        contactBean.setUser(theUser);
                        beans.add(contactBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return beans;
            }
        }
        return null;
    }


    /**
     * Besides converting, this replaces the entities field: an empty or null list sets entities to
     * that value and returns null, while a null response leaves entities unchanged and also
     * returns null.
     */
    private ArrayList<ContactsDataBean.ContactBean> toContactBeans(ManageContactsDean managegContactsDean) {


        if (managegContactsDean != null) {
            entities = managegContactsDean.getEntity();
            if (entities != null && entities.size() > 0) {
                ArrayList<ContactsDataBean.ContactBean> beans = new ArrayList<>();
                // Entities with no auth detail are skipped, and an exception ends conversion there.
                // In both cases entities is cut down to the converted items, matching the adapter.
                List<ManageContactsDean.EntityBean> shown = new ArrayList<>();
                try {

                    for (ManageContactsDean.EntityBean entity : entities) {
                        if (entity.getSupplementAuthDetail() == null) {
                            continue;
                        }
                        ContactsDataBean.ContactBean contactBean = new ContactsDataBean.ContactBean();
                        contactBean.setPinyin(entity.getPinyin());
                        contactBean.setTitle(String.valueOf(contactBean.getFirstLetter(entity.getPinyin())));
                        contactBean.setId(entity.getId());
                        PersonalBean theUser = new PersonalBean();
                        theUser.setId(entity.getSupplementAuthDetail().getUserId());
                        theUser.setAuthLevel(entity.getSupplementAuthDetail().getAuthLevel());
                        theUser.setPhotoId(entity.getPhotoId());
                        // The auth detail is copied field by field into PersonalBean's own type;
                        // id and isEdited are turned into strings on the way.
                        PersonalBean.SupplementAuthDetailBean detailBean = new PersonalBean.SupplementAuthDetailBean();
                        detailBean.setAuthCompanyName(entity.getSupplementAuthDetail().getAuthCompanyName());
                        detailBean.setAuthDep(entity.getSupplementAuthDetail().getAuthDep());
                        detailBean.setAuthLevel(entity.getSupplementAuthDetail().getAuthLevel());
                        detailBean.setAuthTitle(entity.getSupplementAuthDetail().getAuthTitle());
                        detailBean.setId(String.valueOf(entity.getSupplementAuthDetail().getId()));
                        detailBean.setIdentityFlag(entity.getSupplementAuthDetail().getIdentityFlag());
                        detailBean.setIdentityNo(entity.getSupplementAuthDetail().getIdentityNo());
                        detailBean.setIdentityType(entity.getSupplementAuthDetail().getIdentityType());
                        detailBean.setIsEdited(String.valueOf(entity.getSupplementAuthDetail().getIsEdited()));
                        detailBean.setUserAuthName(entity.getSupplementAuthDetail().getUserAuthName());
                        detailBean.setUserAuthSex(entity.getSupplementAuthDetail().getUserAuthSex());
                        detailBean.setUserId(entity.getSupplementAuthDetail().getUserId());
                        theUser.setSupplementAuthDetail(detailBean);
                        contactBean.setUser(theUser);
                        beans.add(contactBean);
                        shown.add(entity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                entities = shown;
                return beans;
            }
        }
        return null;
    }

}
