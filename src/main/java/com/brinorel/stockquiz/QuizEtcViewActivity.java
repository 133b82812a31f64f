/*
 * Shows one QuizEtcItem passed in the launching Intent, lets the user submit or reveal its answer
 * for points, and lists other users' answers to it. onCreate unwraps the item, records the view on
 * the server, then setView wires the widgets in a fixed order and loads page 0 of answers.
 * checkAnswer and showAnswer change the point balance held by MainActivity.getMemberItem(), and
 * call setPoint to redraw the label. A correct answer also sets MainActivity.QUIZ_SEQ, which
 * QuizNewsFragment.onResume reads and resets. Answer pages follow the same pattern as the other
 * lists: page 0 replaces the rows and later pages append.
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

import com.brinorel.stockquiz.adapter.QuizEtcAnswerListAdapter;
import com.brinorel.stockquiz.item.QuizEtcAnswerItem;
import com.brinorel.stockquiz.item.QuizEtcItem;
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

public class QuizEtcViewActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    Context context;

    /**
     * The quiz being shown. Its isMyAnswer field is updated locally after a correct submission.
     */
    QuizEtcItem item;

    View answerLayout;
    EditText answerEdit;
    ImageView isMyAnswerImage;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizEtcAnswerListAdapter listAdapter;
    /**
     * Last answer page requested; load() resets it to 0 and the pull-up handler increments it.
     */
    int currentPage = 0;
    Button checkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_etc_view);
        context = this;

        // Without an item the screen cannot render. Returning right after finish() keeps setView
        // from touching a null item.
        item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));
        if (item == null) {
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }
        // The view is recorded with the quiz seq and device id before any UI is built.
        RemoteLib.getInstance().insertQuizEtcView(item.seq, MainActivity.getDeviceId(context));

        setView();
    }

    public void setView() {
        ImageView toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        answerLayout = findViewById(R.id.answerLayout);
        isMyAnswerImage = findViewById(R.id.isMyAnswer);
        // Order matters here: setQuizItem assigns answerEdit and setAnswerView assigns
        // checkButton, and setCheckAnswer uses both.
        setQuizItem();
        setAnswerView();
        setAnswerList();
        setCheckAnswer();

        setPoint();
        load();
    }

    private void setPoint() {
        TextView pointView = findViewById(R.id.point);
        CommonLib.getInstance().setPoint(pointView, MainActivity.getMemberItem().point);
    }

    private void load() {
        currentPage = 0;
        listAnswer(currentPage);
    }

    private void setQuizItem() {
        Button showAnswerView = findViewById(R.id.showAnswer);
        showAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswerDialog();
            }
        });

        TextView titleView = findViewById(R.id.title);
        TextView memoView = findViewById(R.id.memo);
        answerEdit = findViewById(R.id.answer);
        titleView.setText(item.title);
        // A blank memo leaves its space in the layout (INVISIBLE, not GONE).
        if (StringUtils.isBlank(item.memo)) {
            memoView.setVisibility(View.INVISIBLE);
        } else {
            memoView.setVisibility(View.VISIBLE);
            memoView.setText(item.memo);
        }
    }

    private void setAnswerView() {
        checkButton = findViewById(R.id.check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 정답제출
                showCheckDialog();
            }
        });
    }

    private void setCheckAnswer() {
        TextView answerMemoView = findViewById(R.id.answerMemo);

        // An answered quiz is locked: submission is disabled, the stored answer is filled in
        // read-only, and the check icon turns active.
        if (item.isMyAnswer == true) {
            checkButton.setEnabled(false);
            checkButton.setBackgroundResource(R.drawable.button_gray_noround);
            isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);
            answerEdit.setText(item.answer);
            answerEdit.setEnabled(false);

            // The answer memo is shown only when non-blank. The unanswered branch does not change
            // its visibility.
            if (StringUtils.isBlank(item.getAnswerMemo()) == false) {
                answerMemoView.setVisibility(View.VISIBLE);
                answerMemoView.setText(item.getAnswerMemo());
            }
        } else {
            checkButton.setEnabled(true);
            checkButton.setBackgroundResource(R.drawable.button_primary_noround);
            isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
            answerEdit.setText("");
            answerEdit.setEnabled(true);
        }
    }

    private void checkAnswer() {
        // A blank or whitespace-only entry stops here with no server call and no point change.
        String answer = answerEdit.getText().toString();
        // 미답변
        if (StringUtils.isBlank(answer)) {
            MyToast.e(context, "정답을 입력해야 합니다.");
            return;
        }

        // Matching is exact String.equals, so case or extra spaces count as wrong. For example, an
        // entry of "abc " against the answer "abc" is treated as wrong.
        if (item.answer.equals(answer)) {
            // 정답
            MyToast.s(context, "정답입니다.");
            // The last argument records the result: 1 for correct and 0 for wrong.
            RemoteLib.getInstance().insertQuizEtcAnswer(
                    item.seq,
                    MainActivity.getDeviceId(context),
                    MainActivity.getMemberItem().name,
                    answer,
                    1
            );
            // The point change is applied to the local member object, and setPoint redraws the
            // label from it.
            MainActivity.getMemberItem().addPoint(Constant.QUIZ_POINT);
            setPoint();
            // This publishes the answered seq through MainActivity so that a list screen can mark
            // it on resume.
            MainActivity.QUIZ_SEQ = item.seq;
            item.isMyAnswer = true;
            // Re-running setCheckAnswer after setting isMyAnswer switches the screen into its
            // locked state.
            setCheckAnswer();
        } else {
            // 오답
            MyToast.e(context, "오답입니다.");
            RemoteLib.getInstance().insertQuizEtcAnswer(
                    item.seq,
                    MainActivity.getDeviceId(context),
                    MainActivity.getMemberItem().name,
                    answer,
                    0
            );
            MainActivity.getMemberItem().addPoint(-Constant.QUIZ_POINT);
            setPoint();
        }
        // Both outcomes reload page 0 of the answer list.
        load();
    }

    private void setAnswerList() {
        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (listAdapter == null) {
            listAdapter = new QuizEtcAnswerListAdapter(context, R.layout.item_quiz_answer, new ArrayList<QuizEtcAnswerItem>());
        }
        recyclerView.setAdapter(listAdapter);

        //새로고침 레이아웃설정
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // 페이징관련 : 아이템 20개 이상시에만 로드
                if (listAdapter.getItemCount() >= 20) {
                    currentPage = currentPage + 1;
                    listAnswer(currentPage);
                }
            }
        });
    }

    private void listAnswer(int pageno) {
        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        // Answers are fetched by quiz seq, not by device.
        Call<ArrayList<QuizEtcAnswerItem>> call = remoteService.listQuizEtcAnswer(item.seq, pageno);
        call.enqueue(new Callback<ArrayList<QuizEtcAnswerItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizEtcAnswerItem>> call, Response<ArrayList<QuizEtcAnswerItem>> response) {
                ArrayList<QuizEtcAnswerItem> items = response.body();
                if (response.isSuccessful() && items != null && items.size() > 0) {
                    if (pageno == 0) {
                        listAdapter.setItemList(items);
                    } else {
                        listAdapter.addItemList(items);
                    }
                } else {
                    // Only an empty or failed page 0 clears the rows. Later empty pages leave them
                    // untouched.
                    if (pageno == 0) {
                        // 데이터 없음
                        listAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizEtcAnswerItem>> call, Throwable t) {
                MyLog.d(TAG, "listAnswer 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    public void showCheckDialog() {
        // Submission needs a positive balance; a balance of 0 or less is refused before the dialog
        // opens.
        if (MainActivity.getMemberItem().point <= 0) {
            MyToast.e(context, "포인트가 있어야 정답제출이 가능합니다!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("정답제출");
        // The dialog text states the stakes shown to the user, while checkAnswer applies
        // Constant.QUIZ_POINT.
        builder.setMessage("정답시 1퀴 획득, 오답시 1퀴 차감");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                checkAnswer();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create().show();
    }

    public void showAnswerDialog() {
        // The balance must be at least the cost that showAnswer deducts, otherwise the dialog is
        // not offered.
        if (MainActivity.getMemberItem().point < Constant.QUIZ_ANSWER_VIEW_POINT) {
            MyToast.e(context, "포인트가 있어야 정답보기가 가능합니다!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("정답보기");
        builder.setMessage("포인트 5퀴 차감");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                 showAnswer();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create().show();
    }

    /**
     * This records the reveal on the server, deducts the cost, and writes the correct answer into
     * the entry field. If the quiz is unanswered, the field stays editable.
     */
    private void showAnswer() {
        RemoteLib.getInstance().insertQuizEtcAnswerView(item.seq, MainActivity.getDeviceId(context));
        MainActivity.getMemberItem().addPoint(-Constant.QUIZ_ANSWER_VIEW_POINT);
        setPoint();

        EditText answerView = findViewById(R.id.answer);
        answerView.setText(item.answer);
    }
}
