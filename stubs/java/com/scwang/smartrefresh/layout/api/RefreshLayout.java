/* Stand-in for SmartRefreshLayout's RefreshLayout (1.x, not served here): the pull-to-refresh and
 * pull-to-load-more calls the app makes. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refreshing state after delayMs milliseconds. */
    RefreshLayout finishRefresh(int delayMs);

    /** Ends the loading-more state after delayMs milliseconds. */
    RefreshLayout finishLoadMore(int delayMs);
}
