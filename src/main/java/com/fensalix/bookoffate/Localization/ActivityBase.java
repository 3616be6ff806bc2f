package com.fensalix.bookoffate.Localization;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: it shows the screen in the stored language.
 */
public class ActivityBase extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
