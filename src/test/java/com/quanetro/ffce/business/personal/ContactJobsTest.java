/*
 * Drives the personal-centre contact screens end to end under Robolectric. Each test signs in as a
 * seeded user and opens a screen from the centre, through UIHelper or from a built intent. It then
 * waits for the fake backend's answers and checks rows, letter headers, toasts and started
 * intents. Where a case needs other data, the store behind backend is changed before the screen
 * opens, since a screen reads it only when it loads. Activities are chained by building the next
 * one from the intent the current one started, and results are handed back by hand with
 * receiveResult.
 */
package com.quanetro.ffce.business.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.AddContactActivity;
import com.quanetro.ffce.business.personal.activity.ContactDetailActivity;
import com.quanetro.ffce.business.personal.activity.InvestOrientationActivity;
import com.quanetro.ffce.business.personal.activity.InvestRegionActivity;
import com.quanetro.ffce.business.personal.activity.ManagingDemandBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactManagingActivity;
import com.quanetro.ffce.business.personal.activity.VoipSettingActivity;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.dialog.BlockContactTypeDialog;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.IndexScroller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts and call records from the centre, a contact's card, and the voice-call settings. */
public class ContactJobsTest extends PersonalTestBase {

    /**
     * Signs in as 1001, taps the centre's contact entry and returns the activity that tap started;
     * callers follow with loadedStickyList or a waitFor before reading rows.
     */
    private PersonalContactActivity openContacts() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_contact);
        return (PersonalContactActivity) next(main).get();
    }

    @Test
    public void myContactsAreListedAndOneOpensItsCard() {
        PersonalContactActivity contacts = openContacts();
        // loadedStickyList is given the row count to expect, 2 here: 李四 and 王五.
        StickyListHeadersListView list = loadedStickyList(contacts, 2);
        // A null convertView makes the adapter inflate a fresh row, so the text checked is
        // position 0's own, with L sorting before W.
        assertTrue(texts(list.getAdapter().getView(0, null, list.getWrappedList())).contains("李四"));
        assertEquals("W", letterOf(list, "王五"));
        // The listener is taken from the wrapped ListView; the tap passes a null view and position
        // 0, 李四's row.
        AdapterView.OnItemClickListener tap = list.getWrappedList().getOnItemClickListener();
        tap.onItemClick(list.getWrappedList(), null, 0, 0);
        // The card is built from the intent the list just started rather than run at once, so a
        // callback can be registered before any of its fragments exist.
        ActivityController<ContactDetailActivity> opening = Robolectric.buildActivity(
                ContactDetailActivity.class, shadowOf(contacts).getNextStartedActivity());
        // a quick answer: it has come once the card has asked for it, before the loading dialog
        // shows, so it is handled while the dialog is added but its window not yet attached
        opening.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
            // Runs as each fragment view of the card's support fragment manager is created; the
            // false passed below leaves fragments nested inside them unwatched.
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle b) {
                // Spins with Thread.yield for up to 15000 ms of wall-clock time until OkHttp has
                // no running call, so the card's request has finished on its own thread by this
                // point of creation.
                long end = System.currentTimeMillis() + 15000;
                while (OkHttpManager.getInstance().dispatcher().runningCallsCount() > 0
                        && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
                // If the call is still running after 15 s, this assertion fails inside the
                // callback and so fails the setup call below.
                assertEquals("the card's answer came within 15 s", 0,
                        OkHttpManager.getInstance().dispatcher().runningCallsCount());
            }
        }, false);
        // setup drives the card through create, start and resume, and the callback above fires
        // during it.
        ContactDetailActivity card = opening.setup().get();
        waitFor(() -> shows(card, "示例品牌管理有限公司"));
        // The dialog is looked up by its tag in the platform fragment manager; a quick answer must
        // not leave it behind.
        assertNull("the loading dialog is gone", card.getFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void aContactWithoutAuthDetailsShowsNothingOfTheContactHisRowShowedBefore() {
        // 王五 has not filled in his name, title or company yet
        backend.store().find("contacts", 61003).getJSONObject("user").remove("supplementAuthDetail");
        PersonalContactActivity contacts = openContacts();
        StickyListHeadersListView list = loadedStickyList(contacts, 2);
        ListView rows = list.getWrappedList();
        // The order of the two rows is not assumed: lisi is 李四's position, 0 or 1, and 1 - lisi is
        // the other row.
        int lisi = texts(list.getAdapter().getView(0, null, rows)).contains("李四") ? 0 : 1;

        // 王五's row is the one 李四's row was before (the list scrolled): it reads as his own row does
        View row = list.getAdapter().getView(1 - lisi, list.getAdapter().getView(lisi, null, rows), rows);
        String shown = texts(row);
        // None of 李四's name, title or company may survive the rebinding; the message prints what
        // the row shows.
        assertFalse(shown, shown.contains("李四") || shown.contains("拓展总监") || shown.contains("示例品牌管理有限公司"));
        // The rebound row must read exactly like a row built from nothing for the same position.
        assertEquals(texts(list.getAdapter().getView(1 - lisi, null, rows)), shown);
    }

    /**
     * The qualifiers give the layout a phone-sized window, so the marks get real widths and
     * heights to check.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aVerifiedContactsCardShowsHisMarks() {
        PersonalContactActivity contacts = openContacts();
        StickyListHeadersListView list = loadedStickyList(contacts, 2);
        // Taps row 0, 李四's, through the wrapped list's listener; next(contacts) then yields the
        // card that tap started.
        list.getWrappedList().getOnItemClickListener().onItemClick(list.getWrappedList(), null, 0, 0);
        ContactDetailActivity card = (ContactDetailActivity) next(contacts).get();
        waitFor(() -> shows(card, "示例品牌管理有限公司"));
        // 李四 is real-name and brand verified (level 30): those two marks show,
        // the project mark does not
        for (int id : new int[]{R.id.real_authentication_iv, R.id.brand_authentication_iv}) {
            View mark = card.findViewById(id);
            // A mark counts only if it is shown and laid out with a width and height above 0; the
            // message gives its size as WxH.
            assertTrue(mark.getWidth() + "x" + mark.getHeight(), mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        }
        assertFalse(card.findViewById(R.id.project_authentication_iv).isShown());
    }

    @Test
    public void aUserAddedFromHisCardIsListedInMyContacts() {
        // Signed in as 1002, whose list later holds 王五 and 张三 as its two rows.
        signIn(1002);
        MainActivity main = openCentre();
        // Opens 1003's card for a result from the centre; 1003 shows as 王五 once it loads.
        UIHelper.openContactDetailForResult(main, 1003, 80);
        ContactDetailActivity card = (ContactDetailActivity) next(main).get();
        // The add button showing marks the card as loaded for someone not yet a contact.
        waitFor(() -> card.findViewById(R.id.ll_add).isShown());
        assertEquals("添加联系人", ((android.widget.TextView) card.findViewById(R.id.ll_add)).getText().toString());
        click(card, R.id.ll_add);
        // A successful add finishes the card, and the toast is read only after that.
        waitFor(card::isFinishing);
        assertEquals("添加联系人成功", ShadowToast.getTextOfLatestToast());

        // The contact list is opened from the centre again so that it loads after the add.
        click(main, R.id.personal_center_contact);
        PersonalContactActivity contacts = (PersonalContactActivity) next(main).get();
        StickyListHeadersListView list = loadedStickyList(contacts, 2);
        // Both rows' texts are joined, so the message shows the whole list if either name is
        // missing.
        String rows = texts(list.getAdapter().getView(0, null, list.getWrappedList())) + texts(list.getAdapter().getView(1, null, list.getWrappedList()));
        assertTrue(rows, rows.contains("王五") && rows.contains("张三"));
        assertEquals("W", letterOf(list, "王五"));
        // his card, opened again, no longer offers 添加
        UIHelper.openContactDetailForResult(main, 1003, 80);
        ContactDetailActivity again = (ContactDetailActivity) next(main).get();
        waitFor(() -> shows(again, "王五"));
        assertFalse(again.findViewById(R.id.ll_add).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myContactsComeAToZAndAFingerOnTheIndexMovesTheList() {
        // more contacts than a phone's screen holds, added in no order
        for (String contact : new String[]{"孙八 sunba", "陈七 chenqi", "赵六 zhaoliu", "冯二 fenger", "马丁 mading", "丁一 dingyi"}) {
            // Each entry is a name and its pinyin split on the space; the title is the pinyin's
            // first letter upper-cased, e.g. sunba gives S.
            String[] name = contact.split(" ");
            // Inserted under user 1001 with only a name in supplementAuthDetail; the store assigns
            // the id.
            backend.store().insert("contacts", "id", JSONObject.parseObject("{\"userId\":1001,\"pinyin\":\"" + name[1]
                    + "\",\"title\":\"" + name[1].substring(0, 1).toUpperCase() + "\",\"user\":{\"supplementAuthDetail\":{\"userAuthName\":\"" + name[0] + "\"}}}"));
        }
        PersonalContactActivity contacts = openContacts();
        // Together with 李四 and 王五, the list holds 8 rows, one per letter.
        StickyListHeadersListView list = loadedStickyList(contacts, 8);
        StringBuilder letters = new StringBuilder();
        // Each row's header text, with | removed, is appended in position order; the pinyin
        // initials C, D, F, M, S and Z join L and W as CDFLMSWZ, so the list is sorted and no
        // letter repeats.
        for (int i = 0; i < 8; i++) letters.append(texts(list.getAdapter().getHeaderView(i, null, list.getWrappedList())).replace("|", ""));
        assertEquals("CDFLMSWZ", letters.toString());
        // a letter pinned at the top hides the row scrolling beneath it
        assertEquals(android.graphics.PixelFormat.OPAQUE, list.getAdapter().getHeaderView(0, null, list.getWrappedList()).getBackground().getOpacity());

        // a finger on F of the index, and lifted there: the list shows 冯二 at its top
        IndexScroller index = contacts.findViewById(R.id.fragment_personal_contact_index_scroller);
        // x is the index's middle; y is the middle of the sixth of 27 equal bands of its height,
        // the band the test treats as F, e.g. a height of 540 px gives y = 110.
        float x = index.getWidth() / 2f, y = index.getHeight() / 27f * 5.5f;
        long down = SystemClock.uptimeMillis();
        // The down and the up carry the same down time, so they form one gesture; the up comes 200
        // ms later.
        index.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for 100 ms lets the list's posted scroll run before the position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // In CDFLMSWZ, F is position 2, so a press on F puts row 2 first.
        assertEquals(2, list.getFirstVisiblePosition());
        index.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Lifting the finger on the same spot must leave the list where the press put it.
        assertEquals(2, list.getFirstVisiblePosition());
        // The first child actually laid out at the top must be 冯二's row, not just position 2
        // reported by the adapter.
        assertTrue(texts(list.getWrappedList().getChildAt(0)).contains("冯二"));
    }

    @Test
    public void thoseWhoKeptMyBrandsRequirementComeAToZUnderTheirLetters() {
        // 王五 keeps it too, after 张三
        backend.store().find("users", 1003).getJSONObject("supplementAuthDetail").put("userAuthName", "王五");
        // Adds a favorite by 1003 of reference 8001, with referenceType "1" and type 1.
        backend.store().insert("favorites", "id", JSONObject.parseObject("{\"userId\":1003,\"referenceType\":\"1\",\"referenceId\":\"8001\",\"type\":1}"));
        signIn(1002);
        ManagingDemandBrandActivity mine = openMyBrandRequirements();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // Tapping the collect view of the first requirement row opens the list of users who kept
        // it.
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.item_managing_demand_collect).performClick();
        // Waits until the next started activity is a PersonalContactActivity before taking it.
        waitFor(() -> shadowNext(mine, PersonalContactActivity.class));
        PersonalContactActivity kept = (PersonalContactActivity) next(mine).get();
        // Two rows: 张三 and 王五.
        StickyListHeadersListView people = loadedStickyList(kept, 2);
        // Row 0 is 王五, because W sorts before Z.
        assertTrue(texts(people.getAdapter().getView(0, null, people.getWrappedList())).contains("王五"));
        assertEquals("W", letterOf(people, "王五"));
        assertEquals("Z", letterOf(people, "张三"));
        // With rows present, the empty layout stays hidden.
        assertFalse(kept.findViewById(R.id.layout_empty).isShown());
    }

    /** The letter over the row of this name in a contact list. */
    private static String letterOf(StickyListHeadersListView list, String name) {
        // Scans every position, building each row fresh, and returns the header text, with |
        // removed, of the first row whose text holds the name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list.getWrappedList())).contains(name)) {
                return texts(list.getAdapter().getHeaderView(i, null, list.getWrappedList())).replace("|", "");
            }
        }
        // If no row matches, the calling test fails with the name in its message.
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void theCallRecordTabOpensByATapAndByASwipe() {
        PersonalContactActivity contacts = openContacts();
        View tabs = contacts.findViewById(R.id.personal_contact_content);
        ViewPager pager = tabs.findViewById(R.id.vp_contact_voice);
        // The emulated clock moves a second on before the tab is tapped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tabs.findViewById(R.id.personal_voice).performClick();
        // The tap switches the pager to page 1 at once, with no wait before the check.
        assertEquals(1, pager.getCurrentItem());
        ListView records = tabs.findViewById(R.id.lv_conact_voip);
        // 1001 has one call record, from 李四; waitFor polls until the adapter has it.
        waitFor(() -> records.getAdapter().getCount() == 1);
        assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("李四"));

        // The pager goes back to page 0 first, so the swipe below is a real change of page.
        tabs.findViewById(R.id.personal_contact).performClick();
        assertEquals(0, pager.getCurrentItem());
        // a swipe to the second page checks its tab
        pager.setCurrentItem(1);
        // setCurrentItem stands in for the swipe; the page change must check the voice radio
        // button.
        assertTrue(((RadioButton) tabs.findViewById(R.id.personal_voice)).isChecked());
        // isShown needs the records list and all its ancestors visible, so the second page is
        // really on screen.
        assertTrue(records.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCallIMadeShowsItsOutgoingMarkInMyCallRecordsAndOnHisCard() {
        // I called 李四 (an outgoing call, callTarget 0), besides his seeded call to me
        backend.store().insert("callRecords", "id", JSONObject.parseObject("{\"userId\":1001,\"callerUserId\":1001,\"calleeUserId\":1002,\"userAuthName\":\"李四\","
                + "\"callDate\":\"2017-07-21\",\"callTime\":\"09:00\",\"callTarget\":0,\"callStatus\":0,\"callMinutes\":2,\"callSeconds\":5}"));
        // The record is inserted before sign-in, so the voice tab's request returns it along with
        // the seeded incoming call.
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_contact);
        PersonalContactActivity contacts = (PersonalContactActivity) next(main).get();
        View tabs = contacts.findViewById(R.id.personal_contact_content);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tabs.findViewById(R.id.personal_voice).performClick();
        // The record is found by its duration text, which is how callMinutes 2 and callSeconds 5
        // render.
        waitFor(() -> findText(tabs, "2分5秒") != null);
        // The mark sits in the same row as the duration, so it is looked up from the duration
        // view's parent.
        assertShowsAPicture(((View) findText(tabs, "2分5秒").getParent()).findViewById(R.id.tv_contact_voip_call_type));
        // 李四's card lists the call with the same mark
        ContactDetailActivity card = openCardOf1002(main);
        View log = card.findViewById(R.id.call_lv);
        waitFor(() -> findText(log, "2分5秒") != null);
        // The card's call list uses its own row layout, with tv_call_type as the mark.
        assertShowsAPicture(((View) findText(log, "2分5秒").getParent()).findViewById(R.id.tv_call_type));
    }

    @Test
    public void stopTakingAContactsVoiceCalls() {
        signIn(1001);
        MainActivity main = openCentre();
        ContactDetailActivity card = openCardOf1002(main);
        // menuOf taps the top-bar button and returns the list in the newest popup window.
        ListView menu = menuOf(card);
        // Position 2 of the menu is the voice-call choice; its text says this contact's calls will
        // no longer be taken.
        assertTrue(texts(menu.getAdapter().getView(2, null, menu)).contains("不再接听该联系人拨打的语音电话"));
        // performItemClick with a null view still runs the list's item listener for position 2.
        menu.performItemClick(null, 2, 2);
        // The card finishes once the block succeeds, and then the 屏蔽成功 toast is read.
        waitFor(card::isFinishing);
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
        // his card, opened again, offers to take his calls again
        ContactDetailActivity again = openCardOf1002(main);
        ListView choices = menuOf(again);
        // After the block, the same row offers to take his calls again.
        assertTrue(texts(choices.getAdapter().getView(2, null, choices)).contains("恢复接听该联系人拨打的语音电话"));
    }

    @Test
    public void turnOnTheCallTimeWindow() {
        PersonalContactActivity contacts = openContacts();
        // The settings open from the contacts screen, signed in as 1001 by openContacts.
        UIHelper.openVoipSettings(contacts);
        VoipSettingActivity settings = (VoipSettingActivity) next(contacts).get();
        CheckedTextView calls = settings.findViewById(R.id.make_call_ctv);
        CheckedTextView time = settings.findViewById(R.id.time_ctv);
        // The calls switch turning on marks the settings as loaded; the time window starts off.
        waitFor(() -> calls.isChecked());
        assertFalse(time.isChecked());
        // Toggling the window sends the switch request, and the test waits until the backend has
        // seen it.
        time.performClick();
        waitFor(() -> requested("/safetycalls/callsettings/switch"));
        // the settings, opened again, show the window on and the calls still on
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // A second later on the emulated clock, the settings open afresh and read the stored
        // state.
        UIHelper.openVoipSettings(contacts);
        VoipSettingActivity again = (VoipSettingActivity) next(contacts).get();
        // Waits until the reopened screen shows the window on, then checks that calls stayed on.
        waitFor(() -> ((CheckedTextView) again.findViewById(R.id.time_ctv)).isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.make_call_ctv)).isChecked());
    }

    @Test
    public void callAUserFromHisCard() {
        signIn(1002);
        MainActivity main = openCentre();
        UIHelper.openContactDetailForResult(main, 1003, 80);
        ContactDetailActivity card = (ContactDetailActivity) next(main).get();
        waitFor(() -> shows(card, "王五"));
        // CALL_PHONE is granted before the tap so the calling path runs with the permission held.
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(card, R.id.voip_rl);
        // The remaining-time dialog is added to the platform fragment manager under the tag date.
        waitFor(() -> card.getFragmentManager().findFragmentByTag("date") != null);
        // my remaining call time, then "继续呼叫" calls his safety number
        View remaining = card.getFragmentManager().findFragmentByTag("date").getView();
        // 1002 has 60 minutes left this month in the fake backend; 1001 has 120 in
        // callBackTheCallerOfAnIncomingCall.
        assertEquals("本月语音电话剩余时长60分钟", ((android.widget.TextView) remaining.findViewById(R.id.introduce_tv)).getText().toString());
        // true_tv is the dialog's confirm button, and it starts the call intent checked below.
        remaining.findViewById(R.id.true_tv).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        // Action and data are compared as one string, so a mismatch in either shows both.
        assertEquals(Intent.ACTION_CALL + " tel:01057001003", call.getAction() + " " + call.getData());
    }

    @Test
    public void chatAndBlacklistAContact() {
        signIn(1001);
        MainActivity main = openCentre();
        ContactDetailActivity card = openCardOf1002(main);
        // msg_rl00 is the chat entry; for a contact not blacklisted, it starts ChatActivity.
        click(card, R.id.msg_rl00);
        waitFor(() -> shadowNext(card, ChatActivity.class));
        // Takes the chat intent off the started list, so later checks see only new intents.
        shadowOf(card).getNextStartedActivity();

        ListView menu = menuOf(card);
        // choose finds the row whose adapter item is this exact constant.
        choose(menu, BlockContactTypeDialog.blockMessageType);
        // Idling the main looper runs the posted work that adds the confirm dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms the blacklist in the date dialog; the card finishes after the request.
        card.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        waitFor(() -> card.isFinishing());
        // his card, opened again, asks to take him off the blacklist before a chat
        ContactDetailActivity again = openCardOf1002(main);
        click(again, R.id.msg_rl00);
        // Instead of a chat, the chat entry now opens the same date dialog, asking to take him off
        // the blacklist.
        waitFor(() -> again.getFragmentManager().findFragmentByTag("date") != null);
        View ask = again.getFragmentManager().findFragmentByTag("date").getView();
        // The text is compared with the app's own string resource.
        assertEquals(again.getString(R.string.string_contact_dele_blacklist), ((android.widget.TextView) ask.findViewById(R.id.introduce_tv)).getText().toString());
    }

    @Test
    public void chatWithAContactWhoHasNotFilledInHisDetails() {
        // 李四's card comes without his supplementary details
        backend.store().find("memberDetails", 1002).getJSONObject("user").remove("supplementAuthDetail");
        signIn(1001);
        MainActivity main = openCentre();
        UIHelper.openContactDetailForResult(main, 1002, 80);
        ContactDetailActivity card = (ContactDetailActivity) next(main).get();
        // Waits until the card has asked for /user/members/1002, though the answer may still be on
        // its way.
        waitFor(() -> requested("/user/members/1002"));
        // a tap before his card has come is ignored, so he taps until the chat opens
        waitFor(() -> {
            click(card, R.id.msg_rl00);
            return shadowNext(card, ChatActivity.class);
        });
        // the chat is titled with his masked number
        assertEquals("138****0002", shadowOf(card).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void aBrandsTeamListsItsMembersBesideOneWithoutDetails() {
        // a member who has filled in no details, first by his letter
        backend.store().insert("categoryMembers", "id", JSONObject.parseObject("{\"categoryId\":\"3001\",\"userType\":\"0\",\"status\":\"10\",\"mobile\":\"13900000031\",\"pinyin\":\"anan\"}"));
        // The inserted member of category 3001 has userType "0", status "10", a mobile and the
        // pinyin anan, but no supplementAuthEntity.
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        // The first brand row's contact button opens that brand's team.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_contact).performClick();
        PersonalContactManagingActivity managing = (PersonalContactManagingActivity) next(brands).get();
        // The team is read once 2 rows have loaded; 李四 and 郑十 must each keep their own letter
        // whatever row the member with only a pinyin takes.
        StickyListHeadersListView team = loadedStickyList(managing, 2);
        assertEquals("L", letterOf(team, "李四"));
        assertEquals("Z", letterOf(team, "郑十"));
    }

    @Test
    public void aMemberAddedToABrandsTeamShowsInItsContacts() {
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_contact).performClick();
        PersonalContactManagingActivity managing = (PersonalContactManagingActivity) next(brands).get();
        StickyListHeadersListView team = loadedStickyList(managing, 2);
        ((ViewPager) managing.findViewById(R.id.contact_managing_content)).setCurrentItem(1);
        // Switching to page 1 starts the members view request, and the test waits until it has
        // been made.
        waitFor(() -> requested("/users/category/3001/members/view"));

        // 张三, registered and real-name certified: the check fills his card in and locks it
        click(managing, R.id.topbar_right_tv);
        // The top-bar 添加 tap must have started AddContactActivity; start builds that screen from
        // the intent.
        assertTrue(shadowNext(managing, AddContactActivity.class));
        Intent toAdd = shadowOf(managing).getNextStartedActivity();
        AddContactActivity add = (AddContactActivity) start(toAdd).get();
        ((EditText) add.findViewById(R.id.add_contact_phone_num_et)).setText("13800000001");
        // Typing 张三's number triggers the contact check that fills his name in.
        EditText name = add.findViewById(R.id.perfect_company_name);
        waitFor(() -> "张三".equals(name.getText().toString()));
        // A registered, certified user's name is locked against editing.
        assertFalse(name.isEnabled());
        click(add, R.id.add_contact_selected_commit);
        waitFor(add::isFinishing);
        // The add screen's result is handed to the team screen by hand, as the framework would
        // when the add screen finishes.
        shadowOf(managing).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The team reloads from two rows to three.
        waitFor(() -> team.getAdapter().getCount() == 3);
        View added = null;
        // Finds 张三's row among the three, building each row fresh.
        for (int i = 0; i < 3; i++) {
            View row = team.getAdapter().getView(i, null, team.getWrappedList());
            if (texts(row).contains("张三")) added = row;
        }
        assertTrue(added != null);
        // his level is the one he holds, not a new member's blank one
        assertEquals(View.VISIBLE, added.findViewById(R.id.real_authentication_iv).getVisibility());
        // each member under his own letter
        assertEquals("L", letterOf(team, "李四"));
        assertEquals("Z", letterOf(team, "张三"));
        assertFalse(managing.findViewById(R.id.layout_empty).isShown());

        // the brand's page lists him among its contacts
        UrlNavigator.openBrandDetail(managing, "3001", "");
        // The brand detail page opened for 3001 must list both contacts as title | department.
        android.app.Activity detail = next(managing).get();
        waitFor(() -> shows(detail, "招商经理 | 招商部") && shows(detail, "拓展总监 | 拓展部"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnALetterTheTeamHadBeforeMembersWereAddedGoesToThatLettersMember() {
        // more members from L on than a phone's screen holds: L (李四), M, S, T, Z
        for (String member : new String[]{"马丁 mading 13900000021", "孙八 sunba 13900000022", "唐三 tangsan 13900000023", "赵六 zhaoliu 13900000024"}) {
            // Each entry is a name, a pinyin and a mobile, split on spaces.
            String[] m = member.split(" ");
            // Each member of 3001 gets its name as supplementAuthEntity.userAuthName; the members
            // are inserted before sign-in so the team's first load has six rows.
            backend.store().insert("categoryMembers", "id", JSONObject.parseObject("{\"categoryId\":\"3001\",\"userType\":\"0\",\"status\":\"10\",\"mobile\":\"" + m[2]
                    + "\",\"pinyin\":\"" + m[1] + "\",\"supplementAuthEntity\":{\"userAuthName\":\"" + m[0] + "\"}}"));
        }
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_contact).performClick();
        PersonalContactManagingActivity managing = (PersonalContactManagingActivity) next(brands).get();
        StickyListHeadersListView team = loadedStickyList(managing, 6);

        // 白一 and 冯四, not registered, join through 添加: the list loads again as B, F, L, ...
        for (String member : new String[]{"白一 13900000011", "冯四 13900000012"}) {
            // Each pass opens a fresh add screen from the top-bar button.
            click(managing, R.id.topbar_right_tv);
            assertTrue(shadowNext(managing, AddContactActivity.class));
            Intent toAdd = shadowOf(managing).getNextStartedActivity();
            AddContactActivity add = (AddContactActivity) start(toAdd).get();
            ((EditText) add.findViewById(R.id.add_contact_phone_num_et)).setText(member.split(" ")[1]);
            // The toast saying the number is not registered marks the check's answer before the
            // fields are filled.
            waitFor(() -> add.getString(R.string.string_add_contact_no_register).equals(ShadowToast.getTextOfLatestToast()));
            ((EditText) add.findViewById(R.id.perfect_company_name)).setText(member.split(" ")[0]);
            ((EditText) add.findViewById(R.id.perfect_company_company)).setText("示例品牌管理有限公司");
            ((EditText) add.findViewById(R.id.perfect_company_position)).setText("专员");
            ((EditText) add.findViewById(R.id.perfect_company_department)).setText("拓展部");
            click(add, R.id.add_contact_selected_commit);
            waitFor(add::isFinishing);
            // The result goes back by hand each time, so the team reloads after each add.
            shadowOf(managing).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        // The six rows and the two new members make 8.
        waitFor(() -> team.getAdapter().getCount() == 8);
        // 白一 sorts first under B, with 冯四 under F, which moves L from position 0 to 2.
        assertEquals("B", letterOf(team, "白一"));

        // a finger on L: the list shows 李四 at its top, not the row L had before
        IndexScroller index = managing.findViewById(R.id.fragment_personal_contact_index_scroller);
        long down = SystemClock.uptimeMillis();
        // 11.5 twenty-sevenths of the way down the index is the middle of its twelfth band, the
        // one the test treats as L; only a down is sent.
        index.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() / 27f * 11.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The top child must be 李四's row; a letter map kept from before the adds would still point
        // at position 0, which is now 白一.
        String top = texts(team.getWrappedList().getChildAt(0));
        assertTrue(top, top.contains("李四"));
    }

    @Test
    public void anApplicationToMyBrandsTeamIsAgreedInItsPendingTab() {
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        // Opens the first brand's team on its pending tab once it has 3 rows.
        ListView pending = pendingTab(brands, list);
        // I, its admin, am agreed; 王五's application waits for an answer
        assertEquals(View.INVISIBLE, rowOf(pending, "李四").findViewById(R.id.item_personal_contact_managing_operation_layout).getVisibility());
        View application = rowOf(pending, "王五");
        assertEquals(View.VISIBLE, application.findViewById(R.id.item_personal_contact_managing_operation_layout).getVisibility());
        // Agreeing asks for confirmation, which confirm answers in the activity that owns the
        // list.
        application.findViewById(R.id.item_personal_contact_managing_agree).performClick();
        confirm((android.app.Activity) pending.getContext());
        // The audit request must carry 63006, the store id of 王五's member record.
        waitFor(() -> requested("/auth/audit/63006"));
        // the tab, opened again, shows him agreed, by me
        View agreed = rowOf(pendingTab(brands, list), "王五");
        assertEquals(View.INVISIBLE, agreed.findViewById(R.id.item_personal_contact_managing_operation_layout).getVisibility());
        assertTrue(texts(agreed), texts(agreed).contains("已同意") && texts(agreed).contains("处理人：李四"));
    }

    @Test
    public void anApplicantWithoutANameShowsNothingOfTheMemberHisRowShowedBefore() {
        // 王五 applies to 李四's brand team as a person, with no name filled in yet
        JSONObject applicant = backend.store().find("categoryMembers", 63006).getJSONObject("supplementAuthEntity");
        applicant.remove("userAuthName");
        applicant.put("identityType", 1);
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView pending = pendingTab(brands, brands.findViewById(R.id.personal_brand_list));
        // Both start at -1; the loop leaves application at the last row whose operation layout is
        // visible.
        int lisi = -1, application = -1;
        for (int i = 0; i < pending.getAdapter().getCount(); i++) {
            View row = pending.getAdapter().getView(i, null, pending);
            if (texts(row).contains("李四")) lisi = i;
            if (row.findViewById(R.id.item_personal_contact_managing_operation_layout).getVisibility() == View.VISIBLE) application = i;
        }

        // his row is the one 李四's row was before (the list scrolled): it reads and shows as his own row does
        View row = pending.getAdapter().getView(application, pending.getAdapter().getView(lisi, null, pending), pending);
        View own = pending.getAdapter().getView(application, null, pending);
        assertFalse(texts(row), texts(row).contains("李四") || texts(row).contains("示例品牌管理有限公司"));
        for (int id : new int[]{R.id.item_personal_contact_managing_name, R.id.item_personal_contact_managing_position,
                R.id.item_personal_contact_managing_department, R.id.item_personal_contact_managing_company_or_industry}) {
            // Each text field must match what a freshly built row shows.
            assertEquals(texts(own.findViewById(id)), texts(row.findViewById(id)));
        }
        for (int id : new int[]{R.id.item_personal_contact_managing_company_layout, R.id.item_personal_contact_managing_region}) {
            // The company layout and the region must be shown or hidden just as on the fresh row.
            assertEquals(own.findViewById(id).getVisibility(), row.findViewById(id).getVisibility());
        }
    }

    /** The 待审核 tab of the first brand's team, opened from My brands, once it lists its 3 rows. */
    private ListView pendingTab(PersonalBrandActivity brands, ListView list) {
        // Each call taps the contact button again, so a new PersonalContactManagingActivity is
        // started and read.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_contact).performClick();
        PersonalContactManagingActivity managing = (PersonalContactManagingActivity) next(brands).get();
        ((ViewPager) managing.findViewById(R.id.contact_managing_content)).setCurrentItem(1);
        // The pending list is on page 1 and exists only once that page's view has been made, so
        // the test waits until it can be found.
        waitFor(() -> managing.findViewById(R.id.managing_contact_listview) != null);
        ListView pending = managing.findViewById(R.id.managing_contact_listview);
        // Waits for 3 rows, the count both pending-tab tests rely on.
        waitFor(() -> pending.getAdapter().getCount() == 3);
        return pending;
    }

    private static View rowOf(ListView list, String name) {
        // Returns a freshly built row for the first position whose text holds the name, and fails
        // the test if none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) return row;
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void theContactCheckLocksOutATeamMemberAndLeavesAnUncertifiedCardOpen() {
        signIn(1002);
        JSONObject uncertified = backend.store().find("users", 1003).getJSONObject("supplementAuthDetail");
        // identityType 2 and a name on 1003's detail make him known but not certified.
        uncertified.put("identityType", 2);
        uncertified.put("userAuthName", "王五");
        // Started directly with type brand_managing and managingId 3001, so no team screen is
        // needed.
        Intent toAdd = new Intent(app(), AddContactActivity.class)
                .putExtra("theType", PersonalContactFragment.CONTACT_TYPE.brand_managing).putExtra("managingId", "3001");
        AddContactActivity add = (AddContactActivity) start(toAdd).get();
        EditText phone = add.findViewById(R.id.add_contact_phone_num_et);
        EditText name = add.findViewById(R.id.perfect_company_name);
        View commit = add.findViewById(R.id.add_contact_selected_commit);
        // 李四 is in the brand's team already
        phone.setText("13800000002");
        // After 李四's number, the check fills in his name; since he is already in the team, commit
        // is disabled and the toast explains why.
        waitFor(() -> "李四".equals(name.getText().toString()));
        assertFalse(commit.isEnabled());
        assertEquals(add.getString(R.string.string_add_contact_no_register_and_authself), ShadowToast.getTextOfLatestToast());
        // 王五 has not been certified: his card is filled in and left open to change
        phone.setText("");
        // The field is emptied before the second number, so the check runs again for the new
        // number.
        phone.setText("13800000003");
        waitFor(() -> "王五".equals(name.getText().toString()));
        assertTrue(name.isEnabled());
        assertTrue(commit.isEnabled());
    }

    @Test
    public void aContactAddedAsAPersonCarriesTheNameTypedIn() throws Exception {
        signIn(1002);
        // loadBaseData is called before the screen opens, so the pickers below have their lists.
        loadBaseData();
        Intent toAdd = new Intent(app(), AddContactActivity.class)
                .putExtra("theType", PersonalContactFragment.CONTACT_TYPE.brand_managing).putExtra("managingId", "3001");
        AddContactActivity add = (AddContactActivity) start(toAdd).get();
        // 王五 has not been certified: once checked, his card stays open, and 个人 is picked as his identity
        ((EditText) add.findViewById(R.id.add_contact_phone_num_et)).setText("13800000003");
        // Waits for 3001's contact check before the identity is picked.
        waitFor(() -> requested("/users/category/3001/contact/check"));
        click(add, R.id.add_contact_selected_identity);
        ((ListView) shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.personal_dialog_listview)).performItemClick(null, 3, 3);
        // Row 3 of the identity popup is 个人, read back from the identity field.
        assertEquals("个人", ((TextView) add.findViewById(R.id.add_contact_selected_identity)).getText().toString());
        EditText name = add.findViewById(R.id.perfect_personal_name);
        waitFor(name::isShown);
        name.setText("王小五");
        // The sex picker takes row 0 of its popup.
        click(add, R.id.perfect_personal_sex);
        ((ListView) shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.personal_dialog_listview)).performItemClick(null, 0, 0);
        click(add, R.id.perfect_personal_region);
        // peek leaves the intent on the started list, so next(add) can build the picker from it
        // and pick can be matched when the result comes back.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        InvestRegionActivity region = (InvestRegionActivity) next(add).get();
        ListView provinces = region.findViewById(R.id.personal_profile_province_list);
        // Waits for more than 2 provinces, so that position 2 exists.
        waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 2);
        provinces.performItemClick(null, 2, 2);
        ((ListView) region.findViewById(R.id.personal_profile_city_list)).performItemClick(null, 1, 1);
        // The chosen region is handed back to the add screen by hand.
        shadowOf(add).receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        click(add, R.id.perfect_personal_invest);
        // The invest direction follows the same pattern: keep the intent, build the screen, pick
        // row 0, commit, return the result.
        pick = shadowOf(add).peekNextStartedActivity();
        InvestOrientationActivity directions = (InvestOrientationActivity) next(add).get();
        ListView kinds = directions.findViewById(R.id.invest_orientation_listview);
        waitFor(() -> kinds.getAdapter().getCount() > 0);
        kinds.performItemClick(null, 0, 0);
        click(directions, R.id.invest_orientation_commit);
        shadowOf(add).receiveResult(pick, shadowOf(directions).getResultCode(), shadowOf(directions).getResultIntent());
        click(add, R.id.add_contact_selected_commit);
        waitFor(add::isFinishing);
        // last returns the latest request to the members endpoint, and its params hold what was
        // sent.
        JSONObject sent = last("/users/category/3001/members").getJSONObject("params");
        // identityType "1" is the 个人 choice, and the name is the one typed over the checked card.
        assertEquals("1", sent.getString("identityType"));
        assertEquals("王小五", sent.getString("name"));
    }

    @Test
    public void removeAContactFromHisCard() {
        signIn(1001);
        MainActivity main = openCentre();
        ContactDetailActivity card = openCardOf1002(main);
        ListView menu = menuOf(card);
        // In this test, choosing removeFrequentType needs no confirm step; the card finishes after
        // the removal.
        choose(menu, BlockContactTypeDialog.removeFrequentType);
        waitFor(card::isFinishing);
        assertEquals("联系人删除成功", ShadowToast.getTextOfLatestToast());
        // my contacts, opened again, list only 王五
        click(main, R.id.personal_center_contact);
        PersonalContactActivity contacts = (PersonalContactActivity) next(main).get();
        // Only one row is left.
        StickyListHeadersListView list = loadedStickyList(contacts, 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list.getWrappedList())).contains("王五"));
    }

    @Test
    public void callBackTheCallerOfAnIncomingCall() {
        PersonalContactActivity contacts = openContacts();
        View tabs = contacts.findViewById(R.id.personal_contact_content);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tabs.findViewById(R.id.personal_voice).performClick();
        ListView records = tabs.findViewById(R.id.lv_conact_voip);
        waitFor(() -> records.getAdapter().getCount() == 1);
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tapping a record's layout offers a call back to its caller.
        records.getAdapter().getView(0, null, records).findViewById(R.id.layout).performClick();
        waitFor(() -> contacts.getFragmentManager().findFragmentByTag("date") != null);
        // my own time left, then 李四's safety number
        View remaining = contacts.getFragmentManager().findFragmentByTag("date").getView();
        // 1001 has 120 minutes left this month.
        assertEquals("本月语音电话剩余时长120分钟", ((android.widget.TextView) remaining.findViewById(R.id.introduce_tv)).getText().toString());
        remaining.findViewById(R.id.true_tv).performClick();
        // The call goes to the safety number of 1002, 李四.
        assertEquals("tel:01057001002", shadowOf(contacts).getNextStartedActivity().getDataString());
    }

    @Test
    public void turningIncomingCallsOffTurnsTheirTimeWindowOff() {
        signIn(1002);
        // host() supplies the activity the settings are started from.
        android.app.Activity from = host();
        UIHelper.openVoipSettings(from);
        VoipSettingActivity settings = (VoipSettingActivity) next(from).get();
        CheckedTextView calls = settings.findViewById(R.id.make_call_ctv);
        // 1002's time window starts on, which also marks the settings as loaded.
        waitFor(() -> ((CheckedTextView) settings.findViewById(R.id.time_ctv)).isChecked());
        // Switching calls off sends the switch request.
        calls.performClick();
        waitFor(() -> requested("/safetycalls/callsettings/switch"));
        // opened again, both are off
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        UIHelper.openVoipSettings(from);
        VoipSettingActivity again = (VoipSettingActivity) next(from).get();
        // The call time reading 60 marks the reopened screen as loaded before its switches are
        // read.
        waitFor(() -> "60".equals(((android.widget.TextView) again.findViewById(R.id.call_time_tv)).getText().toString()));
        assertFalse(((CheckedTextView) again.findViewById(R.id.make_call_ctv)).isChecked());
        assertFalse(((CheckedTextView) again.findViewById(R.id.time_ctv)).isChecked());
    }

    /** 1002's card, opened from the personal centre and loaded. */
    private ContactDetailActivity openCardOf1002(MainActivity main) {
        // Opens 1002's card for a result; 李四's company name showing means the card has loaded.
        UIHelper.openContactDetailForResult(main, 1002, 80);
        ContactDetailActivity card = (ContactDetailActivity) next(main).get();
        waitFor(() -> shows(card, "示例品牌管理有限公司"));
        return card;
    }

    /** The choices of the card's top-bar menu, opened. */
    private ListView menuOf(ContactDetailActivity card) {
        // The menu is a popup window, so it is taken from the application's latest popup, not from
        // the card's views.
        click(card, R.id.topbar_right_tv);
        return shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.personal_dialog_listview);
    }

    /** Taps the menu's row of this choice. */
    private static void choose(ListView menu, Object choice) {
        // Items are compared by identity, so the constant must be the very object the menu adapter
        // holds; every matching row is tapped, and no match taps nothing.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == choice) menu.performItemClick(null, i, i);
        }
    }
}
