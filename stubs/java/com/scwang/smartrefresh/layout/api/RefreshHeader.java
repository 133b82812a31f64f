/* Stand-in for SmartRefreshLayout's RefreshHeader (1.x, not served here): a view SmartRefreshLayout
 * shows at its top while refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view to show while refreshing. */
    View getView();
}
