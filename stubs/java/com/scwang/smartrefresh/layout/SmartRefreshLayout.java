/* Stand-in for SmartRefreshLayout (1.x, not served here): a FrameLayout around one content view (a
 * RecyclerView in this app). Dragging down by more than 80dp while the content is at its top calls
 * onRefresh; dragging up by more than 80dp while it is at its bottom calls onLoadMore. Only such drags
 * are intercepted, so taps and ordinary scrolls still reach the content. While a refresh (or load) runs,
 * no second one starts until finishRefresh (or finishLoadMore) has ended it. The header, if set, is shown
 * at the top while refreshing. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int TRIGGER_DP = 80;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;

    private View headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private boolean tracking;
    private float downX;
    private float downY;
    private int drag = DRAG_NONE;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        }
    };

    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (headerView != null && headerView.getParent() == this) {
            removeView(headerView);
        }
        headerView = header != null ? header.getView() : null;
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            addView(headerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * When the delay ends, the header is hidden at once with no closing animation, unlike the
     * library, which animates the header back up as the refresh ends.
     */
    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        mainHandler.removeCallbacks(endRefresh);
        mainHandler.postDelayed(endRefresh, Math.max(0, delayMs));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayMs) {
        mainHandler.removeCallbacks(endLoadMore);
        mainHandler.postDelayed(endLoadMore, Math.max(0, delayMs));
        return this;
    }

    /** The first child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canStartRefresh() {
        View content = getContentView();
        return refreshListener != null && !refreshing
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canStartLoadMore() {
        View content = getContentView();
        return loadMoreListener != null && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    private void startTracking(MotionEvent ev) {
        tracking = true;
        downX = ev.getX();
        downY = ev.getY();
        drag = DRAG_NONE;
    }

    private void stopTracking() {
        tracking = false;
        drag = DRAG_NONE;
    }

    /** Decides, once the finger has moved past the touch slop, whether this is a drag to take over. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!tracking || drag != DRAG_NONE) {
            return drag != DRAG_NONE;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canStartRefresh()) {
            drag = DRAG_DOWN;
        } else if (dy < 0 && canStartLoadMore()) {
            drag = DRAG_UP;
        } else {
            // A drag the content should handle: stop watching this gesture.
            tracking = false;
        }
        return drag != DRAG_NONE;
    }

    /**
     * Refresh or load-more is chosen only when the finger lifts, from the total vertical distance.
     * The content never moves with the finger and no footer is shown, unlike the library, which
     * drags the content along and reveals the header or footer during the pull.
     */
    private void finishDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int finished = drag;
        stopTracking();
        if (finished == DRAG_DOWN && dy > triggerDistance && canStartRefresh()) {
            refreshing = true;
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
                headerView.bringToFront();
            }
            refreshListener.onRefresh(this);
        } else if (finished == DRAG_UP && -dy > triggerDistance && canStartLoadMore()) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch (e.g. empty space): watch the gesture here, if anyone listens.
                if (refreshListener == null && loadMoreListener == null) {
                    return false;
                }
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                return tracking;
            case MotionEvent.ACTION_UP:
                if (drag != DRAG_NONE) {
                    finishDrag(ev);
                    return true;
                }
                stopTracking();
                return false;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                return false;
            default:
                return tracking;
        }
    }
}
