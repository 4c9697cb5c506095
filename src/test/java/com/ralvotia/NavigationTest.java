/*
 * Drives the app through Robolectric from the start screen to the main tabs and out again. The
 * first test draws the splash window into a bitmap and checks two pixels. It then follows the
 * first-launch guide through its pager to the main screen, and starts again to see that the guide
 * is skipped. The second test clicks every main tab against the pager, then presses back twice. A
 * temporary SecurityManager turns the process exit into a checked exception, so the test can still
 * see the activity finishing.
 */
package com.ralvotia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The start, the guide on first launch, the main tabs and the exit. */
public class NavigationTest extends AppTest {

    /**
     * Waits until the start screen has both launched something and begun finishing, then resolves
     * what it launched to the wanted class. Called twice in one test, the answer depends on what
     * the earlier launches left behind.
     */
    private static <T extends android.app.Activity> T afterSplash(Class<T> type) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null && start.isFinishing());
        return next(start, type);
    }

    /**
     * Native graphics mode makes the draw below produce real pixels, so the colour checks read
     * what the window actually painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartShowsGuideThenMain() {
        // the splash: the logo (a blue disc) in the middle of a white window
        View splash = Robolectric.buildActivity(StartActivity.class).setup().get().getWindow().getDecorView();
        // The bitmap is sized to the decor view after setup, so the view has already been laid out
        // and has a width and height.
        Bitmap b = Bitmap.createBitmap(splash.getWidth(), splash.getHeight(), Bitmap.Config.ARGB_8888);
        splash.draw(new Canvas(b));
        int middle = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // A tolerant colour test: a middle pixel that is strongly blue and weakly red passes, so
        // antialiasing or a slightly different blue still counts.
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 100);
        // Five pixels in from the left edge at a quarter of the height lies well away from the
        // centred logo, so it must be plain background.
        assertEquals(Color.WHITE, b.getPixel(5, b.getHeight() / 4));

        GuoChangActivity guide = afterSplash(GuoChangActivity.class);
        View start = guide.findViewById(R.id.btn_start);
        // The start button stays hidden until the guide reaches its last page.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(3);
        // setCurrentItem(3) is the fourth page, counted from zero.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        next(guide, MainActivity.class);

        // a later start goes straight to the main screen
        afterSplash(MainActivity.class);
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.myViewPager);
        int[] tabs = {R.id.rd_home, R.id.rd_map, R.id.rd_logistics_circle, R.id.rd_mine};
        // Clicking from the last tab backwards means the first click must move the pager from item
        // 0 to item 3. Going forwards, the first check would pass even if clicks did nothing.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // A single back press only arms the exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        // the app's exit ends the process: here it is caught after the screens were finished
        SecurityManager before = System.getSecurityManager();
        // Empty checkPermission allows everything else, including putting the old manager back in
        // the finally block. Only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status goes into the message, so the catch block can assert that the
                // status was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back press returned without trying to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored even on failure, so later tests keep the normal exit behaviour.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }
}
