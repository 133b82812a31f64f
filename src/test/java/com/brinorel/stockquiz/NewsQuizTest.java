/*
 * Robolectric tests drive the news tab and the news quiz screen through the app's own views
 * against the test server. The static helpers are shared with other quiz tests. They read balances
 * back from the server and wait on them. They click views and then drain the main looper. They
 * confirm dialogs, or expect a refusal, by counting shown dialogs before and after a click. They
 * also detect finished calls by scanning RemoteLib's log. The tests cover paging, refreshing and
 * filtering the list, grading an answer and its point changes, and the five-point cost of
 * revealing an answer.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.TestServer.call;
import static com.brinorel.stockquiz.TestServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizNewsListAdapter;
import com.brinorel.stockquiz.item.QuizNewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The news tab and the news quiz, through the app's own screens, against the quiz server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsQuizTest {

    // ------------------------------------------------------------ helpers shared by the quiz tests

    static int balance(String deviceId) {
        // Reads the member's stored point total from the server rather than from the app, so
        // assertions see what the server really holds.
        return StartTest.memberOnServer(deviceId).point;
    }

    /** Waits until the server holds the balance (the app's calls are fire-and-forget). */
    static void awaitBalance(String deviceId, int point) {
        TestApp.idleUntil(() -> balance(deviceId) == point);
    }

    static RecyclerView list(Fragment tab) {
        // getView is only non-null once the fragment's view has been created, so the tab must
        // already be shown.
        return tab.getView().findViewById(R.id.list);
    }

    static String text(View root, int id, int position) {
        RecyclerView list = root.findViewById(R.id.list);
        // findViewByPosition returns null for a row that is not laid out, so callers scroll to the
        // position first.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int image(View view) {
        // getCreatedFromResId is the resource id the drawable was loaded from, which lets tests
        // compare icons against R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click handler posted to the main thread, so assertions right
        // after see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says yes to the dialog the last click opened. */
    static void confirm(int dialogsBefore) {
        // Comparing with the count taken before the click proves this click opened a dialog,
        // rather than finding a dialog left over from an earlier step.
        assertEquals("a dialog opens", dialogsBefore + 1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button and says yes to its dialog. */
    static void clickAndConfirm(Activity screen, int id) {
        // The count is taken before the click so that confirm can tell whether the click opened a
        // new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(screen, id);
        confirm(dialogs);
    }

    /** Clicks the button and expects a refusal toast instead of a dialog. */
    static void clickRefused(Activity screen, int id, String toast) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(screen, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // An unchanged dialog count shows the refusal happened before any confirmation was asked.
        assertEquals("no dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Waits until the app has logged the answer of the endpoint it called (RemoteLib logs "path code"). */
    static void awaitCall(String path) {
        // Only an exact "path 200" entry counts, so a failed answer keeps the wait going until
        // TestApp.idleUntil gives up.
        TestApp.idleUntil(() -> ShadowLog.getLogsForTag("RemoteLib").stream().anyMatch(l -> l.msg.equals(path + " 200")));
    }

    static boolean called(String path) {
        // Unlike awaitCall, this matches the path with any status code and does not wait.
        return ShadowLog.getLogsForTag("RemoteLib").stream().anyMatch(l -> l.msg.startsWith(path + " "));
    }

    /**
     * Once the server holds the answers, leaves the quiz screen and opens the same quiz again from its tab row,
     * whose answer list shows this device's answers, newest first, in its name and in red. Returns that screen.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T assertMyAnswerRows(T quiz, Fragment tab, int position, boolean... correct) {
        click(quiz, R.id.toolbarBack);
        // The app appears to treat a second tap at the same clock time as the first as a repeat
        // and ignore it. Advancing one second makes the reopening tap count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a later tap: one at the first tap's very times is not taken as a tap
        T screen = StockQuizTest.openQuiz(tab, position, (Class<T>) quiz.getClass());
        RecyclerView answers = screen.findViewById(R.id.list);
        // Uses at least rather than equal, because the list can hold more items than the answers
        // checked, such as the ad slot asserted next.
        TestApp.idleUntil(() -> answers.getAdapter().getItemCount() >= correct.length);
        TestApp.assertAdSlotFollowsTheRow(answers, 0);
        for (int i = 0; i < correct.length; i++) {
            // Each row is scrolled into view and given time to lay out, since findViewByPosition
            // returns null for rows off screen.
            answers.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = answers.getLayoutManager().findViewByPosition(i);
            TextView name = row.findViewById(R.id.name);
            assertEquals(MainActivity.getMemberItem().name, name.getText().toString());
            assertEquals(ContextCompat.getColor(screen, R.color.colorRed), name.getCurrentTextColor());
            // A right answer shows ic_quiz_check and a wrong one ic_quiz_check_gray. For the call
            // assertMyAnswerRows(quiz, tab, 2, true, false), row 0 must be checked and row 1 gray.
            assertEquals(correct[i] ? R.drawable.ic_quiz_check : R.drawable.ic_quiz_check_gray, image(row.findViewById(R.id.isMyAnswer)));
        }
        return screen;
    }

    static QuizNewsItem newsOnServer(String deviceId, int seq) {
        // Walks pages from 0 and checks each page for the seq before checking whether it is empty.
        // An empty page marks the end of the list, so a seq never found ends in an AssertionError
        // rather than an endless loop.
        for (int page = 0; ; page++) {
            List<QuizNewsItem> items = call(service().listQuizNews(deviceId, false, page));
            for (QuizNewsItem item : items)
                if (item.seq == seq)
                    return item;
            if (items.isEmpty())
                throw new AssertionError("no news quiz " + seq);
        }
    }

    /** Starts the app on the device and opens the news quiz at the row. */
    static QuizNewsViewActivity openNewsQuiz(String deviceId, int position) {
        return StockQuizTest.openQuiz(StockQuizTest.openTab(deviceId, R.id.navigation_news), position, QuizNewsViewActivity.class);
    }

    // ------------------------------------------------------------ tests

    @Test
    public void newsTabLoadsRefreshesPagesFiltersAndOpensAQuiz() {
        String device = "news-tab-device";
        MainActivity main = TestApp.startMain(device);
        Fragment tab = TestApp.tab(main);
        assertTrue(tab instanceof QuizNewsFragment);
        RecyclerView list = list(tab);
        View refresh = tab.getView().findViewById(R.id.refreshLayout);
        TestApp.awaitRows(list);
        // The server returns 20 rows per page, so only 20 of the 23 quizzes show before paging.
        assertEquals("one page of the 23 seeded quizzes", 20, list.getAdapter().getItemCount());
        assertEquals("S증권 대주주 지분 매각", text(tab.getView(), R.id.title, 0)); // newest first
        View firstRow = list.getLayoutManager().findViewByPosition(0);
        assertEquals(R.drawable.ic_quiz_check_off, image(firstRow.findViewById(R.id.isMyAnswer)));

        // answered elsewhere (on the server); a pull down shows it
        call(service().insertQuizNewsAnswer(23, device, "x", -2, 1));
        // Passing true pulls down to refresh the first page, which now marks quiz 23 as answered
        // through its check_on icon.
        TestApp.pull(refresh, true);
        TestApp.idleUntil(() -> image(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.isMyAnswer)) == R.drawable.ic_quiz_check_on);

        // at the end of the 20 rows a pull up loads the next page
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.pull(refresh, false);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 23);

        // 'not answered' leaves the answered quiz out
        tab.getView().findViewById(R.id.isNotAnswer).performClick();
        // With quiz 23 answered, 22 quizzes are unanswered. One page still shows 20 of them, and
        // the newest, seq 22, now comes first.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 20
                && ((QuizNewsListAdapter) list.getAdapter()).getItem(0).seq == 22);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("R반도체 최대 실적 경신", text(tab.getView(), R.id.title, 0));

        TestApp.tapRow(list, 0);
        QuizNewsViewActivity quiz = TestApp.next(main, QuizNewsViewActivity.class);
        assertEquals("R반도체 최대 실적 경신", text(quiz, R.id.title));
        assertEquals("영업이익이 전년보다 80% 늘었다.", text(quiz, R.id.memo));
    }

    @Test
    public void choosingAnAnswerGradesItAndTheServerHoldsTheSameBalance() {
        String device = "news-answer-device";
        // The view count is read before the quiz opens, so the wait below proves that opening it
        // adds exactly one view on the server.
        int views = newsOnServer(device, 21).viewCnt; // seq 21: 'Q식품 원재료 가격 급등', answer -1
        Fragment tab = StockQuizTest.openTab(device, R.id.navigation_news);
        QuizNewsViewActivity quiz = StockQuizTest.openQuiz(tab, 2, QuizNewsViewActivity.class);
        assertEquals("Q식품 원재료 가격 급등", text(quiz, R.id.title));
        TestApp.idleUntil(() -> newsOnServer(device, 21).viewCnt == views + 1);
        // A new member starts with 10 points.
        assertEquals("10 퀴", text(quiz, R.id.point));

        click(quiz, R.id.showCheck);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.answerLayout).getVisibility());
        // With no radio button chosen, the confirmed check only shows a toast and does not grade.
        clickAndConfirm(quiz, R.id.check); // nothing chosen
        assertEquals("선택을 해야 합니다.", ShadowToast.getTextOfLatestToast());

        ((RadioButton) quiz.findViewById(R.id.answer1)).setChecked(true); // +3: wrong
        clickAndConfirm(quiz, R.id.check);
        assertEquals("오답입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("9 퀴", text(quiz, R.id.point));
        assertTrue(quiz.findViewById(R.id.check).isEnabled());
        awaitBalance(device, 9);

        ((RadioButton) quiz.findViewById(R.id.answer5)).setChecked(true); // -1: right
        clickAndConfirm(quiz, R.id.check);
        assertEquals("정답입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("10 퀴", text(quiz, R.id.point));
        assertEquals(R.drawable.ic_quiz_check, image(quiz.findViewById(R.id.isMyAnswer)));
        assertFalse(quiz.findViewById(R.id.check).isEnabled());
        assertFalse(quiz.findViewById(R.id.showCheck).isEnabled());
        assertEquals("약간 하락(-1)", text(quiz, R.id.answer));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.answerMemo).getVisibility());
        assertEquals("원가 부담은 악재다.", text(quiz, R.id.answerMemo));
        awaitBalance(device, 10);
        assertTrue(newsOnServer(device, 21).isMyAnswer);

        // Two answers were given, so the list shows the right one (newest) first and the wrong one
        // second.
        assertMyAnswerRows(quiz, tab, 2, true, false); // newest first
    }

    @Test
    public void showingTheAnswerCostsFiveAndWithoutPointsBothButtonsRefuse() {
        String device = "news-show-device";
        QuizNewsViewActivity quiz = openNewsQuiz(device, 0); // seq 23: 'S증권 대주주 지분 매각', answer -2
        assertEquals("S증권 대주주 지분 매각", text(quiz, R.id.title));
        // The answer text stays empty until it is revealed or earned.
        assertEquals("", text(quiz, R.id.answer));

        // Revealing costs five points, taking the new member from 10 to 5.
        clickAndConfirm(quiz, R.id.showAnswer);
        assertEquals("하락(-2)", text(quiz, R.id.answer));
        assertEquals("5 퀴", text(quiz, R.id.point));
        // The balance is only checked after the reveal call has answered 200.
        awaitCall("/quiz/news/answer/view/insert");
        awaitBalance(device, 5);

        // A second reveal costs the last five points, from 5 to 0.
        clickAndConfirm(quiz, R.id.showAnswer);
        awaitBalance(device, 0);
        assertEquals("0 퀴", text(quiz, R.id.point));
        // At zero points both revealing and submitting are refused with a toast before any dialog
        // opens.
        clickRefused(quiz, R.id.showAnswer, "포인트가 있어야 정답보기가 가능합니다!");
        click(quiz, R.id.showCheck);
        ((RadioButton) quiz.findViewById(R.id.answer6)).setChecked(true);
        clickRefused(quiz, R.id.check, "포인트가 있어야 정답제출이 가능합니다!");
    }
}
