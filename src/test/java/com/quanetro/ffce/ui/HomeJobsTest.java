/*
 * Drives the home tab of MainActivity for user 1001. home signs in, opens MainActivity on the home
 * tab, waits until the tool box's VR entry is shown and lets one second pass on the main looper.
 * The tests then scan a code through CaptureActivity and check the sign request, read the news
 * titles, refresh after changing the backend's recommended brand, open a brand's detail, and open
 * the VR list page from the tool box.
 */
package com.quanetro.ffce.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.activity.VRActivity;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.CustomWebView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's own jobs: the QR scan, the news and the tool box's VR shop list. */
public class HomeJobsTest extends AppTestBase {

    private MainActivity home() {
        signIn(1001);
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class).putExtra("changeType", "home")).get();
        // The VR tool box label is used as the sign that the home content has loaded.
        waitFor(() -> visibleTexts(main).contains("VR看铺"));
        // A person looks at the screen before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void aScannedMeetingCodeSignsTheUserIn() {
        MainActivity main = home();
        main.findViewById(R.id.scanning_iv).performClick();
        // The scan button starts the capture screen for a result. The test takes that intent and
        // plays the scanner itself.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Sets the scanner's next result before the scanner is built, so its setup returns this
        // text, with type 1 and id 8002 in its JSON.
        CaptureActivity.setNextResult("ffan:{\"type\":1,\"id\":8002}");
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Hands the scanner's result code and intent back to MainActivity, as a real return from
        // the scan would.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sign = backend.requests().stream().filter(r -> "/activity/sign".equals(r.getString("path"))).findFirst().get();
        // The id from the code must reach the sign request as signId. It is compared as a string,
        // so it passes whether the parameter is held as a number or as text.
        assertEquals("8002", String.valueOf(sign.getJSONObject("params").get("signId")));
        // The sign request must carry the signed-in user's token.
        assertEquals(application().getUserBean().getEntity().getToken(), sign.getString("token"));
    }

    @Test
    public void theHomeNewsListsItsArticles() {
        MainActivity main = home();
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("上半年商业地产市场回顾", "品牌拓展的十个要点")));
    }

    @Test
    public void aPulledRefreshShowsTheBrandsTheBackendNowRecommends() {
        MainActivity main = home();
        // Changes the first recommended brand after the first load, so the new name can only
        // appear through the refresh.
        backend.store().list("homeIndex").get(0).getJSONArray("locationBrands").getJSONObject(0).put("name", "新到品牌");
        ((BothwayRefreshView) main.findViewById(R.id.refresh_view)).triggerHeaderRefresh();
        waitFor(() -> visibleTexts(main).contains("新到品牌"));
    }

    @Test
    public void aRecommendedBrandOpensTheBrandItNames() {
        MainActivity main = home();
        // Takes the name from index 2 rather than 0, which checks that the detail shown is the
        // tapped brand's.
        View brand = ((ViewGroup) main.findViewById(R.id.hot_brank)).getChildAt(2);
        String name = ((TextView) brand.findViewById(R.id.item_home_brand_name)).getText().toString();
        brand.performClick();
        Activity detail = next(main).get();
        // Waits for the detail's loaded content before checking for the name.
        waitFor(() -> visibleTexts(detail).contains("代表门店：杭州旗舰店"));
        assertTrue(visibleTexts(detail).contains(name));
    }

    @Test
    public void theToolBoxOpensTheVrShopList() {
        MainActivity main = home();
        ViewGroup toolBox = main.findViewById(R.id.tool_box_container);
        // Finds the item by its label rather than its position, and clicks each item that matches.
        for (int i = 0; i < toolBox.getChildCount(); i++) {
            View item = toolBox.getChildAt(i);
            if ("VR看铺".equals(((TextView) item.findViewById(R.id.addHelperTxt)).getText().toString())) item.performClick();
        }
        VRActivity vr = (VRActivity) next(main).get();
        CustomWebView web = vr.findViewById(R.id.custom_webview);
        // Only the start of the URL is checked; anything after os=android may vary.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://gmp-h5.uat.mallcloud.example/vrList.html?1=1&os=android"));
        assertTrue(visibleTexts(vr).contains("VR看铺"));
    }
}
