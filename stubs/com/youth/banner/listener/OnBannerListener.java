package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner library: told which banner page was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
