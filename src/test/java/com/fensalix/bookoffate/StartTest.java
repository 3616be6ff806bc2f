package com.fensalix.bookoffate;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        ActivityStart a = Robolectric.buildActivity(ActivityStart.class).setup().get();
        Button b = a.findViewById(R.id.startSavedButton);
        assertEquals(a.getString(R.string.startFullVersion), b.getText().toString());
        System.out.println("TEXT " + ((Button) a.findViewById(R.id.startDivinationButton)).getText());
    }
}
