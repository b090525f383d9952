package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for AdMob's banner (no ad service is here): a loaded banner is a plain grey strip. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
