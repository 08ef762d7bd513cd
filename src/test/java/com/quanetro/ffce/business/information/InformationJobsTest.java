/*
 * Covers the news screens: the news tab of the main screen, the news home opened from tab 0, an
 * article page and a tag search. An article's WebView registers a JavaScript bridge; the tests
 * fetch it through the shadow and call its methods by reflection, handing it the stored article
 * JSON as the page would. openArticle taps a title, opens the article and waits for the top bar,
 * which stays hidden until the bridge has been given the article. The static helpers and
 * ALL_COLUMNS are shared with InformationRulesTest.
 */
package com.quanetro.ffce.business.information;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.information.activity.InformationDetailActivity;
import com.quanetro.ffce.business.information.activity.InformationHomeActivity;
import com.quanetro.ffce.business.information.activity.InformationSearchActivity;
import com.quanetro.ffce.business.investment.InvestTestBase;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.CustomWebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News (资讯): the columns of tab 1 and of the news home, an article with its favourite, news by tag. */
public class InformationJobsTest extends InvestTestBase {

    /**
     * The first four entries are column tabs and the other five are article titles, which is why
     * the layout test starts at index 4.
     */
    static final List<String> ALL_COLUMNS = Arrays.asList("推荐", "品牌", "项目", "视频",
            "2017 招商大会在上海开幕", "示例咖啡今年计划新开 50 家门店", "示例广场招商进展一览", "招商会现场图集", "招商会现场视频");

    private MainActivity newsTab() {
        MainActivity main = openTab(1);
        waitFor(() -> visibleTexts(main).containsAll(ALL_COLUMNS));
        return main;
    }

    /** What the article's web page does once it has loaded: it hands the article to the app (JS bridge). */
    static Object pageBridge(Activity article) {
        CustomWebView web = article.findViewById(R.id.custom_webview);
        // The bridge object is whatever the WebView registered under this name; null would mean
        // the article page never set it up.
        return shadowOf(web).getJavascriptInterface("galvalio");
    }

    static void callPage(Object bridge, String method, String arg) throws Exception {
        // The method is looked up with one String parameter, so only bridge methods of that shape
        // can be called this way.
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the call through when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    private InformationDetailActivity openArticle(Activity list, String title, long id) throws Exception {
        tapText(list, title);
        InformationDetailActivity article = (InformationDetailActivity) next(list).get();
        // The article's own stored record is delivered, so the page shows the same data the
        // backend serves for that id.
        callPage(pageBridge(article), "deliverInfoToNative", backend.store().find("investInfos", "id", id).toJSONString());
        waitFor(() -> article.findViewById(R.id.topbar).getVisibility() == android.view.View.VISIBLE);
        return article;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newsHomeFromHomeShowsTheColumns() {
        MainActivity main = openTab(0);
        tap(main, R.id.more_news_tv);
        InformationHomeActivity home = (InformationHomeActivity) next(main).get();
        waitFor(() -> visibleTexts(home).containsAll(ALL_COLUMNS));
        // on a phone each news row, whatever its pictures, is as wide as the list and its title reads across it
        for (String title : ALL_COLUMNS.subList(4, ALL_COLUMNS.size())) {
            View text = findText(home.getWindow().getDecorView(), title), row = text;
            while (!(row instanceof SwipeLayout)) row = (View) row.getParent();
            // The row has to be as wide as the view two levels above it, the list's full width.
            assertEquals(title, ((View) row.getParent().getParent()).getWidth(), row.getWidth());
            // The title must take more than half the row, so a picture beside it cannot squeeze it
            // into a narrow column.
            assertTrue(title, text.getWidth() > row.getWidth() / 2);
        }
    }

    @Test
    public void articleIsFavouritedAndUnfavourited() throws Exception {
        signIn(1001);
        InformationDetailActivity article = openArticle(newsTab(), "2017 招商大会在上海开幕", 5001);
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.custom_webview)).getLastLoadedUrl()
                .startsWith("http://info.uat.mallcloud.example/infos/detail?id=5001&type=101&token="));

        tap(article, R.id.topbar_right_tv);
        waitFor(() -> article.getString(R.string.info_detail_favorite_succ).equals(ShadowToast.getTextOfLatestToast()));
        android.view.View star = article.findViewById(R.id.topbar_right_tv);
        // The top bar button's background marks the state: collect_red after favouriting,
        // collect_gray after removing it.
        assertEquals(R.drawable.collect_red, shadowOf(star.getBackground()).getCreatedFromResId());

        tap(article, R.id.topbar_right_tv);
        waitFor(() -> article.getString(R.string.info_detail_favorite_cannel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect_gray, shadowOf(star.getBackground()).getCreatedFromResId());
        // Favouriting posts to the article's favorite path and removing it puts to the same path.
        assertTrue(sent("POST", "/infos/5001/favorite") && sent("PUT", "/infos/5001/favorite"));
    }

    @Test
    public void articleTagListsTheNewsOfThatTag() throws Exception {
        InformationDetailActivity article = openArticle(newsTab(), "2017 招商大会在上海开幕", 5001);
        callPage(pageBridge(article), "tagSearchInfo", "开店");
        InformationSearchActivity tagged = (InformationSearchActivity) next(article).get();
        waitFor(() -> visibleTexts(tagged).contains("示例咖啡今年计划新开 50 家门店"));
        List<String> texts = visibleTexts(tagged);
        // The list under #开店 holds both tagged articles and leaves out 招商会现场图集, which does not
        // carry that tag.
        assertTrue(texts.toString(), texts.contains("#开店") && texts.contains("2017 招商大会在上海开幕") && !texts.contains("招商会现场图集"));
    }

    @Test
    public void taggedVideoShowsItsPicture() throws Exception {
        InformationDetailActivity article = openArticle(newsTab(), "2017 招商大会在上海开幕", 5001);
        callPage(pageBridge(article), "tagSearchInfo", "招商会");
        InformationSearchActivity tagged = (InformationSearchActivity) next(article).get();
        ListView list = tagged.findViewById(R.id.lv_info_serach);
        // The 招商会 tag matches four articles, and the video is the last of them, at index 3.
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(3, null, list);
        assertTrue(findText(row, "招商会现场视频") != null);
        // its cover is loaded, not left empty or on the placeholder shown while loading
        ImageView pic = row.findViewById(R.id.image_info_item_video_pic);
        // A null drawable or the error drawable both fail the wait, so only a loaded cover passes.
        waitFor(() -> pic.getDrawable() != null && shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.image_error_round);
    }
}
