/*
 * Builds Android share intents for the app's store link and for a news article. Both public
 * methods go through one private method that wraps a plain-text ACTION_SEND intent in a system
 * chooser and starts it from the caller's context. A lazily created singleton gives callers one
 * shared instance.
 */
package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.content.Intent;

import com.brinorel.stockquiz.remote.RemoteService;

public class ShareLib {
    public final String TAG = ShareLib.class.getSimpleName();

    private static volatile ShareLib instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static ShareLib getInstance() {
        if (instance == null) {
            synchronized (ShareLib.class) {
                if (instance == null)
                    instance = new ShareLib();
            }
        }
        return instance;
    }

    // 앱 스토어 링크 공유
    public void shareApp(Context context) {
        share(context, null, RemoteService.APP_SHARE + context.getPackageName());
    }

    // 기사 제목과 링크 공유
    public void shareNewsUrl(Context context, String title, String url) {
        // The text always starts with the title, so a title of null becomes the literal "null" in
        // the text while the subject extra is skipped.
        share(context, title, title + "\n" + url);
    }

    private void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject extra is only set when given, so shareApp, which passes null, sends text
        // alone.
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "공유하기"));
    }
}
