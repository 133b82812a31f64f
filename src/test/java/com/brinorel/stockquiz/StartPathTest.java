/*
 * Drives MainActivity through TestApp.startMain against the test server for each start path and
 * checks what follows. A blocked device finishes MainActivity, drops the member and opens
 * StateMessageActivity with the server's message. An install whose versionCode is below the
 * server's is sent to UpgradeActivity. A current install stays, stores its push token on the
 * server, joins Constant.TOPIC and loads the house ad. The back key first returns to the news tab,
 * then asks to quit. Each test uses its own device id.
 */
package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Set;

/** The start paths (blocked, outdated, normal) and the back key of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Link that the talk button of both the blocked screen and the upgrade screen must open.
     */
    private static final String CHAT = "https://openchat.example/o/room1";

    /** Taps a button of a freshly opened copy of the screen and returns the screen (finished or not). */
    private static <T extends Activity> T tap(Intent screenIntent, Class<T> screen, int button) {
        // Each call builds a new instance from the same intent, because a clicked button may
        // finish the screen and the next button needs a live one.
        T activity = Robolectric.buildActivity(screen, screenIntent).setup().get();
        activity.findViewById(button).performClick();
        return activity;
    }

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started link is read
        // once; it is null if the click started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void aBlockedMemberSeesTheServersMessageAndMainCloses() {
        MainActivity main = TestApp.startMain("blocked-device");

        assertTrue(main.isFinishing());
        assertEquals(0, MainActivity.getMemberItem().seq); // the blocked member is not kept
        // Peeked rather than taken, so the intent stays queued for TestApp.next on the next line,
        // which consumes it, while this copy lets tap reopen the screen three times.
        Intent screen = shadowOf(main).peekNextStartedActivity();
        StateMessageActivity blocked = TestApp.next(main, StateMessageActivity.class);
        assertEquals("운영 정책 위반으로 이용이 정지되었습니다.", ((TextView) blocked.findViewById(R.id.message)).getText().toString());

        assertTrue(tap(screen, StateMessageActivity.class, R.id.toolbarClose).isFinishing());
        assertTrue(tap(screen, StateMessageActivity.class, R.id.toolbarBack).isFinishing());
        StateMessageActivity talk = tap(screen, StateMessageActivity.class, R.id.talk);
        assertEquals(CHAT, opened(talk));
        assertTrue(talk.isFinishing());
    }

    @Test
    public void anOutdatedInstallIsSentToTheUpgradeScreen() {
        // the server reports versionCode 19 (seed.json); this phone still has 18 installed
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Lowered before startMain so that MainActivity reads 18 when it compares the installed
        // version with the server's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 18;

        MainActivity main = TestApp.startMain("old-install-device");

        assertTrue(main.isFinishing());
        // Taken here, not through TestApp.next, because each button below gets its own instance
        // from tap.
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), screen.getComponent().getClassName());
        UpgradeActivity store = tap(screen, UpgradeActivity.class, R.id.upgrade);
        assertEquals("market://details?id=" + app, opened(store));
        assertTrue(store.isFinishing());
        UpgradeActivity talk = tap(screen, UpgradeActivity.class, R.id.talk);
        assertEquals(CHAT, opened(talk));
        assertTrue(tap(screen, UpgradeActivity.class, R.id.toolbarClose).isFinishing());
        assertTrue(tap(screen, UpgradeActivity.class, R.id.toolbarBack).isFinishing());
    }

    @Test
    public void aCurrentInstallStaysAndSendsItsTokenSubscribesAndFetchesTheHouseAd() throws Exception {
        MainActivity main = TestApp.startMain("fcm-start-device");

        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity()); // neither blocked nor outdated
        // The push send is asynchronous, so the server's member record for this device is polled
        // until its token matches the one the app holds.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        TestApp.idleUntil(() -> token.equals(StartTest.memberOnServer("fcm-start-device").fcmToken));
        // FirebaseMessaging exposes no getter for its topics, so the private set is read by
        // reflection.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).contains(Constant.TOPIC));
        // startMain clears adItem first, so a value here was fetched during this start.
        TestApp.idleUntil(() -> MainActivity.adItem != null);
        assertEquals("주식퀴즈 친구 초대", MainActivity.adItem.title);
    }

    @Test
    public void backReturnsToNewsThenAsksToQuitWithTheBanner() {
        MainActivity main = TestApp.startMain("back-key-device");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Leaves the news tab, so the first back key has a tab to return to.
        nav.setSelectedItemId(R.id.navigation_word);
        assertTrue(TestApp.tab(main) instanceof QuizWordFragment);

        // Away from the news tab, back only switches tabs and opens no dialog.
        main.onBackPressed();
        assertEquals(R.id.navigation_news, nav.getSelectedItemId());
        assertTrue(TestApp.tab(main) instanceof QuizNewsFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On the news tab, back shows the quit dialog.
        main.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        // The application owns one banner view, and the dialog must host that same instance in its
        // adLayout slot.
        View banner = ((MyApplication) main.getApplication()).getAdView();
        ViewGroup slot = shadowOf(quit).getView().findViewById(R.id.adLayout);
        assertSame(banner, slot.getChildAt(0));
        assertTrue(((ViewGroup) banner).getChildCount() > 0); // the banner was loaded
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The third back key reopens the dialog, and its positive button finishes MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(0, MainActivity.getMemberItem().seq); // the next start fetches the member again
    }
}
