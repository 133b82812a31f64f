/*
 * Shows quiz questions as rows with an editable answer field and keeps each typed answer inside
 * its item. Each holder's TextWatcher writes the text to the item at the holder's current
 * position. onBindViewHolder puts that text back when a row is recycled, so answers survive
 * scrolling. checkAnswer grades every item, sets its isOk flag and counts the correct ones for
 * getUserCnt. setPass fills in every correct answer, marks every item correct and disables editing
 * for all later binds. Tapping a title opens the item's url when the url is not blank.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizStockTotalTestItem;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizStockTotalTestListAdapter extends RecyclerView.Adapter<QuizStockTotalTestListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes; // XML Layout
    ArrayList<QuizStockTotalTestItem> itemList;
    PrefLib prefLib;
    /**
     * The number of correct answers from the last checkAnswer call. It is 0 until then, and
     * setPass does not change it.
     */
    int userCnt;
    /**
     * Starts true. setPass sets it to false and nothing in this class sets it back, so every bind
     * after that disables the answer fields.
     */
    boolean isSelectable = true;

    public QuizStockTotalTestListAdapter(Context context, int layoutRes, ArrayList<QuizStockTotalTestItem> itemList) {
        this.context        = context;
        this.layoutRes      = layoutRes;
        this.itemList       = itemList;
        prefLib             = new PrefLib(context);
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        View            layout;
        TextView        titleText;
        ImageView       isOkImage;
        TextView        memoText;
        EditText        answerEdit;

        public ViewHolders(View itemView) {
            super(itemView);
            this.layout      = itemView.findViewById(R.id.quizLayout);
            titleText   = itemView.findViewById(R.id.title);
            isOkImage   = itemView.findViewById(R.id.isOk);
            memoText    = itemView.findViewById(R.id.memo);
            answerEdit  = itemView.findViewById(R.id.answer);

            // The watcher is added once per holder, not once per bind, so recycled rows don't
            // stack listeners. It looks up the target item by position at each edit.
            answerEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is NO_POSITION when the holder is not tied to a row, and
                    // skipping that case avoids get(-1). The setText calls in onBindViewHolder
                    // also fire this watcher.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemList.get(getAdapterPosition()).userAnswer = s.toString();
                    }
                }
            });

        }
    }

    public void setItemList(ArrayList<QuizStockTotalTestItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizStockTotalTestItem> data) {
        int startIndex = this.itemList.size();
        this.itemList.addAll(data);
        // For example, a list of 4 items receiving 2 more notifies an insertion at positions 4 and
        // 5.
        notifyItemRangeInserted(startIndex, data.size());
    }

    public void addItem(QuizStockTotalTestItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must be in range, or ArrayList throws IndexOutOfBoundsException.
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    public void checkAnswer() {
        // The count is reset before each pass so it reflects only this grading. For example, 5
        // items with 3 correct answers leave userCnt at 3 and three rows showing the on check.
        userCnt = 0;
        for (int i = 0; i < itemList.size(); i++) {
            QuizStockTotalTestItem item = itemList.get(i);
            // The item's own isAnswer decides correctness from the text typed so far.
            if(item.isAnswer(item.userAnswer)) {
                item.isOk = true;
                userCnt++;
            } else {
                item.isOk = false;
            }
        }
        // A full refresh redraws every row's check mark from the new isOk values.
        notifyDataSetChanged();
    }

    public void setPass() {
        isSelectable = false;
        for (int i = 0; i < itemList.size(); i++) {
            QuizStockTotalTestItem item = itemList.get(i);
            item.isOk = true;
            // The answer is copied into userAnswer so the bound EditText shows the correct answer
            // in every row.
            item.userAnswer = item.getAnswer();
        }
        notifyDataSetChanged();
    }

    public int getUserCnt() {
        return userCnt;
    }

    // 목록 모두 삭제
    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizStockTotalTestItem getItem(int index) {
        return itemList.get(index);
    }

    @NonNull
    @Override
    public QuizStockTotalTestListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizStockTotalTestListAdapter.ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizStockTotalTestListAdapter.ViewHolders holder, int position) {
        QuizStockTotalTestItem item = itemList.get(position);
        MyLog.d(item.title + " " + item.userAnswer);

        if (item.isOk) {
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_on);
        }
        else {
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.titleText.setText(item.title);
        // A new listener is set on each bind so it captures the item now in this row. A blank url
        // makes the tap do nothing.
        holder.titleText.setOnClickListener(v -> {
            if(!StringUtils.isBlank(item.url)) {
                GoLib.getInstance().goWeb(context, item.url);
            }
        });

        if(StringUtils.isBlank(item.memo)) {
             // GONE removes the memo area entirely when there is no memo.
             holder.memoText.setVisibility(View.GONE);
        }
        else {
            holder.memoText.setVisibility(View.VISIBLE);
            holder.memoText.setText(item.memo);
        }

        if(StringUtils.isBlank(item.userAnswer)) {
            // The empty text is set explicitly so a recycled row doesn't keep the answer of the
            // item it showed before.
            holder.answerEdit.setText("");
        }
        else {
            holder.answerEdit.setText(item.userAnswer);
        }
        // Set on every bind, because after setPass a recycled holder that was enabled must also be
        // disabled.
        holder.answerEdit.setEnabled(isSelectable);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(itemList == null)
            return 0;
        else
            return itemList.size();
    }
}
