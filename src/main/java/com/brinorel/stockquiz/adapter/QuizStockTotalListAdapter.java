/*
 * Shows a list of QuizStockTotalItem records as RecyclerView rows, built from a layout the caller
 * supplies. Each row shows a pass check mark, the date, the quiz count, the join and pass points,
 * the passed/joined head count, and the first-place name and time when there is one. The public
 * mutators change the shared backing list and then notify RecyclerView so the rows rebind. Rows at
 * every tenth position also host the one AdView taken from the application object at construction.
 * Binding such a row moves that view out of whatever container held it and requests a fresh ad.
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
import com.brinorel.stockquiz.item.QuizStockTotalItem;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizStockTotalListAdapter extends RecyclerView.Adapter<QuizStockTotalListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes; // XML Layout
    /**
     * Held by reference, so this adapter and the caller's list see the same additions and
     * removals. getItemCount treats null as empty, but every mutator needs a non-null list.
     */
    ArrayList<QuizStockTotalItem> itemList;
    MyApplication myApp;
    AdView adView;

    public QuizStockTotalListAdapter(Context context, int layoutRes, ArrayList<QuizStockTotalItem> itemList) {
        this.context        = context;
        this.layoutRes      = layoutRes;
        this.itemList       = itemList;
        this.myApp          = (MyApplication)context.getApplicationContext();
        // Fetched once, so this same AdView instance moves from row to row instead of a new one
        // being made per ad row.
        this.adView         = myApp.getAdView();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        ImageView           checkImage;
        TextView            ymdText;
        View                rankLayout;
        TextView            nameText;
        TextView            timeText;
        TextView            quizCntText;
        TextView            joinPointText;
        TextView            passPointText;
        TextView            resultCntText;
        FrameLayout         adLayout;    // 광고

        public ViewHolders(View itemView) {
            super(itemView);
            checkImage      = itemView.findViewById(R.id.checkImage);
            ymdText         = itemView.findViewById(R.id.ymd);
            rankLayout      = itemView.findViewById(R.id.rankLayout);
            nameText        = itemView.findViewById(R.id.name);
            timeText        = itemView.findViewById(R.id.time);
            quizCntText     = itemView.findViewById(R.id.quizCnt);
            joinPointText   = itemView.findViewById(R.id.joinPoint);
            passPointText   = itemView.findViewById(R.id.passPoint);
            resultCntText   = itemView.findViewById(R.id.resultCnt);
            adLayout        = itemView.findViewById(R.id.adLayout);
        }
    }

    public void setItemList(ArrayList<QuizStockTotalItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizStockTotalItem> data) {
        // The old size is where the new block starts. For example, 5 existing items plus 3 new
        // ones notifies an insertion at positions 5 to 7.
        int startIndex = this.itemList.size();
        this.itemList.addAll(data);
        notifyItemRangeInserted(startIndex, data.size());
    }

    public void addItem(QuizStockTotalItem item) {
        // Inserting at index 0 puts the new item at the top and shifts every existing position
        // down by one.
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    // 목록 모두 삭제
    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizStockTotalItem getItem(int index) {
        return itemList.get(index);
    }

    @NonNull
    @Override
    public QuizStockTotalListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout params from the XML apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizStockTotalListAdapter.ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizStockTotalListAdapter.ViewHolders holder, int position) {
        QuizStockTotalItem item = itemList.get(position);

        if (item.isMyPass) {
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_on);
        }
        else {
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }
        holder.ymdText.setText(item.ymd);
        // Numbers are joined with fixed Korean unit labels. For example, passCnt 3 and joinCnt 12
        // show as "3 명 / 12 명".
        holder.quizCntText.setText(item.quizCnt + " 문제");
        holder.joinPointText.setText("참가시 " + item.quizJoinPoint + " 퀴");
        holder.passPointText.setText("통과시 " + item.quizPassPoint + " 퀴");
        holder.resultCntText.setText(item.passCnt + " 명 / " + item.joinCnt + " 명");

        // 1위 표시
        if(StringUtils.isBlank(item.rankName)) {
            // INVISIBLE keeps the space of the rank area, so rows without a first place stay the
            // same height as rows with one.
            holder.rankLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.rankLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.rankName);
            holder.timeText.setText(item.getRankTime());
        }

        // ==============================================================
        // 구글애드 표시
        // ==============================================================
        if((position % 10) == 0) {
            // Only positions divisible by 10 (0, 10, 20, …) show the ad. For example, position 25
            // leaves a remainder of 5 and takes the GONE branch.
            holder.adLayout.setVisibility(View.VISIBLE);
            // A recycled holder may still contain the ad from an earlier bind, so its container is
            // emptied first.
            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the ad is still attached to another row's container, so it is detached from
                    // there first.
                    ViewGroup adParent = (ViewGroup)adView.getParent();
                    if(adParent != null) {
                        adParent.removeView(adView);
                    }
                }
            }
            holder.adLayout.addView(adView);
            // A new request is made on every bind of an ad row, so scrolling an ad row back into
            // view loads the ad again.
            adView.loadAd(myApp.getAdRequest());
        } else {
            // GONE makes the container take no space in the rows that don't show an ad.
            holder.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        if(itemList == null)
            return 0;
        else
            return itemList.size();
    }
}
