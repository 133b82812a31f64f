/* Stand-in for SmartRefreshLayout's OnRefreshListener (1.x, not served here): told when the user pulls
 * down at the top of the content. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
