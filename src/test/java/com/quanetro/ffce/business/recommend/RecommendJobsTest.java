/*
 * Drives the invitation pages through the toolbox test base and checks what they show and send.
 * openRecommend loads the personal centre for a user id, starts RecommendActivity from the host
 * and waits for the six-row ranking before it returns. The tests then read the ticket count and
 * the shown texts, open the friends detail, reuse a ranking row as a recycled view, and follow the
 * share sheet to the WeChat request. That request is read back from WXAPIFactory's last request.
 */
package com.quanetro.ffce.business.recommend;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.ToolboxTestBase;
import com.quanetro.ffce.business.recommend.activity.RecommendActivity;
import com.quanetro.ffce.business.recommend.activity.RecommendDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 推荐有礼: the invitation ranking, the invitation shared with the inviter's name, the friends invited. */
public class RecommendJobsTest extends ToolboxTestBase {

    /** The invitation page as the home toolbox opens it, once its ranking is shown. */
    private RecommendActivity openRecommend() {
        // User 1001 is the default; the ticket count of 4 and the share URL's userId=1001 asserted
        // below belong to this user.
        return openRecommend(1001);
    }

    private RecommendActivity openRecommend(int userId) {
        // The personal centre is loaded for the given id before the page starts, so the page opens
        // as that user.
        loadPersonalCentre(userId);
        Activity host = host();
        host.startActivity(new Intent(host, RecommendActivity.class));
        // next(host) gives the controller of the activity the host just started; the cast holds
        // because the intent names RecommendActivity.
        RecommendActivity recommend = (RecommendActivity) next(host).get();
        ListView ranking = recommend.findViewById(R.id.commend_sort_list);
        // The assertions that follow read ranking rows, so they wait until all six rows are in the
        // adapter.
        waitFor(() -> ranking.getAdapter().getCount() == 6);
        return recommend;
    }

    @Test
    public void inviteFriendsAndSeeTheRewards() {
        RecommendActivity recommend = openRecommend();
        assertEquals("4", ((TextView) recommend.findViewById(R.id.recommend_ticket)).getText().toString());
        assertTrue(visibleTexts(recommend).containsAll(Arrays.asList("张三", "4张", "王五", "12张")));

        RecommendDetailActivity detail = click(recommend, R.id.commend_top_detail);
        ListView friends = detail.findViewById(R.id.commend_detail_list);
        // Waits for both invited friends before their rows and the detail's ticket count are read.
        waitFor(() -> friends.getAdapter().getCount() == 2);
        assertEquals("4", ((TextView) detail.findViewById(R.id.recommend_detail_ticket)).getText().toString());
        // a friend counts as verified from auth level 6
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(Arrays.asList("好友甲", "已认证", "好友乙", "未认证")));
    }

    @Test
    public void aRankingRowShownAgainBelowTheTopFiveShowsNoTopFiveBadge() {
        RecommendActivity recommend = openRecommend();
        ListView ranking = recommend.findViewById(R.id.commend_sort_list);
        // Row 0 is built fresh and then handed back as the convertView for position 5, so the
        // adapter has to clear the top-five background it set on that view.
        android.view.View first = ranking.getAdapter().getView(0, null, ranking);
        android.view.View sixth = ranking.getAdapter().getView(5, first, ranking);
        assertNull(sixth.findViewById(R.id.item_recommend_sort).getBackground());
    }

    @Test
    public void aUserWhoHasInvitedNobodySeesTheRankingAndNoTickets() {
        // User 1002 has invited nobody: the ticket count is 0 and the shared ranking is still
        // listed.
        RecommendActivity recommend = openRecommend(1002);
        assertEquals("0", ((TextView) recommend.findViewById(R.id.recommend_ticket)).getText().toString());
        assertTrue(visibleTexts(recommend).containsAll(Arrays.asList("李四", "0张", "王五", "12张")));
    }

    @Test
    public void theSharedInvitationCarriesTheInvitersName() {
        // The WX app is reported as installed before the page opens, so the share sheet's friend
        // option leads to a request.
        WXAPIFactory.setWXAppInstalled(true);
        RecommendActivity recommend = openRecommend();
        recommend.findViewById(R.id.commend_invite).performClick();
        // Lets the sheet's fragment be added before it is looked up by the tag "selectImage".
        pass(100);
        DialogFragment sheet = (DialogFragment) recommend.getFragmentManager().findFragmentByTag("selectImage");
        sheet.getView().findViewById(R.id.wx_firend_ll).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        // The shared page's URL carries the inviter's id and name as query parameters.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("shareWxRecommend.html?userId=1001&userImg=&userName=张三"));
    }
}
