/*
 * Host.start waits until every category row has its image, so both the printed list and the
 * picture hold loaded data; the NATIVE graphics mode makes Robolectric draw real pixels into the
 * bitmap.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric, prints its categories and saves its screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        RecyclerView list = Host.start();
        for (Video video : ((VideoListAdapter) list.getAdapter()).data) {
            System.out.println("category " + video.id + ": " + video.image
                    + (video.redirect_package_status ? " (opens " + video.redirect_package + ")" : ""));
        }
        View screen = list.getRootView();
        // A root view with zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Fails if target does not exist; an existing file is overwritten on each run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
