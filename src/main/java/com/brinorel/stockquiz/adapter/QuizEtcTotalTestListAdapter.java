/*
 * Shows a list of free-text quiz questions, each row with a title that can open a link, an
 * optional memo, an answer field and a check icon. A watcher set up once per holder copies typing
 * in a row's field straight into that row's item, so itemList carries what the user entered.
 * checkAnswer then scores every row and stores the count for getUserCnt, while setPass fills in
 * the correct answers and locks the fields. The list passed in is kept and changed directly, so
 * the caller shares it with the adapter.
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
import com.brinorel.stockquiz.item.QuizEtcTotalTestItem;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizEtcTotalTestListAdapter extends RecyclerView.Adapter<QuizEtcTotalTestListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<QuizEtcTotalTestItem> itemList;
    int layoutRes;

    /**
     * Starts true and is only set false by setPass, so once the answers are revealed every later
     * bind keeps the answer fields disabled.
     */
    boolean isSelectable = true;

    PrefLib prefLib;

    /**
     * Number of rows judged correct by the last checkAnswer; it stays 0 until that runs, and
     * setPass leaves it unchanged.
     */
    int userCnt;

    public QuizEtcTotalTestListAdapter(Context context, int layoutRes, ArrayList<QuizEtcTotalTestItem> itemList) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
        prefLib = new PrefLib(context);
    }

    public void setItemList(ArrayList<QuizEtcTotalTestItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the held list itself and announces only the new range; with 5 rows and 3 new
     * items, positions 5 to 7 are reported as inserted.
     */
    public void addItemList(ArrayList<QuizEtcTotalTestItem> itemList) {
        int beforeSize = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(beforeSize, itemList.size());
    }

    public void addItem(QuizEtcTotalTestItem item) {
        // New items go to the top, so every existing row shifts down one position.
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * Recounts userCnt from zero on every call and marks each row by its current answer.
     */
    public void checkAnswer() {
        userCnt = 0;
        for (int i = 0; i < itemList.size(); i++) {
            QuizEtcTotalTestItem item = itemList.get(i);
            if (item.isAnswer(item.userAnswer)) {
               item.isOk = true;
               userCnt++;
            } else {
               item.isOk = false;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Reveals the solution: each row gets its correct answer from getAnswer and is marked ok, and
     * the fields become read-only for the rest of this adapter's life.
     */
    public void setPass() {
        isSelectable = false;
        for (int i = 0; i < itemList.size(); i++) {
            QuizEtcTotalTestItem item = itemList.get(i);
            item.isOk = true;
            item.userAnswer = item.getAnswer();
        }
        this.notifyDataSetChanged();
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public QuizEtcTotalTestItem getItem(int position) {
        return this.itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, int position) {
        final QuizEtcTotalTestItem item = itemList.get(position);

        MyLog.d(item.title + " " + item.userAnswer);

        if (item.isOk) {
            holders.isOkImage.setImageResource(R.drawable.ic_quiz_check_on);
        } else {
            holders.isOkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holders.titleText.setText(item.title);

        // The listener is set on every bind so a recycled row opens the URL of the item it now
        // shows; a blank URL makes the tap do nothing.
        holders.titleText.setOnClickListener(v -> {
            if (!StringUtils.isBlank(item.url)) {
                GoLib.getInstance().goWeb(context, item.url);
            }
        });

        if (StringUtils.isBlank(item.memo)) {
            holders.memoText.setVisibility(View.GONE);
        } else {
            holders.memoText.setVisibility(View.VISIBLE);
            holders.memoText.setText(item.memo);
        }

        // A null or whitespace-only answer shows as empty text; setText fires the holder's
        // watcher, which copies the shown text back into the item at the holder's adapter
        // position.
        if (StringUtils.isBlank(item.userAnswer)) {
            holders.answerEdit.setText("");
        } else {
            holders.answerEdit.setText(item.userAnswer);
        }

        holders.answerEdit.setEnabled(isSelectable);
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {

        View layout;
        TextView titleText;
        ImageView isOkImage;
        TextView memoText;
        EditText answerEdit;

        public ViewHolders(View view) {
            super(view);

            this.layout = view.findViewById(R.id.quizLayout);
            this.titleText = view.findViewById(R.id.title);
            this.isOkImage = view.findViewById(R.id.isOk);
            this.memoText = view.findViewById(R.id.memo);
            this.answerEdit = view.findViewById(R.id.answer);
            // Attached once per holder rather than once per bind, so watchers never pile up; it
            // looks up its item by the holder's current position instead of capturing one.
            this.answerEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION is -1, so without this return itemList.get would be called with
                    // an invalid index whenever the holder has no current row.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    QuizEtcTotalTestItem item = itemList.get(getAdapterPosition());
                    item.userAnswer = s.toString();
                }
            });
        }
    }
}
