/*
 * Robolectric tests for the settings tab and the screens it opens: nickname editing, the house ad,
 * the store and share buttons, the overall ranking, and an admin's member count with its per-day
 * list. Expected values are read back from the test server through its service, so the screens are
 * compared with whatever the server holds. settings waits for MainActivity's static house ad
 * before switching the bottom navigation. text reads a TextView by id under any root view. Both
 * helpers are also used by PointTest.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.TestServer.call;
import static com.brinorel.stockquiz.TestServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.item.MemberCntItem;
import com.brinorel.stockquiz.item.QuizRankingItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings tab, the overall ranking and the admin's member counts. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /** Opens the settings tab, once the house ad it shows has come (as a person would wait for the app). */
    static View settings(MainActivity main) {
        // MainActivity.adItem is static, so it stays set until something clears it.
        TestApp.idleUntil(() -> MainActivity.adItem != null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        // After the switch, the current tab is the settings fragment. Its view is returned so
        // callers can find the views inside it.
        return ((SettingFragment) TestApp.tab(main)).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void rename(String name) {
        // The dialog is taken as the latest shown one, so the rename dialog must have been opened
        // by the click just before.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler and any work it posts finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowsTheMemberAndChangesTheNicknameButNotToAnEmptyOne() {
        MainActivity main = TestApp.startMain("setting-name-device");
        // A new member is given a name by the app. The test waits until the server holds that
        // name, so the rename below is not overtaken by the first save.
        String invented = MainActivity.getMemberItem().name;
        TestApp.idleUntil(() -> invented.equals(StartTest.memberOnServer("setting-name-device").name));
        View tab = settings(main);

        assertEquals(invented, text(tab, R.id.name));
        assertEquals("10 퀴", text(tab, R.id.point));
        assertEquals(View.GONE, tab.findViewById(R.id.memberCnt).getVisibility()); // not an admin

        tab.findViewById(R.id.nameLayout).performClick();
        rename("주린이왕");
        assertEquals("주린이왕", text(tab, R.id.name));
        TestApp.idleUntil(() -> "주린이왕".equals(StartTest.memberOnServer("setting-name-device").name));

        tab.findViewById(R.id.nameLayout).performClick();
        // The dialog opens filled with the current nickname.
        assertEquals("주린이왕", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        // A name of only spaces is refused like an empty one. The toast shows, and the name stays
        // the same on screen and on the server.
        rename("  ");
        assertEquals("닉네임을 입력해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals("주린이왕", text(tab, R.id.name));
        assertEquals("주린이왕", StartTest.memberOnServer("setting-name-device").name);
    }

    @Test
    public void theHouseAdShowsAndOpensItsLinkAndTheStoreAndShareButtonsWork() {
        MainActivity main = TestApp.startMain("setting-ad-device");
        View tab = settings(main);
        String app = main.getPackageName();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.myAdLayout).getVisibility());
        assertEquals("주식퀴즈 친구 초대", text(tab, R.id.ad_title));
        assertEquals("친구와 함께 풀면 더 재미있어요!", text(tab, R.id.ad_summary));
        ImageView image = tab.findViewById(R.id.ad_image);
        TestApp.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable); // fetched over the pinned TLS
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);

        tab.findViewById(R.id.myAdLayout).performClick();
        // Clicking the ad opens its link.
        assertEquals("https://ad.example/stockquiz", shadowOf(main).getNextStartedActivity().getDataString());
        tab.findViewById(R.id.playstore).performClick();
        assertEquals("market://details?id=" + app, shadowOf(main).getNextStartedActivity().getDataString());
        tab.findViewById(R.id.shareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the web store URL ending in the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theOverallRankingShowsTheServersRankingWithTheMemberInRed() {
        MainActivity main = TestApp.startMain("ranking-device");
        String name = MainActivity.getMemberItem().name;
        TestApp.idleUntil(() -> name.equals(StartTest.memberOnServer("ranking-device").name));
        // Each call records one right answer, so the member's count in the ranking below is 3.
        for (int i = 0; i < 3; i++) // three right answers to news quiz 1 (answer 2)
            call(service().insertQuizNewsAnswer(1, "ranking-device", name, 2, 1));
        settings(main).findViewById(R.id.ranking).performClick();

        QuizRankingListActivity ranking = TestApp.next(main, QuizRankingListActivity.class);
        RecyclerView list = ranking.findViewById(R.id.list);
        TestApp.awaitRows(list);
        // The first page of the server's ranking is the expected list, in the order the screen
        // must show it.
        List<QuizRankingItem> expected = call(service().listQuizRanking("ranking-device", 0));
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        int mine = 0;
        // Finds the member's index. If the device were missing from the page, get would throw past
        // the end and fail the test.
        while (!expected.get(mine).deviceId.equals("ranking-device"))
            mine++;
        list.scrollToPosition(mine);
        // The lambda below needs an effectively final copy of the index.
        int at = mine;
        TestApp.idleUntil(() -> list.getLayoutManager().findViewByPosition(at) != null);
        View row = list.getLayoutManager().findViewByPosition(mine);
        // The rank shown is one-based, so index 0 shows "1".
        assertEquals((mine + 1) + "", text(row, R.id.ranking));
        assertEquals(name, text(row, R.id.name));
        assertEquals("3", text(row, R.id.answerOkCnt));
        assertEquals(ContextCompat.getColor(ranking, R.color.colorRed), ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void anAdminSeesTheMemberTotalAndTheMembersPerDay() {
        MainActivity main = TestApp.startMain("admin-device");
        View tab = settings(main);
        TextView total = tab.findViewById(R.id.memberCnt);
        TestApp.idleUntil(() -> total.getVisibility() == View.VISIBLE);
        // The total is the server's member count followed by "명".
        assertEquals(call(service().selectMemberCnt()) + "명", total.getText().toString());

        total.performClick();
        MemberCntListActivity perDay = TestApp.next(main, MemberCntListActivity.class);
        RecyclerView list = perDay.findViewById(R.id.list);
        TestApp.awaitRows(list);
        List<MemberCntItem> expected = call(service().listMemberCnt(0));
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(expected.get(0).ymd, text(first, R.id.ymd));
        assertEquals(expected.get(0).cnt, text(first, R.id.cnt));
        // With rows present, the noData view stays hidden.
        assertEquals(View.GONE, perDay.findViewById(R.id.noData).getVisibility());
    }
}
