package com.quanetro.ffce.business.personal;

import android.content.Intent;
import android.widget.AdapterView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.ContactDetailActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.VoipSettingActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contacts and call records from the centre, a contact's card, and the voice-call settings. */
public class ContactJobsTest extends PersonalTestBase {

    private PersonalContactActivity openContacts() {
        login(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_contact);
        return (PersonalContactActivity) next(main).get();
    }

    @Test
    public void myContactsAreListedAndOneOpensItsCard() {
        PersonalContactActivity contacts = openContacts();
        waitFor(() -> find(contacts.getWindow().getDecorView(), StickyListHeadersListView.class) != null);
        StickyListHeadersListView list = find(contacts.getWindow().getDecorView(), StickyListHeadersListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list.getAdapter().getView(0, null, list.getWrappedList())).contains("李四"));
        AdapterView.OnItemClickListener tap = list.getWrappedList().getOnItemClickListener();
        tap.onItemClick(list.getWrappedList(), null, 0, 0);
        ContactDetailActivity card = (ContactDetailActivity) next(contacts).get();
        waitFor(() -> shows(card, "示例品牌管理有限公司"));
    }
}
