/*
 * Shows the answers given to a word quiz. Each row has a check icon that depends on isAnswer, the
 * user's name and the display date, and the row whose deviceId matches this device is colored red.
 * Callers change the shared backing list through the mutators, each of which notifies
 * RecyclerView. Rows at positions 0, 10, 20 and so on also host the single AdView taken from the
 * application object at construction. Binding such a row detaches that view from its previous
 * container, adds it to this row and requests a new ad.
 */
package com.brinorel.stockquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.MyApplication;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizWordAnswerItem;

import java.util.ArrayList;

public class QuizWordAnswerListAdapter extends RecyclerView.Adapter<QuizWordAnswerListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes; // XML Layout
    /**
     * Held by reference, so the caller and this adapter share the same list. A null list yields
     * zero rows, but the mutators need it to be non-null.
     */
    ArrayList<QuizWordAnswerItem> itemList;
    MyApplication myApp;
    AdView adView;

    public QuizWordAnswerListAdapter(Context context, int layoutRes, ArrayList<QuizWordAnswerItem> itemList) {
        this.context        = context;
        this.layoutRes      = layoutRes;
        this.itemList       = itemList;
        this.myApp          = (MyApplication)context.getApplicationContext();
        // Taken once, so every ad row of this adapter reuses this one view instance.
        this.adView         = myApp.getAdView();
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        ImageView       isMyAnswerImage;
        TextView        nameText;
        TextView        displayDateText;
        FrameLayout adLayout;    // 광고

        public ViewHolders(View itemView) {
            super(itemView);
            isMyAnswerImage = itemView.findViewById(R.id.isMyAnswer);
            nameText = itemView.findViewById(R.id.name);
            displayDateText = itemView.findViewById(R.id.displayDate);
            adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

    public void setItemList(ArrayList<QuizWordAnswerItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizWordAnswerItem> data) {
        // The old size is the first inserted position. For example, 7 items plus 2 new ones
        // notifies positions 7 and 8.
        int startIndex = this.itemList.size();
        this.itemList.addAll(data);
        notifyItemRangeInserted(startIndex, data.size());
    }

    public void addItem(QuizWordAnswerItem item) {
        // The new item goes to the top, and every existing row moves down one position, so which
        // rows carry the ad changes too.
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must lie within the list, or ArrayList throws IndexOutOfBoundsException.
        this.itemList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    // 목록 모두 삭제
    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public QuizWordAnswerItem getItem(int index) {
        return itemList.get(index);
    }

    @NonNull
    @Override
    public QuizWordAnswerListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, and RecyclerView attaches the row itself, hence
        // attachToRoot is false.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new QuizWordAnswerListAdapter.ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizWordAnswerListAdapter.ViewHolders holder, int position) {
        QuizWordAnswerItem item = itemList.get(position);

        // The icon is set in both branches so a recycled row never shows the previous item's
        // state.
        if (item.isAnswer) {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);
        }
        else {
            holder.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
        }
        holder.nameText.setText(item.getName());
        holder.displayDateText.setText(item.displayDate);

        // item.deviceId must be non-null, since equals is called on it. Only this device's own
        // answer turns red, and all other rows are reset to black.
        if(item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
        else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // ==============================================================
        // 구글애드 표시
        // ==============================================================
        if((position % 10) == 0) {
            // Only positions divisible by 10 show the ad. For example, position 10 shows it, while
            // position 13 leaves a remainder of 3 and hides the container.
            holder.adLayout.setVisibility(View.VISIBLE);
            // A recycled holder may still contain the ad from an earlier bind, so it is emptied
            // before the ad is added again.
            if(holder.adLayout.getChildCount() > 0) {
                holder.adLayout.removeAllViews();
            }
            if(holder.adLayout.getParent() != null) {
                if(adView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the ad is first removed from the row that showed it last.
                    ViewGroup adParent = (ViewGroup)adView.getParent();
                    if(adParent != null) {
                        adParent.removeView(adView);
                    }
                }
            }
            holder.adLayout.addView(adView);
            // A fresh request is sent every time an ad row is bound.
            adView.loadAd(myApp.getAdRequest());
        } else {
            // GONE removes the ad container's space from the rows without an ad.
            holder.adLayout.setVisibility(View.GONE);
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
