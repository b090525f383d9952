package com.google.android.youtube.player;

import android.graphics.Color;

/**
 * Stand-in for the YouTube Player API's thumbnail loader (YouTube's player app isn't here): the
 * thumbnail, a plain dark placeholder, arrives later through the view's queue.
 */
public class YouTubeThumbnailLoader {

    public enum ErrorReason {
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(Color.DKGRAY);
                if (listener != null) {
                    listener.onThumbnailLoaded(view, videoId);
                }
            }
        });
    }
}
