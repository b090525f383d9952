/*
 * Shows a list of Video items as image buttons, each image loaded with Glide from base_url plus
 * the item's image path. onBindViewHolder copies the item's id and redirect settings into the
 * recycled MyHolder. The click listener set up in MyHolder's constructor reads those fields when
 * the button is tapped. A tap may first open or install another app. It then shows the adapter's
 * single shared interstitial or skips it, according to two counters in the "MyPreferenceFile"
 * preferences, and starts Videos with the item's id. The context must be an Activity, because the
 * click handler casts it to one.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    final String base_url = "https://www.videos.example";
    List<Video> data= Collections.emptyList();
    Video video;
    int current_pos=0;
    private LayoutInflater inflater;
    private Context context;
    public InterstitialAd videoInterstialAd;


    /**
     * The adapter holds a single InterstitialAd that every holder shares, and each holder asks it
     * to load another ad when it is created.
     */
    public VideoListAdapter(Context context, List<Video> data) {
        this.videoInterstialAd = new InterstitialAd(context);
        this.videoInterstialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.app_videos,parent,false);
        return new MyHolder(view);
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        Video current = data.get(position);
        myHolder.id= current.id;
        // No separator is added between base_url and the image value, so an image of "/a.png"
        // gives base_url + "/a.png".
        Glide.with(context).load(base_url+current.image).into(myHolder.image);
        // These fields are rewritten on every bind because holders are recycled. The click
        // listener reads them at tap time, so it always acts on the item last bound to this
        // holder.
        myHolder.redirect_app= current.redirect_package;
        myHolder.redirect_app_status= current.redirect_package_status;
    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder  {

        ImageButton image;
        Boolean redirect_app_status;
        String redirect_app;
        Integer id;
        public MyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageButton2);
            // Each new holder requests a fresh ad into the shared InterstitialAd.
            videoInterstialAd.loadAd(new AdRequest.Builder().build());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (redirect_app_status && redirect_app != null) {
                        // If the target app is not installed, its store page opens. The market:
                        // scheme throws ActivityNotFoundException when no store app handles it,
                        // and the web address is tried instead. If the app is installed, it is
                        // launched directly.
                        if (!OpenOtherApplication.appInstalledOrNot(redirect_app,(Activity) context)) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + redirect_app)));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + redirect_app)));
                            }
                        } else {
                            OpenOtherApplication.openApp(redirect_app,(Activity) context);
                        }

                    }

                    // The ad and navigation steps below run after any redirect above, whether or
                    // not a redirect happened. An ad is shown only while addmob_value exceeds
                    // admob_counter. With a value of 3, the counter goes 0→1→2→3 over three ad
                    // clicks. On the fourth click, 3 > 3 is false, so the counter is reset to 0
                    // and Videos opens with no ad. Both keys default to 0, so an unset value never
                    // shows an ad.
                    final SharedPreferences preferences = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
                    if (preferences.getInt("addmob_value",0) > preferences.getInt("admob_counter",0)) {
                        if (videoInterstialAd.isLoaded()) {
                            videoInterstialAd.show();
                            // A new listener is set on each click, so onAdClosed opens the id of
                            // the item clicked last. The counter rises only after the ad is
                            // closed, and a new ad is then requested for the next click.
                            videoInterstialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    videoInterstialAd.loadAd(new AdRequest.Builder().build());
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putInt("admob_counter", preferences.getInt("admob_counter", 0) + 1);
                                    edit.apply();
                                    Intent intent = new Intent(view.getContext(),Videos.class);
                                    intent.putExtra("Video_id",id);
                                    view.getContext().startActivity(intent);
                                    }
                            });
                        } else {
                            // No ad is ready yet: go straight to Videos, with the counter kept.
                            Intent intent = new Intent(view.getContext(),Videos.class);
                            intent.putExtra("Video_id",id);
                            view.getContext().startActivity(intent);
                        }
                    }
                    else {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putInt("admob_counter", 0);
                        edit.apply();
                        Intent intent = new Intent(view.getContext(),Videos.class);
                        intent.putExtra("Video_id",id);
                        view.getContext().startActivity(intent);
                    }
                }
            });
        }

    }
}
