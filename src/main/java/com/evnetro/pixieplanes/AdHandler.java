package com.evnetro.pixieplanes;

/**
 * Callback for showing ads; the implementing launcher decides how.
 */
public interface AdHandler {
    void showAds(boolean show);
    void showInterstitial(boolean show);
    void showRewardedVideo(boolean show);
}
