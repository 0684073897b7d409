package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the ad network SDK's full-screen ad, which is not served here. It fetches
 * nothing: show() opens a plain placeholder dialog that says what it stands for.
 */
public class InterstitialAd {
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void show() {
        show("Interstitial ad (stand-in)", null);
    }

    protected void show(String text, DialogInterface.OnDismissListener onClose) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(onClose);
        dialog.show();
    }
}
