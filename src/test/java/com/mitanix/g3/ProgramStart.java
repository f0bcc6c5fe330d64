package com.mitanix.g3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the backend stand-in, then the Application and the launcher,
 * lets the splash run, prints the screen it reaches with its visible texts and writes its picture
 * to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws IOException {
        Hosts.backend();
        Activity splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        System.out.println("started " + splash.getClass().getName());
        // Robolectric records started intents without launching them, so the splash's target comes
        // back as an intent (limit 30000) and the next line builds that screen.
        Intent next = Hosts.nextStarted(30000);
        Activity screen = Hosts.open(next);
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("reached " + screen.getClass().getName());
        for (String text : Hosts.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        // A root that is not yet laid out reports 0 for width or height, and createBitmap throws
        // on a zero size, so 480 by 800 is used in its place.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on the class; the canvas writes
        // straight into the bitmap.
        root.draw(new Canvas(bitmap));
        // For PNG the quality argument 100 is ignored; try-with-resources closes the file even
        // when compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen picture: " + png.getAbsolutePath());
    }
}
