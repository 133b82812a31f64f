/*
 * Lists quizzes for this device page by page from the remote service, filtered by the not-answered
 * check box. load resets the page counter to 0 and calls list. The asynchronous reply from list
 * replaces the adapter's rows for page 0 and appends them for later pages. Pull-to-refresh and the
 * check box both go through load, while load-more asks for the next page only once at least 20
 * rows are shown. On resume, a quiz sequence left in MainActivity.QUIZ_SEQ is handed to the
 * adapter once, and tapping a row opens that quiz.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizEtcListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizEtcItem;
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

public class QuizEtcFragment extends Fragment implements RecyclerTouchListener.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;

    private RecyclerView recyclerView;
    private QuizEtcListAdapter listAdapter;
    private LinearLayoutManager layoutManager;

    PrefLib prefLib;

    /**
     * Page last requested. load sets it to 0, and load-more increments it before asking, whether
     * or not that page turns out to hold rows.
     */
    int currentPage = 0;
    /**
     * Filter flag sent with every list request; the check box listener keeps it in step with the
     * box.
     */
    boolean isNotAnswer = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_etc, container, false);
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

        // Only positive values are applied. Writing -9 back afterwards keeps the same sequence
        // from being applied again on the next resume.
        if (MainActivity.QUIZ_SEQ > 0) {
            listAdapter.updateAnswer(MainActivity.QUIZ_SEQ);
            MainActivity.QUIZ_SEQ = -9;
        }
    }

    public void setView(View v) {
        CheckBox isNotAnswerBox = v.findViewById(R.id.isNotAnswer);
        isNotAnswerBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the filter starts over from page 0, so the rows shown never mix results
                // from both filter values.
                isNotAnswer = isChecked;
                load();
            }
        });

        v.findViewById(R.id.total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, QuizEtcTotalViewActivity.class);
            }
        });

        recyclerView = v.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));

        // The adapter starts with an empty list; rows arrive only through the list callback.
        listAdapter = new QuizEtcListAdapter(context, R.layout.item_quiz, new ArrayList<QuizEtcItem>());
        recyclerView.setAdapter(listAdapter);

        load();

        RefreshLayout refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1000 ms on its own timer, not when the request finishes.
                refreshLayout.finishRefresh(1000);
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);

                // The next page is requested only when the adapter already holds at least 20 rows.
                // With 12 rows, a pull at the bottom sends nothing and currentPage stays put.
                if (listAdapter.getItemCount() >= 20) {
                    list(++currentPage);
                }
            }
        });
    }

    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    private void list(int page) {
        MyLog.d("================ listQuizWord " + page);

        RemoteService service = ServiceGenerator.createService(RemoteService.class);

        Call<ArrayList<QuizEtcItem>> call = service.listQuizEtc(MainActivity.getDeviceId(context), isNotAnswer, page);
        call.enqueue(new Callback<ArrayList<QuizEtcItem>>() {
            @Override
            public void onResponse(Call<ArrayList<QuizEtcItem>> call, Response<ArrayList<QuizEtcItem>> response) {
                ArrayList<QuizEtcItem> list = response.body();

                MyLog.d("================ listQuizWord list.size " + (list == null ? 0 : list.size()));

                // Page 0 is accepted even when empty, so a refresh or filter change with no
                // matches clears the list. A later page adds rows only if it has any. The page
                // tested is the one captured for this request, not the current field.
                if (response.isSuccessful() && list != null && (list.size() > 0 || page == 0)) {
                    if (page == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);
                        // Page 0 replaced every row, so the view returns to the first one.
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        listAdapter.addItemList(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<QuizEtcItem>> call, Throwable t) {
                // Failures are only logged; the rows already shown stay as they are.
                MyLog.d(TAG, "listQuizWord 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position comes from RecyclerTouchListener and indexes the adapter's current rows.
        QuizEtcItem item = listAdapter.getItem(position);
        GoLib.getInstance().goQuizEtcViewActivity(context, item);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
}
