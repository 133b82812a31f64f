/*
 * Shows a paged ranking list for one total news quiz, whose item arrives in the launching intent
 * wrapped with Parceler under Constant.ITEM. onCreate unwraps the item and closes the screen if it
 * is missing. Otherwise setView builds the RecyclerView around an empty adapter and starts the
 * first load. Pull-to-refresh restarts at page 0 through load, and pull-up asks list for the next
 * page. Each request goes through a Retrofit service keyed by the device id and the quiz seq, and
 * its asynchronous callback either replaces or appends adapter rows.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizTotalRankingListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizTotalRankingItem;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizNewsTotalRankingListActivity extends AppCompatActivity implements RecyclerTouchListener.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizTotalRankingListAdapter listAdapter;
    /**
     * Zero-based index of the last requested ranking page; load resets it to 0 and the load-more
     * listener adds one.
     */
    int currentPage;
    /**
     * Quiz whose rankings are shown; its seq selects the ranking on the server, and it must be
     * non-null before setView runs.
     */
    QuizNewsTotalItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_news_total_ranking);
        context = this;

        item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));
        // Without the quiz item no request can be built, so the screen closes with an error toast,
        // and the return keeps setView from running on a finishing activity.
        if(item==null){
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }

        setView();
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
        // The adapter starts empty; rows appear only once the first asynchronous response arrives.
        listAdapter = new QuizTotalRankingListAdapter(context, R.layout.item_total_ranking, new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        load();

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after a fixed second, however long the reload takes to
                // answer.
                refreshLayout.finishRefresh(1000);
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // The next page is asked for only when at least 20 rows are listed; with fewer,
                // the pull just closes and no request is sent.
                if(listAdapter.getItemCount()>=20) {
                    currentPage++;
                    list(currentPage);
                }
            }
        });
    }

    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    private void list(final int page) {
        MyLog.d("================ listQuizWord "+page);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizTotalRankingItem>> call = service.listQuizNewsTotalRanking(MainActivity.getDeviceId(context), item.seq, page);
        call.enqueue(new Callback<ArrayList<QuizTotalRankingItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizTotalRankingItem>> call, Response<ArrayList<QuizTotalRankingItem>> response) {
                ArrayList<QuizTotalRankingItem> list = response.body();
                MyLog.d("================ listQuizWord list.size "+(list == null ? 0 : list.size()));
                if (response.isSuccessful()) {
                    if (list != null && list.size() > 0) {
                        // Page 0 replaces the rows and scrolls back to the top, as after a
                        // refresh, while later pages are appended; an empty body or unsuccessful
                        // response leaves the current rows as they are.
                        if (currentPage == 0) {
                            listAdapter.clear();
                            listAdapter.setItemList(list);
                            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                        } else {
                            listAdapter.addItemList(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizTotalRankingItem>> call, Throwable t) {
                // A network failure is only logged, and the list keeps whatever rows it already
                // had.
                MyLog.d(TAG, "listQuizWord 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
