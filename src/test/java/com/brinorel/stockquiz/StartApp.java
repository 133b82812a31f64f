package com.brinorel.stockquiz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command runs this (not a test): MainActivity on Robolectric, the host here, against the
 * quiz server replacement; it prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("quiz server: " + TestServer.start());
        // a phone has an ANDROID_ID; Robolectric has none until TestApp sets it
        MainActivity activity = TestApp.startMain("start-device");
        RecyclerView list = activity.findViewById(R.id.list);
        TestApp.awaitRows(list);

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        System.out.println("member: " + MainActivity.getMemberItem().name + ", " + MainActivity.getMemberItem().point + " 퀴");
        System.out.println("tab: " + navView.getMenu().findItem(navView.getSelectedItemId()).getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.answerCnt)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/start.png");
    }
}
