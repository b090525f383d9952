/*
 * Fetches the category list from the app's web service off the main thread, saves the ad frequency
 * it carries in shared preferences, and shows the categories in a RecyclerView through
 * VideoListAdapter. The AsyncTask shows a loading dialog in onPreExecute and builds Video objects
 * in doInBackground. onPostExecute then attaches the adapter and closes the dialog, so the list
 * view has no adapter until the background work has returned.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new AsyncTask<Void, Void, List<Video>>() {
            final SpotsDialog dialog = new SpotsDialog(MainActivity.this, "Loading ...");

            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected List<Video> doInBackground(Void... voids) {
                OkHttpClient client = new OkHttpClient();
                // The category list, beside the per-item settings that Videos reads.
                Request request = new Request.Builder().url(Videos.base_url+"/apis/app_videos").build();
                // Filled in the order of the JSON array, which is the order the rows appear in.
                List<Video> data = new ArrayList<>();
                // Any IOException or JSONException is only printed, and data is returned as far as
                // it got: empty if the request or the top-level parse failed, partial if a later
                // item lacked a field.
                try {
                    Response response = client.newCall(request).execute();
                    JSONObject obj = new JSONObject(response.body().string());
                    // Both adapters ration their interstitials by this value.
                    SharedPreferences.Editor edit = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE).edit();
                    // getInt throws JSONException when addmob_value is missing, and that skips the
                    // whole list as well.
                    edit.putInt("addmob_value", obj.getInt("addmob_value"));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // adapters built in onPostExecute already read the new value.
                    edit.apply();
                    JSONArray jsonArray = obj.getJSONArray("app_videos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Video video = new Video();
                        video.id = item.getInt("id");
                        video.image = item.getString("image");
                        // A JSON null becomes Java null here, checked before getString ever reads
                        // the value.
                        video.redirect_package = item.isNull("redirect_package") ? null : item.getString("redirect_package");
                        video.redirect_package_status = item.getBoolean("redirect_package_status");
                        data.add(video);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(List<Video> data) {
                recyclerView = findViewById(R.id.recycler_main);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                recyclerView.setAdapter(new VideoListAdapter(MainActivity.this, data));
                dialog.dismiss();
            }
        }.execute();
    }
}
