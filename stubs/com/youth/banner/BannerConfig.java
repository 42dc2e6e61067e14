// Stand-in for the Banner library 1.4 API (com.youth.banner): BannerConfig, written from the app's calls.
package com.youth.banner;

/** Banner styles: CIRCLE_INDICATOR shows one dot per image. */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
