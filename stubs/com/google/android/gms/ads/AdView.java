package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ad network SDK's banner view, which is not served here: a plain bar that says
 * what it stands for. It fetches nothing.
 */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad banner (stand-in)");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
