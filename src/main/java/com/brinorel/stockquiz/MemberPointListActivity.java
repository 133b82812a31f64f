/*
 * Lists the point history of the current device, keyed by MainActivity.DEVICE_ID, in a
 * RecyclerView with pull-to-refresh and load-more. A single method, list(page), performs each
 * request: page 0 clears and refills the adapter and scrolls back to the top, while higher pages
 * add rows to the end. Refresh, load-more and the initial load all share currentPage, resetting it
 * to 0 or incrementing it before calling list.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.MemberPointListAdapter;
import com.brinorel.stockquiz.item.MemberPointItem;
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

public class MemberPointListActivity extends AppCompatActivity {
    // 기본 =========
    private final String TAG = getClass().getSimpleName();
    private Context context;

    // 화면 =========
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MemberPointListAdapter listAdapter;

    // 변수 =========
    private int currentPage = 0;
    /**
     * Empty-state view, made visible when page 0 returns nothing or fails, or when any request
     * fails.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_point_list);

        context = this;

        setView();
    }

    public void setView() {
        // 뒤로가기 버튼
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noData = findViewById(R.id.noData);

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 리스트뷰
        if (listAdapter == null) {
            listAdapter = new MemberPointListAdapter(context, R.layout.item_member_point, new ArrayList<>());
        }
        recyclerView.setAdapter(listAdapter);

        // The request is sent before the listeners are attached; its callback runs later, so the
        // order does not matter.
        load();

        // 새로고침
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false)); //设置 Material风格的 Header
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh header is closed after one second, independent of when the response
                // arrives.
                refreshlayout.finishRefresh(1000);
                currentPage = 0;
                list(currentPage);
            }
        });

        // 더불러오기
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Load-more requests the next page only once 20 or more rows are shown. With 8
                // rows nothing is requested; with 20, page 1 is requested. currentPage is
                // incremented even when that page comes back empty.
                if (listAdapter.getItemCount() >= 20)
                    list(++currentPage);
            }
        });
    }

    // 리스트 불러오기
    private void load() {
        // 페이지 초기화
        currentPage = 0;

        // 리스트 가져오기
        list(currentPage);
    }

    private void list(int page) {
        // Uses the static device ID from MainActivity, so the list belongs to this device only.
        Call<ArrayList<MemberPointItem>> call = ServiceGenerator.createService(RemoteService.class).listMemberPoint(MainActivity.DEVICE_ID, page);
        call.enqueue(new Callback<ArrayList<MemberPointItem>>() {
            @Override
            public void onResponse(Call<ArrayList<MemberPointItem>> call, Response<ArrayList<MemberPointItem>> response) {
                ArrayList<MemberPointItem> list = response.body();

                // 에러일때
                if (!response.isSuccessful() || list == null || list.size() <= 0) {
                    if (page == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                noData.setVisibility(View.GONE);

                // 초기화 할경우
                if (page == 0) {
                    listAdapter.clear();
                    listAdapter.setItemList(list);
                    layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                } else {
                    listAdapter.addItemList(list);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MemberPointItem>> call, Throwable t) {
                // Any failure shows the empty state, but loaded rows stay in the adapter.
                noData.setVisibility(View.VISIBLE);

                MyLog.d(TAG, "listMemberPoint 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
}
