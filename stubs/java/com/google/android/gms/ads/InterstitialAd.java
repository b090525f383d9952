package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AdMob's interstitial (no ad service is here): a loaded ad shows as a plain dialog and
 * is used up; dismissing the dialog closes the ad. Views are touched in show() alone, so the ad may
 * be built on any thread.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("Ad").create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
