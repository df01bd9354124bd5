// Stand-in for the Banner library (com.youth.banner.listener.OnBannerListener): a tap on an item.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
