/*
 * Fragment that lists QuizNewsItem entries for this device, with a checkbox filter for unanswered
 * quizzes and a button to the totals screen. onViewCreated sets context and then setView, which
 * builds the list and triggers the first load. The checkbox, pull-down and pull-up handlers all go
 * through load() or list(), which send the current isNotAnswer flag and page number to
 * RemoteService.listQuizNews. On resume, a positive MainActivity.QUIZ_SEQ, set when a quiz is
 * answered correctly elsewhere, is applied to the adapter and then reset.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizNewsListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizNewsItem;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;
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

public class QuizNewsFragment extends Fragment implements RecyclerTouchListener.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuizNewsListAdapter listAdapter;

    /**
     * Shared paging cursor: load() resets it to 0 and the pull-up handler advances it.
     */
    int currentPage = 0;
    /**
     * Sent with every request; toggling the checkbox changes it and reloads from page 0.
     */
    boolean isNotAnswer = false;

    Spinner spinner;
    ArrayList<String> sortList;
    ArrayAdapter spinnerAdapter;
    PrefLib prefLib;

    public QuizNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        prefLib = new PrefLib(context);
        setView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any positive seq is treated as pending. Storing -9 afterwards keeps later resumes from
        // applying it again.
        if (MainActivity.QUIZ_SEQ > 0) {
            listAdapter.updateAnswer(MainActivity.QUIZ_SEQ);
            MainActivity.QUIZ_SEQ = -9;
        }
    }

    public void setView(View view) {
        CheckBox isNotAnswerCheck = view.findViewById(R.id.isNotAnswer);
        isNotAnswerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The filter is stored before load() so that the new request carries it.
                isNotAnswer = isChecked;
                load();
            }
        });

        View totalButton = view.findViewById(R.id.total);
        totalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, QuizNewsTotalViewActivity.class);
            }
        });

        recyclerView = view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));
        // A new empty adapter is created each time the view is built; the first reply fills it.
        listAdapter = new QuizNewsListAdapter(context, R.layout.item_quiz, new ArrayList<QuizNewsItem>());
        recyclerView.setAdapter(listAdapter);
        load();

        //새로고침 레이아웃설정
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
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
                // The pull-up indicator closes after 1000 ms whether or not the request has
                // answered.
                refreshLayout.finishLoadMore(1000);
                // 페이징관련 : 아이템 20개 이상시에만 로드
                if (listAdapter.getItemCount() >= 20) {
                    currentPage = currentPage + 1;
                    list(currentPage);
                }
            }
        });
    }

    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    private void list(int pageno) {
        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<QuizNewsItem>> call = remoteService.listQuizNews(MainActivity.getDeviceId(context), isNotAnswer, pageno);
        call.enqueue(new Callback<ArrayList<QuizNewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizNewsItem>> call, Response<ArrayList<QuizNewsItem>> response) {
                ArrayList<QuizNewsItem> items = response.body();
                // Page 0 is accepted even when empty, so a filter with no matches empties the
                // list. Later pages are appended only when non-empty.
                if (response.isSuccessful() && items != null && (items.size() > 0 || pageno == 0)) {
                    if (pageno == 0) {
                        // The rows are cleared and replaced, then the list scrolls back to the top
                        // so the new first page is in view.
                        listAdapter.clear();
                        listAdapter.setItemList(items);
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        listAdapter.addItemList(items);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizNewsItem>> call, Throwable t) {
                // Failures are only logged, and the rows remain unchanged.
                MyLog.d(TAG, "listQuizNews 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opening a quiz goes through GoLib with the tapped item from the adapter's current list.
        QuizNewsItem item = listAdapter.getItem(position);
        GoLib.getInstance().goQuizNewsViewActivity(context, item);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
