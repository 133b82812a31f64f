/*
 * Binds a list of MemberCntItem rows into a RecyclerView, showing each item's ymd and cnt values
 * in two text views. The list given to the constructor or to setItemList is used as is. The add,
 * remove and clear methods edit that same list and then notify the RecyclerView so it re-binds
 * rows. The caller supplies the row layout, which must contain views with the ids ymd and cnt.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.MemberCntItem;

import java.util.ArrayList;

public class MemberCntListAdapter extends RecyclerView.Adapter<MemberCntListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<MemberCntItem> itemList;

    public MemberCntListAdapter(Context context, int layoutRes, ArrayList<MemberCntItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list show up here. A full refresh follows because any row may differ.
     */
    public void setItemList(ArrayList<MemberCntItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list. The inserted range starts at the old size, and its length
     * comes from the argument list, which shadows the field. For example, 5 existing items plus 3
     * new ones notifies positions 5 to 7. The field list must already be non-null.
     */
    public void addItemList(ArrayList<MemberCntItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(MemberCntItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        this.itemList.remove(pos);
        notifyItemChanged(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public MemberCntItem getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int pos) {
        MemberCntItem item = itemList.get(pos);

        holder.ymdText.setText(item.ymd);
        holder.cntText.setText(item.cnt);
    }

    @Override
    public int getItemCount() {
        // Reports 0 when no list has been set, so a null list shows as empty here instead of
        // throwing.
        return (null != itemList ? itemList.size() : 0);
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        TextView ymdText;
        TextView cntText;

        public ViewHolders(View itemView) {
            super(itemView);

            this.ymdText = itemView.findViewById(R.id.ymd);
            this.cntText = itemView.findViewById(R.id.cnt);
        }
    }

}
