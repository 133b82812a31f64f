/*
 * Lists the answers given to a quiz in a RecyclerView. Each row shows a check icon chosen by the
 * item's isAnswer flag, and the name is shown in red when the row's deviceId matches this device.
 * Every tenth row also carries a banner ad. A single AdView comes from MyApplication and is shared
 * by all rows. Each ad row detaches it from wherever it currently sits and adds it to its own
 * container, so at any moment at most one row holds it. List edits change the caller's list in
 * place and then notify the RecyclerView.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.MyApplication;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizEtcAnswerItem;

import java.util.ArrayList;

public class QuizEtcAnswerListAdapter extends RecyclerView.Adapter<QuizEtcAnswerListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<QuizEtcAnswerItem> itemList;
    MyApplication myApp;
    AdView adView;

    public QuizEtcAnswerListAdapter(Context context, int layoutRes, ArrayList<QuizEtcAnswerItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        // The cast requires the app's Application class to be MyApplication. The AdView is fetched
        // once here, so every bind reuses the same instance.
        myApp = (MyApplication)context.getApplicationContext();
        adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizEtcAnswerItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizEtcAnswerItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    /**
     * Inserts at the front, so the new item appears at position 0. The full refresh re-binds every
     * row, which also shifts which items land on ad positions.
     */
    public void addItem(QuizEtcAnswerItem item) {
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

    public QuizEtcAnswerItem getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int pos) {
        QuizEtcAnswerItem item = itemList.get(pos);

        // Sets the icon in both branches because holders are recycled, so an icon left over from
        // another row could otherwise remain.
        if(item.isAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);
        }
        else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
        }

        holder.nameText.setText(item.getName());
        holder.displayDateText.setText(item.displayDate);

        // equals is called on the item's deviceId, so it must be non-null for every item. The
        // black branch resets the color on recycled holders that were last bound to this device's
        // own row.
        if(item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
        else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // 광고
        if(pos%10 == 0) {
            holder.adLayout.setVisibility(View.VISIBLE);

            // Empties a recycled container before the shared ad is added back into it.
            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }

            // A View can have only one parent, and addView throws if the AdView is still attached
            // to another row's container, so it is removed from its current parent first. This
            // step runs only while the container itself is attached to a parent.
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    ViewGroup viewGroup = (ViewGroup) adView.getParent();
                    if(viewGroup != null) {
                        viewGroup.removeView(adView);
                    }
                }
            }

            holder.adLayout.addView(adView);

            // Each bind of an ad row starts a new request on the shared view, so scrolling back to
            // an ad row loads the ad again.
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
        ImageView isMyAnswerImage;
        TextView nameText;
        TextView displayDateText;
        FrameLayout adLayout;

        public ViewHolders(View itemView) {
            super(itemView);

            this.isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            this.nameText = itemView.findViewById(R.id.name);
            this.displayDateText = itemView.findViewById(R.id.displayDate);
            this.adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

}
