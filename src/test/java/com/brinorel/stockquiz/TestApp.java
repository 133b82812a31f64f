package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helper: starts the app as a phone would and drives it as a person does. */
public final class TestApp {

    /**
     * Starts MainActivity on a device with the given ANDROID_ID against the quiz server replacement and waits
     * until the member has loaded. The app's static state lives as long as the test JVM, so it is cleared first,
     * as a new process would have it.
     */
    public static MainActivity startMain(String deviceId) {
        TestServer.start();
        MainActivity.setMemberItem(null);
        MainActivity.adItem = null;
        MainActivity.QUIZ_SEQ = -1;
        MainActivity.IS_CHANGED_POINT = false;
        MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> MainActivity.getMemberItem().seq != 0 || activity.isFinishing());
        return activity;
    }

    /** The fragment of the selected tab. */
    public static Fragment tab(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** Opens the screen that the activity started last, as Android would, and checks which one it is. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the quiz server's answer");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the list shows at least one row. */
    public static void awaitRows(RecyclerView list) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
    }

    /** Binds one holder of the list at its ad row, then at an ordinary row, as scrolling recycles it. */
    @SuppressWarnings("unchecked")
    public static void assertAdSlotFollowsTheRow(RecyclerView list, int adPosition) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(adPosition));
        adapter.bindViewHolder(holder, adPosition);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.adLayout).getVisibility());
        adapter.bindViewHolder(holder, adPosition == 0 ? 1 : adPosition - 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.adLayout).getVisibility());
    }

    /** Taps the row at the given adapter position with a finger. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down (refresh) or up (load more) across the pull-to-refresh layout. */
    public static void pull(View refreshLayout, boolean down) {
        float x = refreshLayout.getWidth() / 2f;
        float from = down ? refreshLayout.getHeight() * 0.2f : refreshLayout.getHeight() * 0.8f;
        float step = (down ? 1 : -1) * refreshLayout.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++)
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, from + step * i, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + step * 6, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
