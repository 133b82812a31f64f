/*
 * Robolectric tests that walk the four kinds of daily total sets (news, stock, word, etc) from the
 * main screen's tabs through joining, answering, the result, the ranking list and the point
 * balance, checking each screen against what the test server then holds. The parallel arrays tabs,
 * lists, tests and questionCounts share one kind index, 0 to 3. Each test goes through totals(),
 * which taps a tab and its total button, then choose(), join() or submit(), which work the latest
 * dialog, and open(), which builds the screen the last tap started. Server state is read back
 * through service() and call(). Every controller open() builds goes into opened, so closeScreens()
 * tears it down after the test.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.TestServer.call;
import static com.brinorel.stockquiz.TestServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.item.QuizEtcTotalItem;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizStockTotalItem;
import com.brinorel.stockquiz.item.QuizTotalRankingItem;
import com.brinorel.stockquiz.item.QuizWordTotalItem;
import com.brinorel.stockquiz.remote.RemoteService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


/** The daily sets of the four kinds, from the "total" button to the result, the ranking and the balance. */
@RunWith(RobolectricTestRunner.class)
public class TotalTestTest {
    /**
     * Newest first, because open() inserts at index 0; closeScreens() walks it in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() { // stops the test screens' timers, which would otherwise tick on into later tests
        // Each screen goes through pause, stop and destroy, the reverse of the setup() that open()
        // ran, so the newest screen ends before the one that started it.
        for (ActivityController<?> screen : opened)
            screen.pause().stop().destroy();
    }

    /**
     * Index 0 is news, 1 stock, 2 word and 3 etc in all four arrays, so tabs[k], lists[k],
     * tests[k] and questionCounts[k] describe the same kind.
     */
    private static final int[] tabs = {R.id.navigation_news, R.id.navigation_stock, R.id.navigation_word, R.id.navigation_etc};
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] lists = new Class[]{QuizNewsTotalViewActivity.class, QuizStockTotalViewActivity.class, QuizWordTotalViewActivity.class, QuizEtcTotalViewActivity.class};
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] tests = new Class[]{QuizNewsTotalTestViewActivity.class, QuizStockTotalTestViewActivity.class, QuizWordTotalTestViewActivity.class, QuizEtcTotalTestViewActivity.class};
    private static final int[] questionCounts = {3, 3, 3, 2}; // the seed's set 2 of each kind, the first row

    @Test
    public void joiningATestOfEachKindTakesTheJoinCostFromTheShownAndTheServersBalance() {
        // One device joins all four kinds in turn, so the balance carries from one kind to the
        // next.
        String device = "total-join-cost-device";
        MainActivity main = TestApp.startMain(device);
        // Join cost of row 0 of each kind; from 10 the balance goes 8, 5, 3, then 2.
        int[] cost = {2, 3, 2, 1};
        int balance = 10;
        for (int kind = 0; kind < 4; kind++) {
            ActivityController<?> totals = totals(main, tabs[kind], lists[kind]);
            assertEquals(balance + " 퀴", text(totals.get(), R.id.point));
            TestApp.assertAdSlotFollowsTheRow(totals.get().findViewById(R.id.list), 0);
            join(totals, 0);
            Activity test = open(totals.get(), tests[kind]).get();
            balance -= cost[kind];
            // The shown member's point drops as soon as the test screen opens; the server's copy
            // is awaited separately below.
            assertEquals(tests[kind].getSimpleName(), balance, MainActivity.getMemberItem().point);
            awaitCount(test.findViewById(R.id.list), questionCounts[kind]);
            // balance is reassigned each pass, so the lambda needs this effectively final copy.
            int expected = balance;
            TestApp.idleUntil(() -> StartTest.memberOnServer(device).point == expected);
            test.findViewById(R.id.toolbarBack).performClick();
            assertTrue(test.isFinishing());
            // Pausing and resuming the list screen makes it reload and show the new balance.
            totals.pause().resume();
            assertEquals(balance + " 퀴", text(totals.get(), R.id.point));
        }
    }

    @Test
    public void anAnswerGivenBeforeTheTimeRunsOutCountsAndASubmitDialogLeftOpenSendsNothingMore() {
        MainActivity main = TestApp.startMain("total-dialog-device");
        // News answers are radio button ids, boxed to Integer; the other kinds' answers are typed
        // strings, which answer() tells apart by type.
        Object[][] right = {{R.id.answer2, R.id.answer5}, {"카카오", "현대차"}, {"PBR", "IPO"}, {"15:30", "소"}}; // set 2, rows 0 and 1
        for (int kind = 0; kind < 4; kind++) {
            ActivityController<?> totals = totals(main, tabs[kind], lists[kind]);
            join(totals, 0);
            Activity test = open(totals.get(), tests[kind]).get();
            RecyclerView list = test.findViewById(R.id.list);
            awaitCount(list, questionCounts[kind]);
            if (right[kind][0] instanceof String) { // typing while the rows wait for their next layout
                EditText field = row(list, 1).findViewById(R.id.answer);
                list.getAdapter().notifyDataSetChanged();
                field.setText("?");
            }
            answer(list, 0, right[kind][0]);
            test.findViewById(R.id.check).performClick(); // the submit dialog stays open
            // The private field is set by reflection; the test screen's timer then sees the time
            // past its end and shows the result, with only row 0 answered, so 1 right.
            ReflectionHelpers.setField(test, "time", 1000); // the clock jumps past the end
            TestApp.idleUntil(() -> test.findViewById(R.id.result).getVisibility() == View.VISIBLE);
            String result = "정답 1개 / " + questionCounts[kind] + "개";
            assertEquals(tests[kind].getSimpleName(), result, text(test, R.id.result));
            // This answer comes after the end, and the submit dialog is confirmed only now; the
            // result must still read 1 right.
            answer(list, 1, right[kind][1]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(tests[kind].getSimpleName(), result, text(test, R.id.result));
            test.findViewById(R.id.toolbarBack).performClick();
        }
    }

    @Test
    public void aTestOpenedWhenItsTimeIsAlreadyOverEndsAtOnce() {
        MainActivity main = TestApp.startMain("total-late-device");
        Class<?>[] items = {QuizNewsTotalItem.class, QuizStockTotalItem.class, QuizWordTotalItem.class, QuizEtcTotalItem.class};
        for (int kind = 0; kind < 4; kind++) { // 3 earlier joins of 30 s each: the clock starts at 90 s of 60 s
            // Gson parses leniently here, so the unquoted names and single quotes are read;
            // myJoinCnt 3 is what makes the clock start past the end.
            Object item = new Gson().fromJson("{seq: 2, ymd: '2026-12-17', quizSeqList: '3,4', maxTime: 30, failTime: 30, myJoinCnt: 3}", items[kind]);
            // The test screen is built straight from an intent carrying the Parcels-wrapped item,
            // without the list or a join.
            Activity test = Robolectric.buildActivity(tests[kind], new Intent(main, tests[kind]).putExtra(Constant.ITEM, Parcels.wrap(item))).setup().get();
            // A disabled check button right after setup shows the test ended at once.
            assertFalse(tests[kind].getSimpleName(), test.findViewById(R.id.check).isEnabled());
            test.finish();
        }
    }

    @Test
    public void theListShowsEachSetAndPullingReloadsItsCountsAndBestPasser() {
        String device = "total-list-device";
        MainActivity main = TestApp.startMain(device);
        ActivityController<?> totals = totals(main, R.id.navigation_word, QuizWordTotalViewActivity.class);
        View row = row(totals.get().findViewById(R.id.list), 1); // set 1 of 2026-12-16
        // Counts are read from the server first, so the row's text is checked against them rather
        // than fixed seed numbers.
        QuizWordTotalItem before = wordSet(device, 1);
        assertEquals("2026-12-16", text(row, R.id.ymd));
        assertEquals("3 문제", text(row, R.id.quizCnt));
        // Join cost and pass reward of set 1.
        assertEquals("참가시 2 퀴", text(row, R.id.joinPoint));
        assertEquals("통과시 8 퀴", text(row, R.id.passPoint));
        assertEquals(before.passCnt + " 명 / " + before.joinCnt + " 명", text(row, R.id.resultCnt));

        RemoteService server = service(); // meanwhile another member joins and passes in 1 second
        // Both calls go straight to the server, so the list on screen still shows the old counts
        // until it reloads.
        call(server.insertQuizWordTotalTestJoin("total-list-rival-device", 1, "2026-12-16", 2));
        call(server.insertQuizWordTotalResult(1, "total-list-rival-device", "빠른손", 3, 3, 1));
        QuizWordTotalItem after = wordSet(device, 1);
        // Three right out of three counts as a pass on the server.
        assertEquals(before.passCnt + 1, after.passCnt);
        TestApp.pull(totals.get().findViewById(R.id.refreshLayout), true);
        String counts = (before.passCnt + 1) + " 명 / " + (before.joinCnt + 1) + " 명";
        // The row is fetched again inside the wait, because the reload may rebind or replace the
        // row views.
        TestApp.idleUntil(() -> counts.equals(text(row(totals.get().findViewById(R.id.list), 1), R.id.resultCnt)));
        row = row(totals.get().findViewById(R.id.list), 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rankLayout).getVisibility());
        // The best passer is compared with what the server reports, not with the rival's name,
        // since another passer may be faster.
        assertEquals(after.rankName, text(row, R.id.name));
        assertEquals(after.rankTime + "초", text(row, R.id.time));
    }

    @Test
    public void theSelectorRefusesTooFewPointsAndJoinsNothingWhenTheMemberSaysNo() {
        String device = "total-poor-device";
        // These joins reach the server before startMain, so the app loads a balance of 2.
        for (int i = 0; i < 4; i++) // 10 points less four joins of 2 leave 2
            call(service().insertQuizNewsTotalTestJoin(device, 2, "2026-12-17", 2));
        MainActivity main = TestApp.startMain(device);
        assertEquals(2, MainActivity.getMemberItem().point);
        ActivityController<?> totals = totals(main, R.id.navigation_news, QuizNewsTotalViewActivity.class);

        choose(totals, 1, R.id.selector1); // set 1 costs 3
        assertEquals("포인트가 부족합니다.", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(totals.get()).getNextStartedActivity());

        // Cost equal to the balance is allowed, so only a cost above it is refused.
        choose(totals, 0, R.id.selector1); // set 2 costs 2, exactly the balance
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question text is read from the dialog's standard message view.
        String question = text(ask.getWindow().getDecorView(), android.R.id.message);
        assertTrue("no join question: " + question, question.contains("참가하시면 바로 포인트가 차감됩니다"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Saying no starts no screen, takes no points and leaves myJoinCnt at the 4 joins made
        // before the app started.
        assertNull(shadowOf(totals.get()).getNextStartedActivity());
        assertEquals(2, StartTest.memberOnServer(device).point);
        assertEquals(4, newsSet(device, 2).myJoinCnt);
    }

    @Test
    public void aNewsSetAnsweredRightPassesIsPaidAndRanksAndIsThenShownReadOnly() {
        String device = "total-news-pass-device";
        MainActivity main = TestApp.startMain(device);
        ActivityController<?> totals = totals(main, R.id.navigation_news, QuizNewsTotalViewActivity.class);
        QuizNewsTotalItem before = newsSet(device, 2);
        join(totals, 0);
        Activity test = open(totals.get(), QuizNewsTotalTestViewActivity.class).get();
        RecyclerView questions = test.findViewById(R.id.list);
        assertEquals("0초 / 40초", text(test, R.id.time));
        awaitCount(questions, 3);
        assertEquals("국제 유가 급등", text(row(questions, 1), R.id.title));
        // Waiting for the label to leave zero shows the test's timer is running.
        TestApp.idleUntil(() -> !text(test, R.id.time).startsWith("0초")); // the clock runs

        int[] answers = {R.id.answer2, R.id.answer5, R.id.answer6}; // +2, -1, -2 in the seed
        for (int i = 0; i < 3; i++)
            answer(questions, i, answers[i]);
        submit(test);
        assertEquals("정답 3개 / 3개", text(test, R.id.result));
        assertEquals("모두 정답입니다!", ShadowToast.getTextOfLatestToast());
        assertFalse(test.findViewById(R.id.check).isEnabled());
        // The result goes to the server asynchronously, so the test waits for isMyPass before
        // checking points.
        TestApp.idleUntil(() -> newsSet(device, 2).isMyPass);
        // 10 at the start, less the join cost 2, plus 6 for passing, gives 14.
        assertEquals(10 - 2 + 6, StartTest.memberOnServer(device).point);
        assertEquals(before.passCnt + 1, newsSet(device, 2).passCnt);
        QuizTotalRankingItem mine = mine(call(service().listQuizNewsTotalRanking(device, 2, 0)), device);
        assertTrue(mine.isPass);

        test.findViewById(R.id.toolbarBack).performClick();
        totals.pause().resume(); // the list reloads after a result
        String counts = (before.passCnt + 1) + " 명 / " + (before.joinCnt + 1) + " 명";
        TestApp.idleUntil(() -> counts.equals(text(row(totals.get().findViewById(R.id.list), 0), R.id.resultCnt)));
        choose(totals, 0, R.id.selector1); // a passer goes straight in, with no question and no join
        Activity review = open(totals.get(), QuizNewsTotalTestViewActivity.class).get();
        RecyclerView reviewed = review.findViewById(R.id.list);
        awaitCount(reviewed, 3);
        // A passer's review hides the check button, shows the saved choice checked and disables
        // it.
        assertEquals(View.GONE, review.findViewById(R.id.check).getVisibility());
        TestApp.idleUntil(() -> ((RadioButton) row(reviewed, 2).findViewById(R.id.answer6)).isChecked());
        assertFalse(row(reviewed, 2).findViewById(R.id.answer6).isEnabled());
        // Reviewing adds no join and takes no points.
        assertEquals(1, newsSet(device, 2).myJoinCnt);
        assertEquals(10 - 2 + 6, StartTest.memberOnServer(device).point);
    }

    @Test
    public void aWordSetWithOneWrongTypedAnswerFailsWithoutRewardAndRanksAsFailed() {
        String device = "total-word-fail-device";
        MainActivity main = TestApp.startMain(device);
        ActivityController<?> totals = totals(main, R.id.navigation_word, QuizWordTotalViewActivity.class);
        QuizWordTotalItem before = wordSet(device, 2);
        join(totals, 0);
        Activity test = open(totals.get(), QuizWordTotalTestViewActivity.class).get();
        RecyclerView questions = test.findViewById(R.id.list);
        awaitCount(questions, 3);
        String[] typed = {"PBR", "IPO", "서킷"}; // the last one is wrong: 서킷브레이커
        for (int i = 0; i < 3; i++)
            answer(questions, i, typed[i]);
        submit(test);
        assertEquals("정답 2개 / 3개", text(test, R.id.result));
        QuizTotalRankingItem mine = mine(call(service().listQuizWordTotalRanking(device, 2, 0)), device);
        assertFalse(mine.isPass);
        // userCnt here matches the number of right answers, 2 of 3.
        assertEquals(2, mine.userCnt);
        QuizWordTotalItem after = wordSet(device, 2);
        assertFalse(after.isMyPass);
        // A failed result leaves the pass count as it was and pays nothing back; only the join
        // cost is taken.
        assertEquals(before.passCnt, after.passCnt);
        assertEquals(10 - 2, StartTest.memberOnServer(device).point);
    }

    @Test
    public void runningOutOfTimeEndsTheTestAndSendsAFailedResult() {
        String device = "total-timeout-device";
        for (int i = 0; i < 2; i++) // two earlier joins: the clock starts at 2 x 5 s and ends at 30 + 2 x 10 s
            call(service().insertQuizEtcTotalTestJoin(device, 1, "2026-12-16", 1));
        MainActivity main = TestApp.startMain(device);
        ActivityController<?> totals = totals(main, R.id.navigation_etc, QuizEtcTotalViewActivity.class);
        // Row 1 of the etc list, set 1.
        join(totals, 1);
        QuizEtcTotalTestViewActivity test = open(totals.get(), QuizEtcTotalTestViewActivity.class).get();
        // With two earlier joins the clock starts at 2 x 5 = 10 s and ends at 30 + 2 x 10 = 50 s.
        assertEquals("10초 / 50초", text(test, R.id.time));
        awaitCount(test.findViewById(R.id.list), 2);
        answer(test.findViewById(R.id.list), 0, "부산"); // one of two answered, and right
        // Waiting for one tick first makes sure the timer is running before the clock is moved.
        TestApp.idleUntil(() -> !text(test, R.id.time).startsWith("10초"));
        // 49 is one second before the end at 50, so the next tick ends the test by timeout.
        test.time = 49; // the clock jumps ahead instead of running 38 seconds more
        TestApp.idleUntil(() -> test.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("시간이 초과되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(test.findViewById(R.id.check).isEnabled());
        assertEquals("정답 1개 / 2개", text(test, R.id.result));
        // The failed result is sent asynchronously, so the test waits until the ranking holds this
        // device.
        TestApp.idleUntil(() -> call(service().listQuizEtcTotalRanking(device, 1, 0)).stream().anyMatch(r -> r.deviceId.equals(device)));
        QuizTotalRankingItem mine = mine(call(service().listQuizEtcTotalRanking(device, 1, 0)), device);
        assertFalse(mine.isPass);
        assertEquals(1, mine.userCnt);
        // A timed-out result is recorded with the full limit of 50 s.
        assertEquals(50, mine.userTime);
        assertEquals(10 - 3, StartTest.memberOnServer(device).point);
    }

    @Test
    public void theRankingListsPassersFirstByTime() {
        RemoteService server = service();
        // A pass in 40 s, a fail with 2 of 3 in the shortest time, 5 s, and a pass in 12 s: the
        // fail must still rank after both passers.
        call(server.insertQuizStockTotalResult(1, "total-rank-slow-device", "느린손", 3, 3, 40));
        call(server.insertQuizStockTotalResult(1, "total-rank-fail-device", "틀린손", 3, 2, 5));
        call(server.insertQuizStockTotalResult(1, "total-rank-fast-device", "빠른손", 3, 3, 12));
        MainActivity main = TestApp.startMain("total-rank-fast-device");
        ActivityController<?> totals = totals(main, R.id.navigation_stock, QuizStockTotalViewActivity.class);
        // Row 1 is set 1; selector2 opens the ranking instead of the test.
        choose(totals, 1, R.id.selector2);
        RecyclerView list = open(totals.get(), QuizStockTotalRankingListActivity.class).get().findViewById(R.id.list);
        TestApp.awaitRows(list);

        List<String> names = new ArrayList<>();
        int lastPasserTime = 0;
        boolean failedSeen = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Passers have a rank number; failed rows have an empty rank.
            boolean passed = !text(row, R.id.ranking).isEmpty();
            // The unit suffix is stripped so the time parses as an int.
            int time = Integer.parseInt(text(row, R.id.userTime).replace(" 초", ""));
            // Once a failed row is seen, no passer may follow it.
            assertFalse("a passer after a failed row", passed && failedSeen);
            if (passed) {
                // The rank equals the position plus one, so the passers fill the top rows with no
                // gaps.
                assertEquals((i + 1) + "", text(row, R.id.ranking));
                assertTrue("passers by time", time >= lastPasserTime);
                lastPasserTime = time;
            }
            failedSeen |= !passed;
            names.add(text(row, R.id.name));
        }
        assertTrue(names.toString(), names.indexOf("빠른손") < names.indexOf("느린손"));
        assertTrue(names.toString(), names.indexOf("느린손") < names.indexOf("틀린손"));
        int mine = names.indexOf("빠른손");
        // The started device is the fast passer, and its own row is shown in red.
        assertEquals(main.getColor(R.color.colorRed), ((TextView) row(list, mine).findViewById(R.id.name)).getCurrentTextColor());
        assertEquals("12 초", text(row(list, mine), R.id.userTime));
    }

    // ------------------------------------------------------------------ the app's screens

    /** Taps the tab at the bottom, then its "total" button, and waits for the daily sets. */
    private ActivityController<?> totals(MainActivity main, int tab, Class<? extends Activity> screen) {
        main.findViewById(tab).performClick();
        // TestApp.tab(main) gives the fragment of the tab just tapped; its total button starts the
        // list screen.
        TestApp.tab(main).getView().findViewById(R.id.total).performClick();
        ActivityController<?> totals = open(main, screen);
        TestApp.awaitRows(totals.get().findViewById(R.id.list));
        return totals;
    }

    /** Taps a set and a choice of the selector dialog (selector1 = test, selector2 = ranking). */
    private static void choose(ActivityController<?> totals, int position, int choice) {
        RecyclerView list = totals.get().findViewById(R.id.list);
        // Scrolls the row into view and waits for its holder before the tap.
        row(list, position);
        TestApp.tapRow(list, position);
        // The tap opens the selector dialog; the choice is a view inside its layout.
        AlertDialog selector = (AlertDialog) ShadowDialog.getLatestDialog();
        selector.findViewById(choice).performClick();
        idle();
    }

    /** Chooses the test of a set and says yes to joining. */
    private static void join(ActivityController<?> totals, int position) {
        choose(totals, position, R.id.selector1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps submit and confirms it. */
    private static void submit(Activity test) {
        test.findViewById(R.id.check).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers a question: a choice of a news row (a radio button id) or the text typed into another kind's row. */
    private static void answer(RecyclerView list, int position, Object answer) {
        // An Integer is taken as a radio button id in the row; anything else is cast to String and
        // typed into the row's answer field.
        if (answer instanceof Integer)
            row(list, position).findViewById((Integer) answer).performClick();
        else
            ((EditText) row(list, position).findViewById(R.id.answer)).setText((String) answer);
    }

    /** Opens the screen the activity started last and keeps it to be closed after the test. */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // Takes the next intent from the shadow's queue of started activities, so each started
        // screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the expected class name when the last tap started another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        return controller;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitCount(RecyclerView list, int count) {
        // Both the adapter count and at least one laid-out child are needed before rows can be
        // found.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder exists only after the scroll is laid out, so the looper is idled until it
        // appears.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Rows can be rebound after a reload, so callers fetch the row again rather than keep an
        // old view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ the server's state

    private static QuizNewsTotalItem newsSet(String device, int seq) {
        // Picks the set with this seq from the server's list for the device; get() throws
        // NoSuchElementException when it is absent.
        return call(service().listQuizNewsTotal(device, 0)).stream().filter(t -> t.seq == seq).findFirst().get();
    }

    private static QuizWordTotalItem wordSet(String device, int seq) {
        return call(service().listQuizWordTotal(device, 0)).stream().filter(t -> t.seq == seq).findFirst().get();
    }

    private static QuizTotalRankingItem mine(List<QuizTotalRankingItem> ranking, String device) {
        // Fails with the device named when the device has no row in the ranking.
        return ranking.stream().filter(r -> device.equals(r.deviceId)).findFirst()
                .orElseThrow(() -> new AssertionError(device + " is not in the ranking"));
    }
}
