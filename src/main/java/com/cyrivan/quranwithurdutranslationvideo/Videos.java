/*
 * Shows the video page for one Video_id: a banner ad, a description and a list of YouTube videos.
 * onCreate fetches that id's settings as JSON from base_url and keeps them in the obj field. From
 * these settings it builds a YouTube Data API query for either a playlist or a keyword search,
 * with a result limit. A second background task starts only after the first has finished. It runs
 * the query, turns the returned items into parallel id and title arrays, and wraps them in a
 * VideoListsAdapter, which its onPostExecute attaches to the RecyclerView along with the
 * description. The loading dialog stays up until one of the tasks ends the chain, on success or
 * failure.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;

import dmax.dialog.SpotsDialog;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends AppCompatActivity {
    public static final String base_url = "https://www.videos.example";
    private RecyclerView recyclerView;
    private VideoListsAdapter adapter;
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Filled on the first task's background thread and read afterwards on the UI thread in its
     * onPostExecute. The second task's local obj shadows this field.
     */
    JSONObject obj;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, and the custom
        // title layout can only be set after that.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_videos);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_videos);
        Intent intent = getIntent();
        // A missing extra gives 0, which requests the settings at /apis/app_videos/0.
        int video_id = intent.getIntExtra("Video_id", 0);

        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        FirebaseInstanceId.getInstance().getToken();

        final AdView adview = findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        new AsyncTask<Void, Void, String>() {
            String video_description;
            final SpotsDialog dialog = new SpotsDialog(Videos.this, "Loading ...");
            public String youtube_data;
            public String youtube_url;
            public Boolean is_search= false;
            @Override
            protected void onPreExecute() {
                dialog.dismiss();
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                OkHttpClient client = new OkHttpClient();
                // For example, Video_id 7 requests base_url + "/apis/app_videos/7".
                Request request = new Request.Builder().url(base_url+"/apis/app_videos/"+video_id).build();
                try{
                    Response response = client.newCall(request).execute();
                    // The body is read whatever the HTTP status. A body that is not JSON fails in
                    // the JSONObject constructor and leads to the null return.
                    String jsonData = response.body().string();
                    JSONObject obj = new JSONObject(jsonData);
                    Videos.this.obj=obj;
                    // The text is returned only to mark success; onPostExecute works from the
                    // stored obj.
                    return jsonData;

                }catch (IOException e){
                    e.printStackTrace();

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null return, after a network or parse failure, tells onPostExecute to stop.
                return null;
            }



            @Override
            protected void onPostExecute(String s) {
                final TextView description = findViewById(R.id.textView2);
                if (s == null) {
                    // The settings couldn't be had: there is nothing to ask YouTube for.
                    dialog.dismiss();
                    return;
                }
                // Build the YouTube API query from either a playlist or a search keyword
                try {
                    // opt gives null for a missing playlist_code or keyword. A missing flag or
                    // count throws JSONException, which jumps to the catch and skips the rest of
                    // this block, including maxResults. playlist_status selects a playlist;
                    // otherwise a keyword search is used, and is_search records which response
                    // shape to parse.
                    if (obj.opt("playlist_code") != null && obj.getBoolean("playlist_status") ) {
                        youtube_data = obj.get("playlist_code").toString();
                        youtube_url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + youtube_data;
                    }
                    else{
                        if(obj.opt("keyword") != null){
                            is_search=true;
                            youtube_data = obj.get("keyword").toString();
                            youtube_url= "https://www.googleapis.com/youtube/v3/search?part=snippet&q="+ youtube_data +"&type=video";
                        }
                    }
                    // When neither branch above set youtube_url, it is still null, and the
                    // concatenation here makes it begin with the text "null". That is why the
                    // second task tests youtube_data rather than the URL. For example,
                    // limit_activate_status true with limit_count 10 appends "&maxResults=10",
                    // while false appends "&maxResults=20".
                    if(obj.getBoolean("limit_activate_status")) {
                        youtube_url += "&maxResults=" + obj.getInt("limit_count");
                        Log.d("url",youtube_url);
                    }
                    else{
                        youtube_url +="&maxResults=20";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // A missing description throws here and leaves video_description null. This
                    // try is separate so that a failed query build above does not skip it.
                    video_description = String.valueOf(obj.get("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This request starts here so it runs only after youtube_url and is_search are
                // set from the first response.
                new AsyncTask<Void, Void, String>() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    protected String doInBackground(Void... voids) {
                        // Neither a playlist nor a keyword: there is no query to send.
                        if (youtube_data == null) {
                            return null;
                        }
                        OkHttpClient client = new OkHttpClient();
                        // For a playlist with no limit, the request becomes the playlistItems
                        // address with playlistId set to the code, then "&maxResults=20", then the
                        // key and "&alt=json".
                        Request request = new Request.Builder().url(youtube_url+"&key="+YOUTUBE_API_KEY+"&alt=json").build();
                        Log.d("checking",youtube_url);
                        try{
                            Response response = client.newCall(request).execute();
                            String jsonData = response.body().string();
                            JSONObject obj = new JSONObject(jsonData);
                            Log.d("testing", obj.toString());
                            // Both arrays are sized to the full items count. A search item whose
                            // id has no videoId leaves null at that index in both, so the list
                            // still has one row per item.
                            String videoLinks[] = new String[obj.getJSONArray("items").length()];
                            String videosTitles[] = new String[obj.getJSONArray("items").length()];
                            Log.d("checking",String.valueOf(obj.getJSONArray("items").length()));
                            for(int i =0; i <obj.getJSONArray("items").length(); i++){
                                if(is_search){
                                    if(obj.getJSONArray("items").getJSONObject(i).getJSONObject("id").has("videoId")) {
                                        videoLinks[i] = String.valueOf(obj.getJSONArray("items").getJSONObject(i).getJSONObject("id").getString("videoId"));
                                        videosTitles[i] = String.valueOf(obj.getJSONArray("items").getJSONObject(i).getJSONObject("snippet").getString("title"));
                                    }
                                } else {
                                    // Playlist items keep the video id under snippet.resourceId.
                                    // If any item lacks it, a JSONException drops the whole list
                                    // and the task returns null.
                                    videoLinks[i] = String.valueOf(obj.getJSONArray("items").getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                                    videosTitles[i] = String.valueOf(obj.getJSONArray("items").getJSONObject(i).getJSONObject("snippet").getString("title"));
                                }
                            }
                            if (videoLinks.length > 0) {
                                Log.d("hi",String.valueOf(videoLinks[0]));
                            }
                            // The view lookup and the adapter are both set up here, off the UI
                            // thread, for onPostExecute to use. They stay unset when this try
                            // fails, and the null return keeps onPostExecute from reaching them.
                            recyclerView = findViewById(R.id.recycler_videos);

                            adapter = new VideoListsAdapter(Videos.this, videoLinks, videosTitles);
                            return jsonData;

                        }catch (IOException e){
                            e.printStackTrace();
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(final String s) {
                        // The description is set before the null check, so it appears even when
                        // the video list fails.
                        description.setText(video_description);
                        if (s == null) {
                            // The videos couldn't be had: no list is attached.
                            dialog.dismiss();
                            return;
                        }
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(Videos.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        // Attaching the adapter creates the rows, and each row's creation has the
                        // adapter request an interstitial.
                        recyclerView.setAdapter(adapter);
                        dialog.dismiss();
                    }
                }.execute();
            }
        }.execute();

        ImageButton previous_button = findViewById(R.id.previous_button);
        previous_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity as a new activity without finishing this one.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });




    }
}
