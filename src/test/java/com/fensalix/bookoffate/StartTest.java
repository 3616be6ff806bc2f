/*
 * Drives ActivityStart through its launch state, its dialogs and its locale-dependent parts.
 * Dialogs are read through the latest ShadowDialog's decor view after the looper runs, and links
 * through the next started ACTION_VIEW intent. Several tests run under the ru qualifier because
 * the promo button and the author dialog's books link differ by language. The last test switches
 * language through the start screen's list and follows the restart.
 */
package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {
    private static View dialog() {
        // Fails the test unless the latest dialog is still showing, then returns its root view for
        // lookups.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String opened(ActivityStart activity) {
        // Consumes the next started intent, so each call sees the intent fired after the previous
        // call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void launcherStartsTheStartScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to ActivityStart.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityStart.class.getName(), launch.getComponent().getClassName());
        ActivityStart activity = start(ActivityStart.class, launch);
        assertEquals(activity.getString(R.string.startingHeader), text(activity.getWindow().getDecorView(), R.id.startingHeader));
        for (int id : new int[]{R.id.startDivinationButton, R.id.startSavedButton, R.id.startHistoryButton, R.id.startMoreDivination}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Without a purchase the saved button reads startFullVersion and opens ActivityBuy; the
        // promo button stays invisible outside Russian.
        assertEquals(activity.getString(R.string.startFullVersion), ((Button) activity.findViewById(R.id.startSavedButton)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.reklamaKurs).getVisibility());
        activity.findViewById(R.id.startSavedButton).performClick();
        assertEquals(ActivityBuy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownedPurchaseIsRestoredAtStart() {
        Purchase purchase = ownFullVersion();
        ActivityStart activity = start(ActivityStart.class);
        assertEquals(activity.getString(R.string.startSaved), ((Button) activity.findViewById(R.id.startSavedButton)).getText().toString());
        // At start the owned purchase is found: the billing preference full_version_active is set,
        // the purchase is acknowledged, and the saved button now opens ActivitySaved.
        assertTrue(activity.getSharedPreferences("billing", Context.MODE_PRIVATE).getBoolean("full_version_active", false));
        assertTrue(purchase.isAcknowledged());
        activity.findViewById(R.id.startSavedButton).performClick();
        assertEquals(ActivitySaved.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyDialogClosesOnTap() {
        ActivityStart activity = start(ActivityStart.class);
        activity.findViewById(R.id.startHistoryButton).performClick();
        idle();
        View view = dialog();
        assertEquals(activity.getString(R.string.historyText), text(view, R.id.aboutText));
        // Tapping the text itself dismisses the history dialog.
        view.findViewById(R.id.aboutText).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreDivinationsOpenTheirLinks() {
        ActivityStart activity = start(ActivityStart.class);
        activity.findViewById(R.id.startMoreDivination).performClick();
        idle();
        RecyclerView list = dialog().findViewById(R.id.recyclerView);
        // The list holds one row per divinations entry, and row 1's name and link come from that
        // entry.
        assertEquals(activity.getResources().getStringArray(R.array.divinations).length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Гадание на рунах", text(row, R.id.divinationName));
        row.performClick();
        assertEquals("https://example.com/runes", opened(activity));
    }

    @Test
    @Config(qualifiers = "ru")
    public void authorDialogInRussian() {
        ActivityStart activity = start(ActivityStart.class);
        activity.findViewById(R.id.startImg).performClick();
        idle();
        View view = dialog();
        // In Russian the books link is hidden, while toVK and toSite each open a link.
        assertEquals(View.GONE, view.findViewById(R.id.toBooks).getVisibility());
        view.findViewById(R.id.toVK).performClick();
        assertEquals("https://example.com/vk", opened(activity));
        view.findViewById(R.id.toSite).performClick();
        assertEquals("https://example.com/", opened(activity));
    }

    @Test
    public void authorDialogShowsBooksInEnglish() {
        ActivityStart activity = start(ActivityStart.class);
        // The author icon opens the same dialog as the start image; outside Russian the books link
        // shows and opens.
        activity.findViewById(R.id.iconAuthor).performClick();
        idle();
        View books = dialog().findViewById(R.id.toBooks);
        assertEquals(View.VISIBLE, books.getVisibility());
        books.performClick();
        assertEquals("https://example.com/books", opened(activity));
    }

    @Test
    @Config(qualifiers = "ru")
    public void promoDialogInRussian() {
        ActivityStart activity = start(ActivityStart.class);
        assertEquals("Гадать", ((Button) activity.findViewById(R.id.startDivinationButton)).getText().toString());
        // In Russian the promo button shows, and its dialog's info button opens the tokurs link.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reklamaKurs).getVisibility());
        activity.findViewById(R.id.reklamaKurs).performClick();
        idle();
        View view = dialog();
        assertEquals(activity.getString(R.string.reklamaHeader), text(view, R.id.header));
        view.findViewById(R.id.infoButton).performClick();
        assertEquals(activity.getString(R.string.tokurs), opened(activity));
    }

    @Test
    public void backAsksToRateThenLeaves() {
        ActivityStart activity = start(ActivityStart.class);
        activity.onBackPressed();
        idle();
        View view = dialog();
        // The exit dialog also carries a promo row with its own link.
        assertEquals("Гадание на картах", text(view, R.id.toReklamaText));
        view.findViewById(R.id.toReklamaImg).performClick();
        assertEquals("https://example.com/cards", opened(activity));
        // Rating stores showexit in myPrefs and opens the rating link without finishing; the next
        // back press then finishes at once.
        view.findViewById(R.id.dialogRate).performClick();
        assertTrue(activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("showexit", false));
        assertEquals(activity.getString(R.string.ratingURL), opened(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishes() {
        ActivityStart activity = start(ActivityStart.class);
        activity.onBackPressed();
        idle();
        dialog().findViewById(R.id.dialogExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ru")
    public void languageChoiceRestartsInEnglish() {
        ActivityStart activity = start(ActivityStart.class);
        // The language list starts hidden, and the language icon shows it.
        View fragment = activity.fragmentLanguage.getView();
        assertEquals(View.GONE, fragment.getVisibility());
        activity.findViewById(R.id.langIcon).performClick();
        assertEquals(View.VISIBLE, fragment.getVisibility());
        ListView list = (ListView) fragment;
        // Position 1 is English in the language list's order; the choice restarts ActivityStart,
        // which follow starts anew.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ActivityStart restarted = follow(activity, ActivityStart.class);
        assertEquals("Divine", ((Button) restarted.findViewById(R.id.startDivinationButton)).getText().toString());
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.reklamaKurs).getVisibility());
        // The restarted screen shows English text, hides the promo and shows the English flag.
        // AppTest resets the changed default Locale afterwards.
        assertEquals(R.drawable.flag_en, shadowOf(((android.widget.ImageView) restarted.findViewById(R.id.langIcon)).getDrawable()).getCreatedFromResId());
    }
}
