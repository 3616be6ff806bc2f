package com.fensalix.bookoffate;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts from assets, each loaded once and kept.
 */
public class TypeFaces {
    //font files by number, from 1
    private static final String[] FONTS = {"fonts/book.ttf"};
    private static final Typeface[] loaded = new Typeface[FONTS.length];

    public static Typeface get(Context context, int number) {
        if (loaded[number - 1] == null) {
            loaded[number - 1] = Typeface.createFromAsset(context.getAssets(), FONTS[number - 1]);
        }
        return loaded[number - 1];
    }
}
