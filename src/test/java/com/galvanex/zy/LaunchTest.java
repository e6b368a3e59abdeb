package com.galvanex.zy;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galvanex.zy.ui.other.GuideActivity;
import com.galvanex.zy.ui.other.LoginActivity;
import com.galvanex.zy.ui.other.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the launcher: a new install shows the guide, its last page opens the splash, and the splash opens
 * the login screen for a user who is not logged in; a second start skips the guide. Native graphics, as the
 * start uses: the guide's pages load their pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void guideThenSplashThenLoginAndGuideOnlyOnce() throws Exception {
        Launcher first = new Launcher();
        first.launch(5);
        assertEquals(3, first.screens.size());
        assertEquals(GuideActivity.class, first.screens.get(0).getClass());
        assertEquals(SplashActivity.class, first.screens.get(1).getClass());
        assertEquals(LoginActivity.class, first.screens.get(2).getClass());
        ViewPager pages = first.screens.get(0).findViewById(R.id.vp);
        assertTrue(Jobs.await(() -> ((ImageView) pages.getChildAt(0).findViewById(R.id.iv)).getDrawable() != null));

        Launcher second = new Launcher();
        second.launch(5);
        assertEquals(SplashActivity.class, second.screens.get(1).getClass());
        assertEquals(LoginActivity.class, second.screens.get(2).getClass());
    }
}
