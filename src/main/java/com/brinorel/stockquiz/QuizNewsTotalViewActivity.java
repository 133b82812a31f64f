/*
 * Lists the total news quizzes for this device page by page and shows the member's points.
 * onCreate builds the list and loads page 0. onResume refreshes the points and reloads page 0
 * whenever MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST is set, which QuizNewsTotalTestViewActivity
 * does after grading. Pull-to-refresh reloads from page 0 and pull-up fetches the next page
 * through list, whose callback replaces, appends or clears adapter rows. Tapping a row hands that
 * quiz to a selector dialog from DialogLib.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizNewsTotalListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.lib.CommonLib;
import com.brinorel.stockquiz.lib.DialogLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizNewsTotalViewActivity extends AppCompatActivity implements RecyclerTouchListener.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizNewsTotalListAdapter listAdapter;
    /**
     * Index of the last requested page; load resets it to 0 and the load-more listener adds one.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_news_total_view);
        context = this;

        setView();
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the total reflects changes made on other screens, such as the
        // join points a test charges.
        setPoint(); //포인트
        if(MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST){
            // The flag is cleared before reloading, so one change leads to one reload.
            MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = false;
            load();
        }
    }

    public void setView(){
        ImageView backImageView = findViewById(R.id.toolbarBack);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));
        if(listAdapter==null) listAdapter = new QuizNewsTotalListAdapter(context, R.layout.item_quiz_total, new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // More pages are asked for only when at least 20 quizzes are listed; a shorter
                // list just closes the pull.
                if(listAdapter.getItemCount()>=20) {
                    currentPage++;
                    list(currentPage);
                }
            }
        });
    }

    //포인트
    private void setPoint(){
        TextView pointText = findViewById(R.id.point);
        // Formatting of the member's point value into the text view is left to CommonLib.
        CommonLib.getInstance().setPoint(pointText, MainActivity.getMemberItem().point);
    }

    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    private void list(final int page) {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizNewsTotalItem>> call = service.listQuizNewsTotal(MainActivity.getDeviceId(context), page);
        call.enqueue(new Callback<ArrayList<QuizNewsTotalItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizNewsTotalItem>> call, Response<ArrayList<QuizNewsTotalItem>> response) {
                ArrayList<QuizNewsTotalItem> list = response.body();
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    // The callback uses the page it was requested for, not currentPage, to choose
                    // between replacing and appending.
                    if (page == 0) {
                        listAdapter.setItemList(list);
                    } else {
                        listAdapter.addItemList(list);
                    }
                }else{
                    // For page 0, a failed or empty answer clears the rows so that the screen
                    // matches an empty server list; for later pages such an answer leaves the rows
                    // unchanged.
                    if (page == 0) {
                        listAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizNewsTotalItem>> call, Throwable t) {
                // A network failure is only logged, and the rows stay as they were.
                MyLog.d(TAG, "list 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from RecyclerTouchListener and indexes the adapter's current rows.
        QuizNewsTotalItem item = listAdapter.getItem(position);
        DialogLib.getInstance().showQuizNewsTotalViewSelector(context, item);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
