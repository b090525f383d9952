package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (no ad service is here). */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
