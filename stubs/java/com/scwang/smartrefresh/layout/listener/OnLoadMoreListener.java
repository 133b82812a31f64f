/* Stand-in for SmartRefreshLayout's OnLoadMoreListener (1.x, not served here): told when the user pulls
 * up at the bottom of the content. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
