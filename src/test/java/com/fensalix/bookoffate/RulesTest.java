/*
 * Checks rules that MyLab and Psfs apply without any screen: how coin flags become an answer
 * index, which questions are free, and the Russian day word.
 */
package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RulesTest extends AppTest {
    @Test
    public void answerIsTheFlagsAsABinaryNumber() {
        MyLab lab = MyLab.get(RuntimeEnvironment.getApplication());
        for (int n = 0; n < 32; n++) {
            boolean[] flags = new boolean[5];
            // flags[0] takes bit 4, so the flags read as a binary number with the first one most
            // significant: true,false,true,false,false is 10100, which is 20.
            for (int bit = 0; bit < 5; bit++) flags[bit] = (n >> (4 - bit) & 1) == 1;
            assertEquals(n, lab.getAnswer(flags));
        }
    }

    @Test
    public void freeQuestionsAreTheListedOnes() {
        List<Question> questions = MyLab.get(RuntimeEnvironment.getApplication()).getQuestions();
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (!questions.get(i).isFullVersion()) free.add(i);
        }
        assertEquals(Arrays.asList(1, 3, 5, 8, 10, 12, 14, 15, 18, 19, 20, 22, 25, 27, 29, 31), free);
    }

    @Test
    public void dayWordFollowsTheCount() {
        // Counts ending in 1 and in 3 take different forms from 7 and 15.
        assertEquals("день", Psfs.getDay(21));
        assertEquals("дня", Psfs.getDay(23));
        assertEquals("дней", Psfs.getDay(7));
        assertEquals("дней", Psfs.getDay(15));
    }
}
