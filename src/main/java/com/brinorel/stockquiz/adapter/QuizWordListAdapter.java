/*
 * Shows quiz word rows with a title, an answer count and a check icon for whether this user has
 * answered. updateAnswer finds the row by its seq, marks it answered, bumps its count and
 * refreshes the list, so the caller needs no access to positions. The other mutators change the
 * shared backing list and notify RecyclerView. Rows where position % 20 equals 3 (3, 23, 43, …)
 * also host the single AdView taken from the application object at construction. Binding such a
 * row detaches that view from wherever it was and requests a new ad.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.MyApplication;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizWordItem;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

public class QuizWordListAdapter extends RecyclerView.Adapter<QuizWordListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    MyApplication myApp;
    AdView adView;

    int layoutRes; // XML Layout
    /**
     * Held by reference, so updateAnswer changes the caller's item objects directly.
     */
    ArrayList<QuizWordItem> itemList;
    PrefLib prefLib;

    public QuizWordListAdapter(Context context, int layoutRes, ArrayList<QuizWordItem> itemList) {
        this.context        = context;
        this.layoutRes      = layoutRes;
        this.itemList       = itemList;
        prefLib             = new PrefLib(context);
        this.myApp          = (MyApplication)context.getApplicationContext();
        // Taken once, so every ad row of this adapter moves this same view instance around.
        this.adView         = myApp.getAdView();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        View            layout;
        TextView        titleText;
        ImageView       isMyAnswerImage;
        TextView        answerCntText;
        FrameLayout adLayout;    // 광고

        public ViewHolders(View itemView) {
            super(itemView);
            this.layout      = itemView.findViewById(R.id.quizLayout);
            titleText   = itemView.findViewById(R.id.title);
            isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            answerCntText = itemView.findViewById(R.id.answerCnt);
            adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

    public void setItemList(ArrayList<QuizWordItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizWordItem> data) {
        // The new block starts at the old size. For example, 20 items plus 10 new ones notifies
        // positions 20 to 29.
        int startIndex = this.itemList.size();
        this.itemList.addAll(data);
        notifyItemRangeInserted(startIndex, data.size());
    }

    public void addItem(QuizWordItem item) {
        // Prepending shifts every row down by one, which moves the ad off its previous row.
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must be within the list, or ArrayList throws IndexOutOfBoundsException.
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    /**
     * The scan runs from the top and stops at the first item whose seq matches, so any later item
     * with the same seq is left unchanged. When nothing matches, nothing changes and no notify is
     * sent.
     */
    public void updateAnswer(int seq) {
        for (int i = 0; i < itemList.size(); i++) {
            QuizWordItem item = itemList.get(i);
            if(item.seq == seq) {
                item.isMyAnswer = true;
                // For example, an item showing 4 answers shows 5 after its row is rebound.
                item.answerCnt++;
                notifyItemChanged(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    // 목록 모두 삭제
    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizWordItem getItem(int index) {
        return itemList.get(index);
    }

    @NonNull
    @Override
    public QuizWordListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizWordListAdapter.ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizWordListAdapter.ViewHolders holder, int position) {
        QuizWordItem item = itemList.get(position);
        // Logs the answered flag on every bind.
        MyLog.d("================ " + item.isMyAnswer);

        holder.titleText.setText(item.title);
        // The empty string turns the int into text. Passing the bare int would make setText treat
        // it as a string resource id.
        holder.answerCntText.setText(item.answerCnt + "");

        // The icon is set in both branches so a recycled row never keeps another item's check.
        if (item.isMyAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_on);
        }
        else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // ==============================================================
        // 구글애드 표시
        // ==============================================================
        if((position % 20) == 3) {
            // The ad shows where position % 20 is 3, so positions 3, 23 and 43 show it, while
            // position 20 gives 0 and hides it.
            holder.adLayout.setVisibility(View.VISIBLE);
            // A recycled holder may still contain the ad from an earlier bind, so it is emptied
            // first.
            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the ad is detached from the container that held it last.
                    ViewGroup adParent = (ViewGroup)adView.getParent();
                    if(adParent != null) {
                        adParent.removeView(adView);
                    }
                }
            }
            holder.adLayout.addView(adView);
            // A new ad request is sent on every bind of an ad row.
            adView.loadAd(myApp.getAdRequest());
        } else {
            // GONE makes the ad container take no space in the other rows.
            holder.adLayout.setVisibility(View.GONE);
        }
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
