/*
 * Lists daily news-quiz rounds with the date, number of questions, points for joining and passing,
 * pass and join counts, the top-ranked player's name and time, and whether this user passed.
 * updateJoinCnt bumps the user's join count for one round found by seq and refreshes the list.
 * Every tenth row also hosts the AdView shared through MyApplication, which is moved into that
 * row's container when it binds.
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
import com.brinorel.stockquiz.item.QuizNewsTotalItem;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizNewsTotalListAdapter extends RecyclerView.Adapter<QuizNewsTotalListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<QuizNewsTotalItem> itemList;
    int layoutRes;

    MyApplication myApp;
    AdView adView;

    public QuizNewsTotalListAdapter(Context context, int layoutRes, ArrayList<QuizNewsTotalItem> itemList) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        this.myApp = (MyApplication) context.getApplicationContext();
        this.adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizNewsTotalItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizNewsTotalItem> itemList) {
        int beforeSize = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(beforeSize, itemList.size());
    }

    public void addItem(QuizNewsTotalItem item) {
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
     * Finds the first round whose seq matches and adds one to its myJoinCnt; a seq with no match
     * leaves the list untouched and sends no refresh.
     */
    public void updateJoinCnt(int seq) {
        for (int i = 0; i < itemList.size(); i++) {
            QuizNewsTotalItem item = itemList.get(i);
            if (item.seq == seq) {
                item.myJoinCnt++;

                notifyItemChanged(i);
                notifyDataSetChanged();

                break;
            }
        }
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public QuizNewsTotalItem getItem(int position) {
        return this.itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, int position) {
        final QuizNewsTotalItem item = itemList.get(position);

        // Both branches set an image so a recycled holder does not keep the previous round's pass
        // state.
        if (item.isMyPass) {
            holders.checkImage.setImageResource(R.drawable.ic_quiz_check_on);
        } else {
            holders.checkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holders.ymdText.setText(item.ymd);
        // Each count is joined with a fixed label, which also turns the int into text so setText
        // does not treat it as a resource ID; for example quizCnt 5 shows "5 문제".
        holders.quizCntText.setText(item.quizCnt + " 문제");
        holders.joinPointText.setText("참가시 " + item.quizJoinPoint + " 퀴");
        holders.passPointText.setText("통과시 " + item.quizPassPoint + " 퀴");
        // Shows passCnt before joinCnt, so 3 passers out of 10 players reads "3 명 / 10 명".
        holders.resultCntText.setText(item.passCnt + " 명 / " + item.joinCnt + " 명");

        // Without a rank name the block becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout; the name and time are only set when a name exists, so a recycled holder
        // may still hold old text while hidden.
        if (StringUtils.isBlank(item.rankName)) {
            holders.rankLayout.setVisibility(View.INVISIBLE);
        } else {
            holders.rankLayout.setVisibility(View.VISIBLE);
            holders.nameText.setText(item.rankName);
            holders.timeText.setText(item.getRankTime());
        }

        // Rows 0, 10, 20 and so on show the ad. The container is emptied and the shared view is
        // removed from its current parent before being added, because a view can belong to only
        // one parent; the last ad row bound holds the view, and any earlier ad row is left with an
        // empty, visible container.
        if (position % 10 == 0) {
            holders.adLayout.setVisibility(View.VISIBLE);
            if (holders.adLayout.getChildCount() > 0) {
                holders.adLayout.removeAllViews();
            }
            if (holders.adLayout.getParent() != null && adView != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
            }
            holders.adLayout.addView(adView);
            // A new ad is requested on every bind of an ad row, including when the same row is
            // scrolled back into view.
            adView.loadAd(myApp.getAdRequest());
        } else {
            // Other rows hide the container with GONE so it takes no space.
            holders.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {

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

        public ViewHolders(View view) {
            super(view);

            this.checkImage = view.findViewById(R.id.checkImage);
            this.ymdText = view.findViewById(R.id.ymd);
            this.rankLayout = view.findViewById(R.id.rankLayout);
            this.nameText = view.findViewById(R.id.name);
            this.timeText = view.findViewById(R.id.time);
            this.quizCntText = view.findViewById(R.id.quizCnt);
            this.joinPointText = view.findViewById(R.id.joinPoint);
            this.passPointText = view.findViewById(R.id.passPoint);
            this.resultCntText = view.findViewById(R.id.resultCnt);
            this.adLayout = view.findViewById(R.id.adLayout);
        }
    }
}
