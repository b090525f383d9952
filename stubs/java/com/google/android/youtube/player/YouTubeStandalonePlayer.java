package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the YouTube Player API (YouTube's player app isn't here): a view intent for the video. */
public class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
