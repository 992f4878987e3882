/*
 * Sets AppDriver.onScreen to save, so each screen the driver reports during firstRun is captured
 * in order. The main screen is then saved once more after a longer settle. save keeps the last
 * picture it wrote and skips a new one that matches it, and it numbers files by a running count.
 * The hook is cleared and the driver stopped even when the walk fails.
 */
package com.dorrano.superledger;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (`mvn -o -B test -Dtest=StartApp`), not a test: it starts the app as
 * Android does in Robolectric (MyApp, then WelcomeActivity from a MAIN/LAUNCHER intent), walks a
 * new user's first start (agree to the terms, go on as a guest, name the first member and ledger,
 * pick a theme) to the main screen, and saves a picture of each screen it shows under
 * target/screens/. It asserts nothing of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File dir = new File("target/screens");
    private Bitmap last;
    private int count;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // No @Rule is used here, so the driver is started and stopped by hand.
        AppDriver driver = new AppDriver().start();
        AppDriver.onScreen = this::save;
        try {
            Activity main = AppDriver.firstRun("小明", "日常账本");
            AppDriver.idle(3000);
            save(main);
        } finally {
            // The hook is cleared before stop, so no later drawing calls back into this instance.
            AppDriver.onScreen = null;
            driver.stop();
        }
    }

    /**
     * Lets the screen settle as a user would look at it, draws the window as a frame would and
     * writes it as a PNG, unless nothing changed.
     */
    private void save(Activity activity) {
        AppDriver.idle(1500);
        Bitmap bitmap = AppDriver.draw(activity);
        // Bitmap.sameAs compares size, config and pixels, so a screen reported twice without
        // change writes one file.
        if (last != null && last.sameAs(bitmap)) {
            return;
        }
        last = bitmap;
        // The count rises only for written files, so the first file is named like
        // 01-WelcomeActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.out.println("screen: " + file);
    }
}
