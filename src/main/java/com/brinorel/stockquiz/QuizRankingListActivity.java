/*
 * Shows a paged quiz ranking requested with this device's id, where pull-to-refresh reloads page 0
 * and load-more appends later pages. setView builds the list, starts the first load and then
 * registers the refresh listeners. list sends the request, and its callback picks between
 * replacing and appending by reading the shared currentPage field. Item taps are routed to this
 * activity, whose click callbacks do nothing.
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

import com.brinorel.stockquiz.adapter.QuizRankingListAdapter;
import com.brinorel.stockquiz.custom.RecyclerTouchListener;
import com.brinorel.stockquiz.item.QuizRankingItem;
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

public class QuizRankingListActivity extends AppCompatActivity
		implements RecyclerTouchListener.OnItemClickListener
{
	private final String TAG = this.getClass().getSimpleName();

	Context context;

	RecyclerView recyclerView;
	QuizRankingListAdapter listAdapter;
	LinearLayoutManager layoutManager;
	/**
	 * Zero-based index of the last requested ranking page, read by the response callback to decide
	 * between replacing and appending.
	 */
	int currentPage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quiz_ranking);

		context = this;

		setView();
	}

	public void setView() {

		ImageView back = findViewById(R.id.toolbarBack);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});


		recyclerView = findViewById(R.id.list);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator()); // 애니메이션 설정
		// Sends taps and long presses to this activity's onItemClick and onItemLongClick.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));
		listAdapter = new QuizRankingListAdapter(context, R.layout.item_ranking, new ArrayList<>());
		recyclerView.setAdapter(listAdapter);

		// Starts the page 0 request; the refresh listeners below are registered afterwards.
		load();



		/*
		////////////////////////////////////////////////////////////////////////////////////////////////
		// 새로고침, 더 읽어오기
		////////////////////////////////////////////////////////////////////////////////////////////////
		*/

		RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

		refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {
				refreshLayout.finishRefresh(1000);
				load();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(1000);
				// Same rule as the answer list: the next page is requested only once at least 20
				// rows are loaded.
				if(listAdapter.getItemCount() >= 20) {
					currentPage ++;
					list(currentPage);
				}
			}
		});
	}

	private void load() {
		currentPage = 0;
		list(currentPage);
	}

	/**
	 * The request carries the device id together with the page, so the server receives both.
	 */
	private void list(int page) {
		MyLog.d("================ listQuizWord " +page);
		RemoteService service = ServiceGenerator.createService(RemoteService.class);
		Call<ArrayList<QuizRankingItem>> call = service.listQuizRanking(MainActivity.getDeviceId(context), page);

		call.enqueue(new Callback<ArrayList<QuizRankingItem>>() {
			@Override
			public void onResponse(Call<ArrayList<QuizRankingItem>> call, Response<ArrayList<QuizRankingItem>> response) {
				ArrayList<QuizRankingItem> list = response.body();
				MyLog.d("================ listQuizWord list.size " + (list == null ? 0 : list.size()));
				if (response.isSuccessful() && list != null && list.size() > 0) {

					// On page 0 the old rows are cleared, the new ones set and the list scrolled
					// back to the top. A failed or empty response changes nothing, even on a
					// refresh.
					if(currentPage == 0) {
						listAdapter.clear();
						listAdapter.setItemList(list);
						layoutManager.smoothScrollToPosition(recyclerView, null, 0); // 맨위로
					} else {
						listAdapter.addItemList(list);
					}

				}
			}

			@Override
			public void onFailure(Call<ArrayList<QuizRankingItem>> call, Throwable t) {
				MyLog.d(TAG, "listQuizWord 인터넷 연결을 확인해주세요!");
				MyLog.d(TAG, t.toString());
			}
		});
	}


	/*
	////////////////////////////////////////////////////////////////////////////////////////////////
	// RecyclerTouchListener
	////////////////////////////////////////////////////////////////////////////////////////////////
	*/

	@Override
	public void onItemClick(View view, int position) {
	}

	/**
	 * Both item click callbacks have empty bodies, so a tap or long press on a ranking row has no
	 * effect.
	 */
	@Override
	public void onItemLongClick(View view, int position) {

	}
}
