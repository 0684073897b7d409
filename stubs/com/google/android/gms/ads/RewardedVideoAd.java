package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's rewarded video, which is not served here. show() opens a
 * plain placeholder dialog; closing it pays the reward to the listener, as a watched video would.
 */
public class RewardedVideoAd extends InterstitialAd {
    public interface RewardListener {
        void onRewarded();
    }

    private final RewardListener listener;

    public RewardedVideoAd(Context context, RewardListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void show() {
        show("Rewarded video (stand-in)", dialog -> listener.onRewarded());
    }
}
