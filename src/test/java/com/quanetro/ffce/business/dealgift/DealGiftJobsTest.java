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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易有礼: the intro, stars and gifts, a deal contract uploaded, a gift redeemed. */
public class DealGiftJobsTest extends ToolboxTestBase {

    /** The intro as the home toolbox opens it, then its button to the detail. */
    private DealGiftDetailActivity openDetail(int userId) {
        login(userId);
        Activity host = host();
        host.startActivity(new Intent(host, DealGiftHomeActivity.class));
        DealGiftHomeActivity intro = (DealGiftHomeActivity) next(host).get();
        DealGiftDetailActivity detail = click(intro, R.id.next_tv);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.getString("path").equals("/transactiongift/index")));
        pass(100);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the one-button dialog the screen shows under the tag "date". */
    private static void confirmDialog(Activity on) {
        Fragment dialog = on.getFragmentManager().findFragmentByTag("date");
        dialog.getView().findViewById(R.id.back_tv).performClick();
    }

    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    @Test
    public void starsUnlockTheGifts() {
        DealGiftDetailActivity detail = openDetail(1001);
        assertEquals("已获得6颗星星", text(detail, R.id.xx_num_tv));
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("李四", "1 个意向等待对方回复", "2 个意向等待您确认", "1 个意向等待开业")));
        // 6 stars: the band (1) and the iPad (5) can be claimed, the iPhone (10) cannot
        pass(600);
        detail.findViewById(R.id.logo_iphone).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        DealGiftReceiptActivity receipt = click(detail, R.id.logo_ipad);
        assertEquals("ipad mini", text(receipt, R.id.gift_name_tv));
        assertEquals("6颗星", text(receipt, R.id.have_num_tv));
    }

    @Test
    public void redeemAGift() throws Exception {
        loadBaseData();
        DealGiftDetailActivity detail = openDetail(1001);
        DealGiftReceiptActivity receipt = click(detail, R.id.logo_ipad);
        receipt.findViewById(R.id.next_tv).performClick();
        assertEquals("“收货人姓名”尚未填写，请检查后再次提交", toast());
        type(receipt, R.id.name_et, "张三");
        type(receipt, R.id.mobile_et, "1380000");
        receipt.findViewById(R.id.next_tv).performClick();
        assertEquals(receipt.getString(R.string.string_tips_phone_error), toast());
        type(receipt, R.id.mobile_et, "13800000001");
        receipt.findViewById(R.id.next_tv).performClick();
        assertEquals("“省、市”尚未选择，请检查后再次提交", toast());

        Activity region = click(receipt, R.id.city_ll);
        shadowOf((ListView) region.findViewById(R.id.personal_profile_province_list)).performItemClick(1);
        shadowOf((ListView) region.findViewById(R.id.personal_profile_city_list)).performItemClick(1);
        returnResult(receipt, region);
        assertEquals("北京市-北京市", text(receipt, R.id.city_tv));
        type(receipt, R.id.code_et, "100000");
        type(receipt, R.id.address_et, "朝阳区示例路2号");
        receipt.findViewById(R.id.next_tv).performClick();
        waitFor(() -> receipt.getFragmentManager().findFragmentByTag("date") != null);

        JSONObject applied = backend.store().list("giftApplies").get(0);
        assertEquals("102", applied.getString("prizeCode"));
        assertEquals("13800000001", applied.getString("phone"));
        assertEquals("110100", applied.getString("city"));
        confirmDialog(receipt);
        returnResult(detail, receipt);
        // the iPad's 5 stars are spent and it shows as redeemed
        assertEquals("已获得1颗星星", text(detail, R.id.xx_num_tv));
        pass(600);
        detail.findViewById(R.id.logo_ipad).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
