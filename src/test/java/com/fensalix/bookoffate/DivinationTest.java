/*
 * Walks the question flow from the start screen: the divination button leads to the question list,
 * a row opens the divination screen, and the coins or the centre image decide the answer. The
 * tests check several things. Locked rows only show a toast, while free rows pass their position
 * on. The five coin faces map to the answer shown. Saving needs the full version, and sharing
 * sends both question and answer.
 */
package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DivinationTest extends AppTest {
    /**
     * Toasts here carry a custom view, so the text is read from its toasterText child.
     */
    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toasterText);
    }

    private static ActivityChooseQuestion questions() {
        ActivityStart startScreen = start(ActivityStart.class);
        startScreen.findViewById(R.id.startDivinationButton).performClick();
        return follow(startScreen, ActivityChooseQuestion.class);
    }

    private static TextView row(ActivityChooseQuestion list, int position) {
        RecyclerView recycler = list.findViewById(R.id.chooseRecycler);
        recycler.scrollToPosition(position);
        // Rows are measured and laid out by hand so that a holder exists for the scrolled-to
        // position; otherwise findViewHolderForAdapterPosition gives null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        // Each question row's item view is itself the TextView.
        return (TextView) recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the question at position and lets the centre image flip all five coins. */
    private static ActivityDivination divine(int position) throws InterruptedException {
        ActivityChooseQuestion list = questions();
        row(list, position).performClick();
        ActivityDivination divination = follow(list, ActivityDivination.class);
        divination.findViewById(R.id.centerImg).performClick();
        // One second of real time and then three of looper time pass, so the flip can end before
        // the button bar is checked.
        Thread.sleep(1000);
        idle();
        assertEquals(View.VISIBLE, divination.findViewById(R.id.divinationLLButtons).getVisibility());
        return divination;
    }

    @Test
    public void questionListOpensFreeQuestionsOnly() {
        ActivityChooseQuestion list = questions();
        assertEquals(32, ((RecyclerView) list.findViewById(R.id.chooseRecycler)).getAdapter().getItemCount());
        TextView locked = row(list, 0);
        // Row 0 is locked: it is drawn in the divider colour, and a tap only shows the
        // full-version toast.
        assertEquals(list.getColor(R.color.divider), locked.getCurrentTextColor());
        locked.performClick();
        assertEquals(list.getString(R.string.requiesFullVersion), toast());
        TextView free = row(list, 31);
        assertEquals(Color.BLACK, free.getCurrentTextColor());
        free.performClick();
        // Row 31 is free, so the tap starts ActivityDivination with its position as the QUESTION
        // extra.
        assertEquals(31, shadowOf(list).getNextStartedActivity().getIntExtra(ActivityDivination.QUESTION, -1));
        list.findViewById(R.id.toReklamaImg).performClick();
        assertEquals("https://example.com/cards", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void coinsGiveTheQuestionsAnswer() {
        ActivityChooseQuestion list = questions();
        row(list, 1).performClick();
        ActivityDivination divination = follow(list, ActivityDivination.class);
        int[] coins = {R.id.coin1, R.id.coin2, R.id.coin3, R.id.coin4, R.id.coin5};
        for (int i : coins) {
            divination.findViewById(i).performClick();
        }
        idle();
        for (int i = 0; i < coins.length; i++) {
            ImageView coin = divination.findViewById(coins[i]);
            // A true flag shows the orel face, a false one reshka.
            assertEquals(divination.result[i] ? R.drawable.orel : R.drawable.reshka, shadowOf(coin.getDrawable()).getCreatedFromResId());
        }
        Question question = MyLab.get(divination).getQuestion(1);
        // The text shown is the question's answer at the index that MyLab.getAnswer builds from
        // the five flags.
        assertEquals(question.getAnswer(MyLab.get(divination).getAnswer(divination.result)), text(divination.getWindow().getDecorView(), R.id.divinationHelp));
        assertEquals(View.VISIBLE, divination.findViewById(R.id.divinationLLButtons).getVisibility());
    }

    @Test
    public void savingNeedsTheFullVersion() throws InterruptedException {
        ActivityDivination divination = divine(1);
        divination.findViewById(R.id.leftButton).performClick();
        assertEquals(divination.getString(R.string.requiesFullVersionSave), toast());
        // Besides showing the toast, the save button starts ActivityBuy.
        follow(divination, ActivityBuy.class);
    }

    @Test
    public void fullVersionSavesTheAnswer() throws InterruptedException {
        ownFullVersion();
        // With the full version owned, the locked question 0 can be opened.
        ActivityDivination divination = divine(0);
        String answer = text(divination.getWindow().getDecorView(), R.id.divinationHelp);
        divination.findViewById(R.id.leftButton).performClick();
        assertEquals(divination.getString(R.string.layoutSaved), toast());
        // After one save the button is hidden, and the table holds exactly one row matching
        // question 0's name and the answer shown.
        assertEquals(View.INVISIBLE, divination.findViewById(R.id.leftButton).getVisibility());
        SQLiteDatabase db = new SaveDataBase(divination).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "savedQuestions", "question = ? and answer = ?",
                new String[]{MyLab.get(divination).getQuestion(0).getName(), answer}));
        db.close();
    }

    @Test
    public void shareSendsQuestionAndAnswer() throws InterruptedException {
        ActivityDivination divination = divine(3);
        divination.findViewById(R.id.rightButton).performClick();
        Intent chooser = shadowOf(divination).getNextStartedActivity();
        // Sharing goes through a chooser whose inner intent carries the text in EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(MyLab.get(divination).getQuestion(3).getName()));
        assertTrue(shared.contains(text(divination.getWindow().getDecorView(), R.id.divinationHelp)));
    }
}
