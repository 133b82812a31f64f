/*
 * Binds a list of daily quiz summaries into rows of a layout chosen by the caller: a pass check
 * icon, the date, the question count, the join and pass points, the pass and join head counts, and
 * an optional ranked name with its time. The add, remove and clear methods change the item list in
 * place, and each then sends a RecyclerView change notification. The constructor takes one ad view
 * from the application object, and every ad row shares it. That view is detached and re-attached
 * into the ad container of whichever qualifying row was bound last, then loaded with a fresh ad
 * request.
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
import com.brinorel.stockquiz.item.QuizWordTotalItem;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizWordTotalListAdapter extends RecyclerView.Adapter<QuizWordTotalListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    MyApplication myApp;

    int layoutRes;
    ArrayList<QuizWordTotalItem> itemList;

    AdView adView;

    public QuizWordTotalListAdapter(Context context, int layoutRes, ArrayList<QuizWordTotalItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        myApp = (MyApplication)context.getApplicationContext();
        // The ad view is fetched once here, so every ad row of this adapter reuses this single
        // instance.
        adView =  myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizWordTotalItem> itemList) {
        // The given list is kept by reference, not copied, so later add, remove and clear calls
        // also change the caller's list.
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void addItemList(ArrayList<QuizWordTotalItem> itemList) {
        // New rows go after the current end: with 5 items and 3 added, start is 5 and rows 5 to 7
        // are reported as inserted. The current list must not be null here.
        int start = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(start, itemList.size());
    }

    public void addItem(QuizWordTotalItem item){
        // The new item goes to the top and shifts every existing row down by one; the full refresh
        // after the insert notice rebinds all rows at their new positions.
        itemList.add(0, item);
        notifyItemInserted(0);

        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Later rows shift up and the full refresh rebinds them; an index out of range throws from
        // ArrayList.remove.
        itemList.remove(position);
        notifyItemChanged(position);

        notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public QuizWordTotalItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int position) {
        QuizWordTotalItem item = itemList.get(position);

        if( item.isMyPass ){
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_on);
        }else{
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.ymdText.setText(item.ymd);

        holder.quizCntText.setText(item.quizCnt + " 문제");
        holder.joinPointText.setText("참가시 "+ item.quizJoinPoint + " 퀴");
        holder.passPointText.setText("통과시 "+ item.quizPassPoint + " 퀴");

        // Both counts get a fixed label, so passCnt 3 and joinCnt 10 give "3 명 / 10 명".
        holder.resultCntText.setText(item.passCnt + " 명 / " + item.joinCnt + " 명");

        // A null, empty or whitespace rank name hides the rank block with INVISIBLE, which keeps
        // its space so rows keep the same height; the name and time views are not reset in that
        // case.
        if( StringUtils.isBlank(item.rankName) ){
            holder.rankLayout.setVisibility(View.INVISIBLE);
        }else{
            holder.rankLayout.setVisibility(View.VISIBLE);

            holder.nameText.setText(item.rankName);
            holder.timeText.setText(item.getRankTime());
        }

        // the shared ad view is moved into every tenth row
        if( (position % 10) == 0 ){
            holder.adLayout.setVisibility(View.VISIBLE);
            // Clearing the container first drops anything a recycled holder still holds before the
            // ad goes in.
            if(holder.adLayout.getChildCount() > 0){
                holder.adLayout.removeAllViews();
            }
            if ( holder.adLayout.getParent() != null ) {
                if( adView != null ){
                    // A view can have only one parent, so the ad is detached from the row it was
                    // last shown in; otherwise addView would throw.
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if( adParent != null ){
                        adParent.removeView(adView);
                    }
                }
            }
            holder.adLayout.addView(adView);
            // A new ad request is loaded each time an ad row is bound, including when the same row
            // is rebound.
            adView.loadAd(myApp.getAdRequest());
        } else {
            holder.adLayout.setVisibility(View.GONE);
        }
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
        ImageView checkImage;
        TextView ymdText;

        View rankLayout;
        TextView nameText;
        TextView timeText;

        TextView quizCntText;
        TextView joinPointText;
        TextView passPointText;
        TextView resultCntText;

        FrameLayout adLayout;

        /**
         * Each child view is looked up once per inflated row, so binding only sets values.
         */
        public ViewHolders(View v) {
            super(v);

            checkImage = v.findViewById(R.id.checkImage);
            ymdText = v.findViewById(R.id.ymd);

            rankLayout = v.findViewById(R.id.rankLayout);
            nameText = v.findViewById(R.id.name);
            timeText = v.findViewById(R.id.time);

            quizCntText = v.findViewById(R.id.quizCnt);
            joinPointText = v.findViewById(R.id.joinPoint);
            passPointText = v.findViewById(R.id.passPoint);
            resultCntText = v.findViewById(R.id.resultCnt);

            adLayout = v.findViewById(R.id.adLayout);
        }
    }
}
