/*
 * Lists news quizzes with title, number of answers and whether this user has answered, placing a
 * shared ad view at a fixed interval. After the user answers, updateAnswer marks the quiz by its
 * seq and bumps its count so the row redraws without a reload. The AdView is a single instance
 * from MyApplication, moved between the rows that host it during binding.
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
import com.brinorel.stockquiz.item.QuizNewsItem;
import com.brinorel.stockquiz.lib.PrefLib;

import java.util.ArrayList;

public class QuizNewsListAdapter extends RecyclerView.Adapter<QuizNewsListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<QuizNewsItem> itemList;
    int layoutRes;

    PrefLib prefLib;

    MyApplication myApp;
    AdView adView;


    public QuizNewsListAdapter(Context context, int layoutRes, ArrayList<QuizNewsItem> itemList) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        prefLib = new PrefLib(context);

        this.myApp = (MyApplication) context.getApplicationContext();
        this.adView = myApp.getAdView();
    }

    public void setItemList(ArrayList<QuizNewsItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(ArrayList<QuizNewsItem> itemList) {
        int beforeSize = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(beforeSize, itemList.size());
    }

    public void addItem(QuizNewsItem item) {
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
     * Walks the list for the first item whose seq matches, marks it as answered and adds one to
     * its answer count; if no item matches, nothing changes and no refresh is sent. Because of the
     * break, any later item with the same seq is left alone.
     */
    public void updateAnswer(int seq) {
        for (int i = 0; i < itemList.size(); i++) {
            QuizNewsItem item = itemList.get(i);
            if (item.seq == seq) {
                item.isMyAnswer = true;
                item.answerCnt++;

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

    public QuizNewsItem getItem(int position) {
        return this.itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, int position) {
        final QuizNewsItem item = itemList.get(position);

        holders.titleText.setText(item.title);
        // Appending an empty string makes this the CharSequence overload; setText with a bare int
        // would be read as a string resource ID.
        holders.answerCntText.setText(item.answerCnt + "");

        // Both branches set an icon because a recycled holder may still show the previous row's
        // state.
        if (item.isMyAnswer) {
            holders.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_on);
        } else {
            holders.isMyAnswerImage.setImageResource(R.drawable.ic_quiz_check_off);
        }

        holders.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Ads appear at positions 3, 23, 43 and so on, 20 rows apart. The holder's container is
        // cleared and the shared view detached from its old parent before it is added, as a view
        // can have only one parent.
        if (position % 20 == 3) {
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
            // Since only one AdView exists, binding a later ad row pulls it out of the earlier
            // row's container, and each such bind sends a new load request.
            holders.adLayout.addView(adView);
            adView.loadAd(myApp.getAdRequest());
        } else {
            holders.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {

        View layout;
        TextView titleText;
        ImageView isMyAnswerImage;
        TextView answerCntText;
        FrameLayout adLayout;

        public ViewHolders(View view) {
            super(view);

            this.layout = view.findViewById(R.id.quizLayout);
            this.titleText = view.findViewById(R.id.title);
            this.isMyAnswerImage = view.findViewById(R.id.isMyAnswer);
            this.answerCntText = view.findViewById(R.id.answerCnt);
            this.adLayout = view.findViewById(R.id.adLayout);
        }
    }
}
