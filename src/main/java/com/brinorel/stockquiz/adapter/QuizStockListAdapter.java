/*
 * Lists quizzes with their title, answer count and a check icon showing whether this device has
 * answered. updateAnswer finds a quiz by seq, marks it answered and raises its count, and then
 * notifies so the row is bound again with the new icon and number. A single AdView from
 * MyApplication is moved on each bind into the ad frame of rows at positions 3, 23, 43 and so on,
 * after being detached from any previous parent, while all other rows hide their frame.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.MyApplication;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizStockItem;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

public class QuizStockListAdapter extends RecyclerView.Adapter<QuizStockListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    // 전역변수
    Context context;
    int layoutRes;
    ArrayList<QuizStockItem> itemList;
    PrefLib prefLib;
    MyApplication myApp;
    AdView adView;

    public QuizStockListAdapter(Context context, int layoutRes, ArrayList<QuizStockItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        this.prefLib = new PrefLib(context);

        myApp = (MyApplication) context.getApplicationContext();
        adView = myApp.getAdView();

    }

    /**
     * Keeps the caller's list object itself, so updateAnswer and the add, remove and clear calls
     * change that same list.
     */
    public void setItemList(ArrayList<QuizStockItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size, so with 20 rows and 10 new items, positions 20 to
     * 29 are reported.
     */
    public void addItemList(ArrayList<QuizStockItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(QuizStockItem quizStockItem) {
        itemList.add(0, quizStockItem);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    /**
     * Searches in list order and stops at the first item with this seq; a seq with no match
     * changes nothing, while calling twice for the same seq raises answerCnt twice, for example
     * from 4 to 6.
     */
    public void updateAnswer(int seq) {
        for(int i = 0; i < itemList.size(); i++) {
            QuizStockItem quizStockItem = itemList.get(i);
            if(quizStockItem.seq == seq) {
                quizStockItem.isMyAnswer = true;
                quizStockItem.answerCnt ++;
                notifyItemChanged(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizStockItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {
        final QuizStockItem item = itemList.get(position);

        MyLog.d("================ "+item.isMyAnswer);

        holder.titleText.setText(item.title);
        // Concatenating with "" turns the count into a String before it reaches setText.
        holder.answerCntText.setText(""+item.answerCnt);
        // Both icons are set explicitly because holders are recycled between answered and
        // unanswered rows.
        if(item.isMyAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_on);
        } else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The ad sits in rows whose position leaves remainder 3 when divided by 20, e.g. 3, 23 and
        // 43, so a list shorter than 4 rows shows no ad.
        if(position % 20 == 3) {
            holder.adLayout.setVisibility(View.VISIBLE);

            // Empties this row's frame first, so it never ends up holding more than the ad.
            if(holder.adLayout.getChildCount() > 0) holder.adLayout.removeAllViews();
            // addView throws if the AdView already has a parent, so it is detached from its
            // current holder, possibly another row, before moving here.
            if(holder.adLayout.getParent() != null && adView != null) {
                ViewGroup adViewParent = (ViewGroup) adView.getParent();
                if (adViewParent != null) {
                    adViewParent.removeView(adView);
                }
            }
            holder.adLayout.addView(adView);
            // Each bind of an ad row loads a new request from myApp into the shared view.
            adView.loadAd(myApp.getAdRequest());

        } else {
            // GONE hides the frame and also removes its space from non-ad rows.
            holder.adLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(itemList == null) return 0;
        else return itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        View layout;
        TextView titleText;
        ImageView isMyAnswerImage;
        TextView answerCntText;
        FrameLayout adLayout;

        /**
         * layoutRes must contain every id looked up here, including adLayout, which each bind
         * changes.
         */
        public ViewHolders(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.quizLayout);
            titleText = itemView.findViewById(R.id.title);
            isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            answerCntText = itemView.findViewById(R.id.answerCnt);

            adLayout = itemView.findViewById(R.id.adLayout);

        }
    }
}
