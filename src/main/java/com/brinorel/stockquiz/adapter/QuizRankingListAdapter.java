/*
 * Shows a ranking in list order: a row's rank number and medal image come only from its position,
 * not from the item, so the caller must pass the items already sorted. Each row also shows the
 * item's name and answerOkCnt, and the name turns red when the item's deviceId equals
 * MainActivity.getDeviceId for this context, which marks this device's own entry.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizRankingItem;

import java.util.ArrayList;

public class QuizRankingListAdapter extends RecyclerView.Adapter<QuizRankingListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    // 전역변수
    Context context;
    int layoutRes;
    ArrayList<QuizRankingItem> itemList;

    public QuizRankingListAdapter(Context context, int layoutRes, ArrayList<QuizRankingItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

    }

    /**
     * Keeps the caller's list object itself, so later add, remove and clear calls change that same
     * list.
     */
    public void setItemList(ArrayList<QuizRankingItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size, so with 4 rows and 2 new items, positions 4 and 5
     * are reported.
     */
    public void addItemList(ArrayList<QuizRankingItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(QuizRankingItem quizRankingItem) {
        itemList.add(0, quizRankingItem);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizRankingItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {
        final QuizRankingItem item = itemList.get(position);

        // Reset to visible first, because a recycled holder may still be INVISIBLE from a row
        // below the top four.
        holder.rankingImage.setVisibility(View.VISIBLE);

        // Only positions 0 to 3 get a medal image; from position 4 on the image is INVISIBLE,
        // which still keeps its space in the row.
        if(position == 0) {
            holder.rankingImage.setImageResource(R.drawable.ic_ranking_0);
        } else if(position == 1) {
            holder.rankingImage.setImageResource(R.drawable.ic_ranking_1);
        } else if(position == 2) {
            holder.rankingImage.setImageResource(R.drawable.ic_ranking_2);
        } else if(position == 3) {
            holder.rankingImage.setImageResource(R.drawable.ic_ranking_3);
        } else {
            holder.rankingImage.setVisibility(View.INVISIBLE);
        }

        // The rank shown is position + 1, so position 0 reads "1" and position 9 reads "10".
        holder.rankingText.setText((position+1)+"");
        holder.nameText.setText(item.getName());
        holder.answerOkCntText.setText(item.answerOkCnt+"");

        // item.deviceId must not be null here; both branches set a color so a recycled row never
        // keeps the red of another row.
        if(item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(itemList == null) return 0;
        else return itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        TextView rankingText;
        ImageView rankingImage;
        TextView nameText;
        TextView answerOkCntText;

        public ViewHolders(View itemView) {
            super(itemView);

            rankingText = itemView.findViewById(R.id.ranking);
            rankingImage = itemView.findViewById(R.id.rankingImage);
            nameText = itemView.findViewById(R.id.name);
            answerOkCntText = itemView.findViewById(R.id.answerOkCnt);

        }
    }
}
