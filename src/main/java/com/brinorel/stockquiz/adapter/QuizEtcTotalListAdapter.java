/*
 * Shows one row per quiz day in a RecyclerView. Each row shows the date, the question count, the
 * points for joining and for passing, the pass and join head counts, and a check for whether this
 * user passed. When a rank name is present, it also shows the top-ranked name with its time. Every
 * tenth row, starting at position 0, carries the single AdView held by MyApplication, which is
 * taken out of its previous parent before being added. The list methods edit the caller's list
 * directly and then notify the RecyclerView to re-bind.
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
import com.brinorel.stockquiz.item.QuizEtcTotalItem;

import java.util.ArrayList;

import org.parceler.apache.commons.lang.StringUtils;

public class QuizEtcTotalListAdapter extends RecyclerView.Adapter<QuizEtcTotalListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<QuizEtcTotalItem> itemList;

    MyApplication myApp;
    AdView adView;

    public QuizEtcTotalListAdapter(Context context, int layoutRes, ArrayList<QuizEtcTotalItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        myApp = (MyApplication) context.getApplicationContext();
        adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizEtcTotalItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizEtcTotalItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(QuizEtcTotalItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index. After removal the full refresh re-binds every row, so ad
     * placement moves with the shifted positions.
     */
    public void removeItem(int pos) {
        this.itemList.remove(pos);
        notifyItemChanged(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public QuizEtcTotalItem getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int pos) {
        QuizEtcTotalItem item = itemList.get(pos);

        // Both branches set an image so that recycled holders do not keep the previous row's check
        // state.
        if(item.isMyPass) {
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_on);
        }
        else {
            holder.checkImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holder.ymdText.setText(item.ymd);

        // Numbers are joined with fixed Korean labels by string concatenation, so ints appear as
        // text. For example, quizCnt 5 is shown as 5, a space, then the label. The two point lines
        // put a prefix label before the number and a unit after it.
        holder.quizCntText.setText(item.quizCnt + " 문제");
        holder.joinPointText.setText("참가시 " + item.quizJoinPoint + " 퀴");
        holder.passPointText.setText("통과시 " + item.quizPassPoint + " 퀴");

        // The pass count comes first and the join count second, each followed by the same label.
        // For example, passCnt 3 and joinCnt 12 give 3, the label, a slash, then 12 and the label.
        holder.resultCntText.setText(item.passCnt + " 명" + " / " + item.joinCnt + " 명");

        // isBlank treats null, empty and whitespace-only names alike, so any of them hides the
        // rank block. INVISIBLE keeps the block's space so row heights stay the same. The else
        // branch must make the block visible again on recycled holders.
        if (StringUtils.isBlank(item.rankName)) {
            holder.rankLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.rankLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.rankName);
            holder.timeText.setText(item.getRankTime());
        }

        // 광고
        if(pos%10 == 0) {
            holder.adLayout.setVisibility(View.VISIBLE);

            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }

            // A view has only one parent, so the shared AdView is detached from the row that last
            // held it before addView. This runs only while the container is attached.
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    ViewGroup viewGroup = (ViewGroup) adView.getParent();
                    if(viewGroup != null) {
                        viewGroup.removeView(adView);
                    }
                }
            }

            holder.adLayout.addView(adView);

            // Every bind of an ad row loads a new ad into the shared view.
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
        ImageView checkImage;
        TextView ymdText;
        TextView quizCntText;
        TextView joinPointText;
        TextView passPointText;

        TextView resultCntText;

        View rankLayout;
        TextView nameText;
        TextView timeText;

        FrameLayout adLayout;


        /**
         * Child views are cached once per holder. The row layout must define every one of these
         * ids, including rankLayout, name and time for the rank block.
         */
        public ViewHolders(View itemView) {
            super(itemView);

            this.checkImage = itemView.findViewById(R.id.checkImage);
            this.ymdText = itemView.findViewById(R.id.ymd);
            this.quizCntText = itemView.findViewById(R.id.quizCnt);
            this.joinPointText = itemView.findViewById(R.id.joinPoint);
            this.passPointText = itemView.findViewById(R.id.passPoint);

            this.resultCntText = itemView.findViewById(R.id.resultCnt);

            this.rankLayout = itemView.findViewById(R.id.rankLayout);
            this.nameText = itemView.findViewById(R.id.name);
            this.timeText = itemView.findViewById(R.id.time);

            this.adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

}
