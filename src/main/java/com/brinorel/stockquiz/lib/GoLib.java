/*
 * Starts the app's screens from one lazily built singleton. Each method builds an explicit or
 * ACTION_VIEW intent from the given context and starts it at once, with nothing returned or
 * awaited. Every quiz view, total-test and ranking screen is opened through goItemActivity, so the
 * target finds its item under one shared extra key. The message and news screens get plain string
 * extras instead. A receiving activity must read back the same Constant key it was sent under.
 */
package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinorel.stockquiz.Constant;
import com.brinorel.stockquiz.NewsViewActivity;
import com.brinorel.stockquiz.QuizEtcTotalRankingListActivity;
import com.brinorel.stockquiz.QuizEtcTotalTestViewActivity;
import com.brinorel.stockquiz.QuizEtcViewActivity;
import com.brinorel.stockquiz.QuizNewsTotalRankingListActivity;
import com.brinorel.stockquiz.QuizNewsTotalTestViewActivity;
import com.brinorel.stockquiz.QuizNewsViewActivity;
import com.brinorel.stockquiz.QuizStockTotalRankingListActivity;
import com.brinorel.stockquiz.QuizStockTotalTestViewActivity;
import com.brinorel.stockquiz.QuizStockViewActivity;
import com.brinorel.stockquiz.QuizWordTotalRankingListActivity;
import com.brinorel.stockquiz.QuizWordTotalTestViewActivity;
import com.brinorel.stockquiz.QuizWordViewActivity;
import com.brinorel.stockquiz.StateMessageActivity;
import com.brinorel.stockquiz.item.QuizEtcItem;
import com.brinorel.stockquiz.item.QuizEtcTotalItem;
import com.brinorel.stockquiz.item.QuizNewsItem;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizStockItem;
import com.brinorel.stockquiz.item.QuizStockTotalItem;
import com.brinorel.stockquiz.item.QuizWordItem;
import com.brinorel.stockquiz.item.QuizWordTotalItem;

import org.parceler.Parcels;

/**
 * Screen navigation. Quiz items travel as Parcels.wrap(item) under Constant.ITEM.
 */
public class GoLib {
    public final String TAG = GoLib.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GoLib instance;

    public static GoLib getInstance() {
        if (instance == null) {
            synchronized (GoLib.class) {
                if (instance == null)
                    instance = new GoLib();
            }
        }
        return instance;
    }

    /**
     * Opens cls with no extras, for screens that need no input.
     */
    public void goActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    // 외부 브라우저에서 열기
    public void goWeb(Context context, String url) {
        // An implicit intent: the system picks which installed app handles the url. If none can,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // 플레이 스토어 앱 페이지
    public void goPlayStore(Context context, String packageName) {
        // The market scheme needs an app that handles it. Without one, startActivity throws
        // ActivityNotFoundException, as in goWeb.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    // 정지 사용자 메시지 화면
    public void goStateMessageActivity(Context context, String message) {
        // StateMessageActivity must read the text back under Constant.STR.
        Intent intent = new Intent(context, StateMessageActivity.class);
        intent.putExtra(Constant.STR, message);
        context.startActivity(intent);
    }

    public void goNewsViewActivity(Context context, String title, String url) {
        // Both values are plain strings, not parcels, so no generated wrapper is involved.
        Intent intent = new Intent(context, NewsViewActivity.class);
        intent.putExtra(Constant.TITLE, title);
        intent.putExtra(Constant.URL, url);
        context.startActivity(intent);
    }

    // 퀴즈 화면 ==============================================
    public void goQuizNewsViewActivity(Context context, QuizNewsItem item) {
        goItemActivity(context, QuizNewsViewActivity.class, item);
    }

    public void goQuizStockViewActivity(Context context, QuizStockItem item) {
        goItemActivity(context, QuizStockViewActivity.class, item);
    }

    public void goQuizWordViewActivity(Context context, QuizWordItem item) {
        goItemActivity(context, QuizWordViewActivity.class, item);
    }

    public void goQuizEtcViewActivity(Context context, QuizEtcItem item) {
        goItemActivity(context, QuizEtcViewActivity.class, item);
    }

    // 종합퀴즈 시험 화면 ==============================================
    public void goQuizNewsTotalTestViewActivity(Context context, QuizNewsTotalItem item) {
        goItemActivity(context, QuizNewsTotalTestViewActivity.class, item);
    }

    public void goQuizStockTotalTestViewActivity(Context context, QuizStockTotalItem item) {
        goItemActivity(context, QuizStockTotalTestViewActivity.class, item);
    }

    public void goQuizWordTotalTestViewActivity(Context context, QuizWordTotalItem item) {
        goItemActivity(context, QuizWordTotalTestViewActivity.class, item);
    }

    public void goQuizEtcTotalTestViewActivity(Context context, QuizEtcTotalItem item) {
        goItemActivity(context, QuizEtcTotalTestViewActivity.class, item);
    }

    // 종합퀴즈 랭킹 화면 ==============================================
    public void goQuizNewsTotalRankingListActivity(Context context, QuizNewsTotalItem item) {
        // Ranking screens take the same total item type as the test screens above, so one item can
        // open either screen.
        goItemActivity(context, QuizNewsTotalRankingListActivity.class, item);
    }

    public void goQuizStockTotalRankingListActivity(Context context, QuizStockTotalItem item) {
        goItemActivity(context, QuizStockTotalRankingListActivity.class, item);
    }

    public void goQuizWordTotalRankingListActivity(Context context, QuizWordTotalItem item) {
        goItemActivity(context, QuizWordTotalRankingListActivity.class, item);
    }

    public void goQuizEtcTotalRankingListActivity(Context context, QuizEtcTotalItem item) {
        goItemActivity(context, QuizEtcTotalRankingListActivity.class, item);
    }

    // item 은 X$$Parcelable 래퍼가 있는 @Parcel 클래스여야 한다
    private void goItemActivity(Context context, Class<?> cls, Object item) {
        Intent intent = new Intent(context, cls);
        // Parcels.wrap picks the generated wrapper from the item's runtime class. For example, a
        // QuizEtcTotalItem is wrapped in QuizEtcTotalItem$$Parcelable, which writes its fields in
        // its own fixed order. The receiving screen rebuilds its own instance from that parcel, so
        // changes made there do not reach the caller's object.
        intent.putExtra(Constant.ITEM, Parcels.wrap(item));
        context.startActivity(intent);
    }
}
