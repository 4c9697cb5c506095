/*
 * Splash screen: after waiting three seconds on a background thread, it opens the guide screen on
 * the first launch and the main screen on later launches, then closes itself. The first-launch
 * flag is kept in the first_boot preferences.
 */
package com.ralvotia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.ralvotia.base.BaseApplication;

public class StartActivity extends AppCompatActivity {
    private SharedPreferences sp;
    private Boolean user_first;
    private String string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        sp = getSharedPreferences("first_boot", MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value counts as the first launch.
        user_first = sp.getBoolean("FIRST", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    if (!user_first) {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                        finish();
                    } else {
                        // Cleared before leaving, so the guide is shown only once.
                        sp.edit().putBoolean("FIRST", false).apply();
                        startActivity(new Intent(StartActivity.this, GuoChangActivity.class));
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back during the wait calls the application's exit and then still passes the key on
            // to the default handling.
            BaseApplication.instance.exit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
