/*
 * Shows one news quiz item passed in the launching Intent, lets the user submit a seven-way answer
 * or spend points to reveal it, and lists other users' answers in a paged, pull-to-refresh list.
 * onCreate unwraps the item, records a view remotely, then setView wires the widgets in a fixed
 * order: setAnswerView must run before setCheckAnswer, because the latter uses checkButton and the
 * radio fields that setAnswerView assigns. The point balance lives on MainActivity's member item;
 * it is changed locally on an answer or a reveal and then redrawn by setPoint. Answer pages are
 * fetched asynchronously by listAnswer, where page 0 replaces the list and later pages append.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.adapter.QuizNewsAnswerListAdapter;
import com.brinorel.stockquiz.item.QuizNewsAnswerItem;
import com.brinorel.stockquiz.item.QuizNewsItem;
import com.brinorel.stockquiz.lib.CommonLib;
import com.brinorel.stockquiz.lib.GoLib;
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

public class QuizNewsViewActivity extends AppCompatActivity {

	/**
	 * Log tag used by the request failure handler.
	 */
	private final String TAG = this.getClass().getSimpleName();

	Context context;

	QuizNewsItem item;

	RecyclerView recyclerView;
	QuizNewsAnswerListAdapter listAdapter;
	LinearLayoutManager layoutManager;
	/**
	 * Zero-based index of the last requested answer page; load resets it to 0 and load-more
	 * increments it before requesting.
	 */
	int currentPage;

	View answerLayout;
	RadioButton answerRadio1;
	RadioButton answerRadio2;
	RadioButton answerRadio3;
	RadioButton answerRadio4;
	RadioButton answerRadio5;
	RadioButton answerRadio6;
	RadioButton answerRadio7;
	Button checkButton;
	ImageView isMyAnswerImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quiz_news_view);

		context = this;

		// Unwraps to null when the extra is missing, which the check below turns into a toast and
		// an immediate finish.
		item = Parcels.unwrap(getIntent().getParcelableExtra(Constant.ITEM));

		if(item == null) {
			MyToast.e(context, "잘못된 접근입니다.");
			finish();
			return;
		}

		// Runs only after the null check, so item.seq is available; the view is recorded before
		// any widget is set up.
		RemoteLib.getInstance().insertQuizNewsView(item.seq, MainActivity.getDeviceId(context));

		setView();
	}

	public void setView() {

		ImageView back = findViewById(R.id.toolbarBack);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Assigned here, ahead of setCheckAnswer, which sets its drawable according to whether
		// this device already answered.
		isMyAnswerImage = findViewById(R.id.isMyAnswer);

		// Order matters: setAnswerView assigns answerLayout, checkButton and the radios that
		// setCheckAnswer, setAnswerRadio and toggleAnswerLayout later use.
		setQuizItem();
		setAnswerView();
		setAnswerList();

		setCheckAnswer();
		setPoint();
		load();
	}

	/**
	 * Reads the balance from the shared member item on every call, so it is called again after
	 * each local point change.
	 */
	private void setPoint() {
		TextView pointText = findViewById(R.id.point);
		CommonLib.getInstance().setPoint(pointText, MainActivity.getMemberItem().point);
	}

	/**
	 * Resetting to page 0 makes the response replace the list instead of appending to it.
	 */
	private void load() {
		currentPage = 0;
		listAnswer(currentPage);
	}

	/**
	 * Called by the close button, the showCheck button and a correct answer; answerLayout must
	 * already be assigned by setAnswerView.
	 */
	private void toggleAnswerLayout() {
		if(answerLayout.getVisibility() == View.VISIBLE) {
			answerLayout.setVisibility(View.GONE);
		} else {
			answerLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setQuizItem() {

		Button showAnswer = findViewById(R.id.showAnswer);
		showAnswer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAnswerDialog();
			}
		});

		TextView titleText = findViewById(R.id.title);
		TextView memoText = findViewById(R.id.memo);
		TextView newsDateText = findViewById(R.id.newsDate);
		titleText.setText(item.title);
		newsDateText.setText(item.newsDate);
		// isBlank treats null, empty and whitespace-only memos alike, so any of them hides the
		// memo view.
		if(StringUtils.isBlank(item.memo)) {
			memoText.setVisibility(View.GONE);
		} else {
			memoText.setVisibility(View.VISIBLE);
			memoText.setText(item.memo);
		}

		// 전체 클릭
		if(!StringUtils.isBlank(item.url)) {
			View view = findViewById(R.id.quizLayout);
			view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							GoLib.getInstance().goNewsViewActivity(context, item.title, item.url);
					}
			});
		}

	}

	private void setAnswerView() {

		answerLayout = findViewById(R.id.answerLayout);

		View answerClose = findViewById(R.id.answerClose);
		answerClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleAnswerLayout();
			}
		});

		// Applies the same visibility rule as setQuizItem to the same memo view, so the result
		// does not change.
		TextView memoText = findViewById(R.id.memo);
		if(!StringUtils.isBlank(item.memo)) {
			memoText.setVisibility(View.VISIBLE);
			memoText.setText(item.memo);
		} else {
			memoText.setVisibility(View.GONE);
		}

		answerRadio1 = findViewById(R.id.answer1);
		answerRadio2 = findViewById(R.id.answer2);
		answerRadio3 = findViewById(R.id.answer3);
		answerRadio4 = findViewById(R.id.answer4);
		answerRadio5 = findViewById(R.id.answer5);
		answerRadio6 = findViewById(R.id.answer6);
		answerRadio7 = findViewById(R.id.answer7);

		checkButton = findViewById(R.id.check);
		checkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCheckDialog();
			}
		});
	}

	/**
	 * Used both at setup and after a correct answer. When item.isMyAnswer is set, both buttons are
	 * disabled and grayed, the check icon is shown, the answer text and any answer memo are filled
	 * in and the answer radio is preselected; otherwise the buttons are enabled with the primary
	 * background.
	 */
	private void setCheckAnswer() {

		EditText answer = findViewById(R.id.answer);
		TextView answerMemo = findViewById(R.id.answerMemo);

		Button showCheck = findViewById(R.id.showCheck);
		showCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleAnswerLayout();
			}
		});

		if(item.isMyAnswer) {
			showCheck.setBackgroundResource(R.drawable.button_gray_noround);
			showCheck.setEnabled(false);
			checkButton.setEnabled(false);
			checkButton.setBackgroundResource(R.drawable.button_gray_noround);
			isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);

			answer.setText(item.getAnswerString(context));
			if(!StringUtils.isBlank(item.getAnswerMemo())) {
				answerMemo.setVisibility(View.VISIBLE);
				answerMemo.setText(item.getAnswerMemo());
			}

			setAnswerRadio();
		} else {
			showCheck.setBackgroundResource(R.drawable.button_primary_noround);
			showCheck.setEnabled(true);
			checkButton.setEnabled(true);
			checkButton.setBackgroundResource(R.drawable.button_primary_noround);
			isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
		}
	}

	/**
	 * Maps the answer value 3 through -3 to radios 1 through 7 from top to bottom; for example, an
	 * answer of 1 checks answerRadio3. Any other value checks no radio.
	 */
	private void setAnswerRadio() {
		// 정답
		if (item.answer == 3) {
			answerRadio1.setChecked(true);
		}
		if (item.answer == 2) {
			answerRadio2.setChecked(true);
		}
		if (item.answer == 1) {
			answerRadio3.setChecked(true);
		}
		if (item.answer == 0) {
			answerRadio4.setChecked(true);
		}
		if (item.answer == -1) {
			answerRadio5.setChecked(true);
		}
		if (item.answer == -2) {
			answerRadio6.setChecked(true);
		}
		if (item.answer == -3) {
			answerRadio7.setChecked(true);
		}
	}

	/**
	 * A correct pick sends the answer with result flag 1, adds QUIZ_POINT, closes the panel,
	 * stores the seq in MainActivity.QUIZ_SEQ and marks the item answered, so setCheckAnswer locks
	 * the controls. A wrong pick sends flag 0 and subtracts QUIZ_POINT, leaving the panel open and
	 * the button enabled for another try.
	 */
	private void checkAnswer() {

		int radioValue = CommonLib.getInstance().getQuizNewsRadioValue(answerRadio1, answerRadio2, answerRadio3, answerRadio4, answerRadio5, answerRadio6, answerRadio7);

		// The code treats -9 from getQuizNewsRadioValue as "no radio selected" and stops before
		// any request or point change.
		if(radioValue == -9) {
			MyToast.e(context, "선택을 해야 합니다.");
			return;
		}

		if(item.isAnswer(radioValue)) {

			MyToast.s(context, "정답입니다.");
			RemoteLib.getInstance().insertQuizNewsAnswer(item.seq, MainActivity.getDeviceId(context), MainActivity.getMemberItem().name, radioValue, 1);

			MainActivity.getMemberItem().addPoint(Constant.QUIZ_POINT);
			setPoint();
			toggleAnswerLayout();

			MainActivity.QUIZ_SEQ = item.seq;
			item.isMyAnswer = true;
			setCheckAnswer();
		} else {
			MyToast.e(context, "오답입니다.");
			RemoteLib.getInstance().insertQuizNewsAnswer(item.seq, MainActivity.getDeviceId(context), MainActivity.getMemberItem().name, radioValue, 0);

			MainActivity.getMemberItem().addPoint(-Constant.QUIZ_POINT);
			setPoint();
		}

		// Both branches end by reloading page 0 of the answer list.
		load();
	}

	private void setAnswerList() {
		recyclerView = findViewById(R.id.list);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator()); // 애니메이션 설정
		// The adapter is created only once; a repeated call reuses the existing one and its rows.
		if(listAdapter == null) {
			listAdapter = new QuizNewsAnswerListAdapter(context, R.layout.item_quiz_answer, new ArrayList<>());
		}
		recyclerView.setAdapter(listAdapter);

		// 새로고침, 더 읽어오기
		RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

		refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {
				// The spinner is closed after a fixed one-second delay, independent of when the
				// request finishes.
				refreshLayout.finishRefresh(1000);
				load();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(final RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(1000);
				// Asks for the next page only once at least 20 rows are loaded; for example, with
				// 15 rows load-more does nothing.
				if(listAdapter.getItemCount() >= 20) {
					currentPage ++;
					listAnswer(currentPage);
				}
			}
		});
	}

	/**
	 * The callback compares the captured page argument, not currentPage, to decide between
	 * replacing and appending.
	 */
	private void listAnswer(int page) {
		RemoteService service = ServiceGenerator.createService(RemoteService.class);
		Call<ArrayList<QuizNewsAnswerItem>> call = service.listQuizNewsAnswer(item.seq, page);
		call.enqueue(new Callback<ArrayList<QuizNewsAnswerItem>>() {
			@Override
			public void onResponse(Call<ArrayList<QuizNewsAnswerItem>> call, Response<ArrayList<QuizNewsAnswerItem>> response) {

				ArrayList<QuizNewsAnswerItem> list = response.body();
				// A failed or empty page 0 clears the list, while an empty later page leaves the
				// existing rows in place.
				if (response.isSuccessful() && list != null && list.size() > 0) {

					if(page == 0) {
						listAdapter.setItemList(list);
					} else {
						listAdapter.addItemList(list);
					}

				} else {
					if(page == 0) {
						listAdapter.clear();
					}
				}
			}

			@Override
			public void onFailure(Call<ArrayList<QuizNewsAnswerItem>> call, Throwable t) {
				MyLog.d(TAG, "listAnswer 인터넷 연결을 확인해주세요!");
				MyLog.d(TAG, t.toString());
			}
		});
	}


	/*
	////////////////////////////////////////////////////////////////////////////////////////////////
	// DIALOG
	////////////////////////////////////////////////////////////////////////////////////////////////
	*/

	public void showCheckDialog() {

		// Submitting requires a positive balance; confirming calls checkAnswer and the negative
		// button only dismisses.
		if(MainActivity.getMemberItem().point <= 0) {
			MyToast.e(context, "포인트가 있어야 정답제출이 가능합니다!");
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 제목셋팅
		builder.setTitle("정답제출");
		// AlertDialog 셋팅
		builder.setMessage("정답시 1큐 획득, 오답시 1큐 차감");
		builder
				.setPositiveButton("네", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						checkAnswer();
					}
				})
				.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		// 다이얼로그
		AlertDialog dialog = builder.create();
		// 다이얼로그 보여주기
		dialog.show();
	}


	public void showAnswerDialog() {

		// Revealing requires a balance of at least QUIZ_ANSWER_VIEW_POINT; confirming calls
		// showAnswer.
		if(MainActivity.getMemberItem().point < Constant.QUIZ_ANSWER_VIEW_POINT) {
			MyToast.e(context, "포인트가 있어야 정답보기가 가능합니다!");
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 제목셋팅
		builder.setTitle("정답보기");
		// AlertDialog 셋팅
		builder.setMessage("포인트 5큐 차감");
		builder
				.setPositiveButton("네", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						showAnswer();
					}
				})
				.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		// 다이얼로그
		AlertDialog dialog = builder.create();
		// 다이얼로그 보여주기
		dialog.show();
	}

	/**
	 * Records the reveal remotely, deducts QUIZ_ANSWER_VIEW_POINT locally and writes the answer
	 * into the answer field; isMyAnswer is left unchanged, so submission stays possible.
	 */
	private void showAnswer() {

		RemoteLib.getInstance().insertQuizNewsAnswerView(item.seq, MainActivity.getDeviceId(context));

		MainActivity.getMemberItem().addPoint(-Constant.QUIZ_ANSWER_VIEW_POINT);
		setPoint();

		EditText answer = findViewById(R.id.answer);
		answer.setText(item.getAnswerString(context));
	}




}
