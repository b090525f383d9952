package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the YouTube Player API's thumbnail view (YouTube's player app isn't here). */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        // Succeeds at once and ignores the key; the real view first connects to YouTube's service
        // and may fail.
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader(this));
    }
}
