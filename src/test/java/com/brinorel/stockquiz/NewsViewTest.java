/*
 * Robolectric tests for the article screen, opened by clicking the body of news quiz 22. The
 * WebView's state is read through its Robolectric shadow. One test checks the toolbar title, the
 * loaded URL, the share chooser with its title-newline-URL text, and the browser VIEW intent. The
 * other calls the WebViewClient directly, to check how store links and ordinary links are handled.
 * It also checks that back walks the page history before the screen finishes.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.NewsQuizTest.click;
import static com.brinorel.stockquiz.NewsQuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The article screen (NewsViewActivity), opened from a news quiz's body. */
@RunWith(RobolectricTestRunner.class)
public class NewsViewTest {
    private static final String TITLE = "R반도체 최대 실적 경신"; // news seq 22, row 1 of the news tab
    private static final String URL = "https://news.example/n/22";

    private static NewsViewActivity openArticle(String deviceId) {
        // Row 1 of the news tab is quiz 22, because quiz 23 is newest and sits at row 0.
        QuizNewsViewActivity quiz = NewsQuizTest.openNewsQuiz(deviceId, 1);
        click(quiz, R.id.quizLayout);
        return TestApp.next(quiz, NewsViewActivity.class);
    }

    private static ShadowWebView web(NewsViewActivity article) {
        return shadowOf((WebView) article.findViewById(R.id.webview));
    }

    private static void pressBack(NewsViewActivity article) {
        // Both the down and the up event are sent, as a real key press would send them, so the
        // activity's back handling sees a whole press.
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theArticleShowsItsTitleLoadsItsUrlAndSharesOrOpensItInTheBrowser() {
        NewsViewActivity article = openArticle("article-device");
        assertEquals(TITLE, text(article, R.id.toolbarTitle));
        assertEquals(URL, web(article).getLastLoadedUrl());

        click(article, R.id.toolbarShare);
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(TITLE + "\n" + URL, share.getStringExtra(Intent.EXTRA_TEXT));

        click(article, R.id.toolbarBrowser);
        Intent browser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(URL), browser.getData());
    }

    @Test
    public void linksLoadInThePageOrGoToTheStoreAndBackWalksThePageHistoryBeforeClosing() {
        NewsViewActivity article = openArticle("article-back-device");
        WebView webView = article.findViewById(R.id.webview);
        WebViewClient client = web(article).getWebViewClient();

        String store = "market://details?id=com.example.news";
        // Returning true means the WebView does not load the store link itself. Instead the link
        // goes out as an activity intent, and the page stays on the article URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, store));
        assertEquals(Uri.parse(store), shadowOf(article).getNextStartedActivity().getData());
        assertEquals(URL, web(article).getLastLoadedUrl());

        // checkActivities(true) makes Robolectric throw when no activity can handle an intent. The
        // client still returns true and the screen stays open.
        shadowOf(article.getApplication()).checkActivities(true); // a device without a store app
        assertTrue(client.shouldOverrideUrlLoading(webView, store));
        assertFalse(article.isFinishing());

        String link = URL + "/related";
        // An ordinary link is loaded in the same WebView, so the last loaded URL becomes the
        // related page.
        client.shouldOverrideUrlLoading(webView, link);
        assertEquals(link, web(article).getLastLoadedUrl());

        // the page history the WebView would hold now (the shadow keeps none by itself)
        web(article).pushEntryToHistory(URL);
        web(article).pushEntryToHistory(link);
        pressBack(article);
        // With two pages of history, back calls goBack once and returns to the article URL instead
        // of closing the screen.
        assertEquals(1, web(article).getGoBackInvocations());
        assertEquals(URL, webView.getOriginalUrl());
        assertFalse(article.isFinishing());

        // The history now holds a single page, so back no longer calls goBack (the count stays 1)
        // and finishes the screen instead.
        pressBack(article);
        assertEquals(1, web(article).getGoBackInvocations());
        assertTrue(article.isFinishing());
    }
}
