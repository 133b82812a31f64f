/*
 * Rewards the member with free points for watching a rewarded ad. onCreate starts loading an ad
 * and draws the current balance; when the ad loads, the get button appears and the ad is kept in
 * rewardedAd. Pressing get shows the ad, and the reward callback adds Constant.POINT_FREE_AD to
 * the shared member item, records today's date in preferences, reports the points to the server
 * and closes the screen. A failed load also closes the screen.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.brinorel.stockquiz.lib.DateLib;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.lib.PrefLib;
import com.brinorel.stockquiz.lib.RemoteLib;

public class FreePointActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    Context context;
    TextView pointText;

    /**
     * Null until an ad loads and again after one is dismissed; getPoint reads it to decide whether
     * an ad can be shown.
     */
    private RewardedAd rewardedAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_point);
        context = this;

        loadAd();
        setView();

    }

    public void loadAd() {
        // Clears rewardedAd once the ad is closed, so a later tap gets the retry toast instead of
        // showing the same ad again; loadAd is not called again here.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                rewardedAd = null;
            }
        };

        String adId = getResources().getString(R.string.ad_reward_unit_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adId, adRequest,
                new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    // Reveals the get button once an ad is ready.
                    findViewById(R.id.get).setVisibility(View.VISIBLE);

                    rewardedAd = ad;
                    rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    MyToast.e(context, "광고를 로딩할 수 없습니다. 나중에 다시 시도해주세요!");
                    // Without an ad there is no way to earn points here, so the screen closes
                    // after the toast.
                    finish();
                }
            });
    }

    public void setView() {
        pointText = findViewById(R.id.point);
        // Adding zero just draws the current balance into pointText.
        addPoint(0);

        findViewById(R.id.get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPoint();
            }
        });
    }

    public void addPoint(int point) {
        MainActivity.getMemberItem().point = MainActivity.getMemberItem().point + point;
        pointText.setText("보유 " + MainActivity.getMemberItem().getPoint() + " 퀴");
    }



    public void getPoint() {

        // Points are granted only in the earned-reward callback, so closing the ad early adds
        // nothing.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    MyToast.s(context, "포인트를 획득했습니다.");
                    addPoint(Constant.POINT_FREE_AD);
                    new PrefLib(context).setFreePointAdDate(DateLib.getInstance().getYearMonthDay());
                    RemoteLib.getInstance().insertMemberPoint(MainActivity.DEVICE_ID, Constant.POINT_FREE_AD, "무료 광고 포인트");
                    MainActivity.IS_CHANGED_POINT = true;
                    finish();
                }
            });
        } else {
            // Reached before the ad has loaded or after it was dismissed.
            MyToast.e(context, "잠시 뒤에 다시 눌러주세요.");
        }

    }

}
