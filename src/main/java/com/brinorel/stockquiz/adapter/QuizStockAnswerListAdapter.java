/*
 * Lists answer entries, showing a check icon that depends on isAnswer, the name, the display date
 * and a red name for this device's own entries. A single AdView taken from MyApplication in the
 * constructor is moved into the ad frame of every row at positions 0, 10, 20 and so on. A View can
 * have only one parent, so each bind detaches the shared AdView from wherever it sits before
 * adding it to the current row, and other rows hide their frame.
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
import com.brinorel.stockquiz.item.QuizStockAnswerItem;

import java.util.ArrayList;

public class QuizStockAnswerListAdapter extends RecyclerView.Adapter<QuizStockAnswerListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    // 전역변수
    Context context;
    int layoutRes;
    ArrayList<QuizStockAnswerItem> itemList;
    MyApplication myApp;
    /**
     * Fetched once per adapter; since it is one view, only the most recently bound ad row actually
     * holds it.
     */
    AdView adView;

    public QuizStockAnswerListAdapter(Context context, int layoutRes, ArrayList<QuizStockAnswerItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        myApp = (MyApplication) context.getApplicationContext();
        adView = myApp.getAdView();

    }

    /**
     * Keeps the caller's list object itself, so later add, remove and clear calls change that same
     * list.
     */
    public void setItemList(ArrayList<QuizStockAnswerItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizStockAnswerItem> itemList) {
        int curSize = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(curSize, itemList.size());
    }

    public void addItem(QuizStockAnswerItem quizStockAnswerItem) {
        itemList.add(0, quizStockAnswerItem);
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

    public QuizStockAnswerItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {
        final QuizStockAnswerItem item = itemList.get(position);

        if(item.isAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);
        } else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
        }

        holder.nameText.setText(item.getName());
        holder.displayDateText.setText(item.displayDate);

        // item.deviceId must not be null; both colors are set so recycled rows never keep another
        // row's red.
        if(item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // Rows whose position divides by 10 show the ad: 0, 10, 20, and so on.
        if(position % 10 == 0) {
            holder.adLayout.setVisibility(View.VISIBLE);

            // Empties this row's frame first, so it never ends up holding more than the ad.
            if(holder.adLayout.getChildCount() > 0) holder.adLayout.removeAllViews();
            // ViewGroup.addView throws if the child already has a parent, so the AdView is removed
            // from its current holder, possibly another row's frame, before being added here.
            if(holder.adLayout.getParent() != null && adView != null) {
                ViewGroup adViewParent = (ViewGroup) adView.getParent();
                if (adViewParent != null) {
                    adViewParent.removeView(adView);
                }
            }
            holder.adLayout.addView(adView);
            // A fresh request from myApp is loaded each time the ad row is bound, including after
            // scrolling back to it.
            adView.loadAd(myApp.getAdRequest());

        } else {
            // GONE hides the frame and also removes its space from non-ad rows.
            holder.adLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(itemList == null) return 0;
        else return itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        ImageView isMyAnswerImage;
        TextView nameText;
        TextView displayDateText;
        FrameLayout adLayout;

        public ViewHolders(View itemView) {
            super(itemView);

            isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            nameText = itemView.findViewById(R.id.name);
            displayDateText = itemView.findViewById(R.id.displayDate);

            adLayout = itemView.findViewById(R.id.adLayout);

        }
    }
}
