package com.tx.txalmanac.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.utils.UrlDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;

/** J26: an article opened from its news item shows its title, date and text, and shares its page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {

    @Test
    public void articleShowsItsTextAndDate() throws Exception {
        MainActivity main = Host.main();
        // no screen of the app lists news items now: the server's first item is opened as the news list opens it
        String base = System.getProperty("api.base.url");
        InputStreamReader list = new InputStreamReader(new URL(base + "v1/app.article/getlist.html").openStream(), "UTF-8");
        UrlDispatcher.openArticleDefault(main, new Gson().fromJson(new JsonParser().parse(list).getAsJsonObject().getAsJsonArray("data").get(0), ZXItemBean.class));
        ArticleActivity article = Host.next(main);
        WebViewFragment page = (WebViewFragment) article.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        Host.waitFor(() -> shadowOf(page.getWebView()).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page.getWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(">冬至养生：早睡晚起，温补为宜</div>"));
        assertTrue(html, html.contains(">2026-12-15</label>"));
        assertTrue(html, html.contains("<p>冬至前后阳气始生，宜早睡晚起，饮食以温补为主，少食生冷。</p>"));
        // 分享 shares the article's page
        article.findViewById(R.id.iv_right).performClick();
        assertTrue(article.shareUrl, ShadowDialog.getLatestDialog().isShowing() && article.shareUrl.startsWith(base + "article.html?article_id=2001&"));
    }
}
