package com.galvanex.zy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandIns;

/**
 * The start (README): starts the stand-in servers, runs the app against them in its host, Robolectric,
 * from the launcher, and prints each screen it reaches with its visible texts; the last one is also
 * written as a PNG under target/screens/.
 * Not part of the normal test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.start();
        Launcher launcher = new Launcher();
        launcher.launch(Integer.getInteger("screens", 5));
        for (Activity screen : launcher.screens) {
            System.out.println("SCREEN " + screen.getClass().getName() + " " + Launcher.visibleTexts(screen));
        }
        Activity last = launcher.screens.get(launcher.screens.size() - 1);
        File png = new File("target/screens/" + last.getClass().getSimpleName() + ".png");
        System.out.println(Launcher.screenshot(last, png) ? "PNG " + png.getAbsolutePath()
                : "PNG not written: native graphics are not available here");
    }
}
