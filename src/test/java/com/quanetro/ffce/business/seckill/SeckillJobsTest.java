/*
 * Exercises the 旺铺秒杀 screens against the test backend, mostly from where the app opens them. The
 * tests check shown texts and the requests recorded with method, path, host, params and reply.
 * login signs a user in and waits for that user's personal-centre data, so switching users inside
 * one test is safe. tap, confirm, nextForResult and receiveResult move the flow between screens by
 * hand: clicks, dialog confirmation, and results handed back. Time-bound cases pause the
 * Choreographer and move the main looper's clock with idleFor, so countdowns and reloads can be
 * counted. The feedback tests write a JPEG where the camera intent asks and then wait for the
 * upload to be answered.
 */
package com.quanetro.ffce.business.seckill;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.activity.SeckillAncientlyListActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillAuctionRuleActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillBrandReserationActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillCommonRuleActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillFeedbackActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillHomeActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillHotStoreListActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillMySeckillNewActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillNoResultActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillOrderActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillPrjRegActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillRemindActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillResultActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillSelectLeaseInceptionDayActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillSelectShopActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillStoreDetailActivity;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of 旺铺秒杀 (shared/jobs.md §3 business.seckill), each from where the app starts it. */
public class SeckillJobsTest extends AppTestBase {

    /** A tap, and the main looper run as the time until the next tap lets it. */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here, not later.
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A signed-in user as the app keeps one after login, with the personal centre it then loads. */
    void login(int userId) {
        signIn(userId);
        // The loader fills the application's auth detail; waiting for its user id to match makes a
        // second login wait for the new user rather than the one before.
        new UIHelper.PersonalCenterLoader(application(), true, null).load();
        waitFor(() -> application().getSupplementAuthDetail2() != null
                && application().getSupplementAuthDetail2().getUserId() == userId);
    }

    private boolean shows(Activity a, String text) {
        return visibleTexts(a).contains(text);
    }

    /** The shop detail, opened as the hot-shop lists open it. */
    ActivityController<SeckillStoreDetailActivity> detail(long id) {
        Intent intent = new Intent(app(), SeckillStoreDetailActivity.class).putExtra("requirement_id", id);
        // setup() runs the detail through create, start and resume; a non-empty shop name shows
        // that its load has been answered.
        ActivityController<SeckillStoreDetailActivity> c = Robolectric.buildActivity(SeckillStoreDetailActivity.class, intent).setup();
        TextView name = c.get().findViewById(R.id.tv_seckill_store_detail_name);
        waitFor(() -> name.getText().length() > 0);
        return c;
    }

    /** The day the stand-in's current auction stops taking reservations, as the app shows it. */
    private String applyEnd() {
        // Reads record 1 of seckillShopIndex from the backend store and formats its applyEndTime
        // in the default time zone, in the same form the screens show.
        long end = backend.store().find("seckillShopIndex", 1).getJSONObject("currAuction").getLongValue("applyEndTime");
        return "品牌预约截止 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(end));
    }

    private JSONObject lastRequest(String method, String path) {
        List<JSONObject> all = backend.requests();
        // Scans from the end, so the latest request with both this method and this path is
        // returned; null if there is none.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (method.equals(all.get(i).getString("method")) && path.equals(all.get(i).getString("path"))) return all.get(i);
        }
        return null;
    }

    @Test
    public void seckillHomeShowsTheCurrentAuctionItsShopsAndThePastOnes() {
        login(1001);
        Activity from = host();
        UIHelper.openSeckillHome(from);
        SeckillHomeActivity home = (SeckillHomeActivity) next(from).get();
        waitFor(() -> shows(home, "第3期 精选旺铺秒杀"));
        List<String> texts = visibleTexts(home);
        assertTrue(texts.contains(applyEnd()));
        assertTrue(texts.contains("示例广场 2F-B12"));
        assertTrue(texts.contains("起拍价150.0元/月/平米"));
        assertTrue(texts.contains("第1期 精选旺铺秒杀"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pastAuctionRowsSpanThePhonesWidth() {
        login(1001);
        Activity from = host();
        UIHelper.openSeckillHome(from);
        SeckillHomeActivity home = (SeckillHomeActivity) next(from).get();
        waitFor(() -> shows(home, "第1期 精选旺铺秒杀"));
        // The "more" link of the past auctions opens the full past list.
        tap(home.findViewById(R.id.ll_scekill_home_more_anciently));
        SeckillAncientlyListActivity list = (SeckillAncientlyListActivity) next(home).get();
        waitFor(() -> shows(list, "第1期 精选旺铺秒杀"));
        // on a phone each past auction, on the home and in 往期更多, is as wide as the list and its picture spans it
        for (RecyclerView rv : new RecyclerView[]{home.findViewById(R.id.rv_anciently_list), list.findViewById(R.id.rv_anciently_store_list)}) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                assertEquals(rv.getWidth(), rv.getChildAt(i).getWidth());
                assertEquals(rv.getWidth(), rv.getChildAt(i).findViewById(R.id.iv_seckill_anciently_store_pic).getWidth());
            }
        }
    }

    @Test
    public void hotShopsOfTheAuctionOpenFromTheHome() {
        login(1001);
        Activity from = host();
        UIHelper.openSeckillHome(from);
        SeckillHomeActivity home = (SeckillHomeActivity) next(from).get();
        waitFor(() -> shows(home, "全部旺铺"));
        tap(home.findViewById(R.id.ll_scekill_home_more_hot_store));
        SeckillHotStoreListActivity list = (SeckillHotStoreListActivity) next(home).get();
        waitFor(() -> shows(list, "示例广场 2F-B12"));
        assertTrue(visibleTexts(list).contains(applyEnd()));
        assertTrue(visibleTexts(list).contains("起拍价12.0%纯扣点"));
        // Shows that the hot list was fetched with a GET on auction 1's requirements; the call
        // throws if no such request was made.
        assertEquals("/auctions/1/requirements", lastRequest("GET", "/auctions/1/requirements").getString("path"));
    }

    @Test
    public void pastAuctionsListAndOpenTheirShops() {
        login(1001);
        Activity from = host();
        UIHelper.openSeckillAncientlyList(from);
        SeckillAncientlyListActivity list = (SeckillAncientlyListActivity) next(from).get();
        waitFor(() -> shows(list, "第1期 精选旺铺秒杀"));
        // The first load asks for page 1.
        assertEquals(1, lastRequest("POST", "/auctions/history").getJSONObject("params").getIntValue("pageNo"));
        RecyclerView rv = list.findViewById(R.id.rv_anciently_store_list);
        // The first past auction's row opens the hot list for auction 2; getLongExtra gives 0 if
        // the extra is missing.
        tap(rv.getChildAt(0));
        Intent shops = shadowOf(list).getNextStartedActivity();
        assertEquals(SeckillHotStoreListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals(2L, shops.getLongExtra("auctionId", 0));
    }

    @Test
    public void pullingUpThePastAuctionsLoadsTheNextPage() {
        // Adds nine past auctions, numbered 3 to 11; with the seeded ones the list holds 11, which
        // is 10 on the first page and 1 for the second.
        for (int i = 3; i < 12; i++) {
            JSONObject rec = new JSONObject();
            rec.put("title", "第" + i + "期 社区旺铺秒杀");
            rec.put("description", "社区商业铺位");
            rec.put("effectiveYear", 2016);
            rec.put("effectiveTimes", i);
            rec.put("effectiveTime", 1490000000000L);
            rec.put("currentTime", 1500300000000L);
            rec.put("applyBeginTime", 1490000000000L);
            rec.put("applyEndTime", 1490600000000L);
            rec.put("auctionEndTime", 1491000000000L);
            backend.store().insert("seckillPastAuctions", "id", rec);
        }
        login(1001);
        Activity from = host();
        UIHelper.openSeckillAncientlyList(from);
        SeckillAncientlyListActivity list = (SeckillAncientlyListActivity) next(from).get();
        RecyclerView rv = list.findViewById(R.id.rv_anciently_store_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        // the finger goes down on the list and drags it up, a few pixels at a time
        View refresh = list.findViewById(R.id.ptr_anciently_store);
        // The finger goes down at y = 300, then 100 moves of 5 px end at y = −200, a 500 px drag
        // upwards, each event 1 ms after the last.
        long at = android.os.SystemClock.uptimeMillis();
        int y = 300;
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 0; i < 100; i++) {
            y -= 5;
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + i, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 100, android.view.MotionEvent.ACTION_UP, 50, y, 0));
        // The eleventh item comes only from the second page.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals(2, lastRequest("POST", "/auctions/history").getJSONObject("params").getIntValue("pageNo"));
    }

    @Test
    public void shopDetailOpensFromTheHotListAndTakesABid() {
        login(1002);
        // The hot list of auction 2, passed as a long extra.
        Intent intent = new Intent(app(), SeckillHotStoreListActivity.class).putExtra("auctionId", 2L);
        SeckillHotStoreListActivity list = (SeckillHotStoreListActivity) start(intent).get();
        waitFor(() -> shows(list, "示例中心 1F-C03"));
        RecyclerView rv = list.findViewById(R.id.rv_ptr_seckill_hot_store);
        tap(rv.getChildAt(0));
        SeckillStoreDetailActivity detail = (SeckillStoreDetailActivity) next(list).get();
        waitFor(() -> shows(detail, "我要秒杀"));
        assertTrue(visibleTexts(detail).contains("加价幅度 5元/月/平米"));
        // shop 12 is being auctioned and the brand may bid: the bid panel opens by itself
        android.widget.PopupWindow panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        ((EditText) panel.getContentView().findViewById(R.id.edt_seckill_bid)).setText("210");
        tap(panel.getContentView().findViewById(R.id.btn_seckill_bid));
        // The bid has to be confirmed in the dialog before it is sent.
        confirm(detail);
        waitFor(() -> lastRequest("POST", "/auctions/requirements/12/bid") != null);
        JSONObject bid = lastRequest("POST", "/auctions/requirements/12/bid").getJSONObject("params");
        // The typed 210 is sent as the bid price with delta 0, together with the auction id.
        assertEquals(210.0, bid.getDoubleValue("bidPrice"), 0);
        assertEquals(2, bid.getIntValue("auctionId"));
        waitFor(() -> detail.getString(R.string.string_seckill_bid_success).equals(ShadowToast.getTextOfLatestToast()));
        // the detail reloads: one more bidder, and this brand has bid
        waitFor(() -> shows(detail, "2 人"));
        // After the reload a second tap does not bid again; it gives the repeat-bid toast.
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        assertEquals(detail.getString(R.string.string_seckill_bid_repeat), ShadowToast.getTextOfLatestToast());
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity my = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(my, "出价成功"));
    }

    @Test
    public void bidPanelOfTheLastHourCountsDownWhileItShows() {
        // frames wait for the looper: a redraw moves no clock
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The auction ends ten minutes (600000 ms) from now, so the panel shows a countdown.
        backend.store().find("seckillRequirements", 12).put("auctionEndTime", System.currentTimeMillis() + 600000);
        login(1002);
        SeckillStoreDetailActivity detail = detail(12).get();
        android.widget.PopupWindow panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView left = panel.getContentView().findViewById(R.id.tv_seckill_auction_timer);
        // closed, its countdown stops; opened again by 我要秒杀, it counts on from what is left
        tap(panel.getContentView().findViewById(R.id.iv_close));
        // Two one-second steps after closing leave the timer text unchanged, so the countdown
        // stopped with the panel.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String closed = left.getText().toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(closed, left.getText().toString());
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        // After reopening, the text must change, and it must compare lower than the reading at
        // closing; for readings in the same format, lexical order follows the time left.
        waitFor(() -> !closed.equals(left.getText().toString()));
        assertTrue(panel.isShowing() && left.getText().toString().compareTo(closed) < 0);
    }

    /** Presses the confirm button of the app's confirm dialog. */
    static void confirm(Activity activity) {
        // Runs the looper first so the dialog fragment has been added before it is looked up by
        // "configDialog".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("configDialog");
        assertNotNull("confirm dialog", dialog);
        tap(dialog.getView().findViewById(R.id.true_tv));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<TextView> textViews(View v) {
        List<TextView> out = new java.util.ArrayList<>();
        // Collects depth-first, including v itself, every TextView under it.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void remindIsSetFromTheDetailAndTheDetailReloads() {
        login(1002);
        ActivityController<SeckillStoreDetailActivity> c = detail(11);
        SeckillStoreDetailActivity detail = c.get();
        tap(detail.findViewById(R.id.tv_seckill_store_remind));
        // The reminder page is started for a result, and the test builds it from that same intent
        // so the result can be handed back.
        Intent remindIntent = nextForResult(detail, SeckillRemindActivity.class);
        ActivityController<SeckillRemindActivity> rc = Robolectric.buildActivity(SeckillRemindActivity.class, remindIntent).setup();
        SeckillRemindActivity remind = rc.get();
        assertTrue(visibleTexts(remind).contains("120.0平米1F 餐饮/零售"));
        tap(remind.findViewById(R.id.tb_seckill_remind_msg));
        // the screen learns of the reminder from the answer: back is pressed once that has come
        waitFor(() -> lastRequest("POST", "/auctions/requirements/11/subscribe/activate") != null
                && com.quanetro.ffce.net.http.OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Type 1 is sent for the message reminder that was toggled.
        assertEquals(1, lastRequest("POST", "/auctions/requirements/11/subscribe/activate").getJSONObject("params").getIntValue("type"));
        remind.onBackPressed();
        // The reminder page's result goes to the detail, which reloads and now offers to cancel
        // the reminder.
        shadowOf(detail).receiveResult(remindIntent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        waitFor(() -> shows(detail, "取消提醒"));
        // Tapping again deactivates the reminder, and the label turns back.
        tap(detail.findViewById(R.id.tv_seckill_store_remind));
        waitFor(() -> lastRequest("POST", "/auctions/requirements/11/subscribe/deactivate") != null);
        waitFor(() -> shows(detail, "提醒"));
    }

    @Test
    public void theDetailReloadedAfterARemindFlipsThroughTheNewApplicantToo() {
        login(1002);
        ActivityController<SeckillStoreDetailActivity> c = detail(11);
        SeckillStoreDetailActivity detail = c.get();
        android.widget.AdapterViewFlipper flipper = detail.findViewById(R.id.avf_seckill_store_detail_viewflip);
        // Two applicants are flipped through before the new one is added.
        waitFor(() -> flipper.getAdapter() != null && flipper.getAdapter().getCount() == 2);
        // another brand reserves the shop meanwhile
        JSONObject apply = new JSONObject();
        // Another user's approved reservation of shop 11 in auction 1, added to the store behind
        // the detail's back.
        apply.put("userId", 1005);
        apply.put("auctionId", 1);
        apply.put("auctionReqId", 11);
        apply.put("categoryId", 3004);
        apply.put("categoryName", "示例甜品");
        apply.put("picId", "brand_3004");
        apply.put("name", "王五");
        apply.put("applyTime", System.currentTimeMillis());
        apply.put("auditStatus", 1);
        backend.store().insert("seckillApplies", "id", apply);
        // the reminder set from the detail reloads it
        tap(detail.findViewById(R.id.tv_seckill_store_remind));
        Intent remindIntent = nextForResult(detail, SeckillRemindActivity.class);
        SeckillRemindActivity remind = Robolectric.buildActivity(SeckillRemindActivity.class, remindIntent).setup().get();
        tap(remind.findViewById(R.id.tb_seckill_remind_msg));
        waitFor(() -> lastRequest("POST", "/auctions/requirements/11/subscribe/activate") != null
                && OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        remind.onBackPressed();
        shadowOf(detail).receiveResult(remindIntent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        waitFor(() -> shows(detail, "取消提醒"));
        // The reload triggered by the reminder brings the count from 2 to 3.
        assertEquals(3, flipper.getAdapter().getCount());
        boolean named = false;
        // Checks that some entry is the new applicant's category, cast to the flipper's bean type.
        for (int i = 0; i < flipper.getAdapter().getCount(); i++) {
            named |= "示例甜品".equals(((com.quanetro.ffce.business.seckill.model.model_detail.RequirementApplyEntryListBean)
                    flipper.getAdapter().getItem(i)).getCategoryName());
        }
        assertTrue(named);
    }

    @Test
    public void aBrandReservesTheShopThroughItsBrandsAndTheRules() {
        login(1002);
        // his brand 示例咖啡 is in audit again: only his certified 示例茶饮 is offered
        backend.store().find("userBrands", "id", 3001).put("auditStatus", "3");
        ActivityController<SeckillStoreDetailActivity> c = detail(11);
        SeckillStoreDetailActivity detail = c.get();
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        // The brand page starts only after the detail's own checks, so the test waits for a
        // started intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SeckillBrandReserationActivity brands = (SeckillBrandReserationActivity) next(detail).get();
        ListView lv = brands.findViewById(R.id.lv_seckill_brand_reseration);
        waitFor(() -> shows(brands, "示例茶饮"));
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(shows(brands, "示例咖啡"));
        // Selecting row 0, the only brand, before applying.
        shadowOf(lv).performItemClick(0);
        tap(brands.findViewById(R.id.btn_seckill_brand_apply));
        SeckillCommonRuleActivity rule = (SeckillCommonRuleActivity) next(brands).get();
        assertTrue(shows(rule, rule.getString(R.string.string_seckill_rule_btn)));
        tap(rule.findViewById(R.id.btn_seckill_common_rule_next));
        Intent back = shadowOf(rule).getNextStartedActivity();
        assertEquals(SeckillStoreDetailActivity.class.getName(), back.getComponent().getClassName());
        // the detail is the task's own (singleTask): the rule page's intent comes back to it
        c.newIntent(back);
        waitFor(() -> lastRequest("POST", "/auctions/requirements/11/applies") != null);
        JSONObject apply = lastRequest("POST", "/auctions/requirements/11/applies").getJSONObject("params");
        // 3003 is the category of the one brand that was offered.
        assertEquals(3003, apply.getIntValue("categoryId"));
        assertEquals(1, apply.getIntValue("auctionId"));
        // the detail reloads: one more reservation, and this brand's is pending
        waitFor(() -> shows(detail, "3 人"));
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        // A second tap while the reservation is pending gives the no-repeat toast and starts
        // nothing.
        waitFor(() -> detail.getString(R.string.string_seckill_detail_toast_yue_ing_no_repeat).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity my = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(my, "示例广场 1F-A01"));
        assertTrue(shows(my, "示例茶饮"));
        assertTrue(shows(my, "审核中"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dealResultAndAllOrdersOfAWonShop() {
        login(1001);
        SeckillStoreDetailActivity detail = detail(13).get();
        // Shop 13's deal is closed, so the confirm button shows the result.
        waitFor(() -> shows(detail, "查看结果"));
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        SeckillResultActivity result = (SeckillResultActivity) next(detail).get();
        waitFor(() -> shows(result, "示例咖啡 示例中心店开业"));
        assertTrue(shows(result, "感谢示例中心的支持，门店已于8月开业。"));
        assertTrue(shows(result, "12.5"));
        // each side named with its position
        assertTrue(shows(result, "李四") && shows(result, "拓展总监") && shows(result, "招商经理"));
        RecyclerView bids = result.findViewById(R.id.lv_brand_list);
        // Two bidding brands are listed; each row must span the list, with the state icon's right
        // edge at the row's end.
        waitFor(() -> bids.getChildCount() == 2);
        // on a phone each bidding brand's row is as wide as the list, its state at the right end
        for (int i = 0; i < 2; i++) {
            View row = bids.getChildAt(i);
            assertEquals(bids.getWidth(), row.getWidth());
            assertEquals(row.getWidth(), row.findViewById(R.id.iv_brand_state).getRight());
        }
        // "Look at all" opens the orders of the won shop, two of them.
        tap(result.findViewById(R.id.ll_look_all));
        SeckillOrderActivity orders = (SeckillOrderActivity) next(result).get();
        RecyclerView rv = orders.findViewById(R.id.rcv_order);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(shows(orders, "示例茶饮"));
    }

    @Test
    public void successfulOrdersTabTappedBeforeTheOrdersLoadShowsOnlyTheSuccessfulOnes() {
        login(1001);
        Intent intent = new Intent(app(), SeckillOrderActivity.class).putExtra("requirement_id", 11L);
        // Only created: the tab is tapped before start and resume.
        ActivityController<SeckillOrderActivity> c = Robolectric.buildActivity(SeckillOrderActivity.class, intent).create();
        SeckillOrderActivity orders = c.get();
        // the second tab, tapped while both lists are still on their way
        assertTrue(orders.findViewById(R.id.tv_myseckill_toolbar_right).performClick());
        c.start().resume().visible();
        RecyclerView rv = orders.findViewById(R.id.rcv_order);
        // Waits for every call to finish and a single row, then idles and asserts again, so an
        // answer that arrives later cannot replace the filtered list.
        waitFor(() -> OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0 && rv.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shows(orders, "示例面包"));
        assertFalse(shows(orders, "示例茶饮"));
    }

    @Test
    public void shopDetailsBackReadsItsWordAndCloses() {
        login(1001);
        SeckillStoreDetailActivity detail = detail(11).get();
        View back = detail.findViewById(R.id.rl_seckill_common_back);
        // The back area holds a visible text equal to the core_back string.
        TextView word = findText(back, detail.getString(R.string.core_back));
        assertNotNull(word);
        assertTrue(word.isShown());
        tap(back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unsoldShopShowsTheNoResultPageWithItsWays() {
        login(1001);
        // Shop 15 had no bids, and its confirm opens the no-result page.
        SeckillStoreDetailActivity detail = detail(15).get();
        tap(detail.findViewById(R.id.btn_seckill_store_detail_confirm));
        SeckillNoResultActivity none = (SeckillNoResultActivity) next(detail).get();
        assertTrue(shows(none, "本轮秒杀无品牌出价"));
        tap(none.findViewById(R.id.btn_look_order_brand));
        SeckillOrderActivity orders = (SeckillOrderActivity) next(none).get();
        RecyclerView rv = orders.findViewById(R.id.rcv_order);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shows(orders, "示例面包"));
        // The no-result page's other button is tapped after the orders opened; it leads to the hot
        // list of auction 2.
        tap(none.findViewById(R.id.btn_look_good_brand));
        Intent shops = shadowOf(none).getNextStartedActivity();
        assertEquals(SeckillHotStoreListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals(2L, shops.getLongExtra("auctionId", 0));
    }

    @Test
    public void mySeckillShowsTheProjectOwnersShopsAndTheBrandsApplications() {
        login(1001);
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity project = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(project, "示例中心 1F-C05"));
        assertTrue(shows(project, "审核中"));
        // The applies request must go to the user-centre service host given here.
        assertEquals("gmp-usercenter-service.intra.uat.mallcloud.example", lastRequest("POST", "/auctions/applies").getString("host"));

        // Switching to the brand user; login waits until the auth detail is 1002's.
        login(1002);
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity brand = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(brand, "秒杀成功"));
        assertTrue(shows(brand, "报名品牌"));
        assertNotNull(lastRequest("POST", "/auctions/requirements/applies"));

        // the shop on sale counts down to its end; pulled down, the list is bound again, and it
        // reloads once when the auction ends (frames wait for the looper: a redraw moves no clock)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The shop on sale ends in 30 s (30000 ms).
        backend.store().find("seckillRequirements", 12).put("auctionEndTime", System.currentTimeMillis() + 30000);
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity selling = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(selling, "我要秒杀"));
        // Baseline count of applies requests before the refresh.
        int loads = requests("POST", "/auctions/requirements/applies").size();
        ((com.quanetro.ffce.view.BothwayRefreshView) selling.findViewById(R.id.ptr_my_seckill_store)).triggerHeaderRefresh();
        waitFor(() -> requests("POST", "/auctions/requirements/applies").size() > loads
                && OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0);
        // Moving the clock 31 s passes the 30 s end, and the countdown reloads the list once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        waitFor(() -> OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0);
        // Two reloads past the baseline: one from the pull-down and one when the auction ends.
        assertEquals(loads + 2, requests("POST", "/auctions/requirements/applies").size());
    }

    @Test
    public void projectOwnerPreRegistersAShop() throws Exception {
        login(1001);
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity my = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(my, "我要报名"));
        tap(my.findViewById(R.id.btn_seckill_my_apply));
        waitFor(() -> shadowOf(my).peekNextStartedActivity() != null);
        ActivityController<SeckillPrjRegActivity> rc = start(shadowOf(my).getNextStartedActivity());
        SeckillPrjRegActivity reg = rc.get();
        // The contact phone is filled in from the profile before anything is typed.
        waitFor(() -> "13800000001".contentEquals(((EditText) reg.findViewById(R.id.edit_rent_contact_phone1)).getText()));

        tap(reg.findViewById(R.id.bar_shop_select));
        Intent shopIntent = nextForResult(reg, SeckillSelectShopActivity.class);
        SeckillSelectShopActivity shops = (SeckillSelectShopActivity) start(shopIntent).get();
        // the owner's projects with their requirements on the shelf
        waitFor(() -> shows(shops, "示例广场(2)"));
        ListView shopList = shops.findViewById(R.id.list_shop_select);
        // Index of the row whose texts include the 60 m² shop.
        int row = visibleRow(shopList, "60.0平米");
        shadowOf(shopList).performItemClick(row);
        shadowOf(reg).receiveResult(shopIntent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertTrue(shows(reg, "示例广场"));

        tap(reg.findViewById(R.id.edit_sec_kill_time));
        android.widget.PopupWindow times = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks the second seckill time option in the popup.
        tap(times.getContentView().findViewById(R.id.ll_btn_sec_kill_time2));
        ((EditText) reg.findViewById(R.id.edit_start_price_fix_rent)).setText("180");
        ((EditText) reg.findViewById(R.id.edit_rent_scope)).setText("10");
        // a day two months on, then, with the calendar opened on it again, the day kept
        pickLeaseDay(reg, 2);
        String day = pickLeaseDay(reg, 0);
        ((EditText) reg.findViewById(R.id.edit_rent_period)).setText("3");
        ((EditText) reg.findViewById(R.id.edit_rent_condition)).setText("连锁品牌优先");
        tap(reg.findViewById(R.id.btn_prj_reg_next));
        Intent ruleIntent = nextForResult(reg, SeckillCommonRuleActivity.class);
        SeckillCommonRuleActivity rule = (SeckillCommonRuleActivity) start(ruleIntent).get();
        tap(rule.findViewById(R.id.btn_seckill_common_rule_next));
        shadowOf(reg).receiveResult(ruleIntent, shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
        // The rule page's result makes the registration finish once it has been sent.
        waitFor(() -> reg.isFinishing());
        JSONObject p = lastRequest("POST", "/auctions/applies").getJSONObject("params");
        assertEquals(7002, p.getIntValue("categoryId"));
        assertEquals(5001, p.getIntValue("reqId"));
        assertEquals(180.0, p.getDoubleValue("beginPrice"), 0);
        assertEquals(1, p.getIntValue("bidType"));
        assertEquals("13800000001", p.getJSONArray("contactEntryList").getJSONObject(0).getString("mobile"));
        // beginTime is midnight of the picked day in the default time zone, parsed with the
        // field's own yyyy.M.d pattern.
        assertEquals(new java.text.SimpleDateFormat("yyyy.M.d").parse(day).getTime(), p.getLongValue("beginTime"));
        // My seckill lists the registration, pending, at the start price typed
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity again = (SeckillMySeckillNewActivity) next(from).get();
        RecyclerView rows = again.findViewById(R.id.rv_my_seckill_store_list);
        // The new registration makes four rows in the list.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        assertTrue(shows(again, "180"));
    }

    /** A numbered day (after the day after tomorrow) picked on the lease start's calendar from the given month page on: the day the field shows. */
    private String pickLeaseDay(SeckillPrjRegActivity reg, int fromMonth) {
        tap(reg.findViewById(R.id.edit_lease_inception));
        Intent dayIntent = nextForResult(reg, SeckillSelectLeaseInceptionDayActivity.class);
        SeckillSelectLeaseInceptionDayActivity days = (SeckillSelectLeaseInceptionDayActivity) start(dayIntent).get();
        ListView months = days.findViewById(R.id.lv_calendar);
        // the pages start at this month, whatever day the field holds
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The first page's title is the current year and month; Calendar.MONTH counts from 0,
        // hence the +1.
        assertEquals(now.get(java.util.Calendar.YEAR) + "年" + (now.get(java.util.Calendar.MONTH) + 1) + "月",
                ((TextView) months.getAdapter().getView(0, null, months).findViewById(R.id.tv_year_month)).getText().toString());
        // a numbered day that can be chosen, on the page whose title names its month ("2027年3月")
        for (int m = fromMonth; m < months.getAdapter().getCount(); m++) {
            View month = months.getAdapter().getView(m, null, months);
            android.widget.GridView grid = month.findViewById(R.id.gv_calendar_layout);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                TextView day = cell.findViewById(R.id.tv_calendar_item);
                // Skips disabled cells and cells without a plain number, such as blank fillers.
                if (!day.isEnabled() || !day.getText().toString().matches("\\d+")) continue;
                // Splitting on runs of non-digits turns "2027年3月" into ["2027", "3"].
                String[] ym = ((TextView) month.findViewById(R.id.tv_year_month)).getText().toString().split("\\D+");
                grid.performItemClick(cell, i, 0);
                // Hands the calendar's result back, so the lease field is filled.
                shadowOf(reg).receiveResult(dayIntent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
                // The field shows year.month.day without padding, as in "2027.3.14".
                assertEquals(ym[0] + "." + ym[1] + "." + day.getText(), ((EditText) reg.findViewById(R.id.edit_lease_inception)).getText().toString());
                return ym[0] + "." + ym[1] + "." + day.getText();
            }
        }
        throw new AssertionError("no day to choose");
    }

    /** The latest activity started for a result, of the given class. */
    static Intent nextForResult(Activity from, Class<?> cls) {
        // Takes started-for-result intents from the queue until one targets the class; those taken
        // are gone from the queue, and an empty queue ends the loop.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent().getClassName().equals(cls.getName())) return i.intent;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started for a result");
    }

    static int visibleRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows off screen are found too; the
            // row's position is returned.
            View v = list.getAdapter().getView(i, null, list);
            for (TextView t : textViews(v)) {
                if (text.contentEquals(t.getText())) return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void auctionRulesOpenFromTheHomeAndLeadToTheShops() {
        login(1001);
        Activity from = host();
        UIHelper.openSeckillHome(from);
        SeckillHomeActivity home = (SeckillHomeActivity) next(from).get();
        waitFor(() -> shows(home, "秒杀规则"));
        // a person's first tap comes later than the app's rapid-tap guard of 0.5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(home.findViewById(R.id.tv_scekill_home_title_rule));
        SeckillAuctionRuleActivity rules = (SeckillAuctionRuleActivity) next(home).get();
        // The rules page loads this URL into its WebView.
        assertEquals("http://web.example/auction/Activity.html",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.wb_seckill_auction_rule)).getLastLoadedUrl());
        tap(rules.findViewById(R.id.ll_auction_rule_see_detail));
        SeckillCommonRuleActivity spike = (SeckillCommonRuleActivity) next(rules).get();
        assertEquals("http://rules.example/auction/spikeRule.html",
                shadowOf((android.webkit.WebView) spike.findViewById(R.id.wv_seckill_common_rule)).getLastLoadedUrl());
        tap(spike.findViewById(R.id.btn_seckill_common_rule_next));
        Intent shops = shadowOf(spike).getNextStartedActivity();
        assertEquals(SeckillHotStoreListActivity.class.getName(), shops.getComponent().getClassName());
        // The rule page's next button opens the hot list of auction 1.
        assertEquals(1L, shops.getLongExtra("auctionId", 0));
    }

    @Test
    public void brandChangesItsMoveInFeedbackFromMySeckill() throws Exception {
        login(1002);
        // a camera, and storage mounted before the screens take their shots' folder from it
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // initPaths reads the storage state, so it must come after the state is set to mounted;
        // the shot file is written under StoragePaths.externalDir.
        StoragePaths.initPaths();
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity my = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(my, "示例中心 1F-C07"));
        RecyclerView rv = my.findViewById(R.id.rv_my_seckill_store_list);
        // The third row is the shop whose feedback is changed.
        tap(rv.getChildAt(2).findViewById(R.id.seckill_item_rl));
        SeckillFeedbackActivity feedback = (SeckillFeedbackActivity) next(my).get();
        EditText opinion = feedback.findViewById(R.id.opinion_et);
        // The saved feedback is loaded into the field before it is changed.
        waitFor(() -> "门店已开业，客流稳定".contentEquals(opinion.getText()));
        opinion.setText("门店已开业，首月销售超预期");
        // 添加图片 > 拍照: the shot goes up and is sent beside the saved photo
        String shot = shoot(feedback);
        tap(feedback.findViewById(R.id.finish_tv));
        waitFor(() -> feedback.isFinishing());
        JSONObject put = lastRequest("PUT", "/auctions/feedback/2/mod");
        // The saved picture's id comes first, then the new shot's id.
        assertEquals(java.util.Arrays.asList("feedback_16_1", shot), put.getJSONObject("params").getJSONArray("picIdList"));
        // opened again, it shows the changed feedback
        tap(rv.getChildAt(2).findViewById(R.id.seckill_item_rl));
        EditText again = next(my).get().findViewById(R.id.opinion_et);
        waitFor(() -> "门店已开业，首月销售超预期".contentEquals(again.getText()));
    }

    /** 添加图片 > 拍照 on the feedback form: the shot taken and uploaded; its picture id. */
    private String shoot(SeckillFeedbackActivity feedback) throws Exception {
        int before = requests("/filmticket/img-upload").size();
        takeShot(feedback);
        return uploaded(feedback, before);
    }

    /** 添加图片 > 拍照 on the feedback form: the shot taken, its upload on its way. */
    private void takeShot(SeckillFeedbackActivity feedback) throws Exception {
        GridView photos = feedback.findViewById(R.id.multiple_photo_gridview);
        // The last cell of the photo grid is the add button.
        View add = photos.getChildAt(photos.getChildCount() - 1);
        tap(add.findViewById(R.id.item_multiple_photo_btn_add));
        DialogFragment choice =
                (DialogFragment) feedback.getFragmentManager().findFragmentByTag("selectImage");
        tap(choice.getDialog().findViewById(R.id.camera_tv));
        Intent camera = shadowOf(feedback).getNextStartedActivity();
        // Writes a 40×30 JPEG at quality 90 under the file name of the camera's output URI, then
        // returns RESULT_OK with no data, so the form finds the shot where it asked for it.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(StoragePaths.externalDir, out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The upload after the given count of uploads answered and shown; its picture id. */
    private String uploaded(SeckillFeedbackActivity feedback, int before) {
        // The upload at index before is the one this shot caused; once it has a reply and no call
        // is running, the idle lets the form show it.
        waitFor(() -> requests("/filmticket/img-upload").size() > before
                && requests("/filmticket/img-upload").get(before).containsKey("reply")
                && OkHttpManager.getInstance().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(visibleTexts(feedback).contains("上传中..."));
        // The picture id is taken from the reply of the latest upload.
        return last("/filmticket/img-upload").getJSONObject("reply").getString("imgId");
    }

    /** 1002's 我的秒杀, on a phone whose camera and storage are allowed. */
    private ActivityController<SeckillMySeckillNewActivity> mySeckillWithACamera() {
        login(1002);
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same order as in the feedback test: permissions and a mounted state before the paths are
        // set up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.initPaths();
        Activity from = host();
        UIHelper.openMySeckill(from);
        // The controller is returned so one test can destroy the list and open a fresh one.
        return next(from);
    }

    @Test
    public void brandGivesAWonShopsFirstFeedbackAndMySeckillKeepsItGiven() throws Exception {
        ActivityController<SeckillMySeckillNewActivity> list = mySeckillWithACamera();
        SeckillMySeckillNewActivity my = list.get();
        waitFor(() -> shows(my, "示例中心 1F-C08"));
        // the won shop awaiting feedback opens an empty form, not one in review
        tap(row(my, "示例中心 1F-C08"));
        SeckillFeedbackActivity feedback = (SeckillFeedbackActivity) next(my).get();
        assertFalse(shows(feedback, "审核中"));
        // Two shots are uploaded before the state and opinion are filled in.
        shoot(feedback);
        shoot(feedback);
        tap(feedback.findViewById(R.id.state_rl));
        ListView intents = shadowOf(application()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.personal_dialog_listview);
        // The state is picked by the row that reads 已确认入驻 in the popup list.
        shadowOf(intents).performItemClick(visibleRow(intents, "已确认入驻"));
        ((EditText) feedback.findViewById(R.id.opinion_et)).setText("已签约，预计下月开业");
        tap(feedback.findViewById(R.id.finish_tv));
        waitFor(() -> "合作反馈提交成功!".equals(toast()));
        // 我的秒杀 left and opened again: the shop's feedback is given, its row opens the saved one
        list.pause().stop().destroy();
        Activity from = host();
        UIHelper.openMySeckill(from);
        SeckillMySeckillNewActivity again = (SeckillMySeckillNewActivity) next(from).get();
        waitFor(() -> shows(again, "示例中心 1F-C08"));
        tap(row(again, "示例中心 1F-C08"));
        EditText saved = next(again).get().findViewById(R.id.opinion_et);
        waitFor(() -> "已签约，预计下月开业".contentEquals(saved.getText()));
    }

    @Test
    public void aPhotoDeletedWhileTheNextOneUploadsLeavesTheNextOneSent() throws Exception {
        SeckillMySeckillNewActivity my = mySeckillWithACamera().get();
        waitFor(() -> shows(my, "示例中心 1F-C08"));
        tap(row(my, "示例中心 1F-C08"));
        SeckillFeedbackActivity feedback = (SeckillFeedbackActivity) next(my).get();
        shoot(feedback);
        // the second shot still going up when the first photo is deleted
        GridView photos = feedback.findViewById(R.id.multiple_photo_gridview);
        // The first photo's cell is taken before the second shot adds another cell.
        View first = photos.getChildAt(0);
        int before = requests("/filmticket/img-upload").size();
        takeShot(feedback);
        // The delete is clicked without idling, while the second upload is still going.
        assertTrue(first.findViewById(R.id.item_multiple_photo_btn_delete).performClick());
        String second = uploaded(feedback, before);
        tap(feedback.findViewById(R.id.state_rl));
        ListView intents = shadowOf(application()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.personal_dialog_listview);
        shadowOf(intents).performItemClick(visibleRow(intents, "已确认入驻"));
        ((EditText) feedback.findViewById(R.id.opinion_et)).setText("已签约，预计下月开业");
        tap(feedback.findViewById(R.id.finish_tv));
        waitFor(() -> "合作反馈提交成功!".equals(toast()));
        JSONObject sent = lastRequest("POST", "/auctions/requirements/17/feedback");
        // Only the second shot's id is sent; the deleted photo's id is gone.
        assertEquals(java.util.Collections.singletonList(second), sent.getJSONObject("params").getJSONArray("picIdList"));
    }

    /** The row of 我的秒杀 that names this shop. */
    private View row(SeckillMySeckillNewActivity my, String shop) {
        View v = findText(my.findViewById(R.id.rv_my_seckill_store_list), shop);
        while (v.getId() != R.id.seckill_item_rl) v = (View) v.getParent();
        return v;
    }
}
