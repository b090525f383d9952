/*
 * Lists YouTube videos from two parallel arrays, one of video ids and one of titles at the same
 * positions, and plays the tapped video in the YouTube standalone player. Each bind initializes
 * the row's thumbnail view with the API key. Only when that succeeds does it load the thumbnail
 * and set the title, and once the thumbnail arrives, the thumbnail and its overlay are made
 * visible. Taps on the play button follow the same interstitial counter rules, on the same
 * preference keys, as VideoListAdapter, so clicks in both lists move one shared counter. The
 * context must be an Activity for the player intent.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

public class VideoListsAdapter extends RecyclerView.Adapter<VideoListsAdapter.VideoInfoHolder> {

    String API_KEY = "YOUR_YOUTUBE_API_KEY";
    Context ctx;
    /**
     * The row count comes from this array, and VideoTitle is read at the same positions, so it
     * needs at least as many entries. An entry is null where Videos found a search result without
     * a videoId.
     */
    String[] VideoID;
    String [] VideoTitle;
    public InterstitialAd videoInterstialAd;

    public VideoListsAdapter(Context context, String[] data, String[] title) {

        this.videoInterstialAd = new InterstitialAd(context);
        this.videoInterstialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.ctx = context;
        this.VideoID = data;
        this.VideoTitle = title;

    }

    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        YouTubeThumbnailView youTubeThumbnailView;
        TextView title;
        protected ImageView playButton;

        public VideoInfoHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.btnYoutube_player);
            title = itemView.findViewById(R.id.title);
            playButton.setOnClickListener(this);
            relativeLayoutOverYouTubeThumbnailView = itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            youTubeThumbnailView = itemView.findViewById(R.id.youtube_thumbnail);
            // Every holder created asks the adapter's single shared InterstitialAd to load a new
            // ad.
            videoInterstialAd.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onClick(View v) {
            final SharedPreferences preferences = ctx.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
            // With addmob_value 2, two clicks show an ad (the counter goes 0→1→2), then one click
            // shows no ad and resets the counter to 0. With both keys unset (0), no ad is ever
            // shown and each click writes 0 again. When no ad is loaded, the counter is left
            // unchanged, so the next click is judged by the same count.
            if (preferences.getInt("addmob_value",0) > preferences.getInt("admob_counter",0)) {
                if (videoInterstialAd.isLoaded()) {
                    videoInterstialAd.show();
                    // getLayoutPosition is read when the ad closes, not at tap time, so the video
                    // id comes from the row's position at that moment.
                    videoInterstialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            videoInterstialAd.loadAd(new AdRequest.Builder().build());
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putInt("admob_counter", preferences.getInt("admob_counter", 0) + 1);
                            edit.apply();
                            Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                    (Activity) ctx, API_KEY, VideoID[getLayoutPosition()]);
                            ctx.startActivity(intent);
                        }
                    });
                } else {
                    // No ad is ready yet: play at once, with the counter kept.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                            (Activity) ctx, API_KEY, VideoID[getLayoutPosition()]);
                    ctx.startActivity(intent);
                }
            }
            else {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("admob_counter", 0);
                edit.apply();
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        (Activity) ctx, API_KEY, VideoID[getLayoutPosition()]);
                ctx.startActivity(intent);
            }
        }
    }

    @Override
    public VideoListsAdapter.VideoInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View youTube_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list, parent, false);
        return new VideoInfoHolder(youTube_view);
    }

    @Override
    public void onBindViewHolder(final VideoInfoHolder holder, final int position) {

        final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                // Both views become visible only after a thumbnail arrives. The empty error
                // callbacks leave visibility unchanged.
                thumbnailView.setVisibility(View.VISIBLE);
                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
            }
        };
        // The thumbnail view is initialized on every bind, including when a recycled holder is
        // bound again. The position captured here picks the id and title this initialization uses.
        holder.youTubeThumbnailView.initialize(API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                youTubeThumbnailLoader.setVideo(VideoID[position]);
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
                // The title is set only here, so a failed initialization leaves the layout's
                // default text in place.
                holder.title.setText(VideoTitle[position]);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }

        });

    }

    @Override
    public int getItemCount() {
        return VideoID.length;
    }
}
