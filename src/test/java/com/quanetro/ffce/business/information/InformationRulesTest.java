/*
 * Checks two rules behind the news screens on the news tab of the main screen, reusing the bridge
 * helpers and ALL_COLUMNS from InformationJobsTest. Without a login the favourite button opens the
 * login and sends nothing, and a video row on mobile data asks in a dialog before the article
 * opens.
 */
package com.quanetro.ffce.business.information;

import android.content.Intent;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.information.activity.InformationDetailActivity;
import com.quanetro.ffce.business.investment.InvestTestBase;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the news jobs rest on: a favourite needs a login, a video on mobile data asks first. */
public class InformationRulesTest extends InvestTestBase {

    private MainActivity newsTab() {
        MainActivity main = openTab(1);
        waitFor(() -> visibleTexts(main).containsAll(InformationJobsTest.ALL_COLUMNS));
        return main;
    }

    @Test
    public void favouriteWithoutLoginOpensTheLogin() throws Exception {
        MainActivity main = newsTab();
        tapText(main, "示例咖啡今年计划新开 50 家门店");
        InformationDetailActivity article = (InformationDetailActivity) next(main).get();
        // Without a login the article URL ends after the type, with no token.
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.custom_webview)).getLastLoadedUrl()
                .endsWith("infos/detail?id=5002&type=101"));
        InformationJobsTest.callPage(InformationJobsTest.pageBridge(article), "deliverInfoToNative",
                backend.store().find("investInfos", "id", 5002).toJSONString());
        // The top bar appears only after the article has been delivered through the bridge, so the
        // favourite button can be tapped now.
        waitFor(() -> article.findViewById(R.id.topbar).getVisibility() == android.view.View.VISIBLE);

        tap(article, R.id.topbar_right_tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // The login is opened in place of the request, so no favourite is posted for article 5002.
        assertFalse(sent("POST", "/infos/5002/favorite"));
    }

    @Test
    public void videoOnMobileDataAsksBeforeOpening() {
        MainActivity main = newsTab();
        tapText(main, "招商会现场视频");
        // peek leaves the started-intent queue untouched, so the check after the dialog is
        // confirmed still sees the next start.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The dialog text comes from the video's stored length and size.
        assertEquals("当前为移动网络，视频时长03:20，大小12.00MB，继续播放将消耗流量", dialogText(main, "date"));

        main.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5005, article.getLongExtra("info_id", 0));
        // Confirming starts the article for video 5005 with info_form 103.
        assertEquals(103, article.getLongExtra("info_form", 0));
    }
}
