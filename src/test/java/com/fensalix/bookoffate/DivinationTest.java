package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class DivinationTest extends AppTest {
    @Test
    public void coinsGiveTheQuestionsAnswer() {
        ActivityStart startScreen = start(ActivityStart.class);
        startScreen.findViewById(R.id.startDivinationButton).performClick();
        ActivityChooseQuestion list = follow(startScreen, ActivityChooseQuestion.class);
        RecyclerView recycler = list.findViewById(R.id.chooseRecycler);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityDivination divination = follow(list, ActivityDivination.class);
        for (int i : new int[]{R.id.coin1, R.id.coin2, R.id.coin3, R.id.coin4, R.id.coin5}) {
            divination.findViewById(i).performClick();
        }
        idle();
        Question question = MyLab.get(divination).getQuestion(1);
        assertEquals(question.getAnswer(MyLab.get(divination).getAnswer(divination.result)),
                ((TextView) divination.findViewById(R.id.divinationHelp)).getText().toString());
        assertEquals(View.VISIBLE, divination.findViewById(R.id.divinationLLButtons).getVisibility());
    }
}
