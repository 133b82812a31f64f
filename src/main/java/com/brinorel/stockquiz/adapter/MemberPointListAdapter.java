/*
 * Shows a member's point history in a RecyclerView, one MemberPointItem per row. Each row shows
 * the item's memo text, its point amount followed by a fixed Korean unit suffix, and its
 * registration date. The list passed to the constructor or to setItemList is used in place. The
 * add, remove and clear methods edit the caller's list first and then notify the view. Rows are
 * inflated from a layout the caller supplies, which must contain the ids layout, title, date and
 * point.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.MemberPointItem;

import java.util.ArrayList;

public class MemberPointListAdapter extends RecyclerView.Adapter<MemberPointListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<MemberPointItem> itemList;

    public MemberPointListAdapter(Context context, int layoutRes, ArrayList<MemberPointItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    public void setItemList(ArrayList<MemberPointItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The range start is the size before addAll, and the count is the size of the argument, not
     * the field. For example, adding 4 items to a list of 10 notifies positions 10 to 13.
     */
    public void addItemList(ArrayList<MemberPointItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(MemberPointItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so pos must lie between 0 and size minus 1, or ArrayList throws. The full
     * refresh afterwards re-binds every row so that later rows shift up one place.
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

    public MemberPointItem getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int pos) {
        MemberPointItem item = itemList.get(pos);

        holder.titleText.setText(item.getMemoString());
        // point is joined as text, so its string form is followed by a space and the unit label.
        // For example, 150 is shown as 150, a space, then the suffix.
        holder.pointText.setText(item.point + " 스탁");
        holder.dateText.setText(item.regDate);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list reference is null, so the RecyclerView shows nothing instead of
        // failing during layout.
        return (null != itemList ? itemList.size() : 0);
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        View layout;
        TextView titleText;
        TextView dateText;
        TextView pointText;

        AdView adView;

        /**
         * Looks up each child view once per holder, so onBindViewHolder only has to set values on
         * reused views.
         */
        public ViewHolders(View itemView) {
            super(itemView);

            this.layout = itemView.findViewById(R.id.layout);
            this.titleText = itemView.findViewById(R.id.title);
            this.dateText = itemView.findViewById(R.id.date);
            this.pointText = itemView.findViewById(R.id.point);

            this.adView = itemView.findViewById(R.id.adView);
        }
    }

}
