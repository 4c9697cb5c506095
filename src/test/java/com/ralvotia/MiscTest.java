/*
 * Robolectric tests for the items of the Me page: mine opens MainActivity on rd_mine, and each
 * test taps an entry, then checks either the started intent or the screen that opened.
 */
package com.ralvotia;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, sharing the app, rating it, about us and the version history (items of the Me page). */
public class MiscTest extends AppTest {

    /**
     * Each call builds a new MainActivity, so its queue of started intents begins empty.
     */
    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_mine).performClick();
        return main;
    }

    @Test
    public void feedbackIsSentWithItsProblemType() {
        signInShipper();
        MainActivity main = mine();
        main.findViewById(R.id.tv_yjfk).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Name and contact are prefilled from the signed-in shipper.
        assertEquals("张货主", ((EditText) feedback.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000001", ((EditText) feedback.findViewById(R.id.et_contact)).getText().toString());
        feedback.findViewById(R.id.tv_submit).performClick();
        waitForToast("请填写问题描述");
        ((EditText) feedback.findViewById(R.id.et_content)).getText().append("地图加载慢");
        // Five characters typed leave 145 of the 150 that the counter starts from.
        assertEquals("145", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        // rd3 chooses the problem type before the second submit.
        feedback.findViewById(R.id.rd3).performClick();
        feedback.findViewById(R.id.tv_submit).performClick();
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareRateAboutAndVersionHistory() {
        // Signed out, the share text still carries platform 086.
        BaseApplication.instance.logout();
        MainActivity main = mine();
        main.findViewById(R.id.tv_fxrj).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://app.example/Resources/Download?nodeType=1&resourcePlatform=086", share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.tv_gghp).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens the store page for the app's package.
        assertEquals("market://details?id=com.ralvotia", store.getDataString());

        main.findViewById(R.id.tv_gywm).performClick();
        assertEquals("关于我们", ((TextView) next(main, AboutasActivity.class).findViewById(R.id.tv_title)).getText().toString());
        main.findViewById(R.id.tv_bbjl).performClick();
        ColophonActivity versions = next(main, ColophonActivity.class);
        // Only the start of the history text is checked.
        assertTrue(((TextView) versions.findViewById(R.id.tv_content)).getText().toString().startsWith("当前版本：V1.0"));
    }
}
