// Stand-in for SmartRefreshLayout 1.1.x (not served): footer type named by OnMultiPurposeListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
