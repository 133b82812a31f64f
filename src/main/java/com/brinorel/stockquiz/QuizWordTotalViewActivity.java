/*
 * Lists word quizzes for this device page by page and hands a tapped quiz to a selector dialog.
 * setView builds the list and its refresh and load-more handlers, and onCreate then loads the
 * first page. onResume shows the member points again on every return and reloads the list when the
 * test screen has set MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST. list requests one page
 * asynchronously: page 0 replaces the rows, or clears them when nothing usable comes back, and
 * later pages are appended.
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

import com.brinorel.stockquiz.adapter.QuizWordTotalListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizWordTotalItem;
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

public class QuizWordTotalViewActivity extends AppCompatActivity implements RecyclerTouchListener.OnItemClickListener{
    private final String TAG = getClass().getSimpleName();
    Context context;

    /**
     * Zero-based index of the last requested page; load resets it and load-more increments it
     * before the request.
     */
    int currentPage;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuizWordTotalListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_word_total_view);
        context = this;
        setView();
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume because the test screen subtracts join points from the shared member
        // item while this screen is in the background.
        setPoint();
        if(MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST){
            // The flag is cleared before loading, so one change causes one reload.
            MainActivity.IS_CHANGED_QUIZ_TOTAL_LIST = false;
            load();
        }
    }

    public void setView(){
        ImageView toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));
        if(listAdapter == null) {
            // The adapter is created only once and reused if setView runs again.
            listAdapter = new QuizWordTotalListAdapter(context, R.layout.item_quiz_total, new ArrayList<QuizWordTotalItem>());
        }
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after a fixed 1000 ms, independent of the request.
                refreshlayout.finishRefresh(1000);
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // More pages are asked for only once at least 20 rows are shown; currentPage
                // advances even if that page later fails.
                if (listAdapter.getItemCount() >= 20){
                    list(++currentPage);
                }
            }
        });
    }

    private void setPoint(){
        TextView textView = findViewById(R.id.point);
        // CommonLib formats the member's current point value into the text view.
        CommonLib.getInstance().setPoint(textView, MainActivity.getMemberItem().point);
    }

    private void load(){
        // Page 0 makes the response replace the rows instead of appending.
        currentPage = 0;
        list(currentPage);
    }

    private void list(final int page){
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        // The request is keyed by device id and page only.
        Call<ArrayList<QuizWordTotalItem>> call = service.listQuizWordTotal(MainActivity.getDeviceId(context), page);
        call.enqueue(new Callback<ArrayList<QuizWordTotalItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizWordTotalItem>> call, Response<ArrayList<QuizWordTotalItem>> response) {
                ArrayList<QuizWordTotalItem> list = response.body();
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    if(page == 0) {
                        listAdapter.setItemList(list);
                    }else{
                        listAdapter.addItemList(list);
                    }
                }else{
                    // An empty or failed page 0 clears the list, so a refresh that returns nothing
                    // shows no rows. An empty later page leaves the rows as they are.
                    if(page == 0) {
                        listAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizWordTotalItem>> call, Throwable t) {
                // Network failures are only logged; the rows stay as they are.
                MyLog.d(TAG, "list 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row's item goes to DialogLib.showQuizWordTotalViewSelector; this screen does
        // nothing else on a tap.
        final QuizWordTotalItem item = listAdapter.getItem(position);
        DialogLib.getInstance().showQuizWordTotalViewSelector(context, item);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
