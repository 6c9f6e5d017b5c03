package com.jalrorex.sticker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalrorex.sticker.AppIndexingUpdateService;
import com.jalrorex.utils.ChatHeadService;

/**
 * Launcher: starts the chat head when its preference is on, enqueues app indexing, then opens the
 * sticker browser and closes.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("toggle_chat_head", true)) {
            startService(new Intent(this, ChatHeadService.class));
        }
        AppIndexingUpdateService.startUpdate(this);
        startActivity(new Intent(this, SGridActivity.class));
        finish();
    }
}
