/*
 * Runs a timed total news quiz test for a quiz item passed in the intent. It loads the questions,
 * counts seconds on screen, and grades and reports the answers once the user submits or the time
 * limit is reached. Elapsed seconds live in time, which setTime shows and then increments. A Timer
 * posts setTime to the main thread every second through handler. For a quiz not yet passed,
 * setPass starts that timer, registers the join with the server and charges the join points
 * locally. For a passed quiz the submit button is hidden and the loaded rows are put in pass mode.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizNewsTotalTestListAdapter;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizNewsTotalTestItem;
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

public class QuizNewsTotalTestViewActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    QuizNewsTotalItem item;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView timeText;
    Button checkButton;
    QuizNewsTotalTestListAdapter listAdapter;

    /**
     * Created with the activity on the main thread, so the runnables posted to it run where views
     * may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Timer(false) runs its tasks on a non-daemon background thread; onDestroy cancels it.
     */
    Timer timer = new Timer(false);
    /**
     * Each tick hops from the timer thread to the main thread, since setTime updates views and the
     * adapter.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setTime();
                }
            });
        }
    };
    /**
     * Seconds counted so far, starting from the item's start time; setTime prints it and then adds
     * one, so after each call it is one ahead of the shown value.
     */
    int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_news_total_test_view);
        context = this;

        item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));
        if(item==null){
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }
        time = item.getStartTime();
        // setView must run before setTime, which writes timeText and may grade through
        // listAdapter; setTime runs before setPass so that a test already out of time is closed
        // before any timer is scheduled.
        setView();
        setTime();
        load();
        setPass();
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduled ticks so that no further setTime is posted for this activity.
        timer.cancel();
        finish();
        super.onDestroy();
    }

    public void setView(){
        ImageView backImageView = findViewById(R.id.toolbarBack);
        backImageView.setOnClickListener(new View.OnClickListener() {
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

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if(listAdapter==null) listAdapter = new QuizNewsTotalTestListAdapter(context, R.layout.item_quiz_news_test, new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
    }

    private void setPass() {
        // A passed quiz is only shown: there is no timer, no submit and no join request.
        if(item.isMyPass){
            checkButton.setEnabled(false);
            checkButton.setVisibility(View.GONE);
        }else {
            if(time <= item.getMaxTime()) // setTime has cancelled the task of a test whose time is over
                timer.scheduleAtFixedRate(timerTask, 2000, 1000);
            // Each opening of an unpassed test registers a join on the server and subtracts
            // quizJoinPoint from the member's local point total, which QuizNewsTotalViewActivity
            // shows on resume.
            RemoteLib.getInstance().insertQuizNewsTotalTestJoin(MainActivity.getDeviceId(context), item.seq, item.ymd, item.quizJoinPoint);
            MainActivity.getMemberItem().addPoint(-item.quizJoinPoint);
        }
    }

    private void setTime() {
        // Example with start time 0 and max 60: onCreate shows "0초 / 60초" and time becomes 1;
        // after the 2 s delay the ticks show 1, 2 and so on; on the tick where time is 60 the test
        // is closed and graded with a solving time of 60, then "60초 / 60초" is shown and time
        // becomes 61.
        if(time>=item.getMaxTime()){
            MyToast.e(context, "시간이 초과되었습니다.");
            // Cancelling only the task leaves the Timer itself alive until onDestroy; the disabled
            // button also tells check that the result was already sent.
            timerTask.cancel();
            checkButton.setEnabled(false);
            checkButton.setBackgroundResource(R.drawable.button_gray_noround);
            // The adapter grades first, so the correct count that setResultText reads reflects the
            // graded answers.
            listAdapter.checkAnswer();
            setResultText();
        }
        timeText.setText((time++)+"초 / "+item.getMaxTime()+"초");
    }

    private void setResultText() {
        // Read after checkAnswer, and shown against the total number of question rows.
        int userCnt = listAdapter.getUserCnt();
        TextView resultText = findViewById(R.id.result);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText("정답 "+userCnt+"개 / "+listAdapter.getItemCount()+"개");
        if(userCnt==listAdapter.getItemCount()){
            MyToast.s(context, "모두 정답입니다!");
        }
        // Makes QuizNewsTotalViewActivity reload its list on its next onResume.
        MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = true;
        // time is passed before setTime's increment, so on a timeout the solving time equals the
        // limit.
        insertQuizNewsTotalResult(item.seq, item.quizCnt, userCnt, time);
    }

    private void load() {
        list();
    }

    private void list() {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizNewsTotalTestItem>> call = service.listQuizNewsTotalTest(MainActivity.getDeviceId(context), item.quizSeqList);
        call.enqueue(new Callback<ArrayList<QuizNewsTotalTestItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizNewsTotalTestItem>> call, Response<ArrayList<QuizNewsTotalTestItem>> response) {
                ArrayList<QuizNewsTotalTestItem> list = response.body();
                if (response.isSuccessful()) {
                    if (list != null && list.size() > 0) {
                        listAdapter.setItemList(list);
                        // setPass on the adapter is called only here, after the rows are set, and
                        // only for a quiz already passed.
                        if(item.isMyPass) listAdapter.setPass();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizNewsTotalTestItem>> call, Throwable t) {
                MyLog.d(TAG, "list 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * The server's answer is ignored; a failure is only logged, and the result is not sent again.
     */
    public void insertQuizNewsTotalResult(final int quizSeq, int quizCnt, final int correctAnswerCnt, final int solvingTime){
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> call = service.insertQuizNewsTotalResult(quizSeq, MainActivity.getDeviceId(context), MainActivity.getMemberItem().name, quizCnt, correctAnswerCnt, solvingTime);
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

    public void showCheckDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("정답제출");
        alertDialogBuilder.setMessage("정말 제출하시겠습니까? 제출 뒤에는 수정이 불가능합니다.");
        // The positive button is the only path from the submit button to grading, since a
        // submission cannot be changed afterwards.
        alertDialogBuilder.setPositiveButton("네",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        check();
                    }
                });
        alertDialogBuilder.setNegativeButton("아니오",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void check() {
        if(!checkButton.isEnabled()) return; // the time ran out while the dialog was open: the result is sent
        // A manual submit cancels the whole Timer rather than just the task, so the clock stops at
        // the submitted time.
        timer.cancel();
        checkButton.setEnabled(false);
        checkButton.setBackgroundResource(R.drawable.button_gray_noround);
        listAdapter.checkAnswer();
        setResultText();
    }
}
