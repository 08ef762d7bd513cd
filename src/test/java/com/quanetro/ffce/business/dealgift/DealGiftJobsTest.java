/*
 * Drives the 交易有礼 screens end to end in Robolectric against the test backend and its store.
 * openDetail loads a user's personal centre, opens the intro from a host activity, taps through to
 * the detail and waits until the star count shows. Each test then taps views and reads texts,
 * toasts and the params of the last request recorded for a path. Backend records are edited
 * through backend.store() before a screen loads or before returnResult(detail, …), so that order
 * decides what the detail shows after it reloads. The photo helpers at the end wait out the
 * uploads that start as soon as a photo is picked.
 */
package com.quanetro.ffce.business.dealgift;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.ToolboxTestBase;
import com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftHomeActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftInputActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftReceiptActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易有礼: the intro, stars and gifts, a deal contract uploaded, a gift redeemed. */
public class DealGiftJobsTest extends ToolboxTestBase {

    /** The intro as the home toolbox opens it, then its button to the detail. */
    private DealGiftDetailActivity openDetail(int userId) {
        loadPersonalCentre(userId);
        Activity host = host();
        host.startActivity(new Intent(host, DealGiftHomeActivity.class));
        DealGiftHomeActivity intro = (DealGiftHomeActivity) next(host).get();
        DealGiftDetailActivity detail = click(intro, R.id.next_tv);
        // The star text is empty until the detail's data has arrived, so a non-empty text means
        // the rest of the page can be read.
        waitFor(() -> text(detail, R.id.xx_num_tv).length() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the one-button dialog the screen shows under the tag "date". */
    private static void confirmDialog(Activity on) {
        // The dialog is found by its fragment tag, so it must already be added; a null fragment
        // here throws a NullPointerException rather than failing an assertion.
        Fragment dialog = on.getFragmentManager().findFragmentByTag("date");
        dialog.getView().findViewById(R.id.back_tv).performClick();
    }

    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    @Test
    public void starsUnlockTheGifts() {
        // User 1001 holds 6 stars and has intentions in three states, which the two assertions
        // below check from the same loaded page.
        DealGiftDetailActivity detail = openDetail(1001);
        assertEquals("已获得6颗星星", text(detail, R.id.xx_num_tv));
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("李四", "1 个意向等待对方回复", "2 个意向等待您确认", "1 个意向等待开业")));
        // 6 stars: the band (1) and the iPad (5) can be claimed, the iPhone (10) cannot
        pass(600);
        detail.findViewById(R.id.logo_iphone).performClick();
        // A gift that the stars do not reach starts no activity at all, so the next started intent
        // stays null.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // With 6 stars against the iPad's 5, the tap opens the receipt form, which carries the
        // gift name and the stars the user holds.
        DealGiftReceiptActivity receipt = click(detail, R.id.logo_ipad);
        assertEquals("ipad mini", text(receipt, R.id.gift_name_tv));
        assertEquals("6颗星", text(receipt, R.id.have_num_tv));
    }

    @Test
    public void aBrandSideUserWithNoDealYetIsOfferedProjectsToSendIntentionsTo() {
        // User 1002 starts with no stars and no intentions, so the page shows its empty texts
        // instead of a count.
        DealGiftDetailActivity detail = openDetail(1002);
        assertEquals("暂未获得星星", text(detail, R.id.xx_num_tv));
        assertTrue(visibleTexts(detail).contains("暂无可申请的意向"));
        pass(600);
        detail.findViewById(R.id.intention_iv4).performClick();
        Intent search = shadowOf(detail).getNextStartedActivity();
        // The search opened from the empty state is told through the specially_page extra to list
        // projects.
        assertEquals(com.quanetro.ffce.business.search.activity.SearchActivity.PAGE.project, search.getSerializableExtra("specially_page"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theButtonsBesideTheIntentionsReadTheirWords() {
        DealGiftDetailActivity detail = openDetail(1001);
        // The first list row is the intention that test data leaves waiting for a contract, and
        // the fixed screen qualifier gives it a real layout.
        android.view.View row = ((ListView) detail.findViewById(R.id.list)).getChildAt(0);
        TextView upload = findText(row, "上传合同");
        // The label must be shown and must share a parent with the type view, so it sits beside
        // that view rather than somewhere else in the row.
        assertTrue(upload != null && upload.isShown() && upload.getParent() == row.findViewById(R.id.item_personal_intention_type).getParent());
        assertTrue(findText(detail.findViewById(R.id.intention_rl2), "查看").isShown());
    }

    @Test
    public void redeemAGift() throws Exception {
        // Base data is loaded first because the region picker below lists provinces and cities
        // from it.
        loadBaseData();
        DealGiftDetailActivity detail = openDetail(1001);
        DealGiftReceiptActivity receipt = click(detail, R.id.logo_ipad);
        receipt.findViewById(R.id.next_tv).performClick();
        // With every field empty, the first check to fail is the consignee name, so its toast
        // comes first.
        assertEquals("“收货人姓名”尚未填写，请检查后再次提交", toast());
        type(receipt, R.id.name_et, "张三");
        // A 7-digit number passes the name check but fails the phone check; the 11-digit number
        // typed next passes it.
        type(receipt, R.id.mobile_et, "1380000");
        receipt.findViewById(R.id.next_tv).performClick();
        assertEquals(receipt.getString(R.string.string_tips_phone_error), toast());
        type(receipt, R.id.mobile_et, "13800000001");
        receipt.findViewById(R.id.next_tv).performClick();
        // Name and phone now pass, so the missing region is the next toast, before postcode or
        // address are checked.
        assertEquals("“省、市”尚未选择，请检查后再次提交", toast());

        Activity region = click(receipt, R.id.city_ll);
        // Index 1 in both lists picks 北京市 and then its city, giving the text 北京市-北京市 and the city
        // code 110100 sent below.
        shadowOf((ListView) region.findViewById(R.id.personal_profile_province_list)).performItemClick(1);
        shadowOf((ListView) region.findViewById(R.id.personal_profile_city_list)).performItemClick(1);
        returnResult(receipt, region);
        assertEquals("北京市-北京市", text(receipt, R.id.city_tv));
        type(receipt, R.id.code_et, "100000");
        type(receipt, R.id.address_et, "朝阳区示例路2号");
        receipt.findViewById(R.id.next_tv).performClick();
        // The dialog tagged date appears only after the apply request has returned, so the request
        // is certain to be recorded when the wait ends.
        waitFor(() -> receipt.getFragmentManager().findFragmentByTag("date") != null);

        JSONObject applied = last("POST", "/transactiongift/applies").getJSONObject("params");
        // The iPad is sent as prizeCode 102, with the phone typed last and the picked city's code.
        assertEquals("102", applied.getString("prizeCode"));
        assertEquals("13800000001", applied.getString("phone"));
        assertEquals("110100", applied.getString("city"));
        confirmDialog(receipt);
        // Returning to the detail makes it reload: 6 stars minus the iPad's 5 leaves 1, and the
        // iPad can no longer be opened.
        returnResult(detail, receipt);
        // the iPad's 5 stars are spent and it shows as redeemed
        assertEquals("已获得1颗星星", text(detail, R.id.xx_num_tv));
        pass(600);
        detail.findViewById(R.id.logo_ipad).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aProjectSideUserUploadsOnlyAfterTheProjectAuthentication() {
        DealGiftDetailActivity detail = openDetail(1001);
        ListView intentions = detail.findViewById(R.id.list);
        pass(600);
        // The row is built afresh from the adapter; its type view still carries the listener that
        // decides whether an upload may start.
        intentions.getAdapter().getView(0, null, intentions).findViewById(R.id.item_personal_intention_type).performClick();
        pass(100);
        // User 1001 has not raised the project authentication that the upload test sets in the
        // store, so the tap raises the configDialog prompt instead.
        Fragment prompt = detail.getFragmentManager().findFragmentByTag("configDialog");
        assertEquals("完成项目认证后才能上传合同哦，立即前往认证。", ((TextView) prompt.getView().findViewById(R.id.introduce_tv)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void uploadADealContract() throws Exception {
        // Setting authLevel to 20 in the stored user before the detail loads is what lets the
        // upload tap open the contract form instead of the prompt.
        backend.store().find("users", "id", 1001).getJSONObject("supplementAuthDetail").put("authLevel", 20);
        DealGiftDetailActivity detail = openDetail(1001);
        ListView intentions = detail.findViewById(R.id.list);
        android.view.View row = intentions.getAdapter().getView(0, null, intentions);
        pass(600);
        row.findViewById(R.id.item_personal_intention_type).performClick();
        DealGiftInputActivity input = (DealGiftInputActivity) next(detail).get();
        // needList is filled once the form's requirement data has arrived, and the later need
        // picker depends on it.
        waitFor(() -> input.needList != null);
        // + 添加合同: the second form shows a 删除 button, which takes the form away
        input.findViewById(R.id.add_ll).performClick();
        android.view.ViewGroup forms = input.findViewById(R.id.add_ht_ll);
        pass(100);
        // The first form has no delete control, so the one checked is on the second form, at index
        // 1.
        android.widget.ImageView delete = forms.getChildAt(1).findViewById(R.id.close_il);
        assertShowsAPicture(delete);
        assertTrue(findText((android.view.View) delete.getParent(), "删除").isShown());
        delete.performClick();
        // Deleting leaves the single original form, and the submit that follows checks that form's
        // fields.
        assertEquals(1, forms.getChildCount());
        input.findViewById(R.id.commit_tv).performClick();
        // Submit checks fields in a fixed order: requirement, start date, contract photo, opening
        // photo; each step below fills one and reads the next toast.
        assertEquals("请选择合同对应的需求", toast());

        Activity needs = click(input, R.id.need_ll);
        // Item 1 of the requirement list is 北京朝阳大悦城, which is sent below as requirementId 6002
        // with intentionRequirementId 9002.
        shadowOf((ListView) needs.findViewById(R.id.send_brand_requirement_listview)).performItemClick(1);
        returnResult(input, needs);
        waitFor(() -> "北京朝阳大悦城".equals(text(input, R.id.need_tv)));
        input.findViewById(R.id.commit_tv).performClick();
        assertEquals("请填写合同起租日期", toast());

        input.findViewById(R.id.time_ll).performClick();
        pass(100);
        // Confirming the picker without turning it keeps its preset date, which is enough to clear
        // the date check.
        input.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.fragment_date_picker_submit).performClick();
        input.findViewById(R.id.commit_tv).performClick();
        assertEquals("请上传合同照片", toast());

        addPhoto(input, R.id.ht_photo, "contract.jpg");
        // The contract photo alone clears its own check, so once its upload is done the toast asks
        // for the opening photo.
        assertEquals("请上传开业门店照片", commitOnceUploaded(input));
        addPhoto(input, R.id.ky_photo, "opening.jpg");
        // A null toast means submit raised no check and the request went out.
        assertNull(commitOnceUploaded(input));
        waitFor(() -> input.getFragmentManager().findFragmentByTag("date") != null);
        JSONObject sent = last("POST", "/transactiongift/contract").getJSONObject("params");
        JSONObject contract = sent.getJSONArray("transactionContractEntities").getJSONObject(0);
        assertEquals("7001", sent.getString("intentionId"));
        assertEquals(6002, contract.getIntValue("requirementId"));
        assertEquals("9002", contract.getString("intentionRequirementId"));
        // The contract picture is the first upload (1.png) and the opening picture the second
        // (2.png), which ties each list to the right grid.
        assertEquals(Arrays.asList("http://gmp-img01.mallcloud.example/upload/1.png"), contract.getJSONArray("contractPicIds").toJavaList(String.class));
        assertEquals(Arrays.asList("http://gmp-img01.mallcloud.example/upload/2.png"), contract.getJSONArray("openingPicIds").toJavaList(String.class));
        confirmDialog(input);
        // meanwhile the intention waiting on the other side was answered
        backend.store().find("giftIndex", "userId", 1001).put("negotiateWaitConfirmCount", 0);
        // The store is edited before returning, so the detail's reload reads the changed count.
        returnResult(detail, input);
        // the intention, loaded again, counts the contract; opened, it shows the contract waiting for its audit
        waitFor(() -> {
            // The adapter is asked again on each try because a row built before the reload would
            // still show old data.
            android.view.View counted = intentions.getAdapter().getView(0, null, intentions).findViewById(R.id.ht_tv);
            return counted.getVisibility() == android.view.View.VISIBLE && "已上传合同1份，通过审核0份".equals(((TextView) counted).getText().toString());
        });
        // With the count set to 0 in the store, the line for intentions waiting on the other side
        // is gone from the reloaded page.
        assertFalse(visibleTexts(detail).contains("1 个意向等待对方回复"));
        pass(600);
        intentions.getAdapter().getView(0, null, intentions).findViewById(R.id.item_personal_intention_type).performClick();
        DealGiftInputActivity again = (DealGiftInputActivity) next(detail).get();
        waitFor(() -> again.findViewById(R.id.need_tv) != null && "北京朝阳大悦城".equals(text(again, R.id.need_tv)));
        // The form opened for an intention that has a contract shows the state block and the
        // chosen requirement from the server.
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.state_ll).getVisibility());
    }

    /** Taps submit until no photo is still uploading: the toast it then shows, or null when it sent. */
    private String commitOnceUploaded(DealGiftInputActivity input) {
        // A one-element array holds the toast because the lambda may only capture effectively
        // final locals.
        String[] shown = new String[1];
        waitFor(() -> {
            // Toasts are cleared before each tap so toast() returns only what this tap showed, or
            // null when it showed none.
            org.robolectric.shadows.ShadowToast.reset();
            input.findViewById(R.id.commit_tv).performClick();
            shown[0] = toast();
            // Any toast without 上传中 ends the loop, as does no toast at all, which is why a null
            // result means the commit went through.
            return shown[0] == null || !shown[0].contains("上传中");
        });
        return shown[0];
    }

    /** Picks a photo into the form's grid through the photo picker; it uploads at once. */
    private void addPhoto(DealGiftInputActivity input, int gridId, String name) throws Exception {
        java.io.File photo = new java.io.File(application().getCacheDir(), name);
        // The file only has to exist with some bytes; its content is never read by the assertions.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // setNextPicks tells the picker which paths to return, so opening it needs no gallery
        // interaction.
        com.lling.photopicker.PhotoPickerActivity.setNextPicks(java.util.Collections.singletonList(photo.getPath()));
        pass(100);
        android.widget.GridView grid = input.findViewById(gridId);
        // Upload requests are counted first so the wait below ends on exactly one new upload, not
        // on ones made earlier in the test.
        int before = requests("/jyyl/upload/img").size();
        pass(600);
        // The last grid cell holds the add-photo button, since picked photos fill the cells before
        // it.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.widget_add_photo).performClick();
        Activity picker = next(input).get();
        returnResult(input, picker);
        pass(100);
        // The form starts the upload as soon as the picker's result comes back, and the wait ends
        // when that request is recorded.
        waitFor(() -> requests("/jyyl/upload/img").size() == before + 1);
    }
}
