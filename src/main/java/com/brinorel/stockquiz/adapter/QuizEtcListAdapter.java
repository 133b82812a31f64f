/*
 * Shows quiz rows in a RecyclerView with a title, an answer count, and an on or off check that
 * follows the item's isMyAnswer flag. A banner ad appears in rows 3, 23, 43 and so on.
 * updateAnswer lets a caller record a new answer by quiz seq: it changes that item's flag and
 * count in place and refreshes the list so the change is drawn. As in the other quiz adapters, one
 * AdView from MyApplication is moved into whichever ad row is being bound. The list the caller
 * passes in is edited directly by the add, remove and clear methods.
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
import com.brinorel.stockquiz.item.QuizEtcItem;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

public class QuizEtcListAdapter extends RecyclerView.Adapter<QuizEtcListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<QuizEtcItem> itemList;

    PrefLib prefLib;
    MyApplication myApp;
    AdView adView;

    public QuizEtcListAdapter(Context context, int layoutRes, ArrayList<QuizEtcItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
        prefLib = new PrefLib(context);

        myApp = (MyApplication)context.getApplicationContext();
        // The shared AdView is read once and kept. Every ad row in this adapter reuses this one
        // view instead of creating its own.
        adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizEtcItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizEtcItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(QuizEtcItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        this.itemList.remove(pos);
        notifyItemChanged(pos);
        notifyDataSetChanged();
    }

    /**
     * Scans from the start and stops at the first item whose seq matches, so later duplicates stay
     * unchanged and an unknown seq changes nothing. The match is marked answered and its count
     * goes up by one, for example from 4 to 5. Calling it twice for the same seq adds two, because
     * the flag is not checked first.
     */
    public void updateAnswer(int seq) {
        for(int i=0;i<this.itemList.size();i++) {
            QuizEtcItem item = this.itemList.get(i);

            if(item.seq == seq) {
                item.isMyAnswer = true;
                item.answerCnt++;
                notifyItemChanged(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public QuizEtcItem getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int pos) {
        QuizEtcItem item = itemList.get(pos);

        MyLog.d("================ " + item.isMyAnswer);

        holder.titleText.setText(item.title);
        // Adding an empty string turns the int count into text. Passing the int alone would make
        // setText treat it as a string resource id.
        holder.answerCntText.setText(item.answerCnt + "");

        // Both branches set an icon so that a recycled holder never keeps the check from a
        // previous row.
        if(item.isMyAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_on);
        }
        else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 광고
        if(pos%20 == 3) {
            holder.adLayout.setVisibility(View.VISIBLE);

            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }

            // Detaches the shared AdView from the row that last held it, since addView throws for
            // a view that already has a parent. This runs only while the container itself is
            // attached.
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    ViewGroup viewGroup = (ViewGroup) adView.getParent();
                    if(viewGroup != null) {
                        viewGroup.removeView(adView);
                    }
                }
            }

            holder.adLayout.addView(adView);

            // Requests a fresh ad each time an ad row is bound, using the request object
            // MyApplication supplies.
            adView.loadAd(myApp.getAdRequest());
        } else {
            holder.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        View layout;
        TextView titleText;
        ImageView isMyAnswerImage;
        TextView answerCntText;
        FrameLayout adLayout;

        public ViewHolders(View itemView) {
            super(itemView);

            // The row's click target is the child with id quizLayout, not the root item view.
            this.layout = itemView.findViewById(R.id.quizLayout);
            this.titleText = itemView.findViewById(R.id.title);
            this.isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            this.answerCntText = itemView.findViewById(R.id.answerCnt);

            this.adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

}
