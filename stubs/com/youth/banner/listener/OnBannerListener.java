package com.youth.banner.listener;

/** Stand-in for youth Banner's OnBannerListener (not served): a tap on the banner page at position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
