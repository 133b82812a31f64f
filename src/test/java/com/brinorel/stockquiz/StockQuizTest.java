/*
 * Tests the stock tab and provides the typed-answer helpers that the other tab tests reuse.
 * answerTypedQuiz walks one quiz through an empty, a wrong and a right answer, checking the
 * screen, the server's balance and the tab's list after each step. showTypedAnswer covers paid
 * 'show answer' until the points run out. stockViews reads a quiz's view count from the server.
 * The test server runs once per JVM and keeps its state across tests, so every test uses its own
 * device id.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.NewsQuizTest.awaitBalance;
import static com.brinorel.stockquiz.NewsQuizTest.awaitCall;
import static com.brinorel.stockquiz.NewsQuizTest.called;
import static com.brinorel.stockquiz.NewsQuizTest.click;
import static com.brinorel.stockquiz.NewsQuizTest.clickAndConfirm;
import static com.brinorel.stockquiz.NewsQuizTest.clickRefused;
import static com.brinorel.stockquiz.NewsQuizTest.image;
import static com.brinorel.stockquiz.NewsQuizTest.text;
import static com.brinorel.stockquiz.TestServer.call;
import static com.brinorel.stockquiz.TestServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brinorel.stockquiz.item.QuizStockItem;
import com.brinorel.stockquiz.remote.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntSupplier;

/** The stock tab and the stock quiz (a typed answer that matches any of the accepted ones). */
@RunWith(RobolectricTestRunner.class)
public class StockQuizTest {

    // ------------------------------------------------------------ helpers shared with WordEtcQuizTest

    /** Starts the app on the device and selects the tab. */
    static Fragment openTab(String deviceId, int navigationId) {
        return selectTab(TestApp.startMain(deviceId), navigationId);
    }

    /** Selects the tab and waits for its rows. */
    static Fragment selectTab(MainActivity main, int navigationId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(navigationId);
        // TestApp.tab idles the main looper first, so the fragment of the tab just selected is
        // already attached.
        Fragment tab = TestApp.tab(main);
        // Rows come from the server, so this waits until the adapter has items and the list has
        // laid out children.
        TestApp.awaitRows(NewsQuizTest.list(tab));
        return tab;
    }

    static <T extends Activity> T openQuiz(Fragment tab, int position, Class<T> screen) {
        // Tapped with touch events at the row's centre, then the screen the host activity started
        // is built and its class is checked.
        TestApp.tapRow(NewsQuizTest.list(tab), position);
        return TestApp.next(tab.requireActivity(), screen);
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity quiz, String answer) {
        ((EditText) quiz.findViewById(R.id.answer)).setText(answer);
    }

    /**
     * The typed-answer job of a tab (stock, word, etc): the view is counted, an empty answer is refused, a
     * wrong one costs 1, a right one earns 1 and shows the quiz answered, the server holds the same balance,
     * the quiz opened again lists who answered, and back in the tab a pull down shows it answered and 'not
     * answered' leaves it out. Returns the quiz screen.
     */
    static <T extends Activity> T answerTypedQuiz(String deviceId, int navigationId, int position, Class<T> screen,
                                                  IntSupplier viewCnt, String title, String wrong, String right,
                                                  String shownAnswer, String answerMemo) {
        Fragment tab = openTab(deviceId, navigationId);
        RecyclerView list = NewsQuizTest.list(tab);
        // Taken before answering, so that the 'not answered' filter can later be checked to drop
        // exactly this one row.
        int rows = list.getAdapter().getItemCount();
        // Read before opening, so that the wait below can expect an increase of exactly one.
        int views = viewCnt.getAsInt();
        T quiz = openQuiz(tab, position, screen);
        assertEquals(title, text(quiz, R.id.title));
        TestApp.idleUntil(() -> viewCnt.getAsInt() == views + 1);
        assertEquals("10 퀴", text(quiz, R.id.point));

        clickAndConfirm(quiz, R.id.check); // nothing typed
        assertEquals("정답을 입력해야 합니다.", ShadowToast.getTextOfLatestToast());

        type(quiz, wrong);
        clickAndConfirm(quiz, R.id.check);
        assertEquals("오답입니다.", ShadowToast.getTextOfLatestToast());
        // A wrong answer costs one point, 10 to 9, and the field stays enabled for another try.
        assertEquals("9 퀴", text(quiz, R.id.point));
        assertTrue(quiz.findViewById(R.id.answer).isEnabled());
        // Waits until the server reports the same balance for the device.
        awaitBalance(deviceId, 9);

        type(quiz, right);
        clickAndConfirm(quiz, R.id.check);
        assertEquals("정답입니다.", ShadowToast.getTextOfLatestToast());
        // A right answer earns one point back, 9 to 10, then the answer and check controls are
        // disabled.
        assertEquals("10 퀴", text(quiz, R.id.point));
        assertEquals(R.drawable.ic_quiz_check, image(quiz.findViewById(R.id.isMyAnswer)));
        // The accepted answers are listed separated by spaces, so the stock quiz's
        // semicolon-delimited three answers appear as three space-separated words.
        assertEquals(shownAnswer, text(quiz, R.id.answer));
        assertFalse(quiz.findViewById(R.id.answer).isEnabled());
        assertFalse(quiz.findViewById(R.id.check).isEnabled());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.answerMemo).getVisibility());
        assertEquals(answerMemo, text(quiz, R.id.answerMemo));
        awaitBalance(deviceId, 10);
        // Reassigned because the helper returns the screen it checked, and the clicks below must
        // reach that one.
        quiz = NewsQuizTest.assertMyAnswerRows(quiz, tab, position, true, false);

        click(quiz, R.id.toolbarBack);
        assertTrue(quiz.isFinishing());
        // A pull down reloads the tab, so the row can show the answered mark that only the
        // server's new list carries.
        TestApp.pull(tab.getView().findViewById(R.id.refreshLayout), true);
        TestApp.idleUntil(() -> image(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.isMyAnswer))
                == R.drawable.ic_quiz_check_on);
        tab.getView().findViewById(R.id.isNotAnswer).performClick();
        // Both counts are checked because the laid-out children follow the adapter's count only
        // after a layout pass.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == rows - 1 && list.getChildCount() == rows - 1);
        for (int i = 0; i < rows - 1; i++)
            assertNotEquals(title, text(tab.getView(), R.id.title, i));
        return quiz;
    }

    /**
     * 'Show answer' of a typed-answer quiz: costs 5, shows the answer, is recorded through the kind's own
     * answer-view endpoint (not the news one); with no points left both buttons refuse.
     */
    static void showTypedAnswer(String deviceId, int navigationId, int position, Class<? extends Activity> screen,
                                String shownAnswer, String answerViewPath) {
        // Starts a fresh device with 10 points.
        Activity quiz = openQuiz(openTab(deviceId, navigationId), position, screen);
        clickAndConfirm(quiz, R.id.showAnswer);
        assertEquals(shownAnswer, text(quiz, R.id.answer));
        // One 'show answer' costs 5, so 10 leaves 5.
        assertEquals("5 퀴", text(quiz, R.id.point));
        awaitCall(answerViewPath);
        awaitBalance(deviceId, 5);
        // Passes only if awaitCall saw the kind's own path and the news path was never called.
        assertFalse("recorded against the news quiz", called("/quiz/news/answer/view/insert"));

        // A second 'show answer' spends the remaining 5, leaving 0.
        clickAndConfirm(quiz, R.id.showAnswer);
        awaitBalance(deviceId, 0);
        assertEquals("0 퀴", text(quiz, R.id.point));
        // At 0 points both 'show answer' and 'check' are refused with a toast, even when the typed
        // answer is right.
        clickRefused(quiz, R.id.showAnswer, "포인트가 있어야 정답보기가 가능합니다!");
        type(quiz, shownAnswer);
        clickRefused(quiz, R.id.check, "포인트가 있어야 정답제출이 가능합니다!");
    }

    static int stockViews(String deviceId, int seq) {
        // Looks the quiz up by seq in the server's stock list and fails the test if no quiz has
        // that seq.
        for (QuizStockItem item : call(service().listQuizStock(deviceId, false, 0)))
            if (item.seq == seq)
                return item.viewCnt;
        throw new AssertionError("no stock quiz " + seq);
    }

    // ------------------------------------------------------------ tests

    @Test
    public void aTypedAnswerMatchingAnyAcceptedAnswerIsRightAndTheBodyOpensTheArticle() {
        // A device id of its own keeps this member's balance apart from other tests on the shared
        // server.
        String device = "stock-answer-device";
        // row 0 is the newest, seq 5, accepted ";포스코;POSCO홀딩스;005490;"
        QuizStockViewActivity quiz = answerTypedQuiz(device, R.id.navigation_stock, 0, QuizStockViewActivity.class,
                () -> stockViews(device, 5), "국내 최대 철강 기업은?", "현대차", "005490",
                "포스코 POSCO홀딩스 005490", "POSCO홀딩스(005490)입니다.");

        // Tapping the quiz body opens the article screen, whose WebView loads the quiz's link.
        click(quiz, R.id.quizLayout);
        NewsViewActivity article = TestApp.next(quiz, NewsViewActivity.class);
        assertEquals("국내 최대 철강 기업은?", text(article, R.id.toolbarTitle));
        assertEquals("https://stock.example/005490", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void notAnsweredEmptiesATabWhoseQuizzesAreAllAnswered() {
        String device = "all-answered-device";
        RemoteService server = service();
        // Before the app starts, records this device's answers on the server for news seqs 1 to
        // 23, stock and word 1 to 5 and etc 1 to 4, and the test expects every listed quiz to come
        // back answered.
        for (int seq = 1; seq <= 23; seq++)
            call(server.insertQuizNewsAnswer(seq, device, "다풀이", 0, 1));
        for (int seq = 1; seq <= 5; seq++) {
            call(server.insertQuizStockAnswer(seq, device, "다풀이", "", 1));
            call(server.insertQuizWordAnswer(seq, device, "다풀이", "", 1));
        }
        for (int seq = 1; seq <= 4; seq++)
            call(server.insertQuizEtcAnswer(seq, device, "다풀이", "", 1));
        MainActivity main = TestApp.startMain(device);
        for (int navigationId : new int[]{R.id.navigation_news, R.id.navigation_stock, R.id.navigation_word, R.id.navigation_etc}) {
            Fragment tab = selectTab(main, navigationId);
            RecyclerView list = NewsQuizTest.list(tab);
            // Binds one holder at position 3 and then at position 2, checking that the ad slot is
            // shown only at the ad row.
            TestApp.assertAdSlotFollowsTheRow(list, 3);
            tab.getView().findViewById(R.id.isNotAnswer).performClick();
            // With every quiz answered, 'not answered' must leave each tab with no rows.
            TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void showingAStockAnswerCostsFiveThroughTheStockEndpoint() {
        // row 1 is seq 4, accepted ";현대차;현대자동차;005380;"
        showTypedAnswer("stock-show-device", R.id.navigation_stock, 1, QuizStockViewActivity.class,
                "현대차 현대자동차 005380", "/quiz/stock/answer/view/insert");
    }
}
