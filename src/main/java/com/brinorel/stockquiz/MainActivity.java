/*
 * Hosts the bottom-navigation screen and keeps app-wide state in static fields that other screens
 * read, such as the device IDs, the cached member and the ad item. onCreate wires the tabs to
 * navigation, starts the Mobile Ads SDK, reads the device IDs and requests the ad selection.
 * onResume fetches the member whenever none is cached, and that response drives the FCM token
 * sync, the default nickname and the redirect of blocked or outdated users. Back press first
 * returns to the news tab, then asks to quit in a dialog that shows the shared banner from
 * MyApplication.
 */
package com.brinorel.stockquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brinorel.stockquiz.item.AdItem;
import com.brinorel.stockquiz.item.MemberItem;
import com.brinorel.stockquiz.lib.DateLib;
import com.brinorel.stockquiz.lib.EtcLib;
import com.brinorel.stockquiz.lib.FcmLib;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;
import com.brinorel.stockquiz.lib.RemoteLib;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import org.parceler.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 메인 액티비티 화면
 */
public class MainActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    MyApplication myApp;
    BottomNavigationView navView;
    AdView adView;

    private PrefLib prefLib;
    /**
     * Set in onCreate and read by other screens, for example MemberPointListActivity, to request
     * per-device data.
     */
    public static String DEVICE_ID = "";
    public static String DEVICE_ID2 = "";
    /**
     * Cached member from the server; null means not loaded, and it is reset to null on quit or
     * redirect so the next onResume fetches it again.
     */
    private static MemberItem memberItem = null;
    public static boolean IS_CHANGED_POINT = false;
    public static boolean IS_CHANGED_QUIZ_TOTAL_LIST = false;

    public static AdItem adItem;
    public static int QUIZ_SEQ = -1;

    public static void setMemberItem(MemberItem item) {
        memberItem = item;
    }

    /**
     * Never returns null, but when nothing is cached the fresh empty object is not stored, so
     * writes to it are lost.
     */
    public static MemberItem getMemberItem() {
        if (memberItem == null)
            return new MemberItem();
        return memberItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 세팅
        setContentView(R.layout.activity_main);

        context = this;
        myApp = (MyApplication) this.getApplicationContext();
        // One AdView instance owned by MyApplication, shared with every dialog that shows a
        // banner.
        adView = myApp.getAdView();

        navView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Binds the tabs to the navigation graph; onBackPressed relies on the selected item id
        // kept in sync here.
        NavigationUI.setupWithNavController(navView, navController);

        // 광고 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        prefLib = new PrefLib(context);

        // Read before selectAd because that request sends DEVICE_ID.
        DEVICE_ID = EtcLib.getInstance().getDeviceId(context);
        DEVICE_ID2 = EtcLib.getInstance().getDeviceId2();

        // 배너 광고 선택하기
        selectAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 디바이스 ID 가져오기
        if (DEVICE_ID == null)
            DEVICE_ID = EtcLib.getInstance().getDeviceId(context);

        // 정보가 없을 경우 정보 가져오기
        if (memberItem == null || memberItem.seq == 0)
            selectMember(DEVICE_ID);

        MyLog.d("================ mainactivity onresume");
    }

    private void setView() {
    }

    // 디바이스 ID 가져오기 - MainActivity에서 가져오기 때문에 무조건 ID가 있다.
    public static String getDeviceId(Context context) {
        // Lazily fills the static ID when it is null, so callers outside this activity still get a
        // value.
        if (DEVICE_ID == null) {
            DEVICE_ID = EtcLib.getInstance().getDeviceId(context);
        }
        return DEVICE_ID;
    }

    // 광고
    private void setAdView(View v) {
        // 광고
        FrameLayout adLayout = v.findViewById(R.id.adLayout);

        // AdView를 만든다.
        if (adView != null) {
            // 기존 부모 삭제
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
        }

        // 부모에 붙이기
        adLayout.addView(adView);

        // 광고 가져오기 요청
        adView.loadAd(myApp.getAdRequest());
    }

    // 백버튼 눌렀을때 종료할 것인가 물어보기 ==============================================
    @Override
    public void onBackPressed() {
        // On any other tab, back switches to the news tab instead of quitting, so two presses from
        // another tab reach the dialog.
        if (navView.getSelectedItemId() == R.id.navigation_news)
            showFinishDialog(context);
        else
            navView.setSelectedItemId(R.id.navigation_news);
    }

    /**
     * Builds a quit dialog around the shared banner; "yes" clears the cached member so a later
     * launch refetches it, while "no" only dismisses.
     */
    public void showFinishDialog(Context context) {
        // 광고 레이아웃
        View subView = View.inflate(this, R.layout.layout_app_finish, null);

        // 광고 적용
        setAdView(subView);

        // 다이얼로그
        new AlertDialog.Builder(context)
                .setView(subView)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {}
                }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        memberItem = null;
                        finish();
                    }
                }).show();
    }
    // -------------------------------------------------------------------------------------------------

    // 유저 정보 업데이트하기 ==============================================
    private void selectMember(String deviceId) {
        // Sends the device ID, today's date from DateLib and the version code as a string.
        Call<MemberItem> call = ServiceGenerator.createService(RemoteService.class).selectMember(deviceId, DateLib.getInstance().getYearMonthDay(), "" + EtcLib.getInstance().getVersionCode(context));
        call.enqueue(new Callback<MemberItem>() {
            @Override
            public void onResponse(Call<MemberItem> call, Response<MemberItem> response) {
                MemberItem item = response.body();

                // On a failed status the token is still synced with a null member, which makes
                // setFcmToken always upload it.
                if (!response.isSuccessful()) {
                    setFcmToken(null);
                    return;
                }

                MyLog.d(TAG, "selectMember " + item.toString());
                memberItem = item;

                // ** FCM 토큰값 가져오기
                setFcmToken(memberItem);

                // 닉네임이 없는 경우
                if (StringUtils.isBlank(item.name))
                    setNameUpdate();

                // 정지사용자 ***
                if (!StringUtils.isBlank(item.stateMessage)) {
                    GoLib.getInstance().goStateMessageActivity(context, item.stateMessage);
                    memberItem = null;
                    finish();
                    return;
                }

                // 업그레이드 사용자 ***
                if (item.isUpgrade(context)) {
                    GoLib.getInstance().goActivity(context, UpgradeActivity.class);
                    memberItem = null;
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MemberItem> call, Throwable t) {
                // Only logs; memberItem stays as before, so the next onResume tries again when it
                // is still missing.
                MyLog.d(TAG, "selectMember 인터넷 연결을 확인해주세요!");
                t.printStackTrace();
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Picks a random entry from the nameList array and appends a number from 0 to 99999, then
     * saves it on the server. Example: with 50 names, Math.random() of 0.3 gives index 15, and a
     * second draw of 0.42137 gives the suffix 42137.
     */
    private void setNameUpdate() {
        // 주식용어사전
        String[] nameArr = getResources().getStringArray(R.array.nameList);

        // 닉네임이 없을경우에는 닉네임 설정
        int n = (int) (Math.random() * nameArr.length);
        // Math.random() is below 1, so the index stays in range; this guard also covers an empty
        // array, though nameArr[0] would then still fail.
        if (n < 0 || n >= nameArr.length)
            n = 0;
        getMemberItem().name = nameArr[n] + (int) (Math.random() * 100000);

        // 해당 닉네임으로 바꾸기
        RemoteLib.getInstance().updateMemberName(getMemberItem().name);
    }
    // -------------------------------------------------------------------------------------------------

    private void setFcmToken(MemberItem memberItem) {
        // Fetches the token asynchronously; it is uploaded with DEVICE_ID and stored in
        // preferences only when no member is given or its stored token differs from the new one.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String newToken = task.getResult();

                        // 출력하기
                        MyLog.d(TAG, "=============== newToken " + newToken);

                        // DB에 저장되지 않은 경우
                        if (memberItem == null || (memberItem != null && !memberItem.fcmToken.equals(newToken))) {
                            // DB에 업데이트
                            FcmLib.getInstance().updateFcmToken(DEVICE_ID, newToken);
                            new PrefLib(context).setMemberFcmToken(newToken);
                        }
                    }
                });

        // 토픽 구독
        FcmLib.getInstance().subscribeToTopicAll();
    }

    // 광고 적용하는 부분
    private void selectAd() {
        // Delegates the ad selection request to RemoteLib, keyed by the device ID read in
        // onCreate.
        RemoteLib.getInstance().selectAd(DEVICE_ID);
    }
}
