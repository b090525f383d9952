package com.google.android.youtube.player;

/** Stand-in for the YouTube Player API's result of a failed start (YouTube's player app isn't here). */
public enum YouTubeInitializationResult {
}
