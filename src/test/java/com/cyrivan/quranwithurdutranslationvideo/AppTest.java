/*
 * Robolectric tests that drive the app through its screens. Host.start brings up MainActivity with
 * its categories loaded, tap clicks a row with the ad counter set so that no ad comes between, and
 * open builds the Videos screen from the returned intent and waits until its list fills. Started
 * activities are read back from the application's shadow and consumed one per call. The
 * preferences file MyPreferenceFile carries the ad value and the counter between the app and the
 * tests, and assertRationed checks the interstitial path of both list adapters.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** What the app does, each use started from MainActivity against the replacement servers (stubs/serve). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // Frames only as the clock moves, so that a loading animation that never ends can't hold the loop.
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The same preferences file that MainActivity writes, so tests can read addmob_value and set
     * admob_counter.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
    }

    /**
     * Takes the next recorded start off the application's record, or null when none is left.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Taps with the ad counter at the data's addmob_value (1), so no ad comes between.
    static Intent tap(View view) {
        prefs().edit().putInt("admob_counter", 1).commit();
        view.performClick();
        // Only one recorded start is taken, so when a click starts more than one activity the rest
        // wait for later started() calls.
        return started();
    }

    // The category screen for a tapped category, with its list attached.
    static Videos open(Intent intent) throws InterruptedException {
        // setup runs the activity through create, start and resume, so the screen's loading has
        // begun before the wait.
        final Videos videos = Robolectric.buildActivity(Videos.class, intent).setup().get();
        final RecyclerView list = videos.findViewById(R.id.recycler_videos);
        Host.waitFor(() -> {
            // While waiting, either the adapter is set or the loading dialog is showing, so a
            // screen that closes its dialog without a list fails at once rather than timing out.
            assertTrue("loading dialog", list.getAdapter() != null || ShadowDialog.getLatestDialog().isShowing());
            return list.getChildCount() > 0;
        });
        // By the time rows exist, the dialog must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return videos;
    }

    // The titles of the list's videos, and the first as it is shown.
    static String titles(Videos videos) {
        RecyclerView list = videos.findViewById(R.id.recycler_videos);
        // VideoTitle is read from the adapter, so every title is checked, not only the rows laid
        // out; the first is matched against its row's text.
        String[] titles = ((VideoListsAdapter) list.getAdapter()).VideoTitle;
        assertEquals(titles[0], ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Joined with ";" so a test compares the whole list and its order in one string.
        return String.join(";", titles);
    }

    static View play(Videos videos, int position) {
        // position is a child index, which equals the adapter position only while the list is not
        // scrolled.
        return ((RecyclerView) videos.findViewById(R.id.recycler_videos)).getChildAt(position).findViewById(R.id.btnYoutube_player);
    }

    @Test
    public void startShowsEachCategoryWithItsImageAndStoresTheAdFrequency() throws Exception {
        // The server's data has three categories and addmob_value 1; the default of 0 would reveal
        // a missing write.
        assertEquals(3, Host.start().getChildCount());
        assertEquals(1, prefs().getInt("addmob_value", 0));
    }

    @Test
    public void tapOpensVideosForThatCategory() throws Exception {
        // Child 1 is the second category, whose id 2 travels as the Video_id extra.
        Intent intent = tap(Host.start().getChildAt(1));
        assertEquals(Videos.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Video_id", 0));
    }

    @Test
    public void redirectingCategoryOpensTheInstalledAppOrElseItsStorePage() throws Exception {
        RecyclerView list = Host.start();
        // The latest start comes first: Videos, then what opened before it.
        assertEquals(3, tap(list.getChildAt(2)).getIntExtra("Video_id", 0));
        // The reader app is not installed yet, so the same tap has also started the store listing.
        assertEquals("market://details?id=com.example.reader", started().getDataString());

        // With no store app, the web listing.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.reader"));
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // With a browser registered for the web listing and checkActivities on, starting an intent
        // that nothing resolves throws, so the market link fails and the app must fall back.
        packages.addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(3, tap(list.getChildAt(2)).getIntExtra("Video_id", 0));
        assertEquals(web.getData(), started().getData());

        // An activity with a launcher filter makes the package manager report the package as
        // installed and give it a launch intent, so the third tap opens the app itself.
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.Main");
        packages.addActivityIfNotPresent(reader);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(reader, launcher);
        assertEquals(3, tap(list.getChildAt(2)).getIntExtra("Video_id", 0));
        assertEquals(reader, started().getComponent());
    }

    // One test per list: an ad while addmob_value (1) exceeds admob_counter; its close counts one
    // and opens the next screen; at the limit, straight through with the counter back at 0.
    static Intent assertRationed(View view) {
        prefs().edit().putInt("admob_counter", 0).commit();
        view.performClick();
        assertNull(started());
        // Dismissing the ad's dialog is what fires onAdClosed.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the main looper so the close handling and the start it triggers finish before the
        // checks.
        Host.idle();
        assertEquals(1, prefs().getInt("admob_counter", -1));
        Intent afterAd = started();
        view.performClick();
        assertEquals(0, prefs().getInt("admob_counter", -1));
        // Data strings tell video intents apart by URL; category intents have none, so both are
        // null and the caller checks Video_id instead.
        assertEquals(afterAd.getDataString(), started().getDataString());
        return afterAd;
    }

    @Test
    public void categoryListRationsItsAds() throws Exception {
        RecyclerView list = Host.start();
        assertEquals(1, assertRationed(list.getChildAt(0)).getIntExtra("Video_id", 0));
        // Back under the limit, but with no ad loaded yet: straight through.
        ((VideoListAdapter) list.getAdapter()).videoInterstialAd = new InterstitialAd(list.getContext());
        list.getChildAt(0).performClick();
        assertEquals(1, started().getIntExtra("Video_id", 0));
    }

    @Test
    public void videoListRationsItsAds() throws Exception {
        Videos videos = open(tap(Host.start().getChildAt(0)));
        // s1 is the first video of category 1, and the player intent views its watch address.
        assertEquals("https://www.youtube.com/watch?v=s1", assertRationed(play(videos, 0)).getDataString());
        RecyclerView list = videos.findViewById(R.id.recycler_videos);
        ((VideoListsAdapter) list.getAdapter()).videoInterstialAd = new InterstitialAd(videos);
        play(videos, 0).performClick();
        assertEquals("https://www.youtube.com/watch?v=s1", started().getDataString());
    }

    @Test
    public void categoryScreenShowsDescriptionAndPlaylistUpToItsLimit() throws Exception {
        Videos videos = open(tap(Host.start().getChildAt(0)));
        // textView2 holds the category's description taken from its settings.
        assertEquals("Surahs with Urdu translation", ((TextView) videos.findViewById(R.id.textView2)).getText().toString());
        // titles compares the full list in order, so a third title would fail here.
        assertEquals("Surah Al-Fatiha;Surah Yaseen", titles(videos));
    }

    @Test
    public void keywordCategoryWithItsLimitOffSearchesForTwenty() throws Exception {
        Videos videos = open(tap(Host.start().getChildAt(1)));
        // The search matched in any case (TAFSEER) and kept the server's order.
        assertEquals("Tafseer part 1;Tafseer part 2;TAFSEER part 3;Tafseer part 4;Tafseer part 5;Short tafseer", titles(videos));
    }

    // No settings (9), a keyword and no playlist_code (4), neither a playlist nor a keyword (5), a
    // playlist that the API doesn't have (6), a search that finds nothing (7): the loading ends.
    @Test
    public void categoryScreenEndsLoadingWithWhatItCouldGet() throws Exception {
        // Each pair is a Video_id and the row count expected once the dialog closes; only id 4
        // yields a row, and each screen is built straight from an intent, without MainActivity.
        int[][] cases = {{9, 0}, {4, 1}, {5, 0}, {6, 0}, {7, 0}};
        for (final int[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Videos.class).putExtra("Video_id", c[0]);
            final RecyclerView list = Robolectric.buildActivity(Videos.class, intent).setup().get().findViewById(R.id.recycler_videos);
            // A case whose loading never ends fails with "still loading" after Host.waitFor's 400
            // rounds.
            Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getChildCount() == c[1]);
        }
    }

    @Test
    public void playButtonOpensThePlayerOnceTheThumbnailIsShown() throws Exception {
        Videos videos = open(tap(Host.start().getChildAt(0)));
        View play = play(videos, 1);
        // The play button's parent must be visible by now, after open's wait has run the thumbnail
        // load posted to the view.
        assertEquals(View.VISIBLE, ((View) play.getParent()).getVisibility());
        Intent player = tap(play);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // The second row plays video s2.
        assertEquals("https://www.youtube.com/watch?v=s2", player.getDataString());
    }

    @Test
    public void previousButtonOpensMainActivity() throws Exception {
        Videos videos = open(tap(Host.start().getChildAt(0)));
        videos.findViewById(R.id.previous_button).performClick();
        // The button is checked by the activity it starts, matched by class name.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
