/*
 * Shows a quiz sheet in which every row has seven radio buttons, and a tap stores the button's
 * value, from 3 down to -3, straight into that row's item as userAnswer. checkAnswer later scores
 * each item with the item's own isAnswer, sets its isOk flag and counts the hits into userCnt,
 * which callers read through getUserCnt. setPass instead fills every item's userAnswer with its
 * answer, marks every item as OK and disables the radio buttons. Both calls end with
 * notifyDataSetChanged, so each bound row redraws its check icon, selected radio and enabled state
 * from the items.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizNewsTotalTestItem;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizNewsTotalTestListAdapter extends RecyclerView.Adapter<QuizNewsTotalTestListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    // 전역변수
    Context context;
    int layoutRes;
    ArrayList<QuizNewsTotalTestItem> itemList;
    /**
     * Starts true and is only set false by setPass; setRadio copies it onto all seven radio
     * buttons on every bind, so rows bound after setPass cannot be answered.
     */
    boolean isSelectable = true;
    PrefLib prefLib;

    /**
     * Number of items that passed isAnswer in the last checkAnswer call; it stays 0 until the
     * first call and is not reset by setItemList or clear.
     */
    int userCnt;

    public QuizNewsTotalTestListAdapter(Context context, int layoutRes, ArrayList<QuizNewsTotalTestItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        this.prefLib = new PrefLib(context);

    }

    /**
     * Keeps the caller's list object itself, so later addItem, removeItem and clear change that
     * same list.
     */
    public void setItemList(ArrayList<QuizNewsTotalTestItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size: with 5 rows and 3 new items, positions 5 to 7 are
     * reported as inserted.
     */
    public void addItemList(ArrayList<QuizNewsTotalTestItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    /**
     * The new item goes to position 0 and every existing row moves down by one.
     */
    public void addItem(QuizNewsTotalTestItem quizNewsTotalTestItem) {
        itemList.add(0, quizNewsTotalTestItem);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    /**
     * Recomputes from scratch: the count restarts at 0, and isOk is written on every item in both
     * branches, so results from an earlier call never linger; for 10 items with 7 matches userCnt
     * ends at 7, and an empty list gives 0.
     */
    public void checkAnswer() {
        userCnt = 0;
        for(int i = 0; i < itemList.size(); i++) {
            QuizNewsTotalTestItem quizNewsTotalTestItem = itemList.get(i);
            if(quizNewsTotalTestItem.isAnswer(quizNewsTotalTestItem.userAnswer)) {
                quizNewsTotalTestItem.isOk = true;
                userCnt++;
            } else {
                quizNewsTotalTestItem.isOk = false;
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Leaves userCnt untouched; only checkAnswer sets it.
     */
    public void setPass() {
        isSelectable = false;
        for(int i = 0; i < itemList.size(); i++) {
            QuizNewsTotalTestItem quizNewsTotalTestItem = itemList.get(i);
            quizNewsTotalTestItem.isOk = true;
            quizNewsTotalTestItem.userAnswer = quizNewsTotalTestItem.answer;
        }

        notifyDataSetChanged();

    }

    public int getUserCnt() {
        return userCnt;
    }

    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizNewsTotalTestItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizNewsTotalTestListAdapter.ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {
        // Holders are recycled, so every view state below is set in both directions rather than
        // only when it differs from the layout default.
        final QuizNewsTotalTestItem item = itemList.get(position);

        if(item.isOk) {
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_on);
        } else {
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.titleText.setText(item.title);
        holder.titleText.setOnClickListener(view -> {
            // A null, empty or whitespace-only url makes the tap do nothing; otherwise the url
            // goes to GoLib's goWeb.
            if(!StringUtils.isBlank(item.url)) GoLib.getInstance().goWeb(context, item.url);
        });

        if(StringUtils.isBlank(item.memo)) {
            holder.memoText.setVisibility(View.GONE);
        } else {
            holder.memoText.setVisibility(View.VISIBLE);
            holder.memoText.setText(item.memo);
        }

        // Clears the check left from a previous row, so a userAnswer outside -3..3 shows no
        // selection at all.
        holder.answerGroup.clearCheck();
        setRadio(holder.answerRadio1, holder.answerRadio2, holder.answerRadio3, holder.answerRadio4, holder.answerRadio5, holder.answerRadio6, holder.answerRadio7);

        // The buttons map as answerRadio1 = 3 through answerRadio7 = -3, i.e. value = 4 − button
        // number; for example answerRadio5 ↔ -1.
        if(item.userAnswer == 3) {
            holder.answerRadio1.setChecked(true);
        }
        if(item.userAnswer == 2) {
            holder.answerRadio2.setChecked(true);
        }
        if(item.userAnswer == 1) {
            holder.answerRadio3.setChecked(true);
        }
        if(item.userAnswer == 0) {
            holder.answerRadio4.setChecked(true);
        }
        if(item.userAnswer == -1) {
            holder.answerRadio5.setChecked(true);
        }
        if(item.userAnswer == -2) {
            holder.answerRadio6.setChecked(true);
        }
        if(item.userAnswer == -3) {
            holder.answerRadio7.setChecked(true);
        }

        // Each click writes the same value back into the item without a notify, because the
        // RadioGroup already shows the new check; the listeners are set again on each bind so they
        // capture the item now at this position.
        holder.answerRadio1.setOnClickListener(view -> item.userAnswer = 3);
        holder.answerRadio2.setOnClickListener(view -> item.userAnswer = 2);
        holder.answerRadio3.setOnClickListener(view -> item.userAnswer = 1);
        holder.answerRadio4.setOnClickListener(view -> item.userAnswer = 0);
        holder.answerRadio5.setOnClickListener(view -> item.userAnswer = -1);
        holder.answerRadio6.setOnClickListener(view -> item.userAnswer = -2);
        holder.answerRadio7.setOnClickListener(view -> item.userAnswer = -3);

    }

    // RadioButton Enabled 셋팅
    private void setRadio(RadioButton r1, RadioButton r2, RadioButton r3, RadioButton r4, RadioButton r5, RadioButton r6, RadioButton r7) {
        r1.setEnabled(isSelectable);
        r2.setEnabled(isSelectable);
        r3.setEnabled(isSelectable);
        r4.setEnabled(isSelectable);
        r5.setEnabled(isSelectable);
        r6.setEnabled(isSelectable);
        r7.setEnabled(isSelectable);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows.
        if(itemList == null) return 0;
        else return itemList.size();
    }

    /**
     * Finds the row's views once per inflated layout, so layoutRes must contain every id looked up
     * here.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        View layout;
        TextView titleText;
        ImageView isOkImage;
        TextView memoText;
        RadioGroup answerGroup;
        RadioButton answerRadio1;
        RadioButton answerRadio2;
        RadioButton answerRadio3;
        RadioButton answerRadio4;
        RadioButton answerRadio5;
        RadioButton answerRadio6;
        RadioButton answerRadio7;

        public ViewHolders(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.quizLayout);
            titleText = itemView.findViewById(R.id.title);
            isOkImage = itemView.findViewById(R.id.isOk);
            memoText = itemView.findViewById(R.id.memo);
            answerGroup = itemView.findViewById(R.id.answerGroup);
            answerRadio1 = itemView.findViewById(R.id.answer1);
            answerRadio2 = itemView.findViewById(R.id.answer2);
            answerRadio3 = itemView.findViewById(R.id.answer3);
            answerRadio4 = itemView.findViewById(R.id.answer4);
            answerRadio5 = itemView.findViewById(R.id.answer5);
            answerRadio6 = itemView.findViewById(R.id.answer6);
            answerRadio7 = itemView.findViewById(R.id.answer7);

        }
    }
}
