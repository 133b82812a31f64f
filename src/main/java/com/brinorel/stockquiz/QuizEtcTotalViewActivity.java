/*
 * Shows a pageable list of QuizEtcTotalItem entries fetched for this device from
 * RemoteService.listQuizEtcTotal, and opens a selector dialog when a row is tapped. onCreate
 * builds the RecyclerView and pull-to-refresh handlers in setView, then load() fetches page 0.
 * Pull-down calls load() again and pull-up calls list() with the next page number. currentPage is
 * shared by load, the load-more handler and list: page 0 replaces the adapter contents and later
 * pages append to them. onResume refreshes the point label and reloads only when
 * MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST has been set.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizEtcTotalListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizEtcTotalItem;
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

public class QuizEtcTotalViewActivity extends AppCompatActivity implements RecyclerTouchListener.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    Context context;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizEtcTotalListAdapter listAdapter;
    /**
     * Last page number requested; load() resets it to 0 and each accepted pull-up adds 1.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_etc_total_view);
        context = this;

        setView();
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPoint();

        // The flag is cleared before reloading so that a later resume does not fetch page 0 again
        // unless the flag is set anew.
        if (MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST) {
            MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = false;
            load();
        }
    }

    public void setView() {
        ImageView toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));
        // setView runs from onCreate, so on this path the adapter starts empty and is filled by
        // the first list() reply.
        if (listAdapter == null) {
            listAdapter = new QuizEtcTotalListAdapter(context, R.layout.item_quiz_total, new ArrayList<QuizEtcTotalItem>());
        }
        recyclerView.setAdapter(listAdapter);

        //새로고침 레이아웃설정
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes after 1000 ms whether or not the request has answered by
                // then.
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
                    list(currentPage);
                }
            }
        });
    }

    private void setPoint() {
        TextView pointView = findViewById(R.id.point);
        CommonLib.getInstance().setPoint(pointView, MainActivity.getMemberItem().point);
    }

    /**
     * Restarts paging so that the next reply replaces the list rather than appending to it.
     */
    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    private void list(int pageno) {
        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizEtcTotalItem>> call = remoteService.listQuizEtcTotal(MainActivity.getDeviceId(context), pageno);
        call.enqueue(new Callback<ArrayList<QuizEtcTotalItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizEtcTotalItem>> call, Response<ArrayList<QuizEtcTotalItem>> response) {
                ArrayList<QuizEtcTotalItem> items = response.body();
                // A successful non-empty reply replaces the rows (page 0) or extends them (later
                // pages).
                if (response.isSuccessful() && items != null && items.size() > 0) {
                    if (pageno == 0) {
                        listAdapter.setItemList(items);
                    } else {
                        listAdapter.addItemList(items);
                    }
                } else {
                    // Clearing happens only for page 0. An empty later page leaves the rows as
                    // they are, although currentPage has already advanced.
                    if (pageno == 0) {
                        // 데이터 없음
                        listAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizEtcTotalItem>> call, Throwable t) {
                // Network failure is only logged, and the rows stay as they were.
                MyLog.d(TAG, "list 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from RecyclerTouchListener and indexes the adapter's current list.
        QuizEtcTotalItem item = listAdapter.getItem(position);
        DialogLib.getInstance().showQuizEtcTotalViewSelector(context, item);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
