package com.fensalix.bookoffate.Localization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stores the language chosen in the language list and applies it. With none stored, the
 * system's language stays.
 */
public class LocaleManager {
    //languages in the order of the language list
    static final String[] LANGUAGES = {"ru", "en"};
    private static final String PREFERENCES = "language";
    private static final String POSITION = "position";

    //applies the stored language, if any, to the context and returns it
    public static Context setLocale(Context context) {
        int position = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(POSITION, -1);
        if (position >= 0) updateResources(context, LANGUAGES[position]);
        return context;
    }

    //stores the language at position of the list and applies it
    public static void setNewLocale(Context context, int position) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(POSITION, position).apply();
        updateResources(context, LANGUAGES[position]);
    }

    //position in the language list of the language that the context shows; Russian for any other
    static int getPosition(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) return i;
        }
        return 0;
    }

    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
