/*
 * Base for the Robolectric tests. Before each test, MyLab's static instance is dropped and the
 * billing store is emptied. After each test, the default Locale is put back, since a language
 * change calls Locale.setDefault. Helpers drive activities through setup, follow the intent an
 * activity fired, read a TextView's text and run the main looper ahead.
 */
package com.fensalix.bookoffate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

/** Starts each test as a fresh process would: no MyLab, an empty store, the default locale. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Taken when JUnit builds the instance for a test, before the test can change it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void freshProcess() throws Exception {
        Field lab = MyLab.class.getDeclaredField("questionLab");
        lab.setAccessible(true);
        lab.set(null, null);
        // STORE is static, so otherwise a purchase from one test would make later tests see the
        // full version.
        BillingClient.STORE.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Puts an owned full-version purchase in the billing stand-in's store. */
    static Purchase ownFullVersion() {
        Purchase purchase = new Purchase("full_version", "token");
        BillingClient.STORE.add(purchase);
        return purchase;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** The activity that the given one started last, started in its turn. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue; if none was started it is null and the next
        // line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs tasks posted to the main looper, delayed ones included, up to three seconds of
        // shadow time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
