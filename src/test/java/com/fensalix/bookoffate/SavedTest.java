/*
 * Tests the saved-answers screen and the purchase screen, both reached from the start screen's
 * saved button. Rows are written straight into savedQuestions through SaveDataBase. The screen is
 * then opened with the full version owned and checked for its row layout, its empty label and its
 * delete confirmation. Without a purchase the same button leads to ActivityBuy, whose restore link
 * and text depend on the locale.
 */
package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SavedTest extends AppTest {
    /**
     * A fixed epoch-millisecond time, so the expected date and time strings can be formatted
     * independently in the test's time zone.
     */
    private static final long TIME = 1700000000000L;

    private static void save(String question, String answer) {
        SQLiteDatabase db = new SaveDataBase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", TIME);
        values.put("question", question);
        values.put("answer", answer);
        // Inserted before the screen starts, so the screen's first load sees these rows.
        db.insert("savedQuestions", null, values);
        db.close();
    }

    private static ActivitySaved saved() {
        // The purchase must exist before start; without it the saved button opens ActivityBuy
        // instead, which buyScreen relies on.
        ownFullVersion();
        ActivityStart startScreen = start(ActivityStart.class);
        startScreen.findViewById(R.id.startSavedButton).performClick();
        return follow(startScreen, ActivitySaved.class);
    }

    private static View row(ActivitySaved activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.savedRecycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void savedRowsShowDateTimeQuestionAndAnswer() {
        save("Q1", "A1");
        save("Q2", "A2");
        ActivitySaved activity = saved();
        View first = row(activity, 0);
        // The date shows as dd-MM-yy and the time as HH:mm, both from the stored millis.
        assertEquals(new SimpleDateFormat("dd-MM-yy").format(new Date(TIME)), text(first, R.id.saveRecyclerDate));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(TIME)), text(first, R.id.saveRecyclerTime));
        assertEquals("Q1", text(first, R.id.saveRecyclerItemQuestion));
        assertEquals("A1", text(first, R.id.saveRecyclerItemAnswer));
        // Backgrounds alternate: row 0 has none, row 1 uses back_other.
        assertEquals(null, first.getBackground());
        assertEquals(R.drawable.back_other, shadowOf(row(activity, 1).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.savedEmpty).getVisibility());
    }

    @Test
    public void emptyLabelClosesTheScreen() {
        ActivitySaved activity = saved();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.savedEmpty).getVisibility());
        activity.findViewById(R.id.savedEmpty).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksFirst() {
        save("Q1", "A1");
        save("Q2", "A2");
        ActivitySaved activity = saved();
        row(activity, 0).findViewById(R.id.deleteSaveImg).performClick();
        idle();
        // Reject in the confirmation dialog leaves both rows in the activity's list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogDeleteReject).performClick();
        idle();
        assertEquals(2, activity.saved.size());
        row(activity, 0).findViewById(R.id.deleteSaveImg).performClick();
        idle();
        // Accept removes the first row from both adapter and table, leaving only Q2.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogDeleteAccept).performClick();
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.savedRecycler)).getAdapter().getItemCount());
        assertEquals("Q2", text(row(activity, 0), R.id.saveRecyclerItemQuestion));
        SQLiteDatabase db = new SaveDataBase(activity).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "savedQuestions", "question = 'Q2'"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "savedQuestions"));
        db.close();
    }

    /**
     * No purchase is stored here, so the saved button routes to ActivityBuy.
     */
    private static ActivityBuy buyScreen() {
        ActivityStart startScreen = start(ActivityStart.class);
        startScreen.findViewById(R.id.startSavedButton).performClick();
        return follow(startScreen, ActivityBuy.class);
    }

    @Test
    @Config(qualifiers = "ru")
    public void buyGoesThroughBillingAndCloses() {
        ActivityBuy activity = buyScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.restore).getVisibility());
        // In Russian the restore link shows and the message ends with the buyProblem text.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.msg).endsWith(activity.getString(R.string.buyProblem)));
        activity.findViewById(R.id.restore).performClick();
        // Restore fires a chooser whose inner intent is a mailto to the support address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        // The right button closes the screen without a purchase, so MyLab still reports no full
        // version.
        activity.findViewById(R.id.rightButton).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MyLab.get(activity).isFull());
    }

    @Test
    public void englishBuyScreenHidesRestore() {
        ActivityBuy activity = buyScreen();
        // Under the default locale the restore link is gone and the message is buyHint alone; the
        // left button closes the screen.
        assertEquals(View.GONE, activity.findViewById(R.id.restore).getVisibility());
        assertEquals(activity.getString(R.string.buyHint), text(activity.getWindow().getDecorView(), R.id.msg));
        activity.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
