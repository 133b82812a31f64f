/*
 * Shows ranking rows in list order, so a row's rank is its position plus one. Only items with
 * isPass get a rank number. Only the item at position 0, when it passed, gets the ranking image.
 * Each row also shows the user's name and time in seconds. The row whose deviceId matches this
 * device is colored red, and every other row is black.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizTotalRankingItem;

import java.util.ArrayList;

public class QuizTotalRankingListAdapter extends RecyclerView.Adapter<QuizTotalRankingListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes; // XML Layout
    /**
     * Held by reference, so changes made through the mutators are visible in the caller's list.
     */
    ArrayList<QuizTotalRankingItem> itemList;

    public QuizTotalRankingListAdapter(Context context, int layoutRes, ArrayList<QuizTotalRankingItem> itemList) {
        this.context        = context;
        this.layoutRes      = layoutRes;
        this.itemList       = itemList;
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        TextView        rankingText;
        ImageView       rankingImage;
        TextView        nameText;
        TextView        userTimeText;

        public ViewHolders(View itemView) {
            super(itemView);
            rankingText = itemView.findViewById(R.id.ranking);
            rankingImage = itemView.findViewById(R.id.rankingImage);
            nameText = itemView.findViewById(R.id.name);
            userTimeText = itemView.findViewById(R.id.userTime);
        }
    }

    public void setItemList(ArrayList<QuizTotalRankingItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizTotalRankingItem> data) {
        // The new block starts at the old size. For example, 10 rows plus 5 new ones notifies an
        // insertion at positions 10 to 14.
        int startIndex = this.itemList.size();
        this.itemList.addAll(data);
        notifyItemRangeInserted(startIndex, data.size());
    }

    public void addItem(QuizTotalRankingItem item) {
        // Prepending shifts every row down by one, which also changes each shown rank number.
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must be in range, or ArrayList throws IndexOutOfBoundsException.
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    // 목록 모두 삭제
    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizTotalRankingItem getItem(int index) {
        return itemList.get(index);
    }

    @NonNull
    @Override
    public QuizTotalRankingListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizTotalRankingListAdapter.ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizTotalRankingListAdapter.ViewHolders holder, int position) {
        QuizTotalRankingItem item = itemList.get(position);

        // Visibility is reset first because a recycled holder may have been left INVISIBLE by an
        // earlier bind.
        holder.rankingImage.setVisibility(View.VISIBLE);
        // The image appears only when the top row passed. A non-passing item at position 0 gets an
        // invisible image, which still keeps its space.
        if(position == 0 && item.isPass)
            holder.rankingImage.setImageResource(R.drawable.ic_ranking_0);
        else
            holder.rankingImage.setVisibility(View.INVISIBLE);

        // The rank is position + 1, so position 2 shows "3". Non-passing rows show no number but
        // still take up positions, so any passing row below them is numbered past them.
        if(item.isPass)
            holder.rankingText.setText((position + 1) + "");
        else
            holder.rankingText.setText("");

        holder.nameText.setText(item.getName());
        holder.userTimeText.setText(item.userTime + " 초");

        // item.deviceId must not be null, since equals is called on it. Both colors are set
        // explicitly so a recycled row doesn't keep the red of another item.
        if(item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
        else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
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
