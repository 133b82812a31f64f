/*
 * Runs a timed quiz test for the QuizStockTotalItem passed in the Intent, counting seconds from
 * item.getStartTime() toward item.getMaxTime(). A java.util.Timer fires on its own thread, and
 * handler posts each tick to the main thread. There setTime() redraws the counter and grades the
 * answers once the limit is reached. Grading can also come from check() after the user confirms
 * the submit dialog. Both paths disable the button, call the adapter's checkAnswer() and go
 * through setResultText(), which shows the score and sends the result. Tests with item.isMyPass
 * get no timer and no submit button, and only the other tests are charged join points.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizStockTotalTestListAdapter;
import com.brinorel.stockquiz.item.QuizStockTotalItem;
import com.brinorel.stockquiz.item.QuizStockTotalTestItem;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.lib.RemoteLib;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizStockTotalTestViewActivity extends AppCompatActivity {
    
    private final String TAG = this.getClass().getSimpleName();
    Context context;
    QuizStockTotalItem item;

    TextView timeText;
    Button checkButton;

    RecyclerView recyclerView;
    QuizStockTotalTestListAdapter listAdapter;
    LinearLayoutManager layoutManager;

    /**
     * The seconds value shown next. setTime() displays it and then increments it, so after a
     * display of 23 it holds 24.
     */
    int time;

    /**
     * Built on the thread that constructs the activity, the main thread, so posted Runnables run
     * where views may be touched, not on the Timer's thread.
     */
    final Handler handler = new Handler();
    /**
     * Timer(false) runs a non-daemon background thread. Once cancelled in check() or onDestroy(),
     * it cannot schedule again.
     */
    Timer timer = new Timer(false);
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    setTime();
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_stock_total_test_view);

        context = this;
        item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));
        if (item == null) {
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }
        time = item.getStartTime();

        setView();
        // Shows the start value and advances time by one. If the start already reaches the
        // maximum, the time-over branch runs here, before the questions are requested.
        setTime();
        load();
        setPass();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        finish();

        super.onDestroy();
    }

    public void setView() {
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeText = findViewById(R.id.time);

        checkButton = findViewById(R.id.check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog();
            }
        });

        // 리스트
        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (listAdapter == null) {
            listAdapter = new QuizStockTotalTestListAdapter(context, R.layout.item_quiz_stock_test, new ArrayList<>());
        }
        recyclerView.setAdapter(listAdapter);
    }

    private void setPass() {
        if (item.isMyPass) {
            checkButton.setEnabled(false);
            checkButton.setVisibility(View.GONE);
        } else {
            // With a start of 10 and a maximum of 60, time is 11 here, so the task is scheduled:
            // first tick after 2000 ms, then one every 1000 ms. With a start of 60, time is
            // already 61 and nothing is scheduled.
            if (time <= item.getMaxTime()) // setTime has cancelled the task of a test whose time is over
                timer.scheduleAtFixedRate(timerTask, 2000, 1000);

            // 참여 포인트 반영
            RemoteLib.getInstance().insertQuizStockTotalTestJoin(MainActivity.getDeviceId(context), item.seq, item.ymd, item.quizJoinPoint);
            // Subtracts the same quizJoinPoint just sent through RemoteLib from MainActivity's
            // member object. Both steps run on each onCreate for a test not marked as passed.
            MainActivity.getMemberItem().addPoint(-item.quizJoinPoint);
        }
    }

    private void setTime() {

        // With a maximum of 60, the tick that finds time at 60 grades the test, still shows 60초 /
        // 60초 and leaves time at 61. Cancelling timerTask stops scheduling further ticks.
        if (time >= item.getMaxTime()) {
            MyToast.e(context, "시간이 초과되었습니다.");
            timerTask.cancel();

            checkButton.setEnabled(false);
            checkButton.setBackgroundResource(R.drawable.button_gray_noround);

            listAdapter.checkAnswer();
            setResultText();
        }

        timeText.setText( time++ +"초 / "+ item.getMaxTime() +"초");
    }

    private void setResultText() {
        int userCnt = listAdapter.getUserCnt();
        TextView testResult = findViewById(R.id.result);
        testResult.setVisibility(View.VISIBLE);
        testResult.setText("정답 "+ userCnt +"개 / "+ listAdapter.getItemCount() +"개");
        // Equal counts, such as 10 of 10, add a success toast. An empty list, 0 of 0, also passes
        // this test.
        if (userCnt == listAdapter.getItemCount()) {
            MyToast.s(context, "모두 정답입니다!");
        }

        MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = true;

        // 결과 저장
        insertQuizStockTotalResult(item.seq, item.quizCnt, userCnt, time);
    }

    private void load() {
        list();
    }

    private void list() {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizStockTotalTestItem>> call = service.listQuizStockTotalTest(MainActivity.getDeviceId(context), item.quizSeqList);
        call.enqueue(new Callback<ArrayList<QuizStockTotalTestItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizStockTotalTestItem>> call, Response<ArrayList<QuizStockTotalTestItem>> response) {
                ArrayList<QuizStockTotalTestItem> list = response.body();
                // Questions are shown only for a successful, non-empty answer. Otherwise the list
                // stays empty while the timer keeps running.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    listAdapter.setItemList(list);

                    if (item.isMyPass) {
                        listAdapter.setPass();
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<QuizStockTotalTestItem>> call, Throwable t) {
                MyLog.d(TAG, "list 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    public void insertQuizStockTotalResult(int quizSeq, int quizCnt, int userCnt, int time) {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> call = service.insertQuizStockTotalResult(quizSeq, MainActivity.getDeviceId(context), MainActivity.getMemberItem().name, quizCnt, userCnt, time);
        // The response is ignored and a failure is only logged, so the result is not sent again.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    // 제출하기 확인 다이얼로그 오픈
    public void showCheckDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("정답제출");
        builder.setMessage("정말 제출하시겠습니까? 제출 뒤에는 수정이 불가능합니다.");
        builder.setPositiveButton("네",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        check();
                    }
                });
        // The negative button only dismisses the dialog, and the timer keeps running.
        builder.setNegativeButton("아니오",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        builder.create().show();
    }

    // 정답 체크하기
    private void check() {
        if (!checkButton.isEnabled()) return; // the time ran out while the dialog was open: the result is sent
        // Cancels the whole Timer, not just the task. onDestroy() cancels it again, and that
        // second call has no further effect.
        timer.cancel();

        checkButton.setEnabled(false);
        checkButton.setBackgroundResource(R.drawable.button_gray_noround);

        listAdapter.checkAnswer();

        setResultText();
    }

}
