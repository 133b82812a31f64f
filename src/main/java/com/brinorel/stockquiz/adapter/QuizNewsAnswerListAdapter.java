/*
 * Lists the answers given to a news quiz, showing each answerer's name and date, a check icon that
 * differs for correct answers, and the current device's own entries in red. One AdView owned by
 * MyApplication is shared by the adapter and moved into the ad container of every tenth row as it
 * binds, with a fresh ad request each time. The add, remove and clear methods change the list
 * passed in, in place.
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
import com.brinorel.stockquiz.item.QuizNewsAnswerItem;

import java.util.ArrayList;

public class QuizNewsAnswerListAdapter extends RecyclerView.Adapter<QuizNewsAnswerListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<QuizNewsAnswerItem> itemList;
    int layoutRes;

    MyApplication myApp;
    AdView adView;

    public QuizNewsAnswerListAdapter(Context context, int layoutRes, ArrayList<QuizNewsAnswerItem> itemList) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        this.myApp = (MyApplication) context.getApplicationContext();
        // The same AdView instance comes from the application object, so it can be attached to
        // only one row container at a time.
        this.adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizNewsAnswerItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the held list and reports only the added range, starting at the old size.
     */
    public void addItemList(ArrayList<QuizNewsAnswerItem> itemList) {
        int beforeSize = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(beforeSize, itemList.size());
    }

    public void addItem(QuizNewsAnswerItem item) {
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public QuizNewsAnswerItem getItem(int position) {
        return this.itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, int position) {
        final QuizNewsAnswerItem item = itemList.get(position);

        if (item.isAnswer) {
            holders.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check);
        } else {
            holders.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_gray);
        }

        holders.nameText.setText(item.getName());
        holders.displayDateText.setText(item.displayDate);
        // Entries whose deviceId matches this device's ID get a red name, marking the user's own
        // answers; the else branch resets the colour because holders are recycled.
        if (item.deviceId.equals(MainActivity.getDeviceId(context))) {
            holders.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            holders.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // Rows 0, 10, 20 and so on host the ad. The container is emptied first, then the shared
        // view is detached from whatever parent it had, since a view with a parent cannot be added
        // elsewhere; a later ad row that binds takes the view from an earlier one, leaving that
        // container visible but empty.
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
            // Each bind of an ad row sends a new load request using the application's request
            // object.
            adView.loadAd(myApp.getAdRequest());
        } else {
            // Rows between ad rows collapse the container so no blank space is left.
            holders.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView displayDateText;
        ImageView isMyAnswerImage;
        FrameLayout adLayout;

        public ViewHolders(View view) {
            super(view);

            this.isMyAnswerImage = view.findViewById(R.id.isMyAnswer);
            this.nameText = view.findViewById(R.id.name);
            this.displayDateText = view.findViewById(R.id.displayDate);
            this.adLayout = view.findViewById(R.id.adLayout);
        }
    }
}
