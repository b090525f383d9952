package com.cyrivan.quranwithurdutranslationvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part: starts the app as a launcher would and runs its loop until its loading is done. */
class Host {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("still loading");
        }
    }

    // MainActivity with its categories shown, each with its image.
    static RecyclerView start() throws InterruptedException {
        final RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_main);
        waitFor(() -> {
            if (list.getAdapter() == null || list.getChildCount() < list.getAdapter().getItemCount()) {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageButton) list.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return list;
    }
}
