// Stand-in for the Banner library 1.4 API (com.youth.banner): OnBannerListener, written from the app's calls.
package com.youth.banner.listener;

/** Told the position (in the list given to setImages) of a clicked image. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
