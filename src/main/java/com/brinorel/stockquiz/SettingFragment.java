/*
 * Builds the settings tab: an in-house ad taken from MainActivity.adItem, the ad view held by
 * MyApplication, the member's nickname and point balance, and links to buying points, free points,
 * ranking, the store page and sharing. onCreate takes the host activity as context along with
 * PrefLib and the ad view, onViewCreated wires the views, and onResume redraws points only when
 * MainActivity.IS_CHANGED_POINT is set, then clears it. Admin members also see a member count
 * fetched from the server. Nickname edits update the shared member object and the label at once,
 * then go out through RemoteLib.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.item.AdItem;
import com.brinorel.stockquiz.lib.CommonLib;
import com.brinorel.stockquiz.lib.DateLib;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.ImageLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.lib.PrefLib;
import com.brinorel.stockquiz.lib.RemoteLib;
import com.brinorel.stockquiz.lib.ShareLib;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import org.parceler.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    MyApplication myApp;
    TextView nameText;
    /**
     * Obtained from the application object in onCreate and re-parented into each new fragment
     * view.
     */
    AdView adView;
    TextView pointText;
    PrefLib prefLib;
    /**
     * Root view kept from onViewCreated so the asynchronous member-count callback can find its
     * TextView.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getActivity();
        prefLib = new PrefLib(context);

        myApp = (MyApplication) context.getApplicationContext();
        adView = myApp.getAdView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // setView assigns pointText, which setPoint and onResume rely on.
        setAdItem(view);
        setAdView(view);
        setView(view);

        // Only admins trigger the member-count request.
        if(MainActivity.getMemberItem().isAdmin){
            selectMemberCnt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot flag: after a redraw it is cleared, and while it is false the label keeps its
        // last drawn value.
        if(MainActivity.IS_CHANGED_POINT){
            setPoint();
            MainActivity.IS_CHANGED_POINT = false;
        }
    }

    /**
     * An Android view can have only one parent, so the ad view is detached from any earlier
     * container, such as this fragment's previous view, before being added to adLayout and given a
     * fresh request.
     */
    public void setAdView(View view){
        FrameLayout layout = view.findViewById(R.id.adLayout);
        if(adView != null){
            if(adView.getParent() != null){
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }

        layout.addView(adView);
        adView.loadAd(myApp.getAdRequest());
    }

    public void setView(View view){
        pointText = view.findViewById(R.id.point);
        nameText = view.findViewById(R.id.name);

        // Tapping the balance and tapping buyPointLayout both open BuyPointActivity.
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, BuyPointActivity.class);
            }
        });

        // A blank nickname shows a prompt to register one instead of an empty label.
        if(StringUtils.isBlank(MainActivity.getMemberItem().name)){
            nameText.setText("닉네임을 등록해주세요!");
        }
        else {
            nameText.setText(MainActivity.getMemberItem().name);
        }

        view.findViewById(R.id.nameLayout).setOnClickListener(this);
        view.findViewById(R.id.ranking).setOnClickListener(this);

        setPoint();

        view.findViewById(R.id.buyPointLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goActivity(context, BuyPointActivity.class);
            }
        });

        // Free points pass two gates in order: the date stored by PrefLib must differ from today's
        // DateLib string, then the balance must be zero or less. A member with 0 points who
        // already claimed today still gets the once-a-day toast, because the date check runs
        // first.
        view.findViewById(R.id.freePoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefLib pref = new PrefLib(context);
                String yearMonthDay = DateLib.getInstance().getYearMonthDay();
                if(pref.getFreePointAdDate().equals(yearMonthDay)){
                    MyToast.e(context, "하루에 한 번만 무료 포인트 획득이 가능합니다!");
                }
                else {
                    if(MainActivity.getMemberItem().point > 0){
                        MyToast.e(context, "포인트가 없는 경우에만 무료 포인트 획득이 가능합니다!");
                    }
                    else {
                        GoLib.getInstance().goActivity(context, FreePointActivity.class);
                    }
                }
            }
        });
        view.findViewById(R.id.playstore).setOnClickListener(this);
        view.findViewById(R.id.shareApp).setOnClickListener(this);
    }

    private void setPoint(){
        CommonLib.getInstance().setPoint(pointText, MainActivity.getMemberItem().point);
    }

    /**
     * Handles the four views registered with this listener in setView; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nameLayout:
                showNameInput();
                break;
            case R.id.ranking:
                GoLib.getInstance().goActivity(context, QuizRankingListActivity.class);
                break;
            case R.id.playstore:
                GoLib.getInstance().goPlayStore(context, context.getApplicationContext().getPackageName());
                break;
            case R.id.shareApp:
                ShareLib.getInstance().shareApp(context);
                break;
        }
    }

    /**
     * Pre-fills the current nickname; the positive button passes the raw text on, and
     * updateMemberName validates it.
     */
    private void showNameInput(){
        View dialog = getLayoutInflater().inflate(R.layout.layout_member_name, null);
        final EditText nameEdit = dialog.findViewById(R.id.name);
        nameEdit.setText(MainActivity.getMemberItem().name);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog)
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("등록(변경)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String name = nameEdit.getText().toString();
                        updateMemberName(name);
                    }
                }).create();
        builder.show();
    }

    /**
     * A blank name only toasts. Otherwise the shared member object and the label change before the
     * remote call, so the screen does not wait for the server.
     */
    private void updateMemberName(String name){
        if(StringUtils.isBlank(name)){
            MyToast.s(context, "닉네임을 입력해주세요!");
            return;
        }

        MainActivity.getMemberItem().name = name;
        nameText.setText(name);

        RemoteLib.getInstance().updateMemberName(name);
    }

    /**
     * Reveals the hidden count label with a suffix appended, so 42 shows as "42명", and makes it
     * open MemberCntListActivity.
     */
    private void setMemberCnt(int cnt){
        TextView memberCnt = view.findViewById(R.id.memberCnt);
        memberCnt.setVisibility(View.VISIBLE);
        memberCnt.setText(cnt + "명");

        memberCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goActivity(context, MemberCntListActivity.class);
            }
        });
    }

    /**
     * A non-success response shows a toast; a network failure is only logged.
     */
    public void selectMemberCnt(){
        ServiceGenerator.createService(RemoteService.class).selectMemberCnt().enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if(response.isSuccessful()) {
                    Integer cnt = response.body();

                    setMemberCnt(cnt);
                }
                else {
                    MyToast.s(context, "정상적인 코드가 아닙니다.");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Always makes the in-house ad block visible, fills it from MainActivity.adItem, and opens
     * adItem.url through GoLib on tap.
     */
    private void setAdItem(final View view){
        final AdItem adItem = MainActivity.adItem;

        View layout = view.findViewById(R.id.myAdLayout);
        ImageView adImage = view.findViewById(R.id.ad_image);
        TextView adTitle = view.findViewById(R.id.ad_title);
        TextView adSummary = view.findViewById(R.id.ad_summary);

        layout.setVisibility(View.VISIBLE);
        adTitle.setText(adItem.title);
        adSummary.setText(adItem.summary);
        ImageLib.getInstance().setAdAppImage(context, adItem.imageUrl, adImage);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goWeb(context, adItem.url);
            }
        });
    }
}
