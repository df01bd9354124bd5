// Stand-in for com.andview.refreshview.callback.IHeaderCallBack of the XRefreshView pull-to-refresh
// library (com.andview:xrefreshview), which no package registry serves. Same callbacks, kept small.
package com.andview.refreshview.callback;

/**
 * A header view of XRefreshView implements this to follow the pull-down states.
 */
public interface IHeaderCallBack {

    /** Pulled less than the refresh distance. */
    void onStateNormal();

    /** Pulled far enough: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** offset: pulled distance in px, offsetToLoadMore: the refresh distance in px. */
    void onHeaderMove(double offset, int offsetToLoadMore, int refreshState);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
