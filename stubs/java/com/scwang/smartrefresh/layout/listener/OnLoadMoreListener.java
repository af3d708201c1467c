// Stand-in for SmartRefreshLayout 1.1.x (not served): pull-up / scrolled-to-end listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
