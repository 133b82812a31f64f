/*
 * Shows one word quiz taken from the launching Intent, lets the member submit an answer or spend
 * points to reveal it, and lists members' answers below with pull-to-refresh and paging. onCreate
 * unwraps the quiz, records the view with RemoteLib, then setView wires the screen in a fixed
 * order: setQuizItem assigns answerEdit and setAnswerView assigns checkButton, and setCheckAnswer
 * reads both. Point changes are applied locally to the member object shared through MainActivity
 * and redrawn by setPoint, while submissions and reveals are reported through RemoteLib. After
 * each submission, load restarts paging at page 0 and the answer list is fetched again.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizWordAnswerListAdapter;
import com.brinorel.stockquiz.item.QuizWordAnswerItem;
import com.brinorel.stockquiz.item.QuizWordItem;
import com.brinorel.stockquiz.lib.CommonLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.lib.RemoteLib;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.parceler.Parcels;
import org.parceler.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizWordViewActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    Context context;

    /**
     * The quiz on screen; set once in onCreate, and its isMyAnswer flag is switched on here after
     * a correct submission.
     */
    QuizWordItem item;
    EditText answerEdit;
    ImageView isMyAnswerImage;
    View answerLayout;
    Button checkButton;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizWordAnswerListAdapter listAdapter;
    /**
     * Zero-based index of the last requested answer page; load resets it and load-more increments
     * it.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_word_view);
        context = QuizWordViewActivity.this;

        item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));

        // With no quiz to show, the activity toasts an error and finishes before any view code
        // reads item.
        if(item == null){
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }

        // The view is recorded on the server before the screen is built, keyed by quiz seq and
        // device id.
        RemoteLib.getInstance().insertQuizWordView(item.seq, MainActivity.getDeviceId(context));

        setView();
    }

    public void setView(){
        ImageView toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        answerLayout = findViewById(R.id.answerLayout);
        isMyAnswerImage = findViewById(R.id.isMyAnswer);

        // Order matters: setCheckAnswer uses answerEdit and checkButton, which the two calls
        // before it assign.
        setQuizItem();
        setAnswerView();
        setAnswerList();
        setCheckAnswer();
        setPoint();

        load();
    }

    /**
     * Redraws the point label from the shared member object; called after each local point change.
     */
    private void setPoint(){
        TextView pointText = findViewById(R.id.point);
        CommonLib.getInstance().setPoint(pointText, MainActivity.getMemberItem().point);
    }

    /**
     * Page 0 makes listAnswer replace the adapter's items rather than append to them.
     */
    private void load(){
        currentPage = 0;
        listAnswer(currentPage);
    }

    private void setQuizItem(){
        Button showAnswer = findViewById(R.id.showAnswer);
        showAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerDialog();
            }
        });

        TextView title = findViewById(R.id.title);
        TextView memo = findViewById(R.id.memo);

        answerEdit = findViewById(R.id.answer);

        title.setText(item.title);
        // A blank memo is hidden with INVISIBLE, so it still keeps its space in the layout.
        if(StringUtils.isBlank(item.memo)){
            memo.setVisibility(View.INVISIBLE);
        }
        else {
            memo.setVisibility(View.VISIBLE);
            memo.setText(item.memo);
        }
    }

    private void setAnswerView(){
        checkButton = findViewById(R.id.check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCheckDialog();
            }
        });
    }

    private void setCheckAnswer(){
        TextView answerMemo = findViewById(R.id.answerMemo);

        // An answered quiz locks the form: the check button is disabled and grayed, the stored
        // answer is shown read-only, and the answer memo is shown only when it is not blank.
        if(item.isMyAnswer){
            checkButton.setEnabled(false);
            checkButton.setBackgroundResource(R.drawable.button_gray_noround);

            isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);

            answerEdit.setText(item.answer);
            answerEdit.setEnabled(false);

            if(!StringUtils.isBlank(item.getAnswerMemo())){
                answerMemo.setVisibility(View.VISIBLE);
                answerMemo.setText(item.getAnswerMemo());
            }
        }
        else {
            // An unanswered quiz gets an enabled check button and an empty, editable field.
            checkButton.setEnabled(true);
            checkButton.setBackgroundResource(R.drawable.button_primary_noround);

            isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);

            answerEdit.setText("");
            answerEdit.setEnabled(true);
        }
    }

    /**
     * Reached only through the confirmation dialog, after showCheckDialog has checked the balance.
     */
    private void checkAnswer(){
        String answer = answerEdit.getText().toString();
        // Blank input is rejected before anything is sent or charged.
        if(StringUtils.isBlank(answer)){
            MyToast.e(context, "정답을 입력해야 합니다.");
            return;
        }

        // Exact, case-sensitive match, so "Apple " against a stored "Apple" counts as wrong.
        if(item.answer.equals(answer)){
            MyToast.s(context, "정답입니다.");
            // The last argument flags the result: 1 for correct, 0 for wrong in the branch below.
            RemoteLib.getInstance().insertQuizWordAnswer(item.seq, MainActivity.getDeviceId(context),
                    MainActivity.getMemberItem().name, answer, 1);

            MainActivity.getMemberItem().addPoint(Constant.QUIZ_POINT);
            setPoint();

            // Marks this quiz in MainActivity, then relocks the form through setCheckAnswer once
            // isMyAnswer is true.
            MainActivity.QUIZ_SEQ = item.seq;
            item.isMyAnswer = true;
            setCheckAnswer();
        }
        else {
            MyToast.e(context, "오답입니다.");
            RemoteLib.getInstance().insertQuizWordAnswer(item.seq, MainActivity.getDeviceId(context),
                    MainActivity.getMemberItem().name, answer, 0);

            // A wrong answer costs the same Constant.QUIZ_POINT that a right one earns, and the
            // form stays editable for another try.
            MainActivity.getMemberItem().addPoint(-Constant.QUIZ_POINT);
            setPoint();
        }

        // Refetches the answers from page 0 after either outcome.
        load();
    }

    private void setAnswerList(){
        recyclerView = findViewById(R.id.list);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created only once, so a repeat call keeps the items it already holds.
        if(listAdapter == null){
            listAdapter = new QuizWordAnswerListAdapter(context, R.layout.item_quiz_answer, new ArrayList<QuizWordAnswerItem>());
        }
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the spinner after 1000 ms, whether or not the reload
                // has returned by then.
                refreshLayout.finishRefresh(1000);
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);

                // The next page is requested only when at least 20 items are loaded; with 20
                // items, ++currentPage turns 0 into 1 before the call, and with fewer, currentPage
                // stays as it is.
                if(listAdapter.getItemCount() >= 20) {
                    listAnswer(++currentPage);
                }
            }
        });
    }

    /**
     * Fetches one page asynchronously; the callback picks replace or append from the captured page
     * argument, not from currentPage.
     */
    private void listAnswer(final int page){
        ServiceGenerator.createService(RemoteService.class).listQuizWordAnswer(item.seq, page).enqueue(new Callback<ArrayList<QuizWordAnswerItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizWordAnswerItem>> call, Response<ArrayList<QuizWordAnswerItem>> response) {
                ArrayList<QuizWordAnswerItem> itemList = response.body();

                // A successful, non-empty page 0 replaces the list; any later page is appended.
                if(response.isSuccessful() && itemList != null && itemList.size() > 0){
                    if(page == 0){
                        listAdapter.setItemList(itemList);
                    }
                    else {
                        listAdapter.addItemList(itemList);
                    }
                }
                else {
                    // An unsuccessful, null or empty response clears the list only for page 0;
                    // later pages leave the shown items, and currentPage is not rolled back.
                    if(page == 0){
                        listAdapter.clear();
                    }
                }
            }

            // Network failure is only logged; the list keeps whatever it showed.
            @Override
            public void onFailure(Call<ArrayList<QuizWordAnswerItem>> call, Throwable t) {
                MyLog.d(TAG, "listAnswer 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Submitting needs a balance above zero; at 0 or less it toasts and no dialog opens. Only the
     * positive button runs checkAnswer.
     */
    public void showCheckDialog(){
        if(MainActivity.getMemberItem().point <= 0){
            MyToast.e(context, "포인트가 있어야 정답제출이 가능합니다!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("정답제출");
        builder.setMessage("정답시 1퀴 회득, 오답시 1퀴 차감");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                checkAnswer();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.create().show();
    }

    /**
     * Revealing needs at least Constant.QUIZ_ANSWER_VIEW_POINT points, so the charge in showAnswer
     * cannot push the balance below zero by this path.
     */
    public void showAnswerDialog(){
        if(MainActivity.getMemberItem().point < Constant.QUIZ_ANSWER_VIEW_POINT){
            MyToast.e(context, "포인트가 있어야 정답보기가 가능합니다!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("정답보기");
        builder.setMessage("포인트 5퀴 차감");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showAnswer();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.create().show();
    }

    /**
     * Logs the reveal remotely, charges the points locally, and puts item.answer in the answer
     * field; while the quiz is unanswered that field stays editable, so it can still be submitted.
     */
    private void showAnswer(){
        RemoteLib.getInstance().insertQuizWordAnswerView(item.seq, MainActivity.getDeviceId(context));
        MainActivity.getMemberItem().addPoint(-Constant.QUIZ_ANSWER_VIEW_POINT);
        setPoint();
        EditText answer = findViewById(R.id.answer);
        answer.setText(item.answer);
    }
}
