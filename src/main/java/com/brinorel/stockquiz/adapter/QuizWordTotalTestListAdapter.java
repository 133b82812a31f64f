/*
 * Drives a fill-in quiz in which each row shows a question title, an optional memo, an answer box
 * and a check icon taken from the item's isOk flag. Tapping the title opens the item's link. A
 * watcher set up once per holder copies typed text into the row's item, so the item list, not the
 * views, holds the answers. checkAnswer grades every item and must run before getUserCnt, which
 * otherwise returns the previous count or 0. setPass fills in and marks every answer and locks
 * editing for rows bound afterwards.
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

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizWordTotalTestItem;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizWordTotalTestListAdapter extends RecyclerView.Adapter<QuizWordTotalTestListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    PrefLib prefLib;

    int layoutRes;
    ArrayList<QuizWordTotalTestItem> itemList;

    /**
     * Starts true, and only setPass sets it to false; nothing here turns it back on.
     */
    boolean isSelectable = true;
    /**
     * Number of correct answers from the last checkAnswer call; 0 until that runs.
     */
    int userCnt;

    public QuizWordTotalTestListAdapter(Context context, int layoutRes, ArrayList<QuizWordTotalTestItem> itemList) {
        this.context = context;
        prefLib = new PrefLib(context);

        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    public void setItemList(ArrayList<QuizWordTotalTestItem> itemList) {
        // The list is kept by reference, so the answers the watcher writes land in the caller's
        // items.
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void addItemList(ArrayList<QuizWordTotalTestItem> itemList) {
        // With 4 items and 2 added, start is 4, and rows 4 and 5 are reported as inserted.
        int start = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(start, itemList.size());
    }

    public void addItem(QuizWordTotalTestItem item){
        itemList.add(0, item);
        notifyItemInserted(0);

        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemChanged(position);

        notifyDataSetChanged();
    }

    public void checkAnswer() {
        // The count restarts on each call, for example 3 of 5 correct gives 3. Each item is marked by
        // its current answer.
        userCnt = 0;
        for(int i = 0; i < itemList.size(); i++){
            QuizWordTotalTestItem item = itemList.get(i);
            if( item.isAnswer(item.userAnswer) ) {
                item.isOk = true;
                userCnt++;
            } else {
                item.isOk = false;
            }
        }

        // Rebinding every row redraws the check icons from the new isOk values.
        notifyDataSetChanged();
    }
    public void setPass() {
        // Editing is locked before the refresh, so each rebound answer box comes up disabled.
        isSelectable = false;

        for(int i = 0; i < itemList.size(); i++){
            QuizWordTotalTestItem item = itemList.get(i);
            item.isOk = true;
            // The correct answer replaces whatever the user typed, and the refresh then shows it
            // in each answer box.
            item.userAnswer = item.getAnswer();
        }

        notifyDataSetChanged();
    }
    public int getUserCnt() {
        return userCnt;
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public QuizWordTotalTestItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        final QuizWordTotalTestItem item = itemList.get(position);

        MyLog.d(item.title + " " + item.userAnswer);

        if( item.isOk ){
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_on);
        }else{
            holder.isOkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.titleText.setText(item.title);
        // The listener is replaced on each bind and captures this bind's item, so a recycled row
        // opens the link of the row it now shows; a blank url makes the tap do nothing.
        holder.titleText.setOnClickListener(v ->  {
            if( !StringUtils.isBlank(item.url) ) {
                GoLib.getInstance().goWeb(context, item.url);
            }
        });

        if( StringUtils.isBlank(item.memo) ){
            holder.memoText.setVisibility(View.GONE);
        }else{
            holder.memoText.setVisibility(View.VISIBLE);
            holder.memoText.setText(item.memo);
        }

        // Setting the text on every bind, even to empty, clears what a recycled holder showed for
        // its earlier row. setText also fires the holder's watcher, which writes the shown text
        // back into the bound item while the holder has an adapter position.
        if( StringUtils.isBlank(item.userAnswer) ){
            holder.answerEdit.setText("");
        }else{
            holder.answerEdit.setText(item.userAnswer);
        }
        holder.answerEdit.setEnabled(isSelectable);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if( itemList == null ) {
            return 0;
        } else {
            return itemList.size();
        }
    }

    class ViewHolders extends RecyclerView.ViewHolder{
        View layout;
        TextView titleText;
        TextView memoText;
        EditText answerEdit;
        ImageView isOkImage;

        public ViewHolders(View v) {
            super(v);

            layout = v.findViewById(R.id.quizLayout);
            titleText = v.findViewById(R.id.title);
            isOkImage = v.findViewById(R.id.isOk);
            memoText = v.findViewById(R.id.memo);
            answerEdit = v.findViewById(R.id.answer);


            // keeps the typed answer in the item of this row
            answerEdit.addTextChangedListener(new TextWatcher(){
                @Override
                public void afterTextChanged(Editable edit) {
                    // The watcher is added once per holder, so recycling never stacks watchers.
                    // The index is read when the text changes; while the row has no adapter position
                    // (pending updates) there is no item to keep it in.
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemList.get(getAdapterPosition()).userAnswer = edit.toString();
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

            });
        }
    }
}
