/*
 * Replays the app's launch path as one test and records each screen. run() waits until
 * StartActivity has both started its next activity and is finishing, then follows it to the guide.
 * It pages the guide and presses the start button, then clicks each of MainActivity's four bottom
 * tabs. show() idles the main looper, prints the visible texts and draws the window into a PNG.
 */
package com.ralvotia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as Android would, under Robolectric, against the stand-in
 * server: StartActivity, after 3 s the guide on first launch, then MainActivity with its four tabs.
 * Prints the texts each screen shows and saves a PNG of each to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show("start", start);
        // Both conditions are needed so that next() finds the started activity only after
        // StartActivity has handed over.
        waitFor(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null && start.isFinishing());
        GuoChangActivity guide = next(start, GuoChangActivity.class);
        show("guide", guide);
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(3);
        show("guide-last", guide);
        guide.findViewById(R.id.btn_start).performClick();
        MainActivity main = next(guide, MainActivity.class);
        String[] names = {"home", "map", "search", "mine"};
        int[] tabs = {R.id.rd_home, R.id.rd_map, R.id.rd_logistics_circle, R.id.rd_mine};
        // names and tabs are paired by index, so the two arrays must stay the same length and
        // order.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(1000);
            show("main-" + names[i], main);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        idle(500);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // Width and height are raised to at least 1, because a window not yet laid out reports 0
        // and a zero-size bitmap cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder texts) {
        // A hidden view, or one with no visible area on screen, is skipped together with all its
        // children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
