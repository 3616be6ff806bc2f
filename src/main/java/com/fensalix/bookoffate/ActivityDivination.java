/*
 * Runs the coin-toss reading for one question. Five coins are flipped, either one tap at a time or
 * all remaining ones in turn by tapping the center image. Each outcome is stored in result, and
 * flipped records that the coin is done. Once every coin has reported, the answer for the outcome
 * pattern is shown together with the save and share buttons. Saving writes a row to SaveDataBase
 * and needs the full version, while sharing sends the question and answer as plain text.
 */
package com.fensalix.bookoffate;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensalix.bookoffate.CustomViews.MyTextView;
import com.fensalix.bookoffate.Localization.ActivityBase;

import java.util.ArrayList;
import java.util.Date;

public class ActivityDivination extends ActivityBase implements CoinFlipAnimation.FlipResult {
    public static final String QUESTION = "question"; //index of question
    ArrayList<ImageView> coins;
    /**
     * flipped[i] and result[i] use the same index as coins, so the order in which the coin views
     * are added decides which slot each outcome fills.
     */
    boolean[] flipped;
    boolean[] result;
    ImageView centerImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divination);

        coins = new ArrayList<>();
        coins.add(findViewById(R.id.coin1));
        coins.add(findViewById(R.id.coin2));
        coins.add(findViewById(R.id.coin3));
        coins.add(findViewById(R.id.coin4));
        coins.add(findViewById(R.id.coin5));
        flipped = new boolean[coins.size()];
        result = new boolean[coins.size()];
        for (int i = 0; i < coins.size(); i++) {
            final int coinIndex = i;
            coins.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is removed before the animation starts. This stops a second
                    // tap, or a performClick from the center-image loop, from starting another
                    // flip of the same coin.
                    if(!flipped[coinIndex]) {
                        coins.get(coinIndex).setAlpha(1.0f);
                        coins.get(coinIndex).setOnClickListener(null);
                        // The coin's index is passed along with this activity, which implements
                        // CoinFlipAnimation.FlipResult and whose onFlipResultListener takes that
                        // position.
                        new CoinFlipAnimation(ActivityDivination.this, coins.get(coinIndex), coinIndex).startFlip();
                    }
                }
            });
        }

        centerImg = findViewById(R.id.centerImg);
        findViewById(R.id.centerImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created on the UI thread, so the runnables posted from the worker
                // thread run there, where views may be touched.
                final Handler handler = new Handler();
                // Flip the remaining coins one after another with a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < coins.size(); i++) {
                            if(!flipped[i]) {
                                final int coinIndex = i;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        coins.get(coinIndex).performClick();
                                        coins.get(coinIndex).setOnClickListener(null);
                                    }
                                });


                            }
                            try {
                                // The pause runs for every index, flipped or not, so with five
                                // coins the loop always takes about 650 ms.
                                Thread.sleep(130);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        });

        // A missing QUESTION extra falls back to index 0, the first question.
        final String questionName = MyLab.get(this).getQuestion(getIntent().getIntExtra(QUESTION, 0)).getName();
        ((TextView) findViewById(R.id.divinationQuestion)).setText(questionName);
        // getDimension returns pixels, and dividing by scaledDensity turns the value back into sp
        // for setTextSize(float). For example, 48 px at a scaledDensity of 2 becomes 24 sp. Names
        // longer than 65 characters get the medium size.
        if(questionName.length() > 65)
            ((MyTextView) findViewById(R.id.divinationQuestion)).setTextSize(getResources().getDimension(R.dimen.mediumTextSize)/getResources().getDisplayMetrics().scaledDensity);
        else
            ((MyTextView) findViewById(R.id.divinationQuestion)).setTextSize(getResources().getDimension(R.dimen.bigTextSize)/getResources().getDisplayMetrics().scaledDensity);

        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyLab.get(ActivityDivination.this).isFull()) {

                    // Hiding the save button after one save keeps the same answer from being
                    // stored twice from this screen.
                    findViewById(R.id.leftButton).setVisibility(View.INVISIBLE);
                    SQLiteDatabase db = new SaveDataBase(ActivityDivination.this).getWritableDatabase();

                    ContentValues values = new ContentValues();
                    // DATE holds epoch milliseconds, which ActivitySaved reads back with
                    // setTimeInMillis. The answer is the text that sayAnswer put in
                    // divinationHelp.
                    values.put(SaveDataBase.DATE, new Date().getTime());
                    values.put(SaveDataBase.QUESTION, questionName);
                    values.put(SaveDataBase.ANSWER, ((TextView) findViewById(R.id.divinationHelp)).getText().toString());
                    values.put(SaveDataBase.COMMENT, "");
                    db.insert(SaveDataBase.TABLE_NAME, null, values);

                    StaticToaster.makeToaster(ActivityDivination.this, getString(R.string.layoutSaved), false, false);
                    db.close();
                }
                else {
                    StaticToaster.makeToaster(ActivityDivination.this, getString(R.string.requiesFullVersionSave), false, false);
                    startActivity(new Intent(ActivityDivination.this, ActivityBuy.class));
                }
            }
        });
        findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.sharingQuestion) + " \n" +
                        MyLab.get(ActivityDivination.this).getQuestion(getIntent().getIntExtra(QUESTION, 0)).getName() + " \n" +
                        getString(R.string.sharingAnswer) + " \n" +
                        ((TextView) findViewById(R.id.divinationHelp)).getText().toString() +
                        getString(R.string.sharingURL));
                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.startSharingHeader));
                startActivity(shareIntent);
            }
        });
    }

    /**
     * MyLab.getAnswer turns the result array into a value that the question's getAnswer uses to
     * pick the answer text. The button row becomes visible here, so save and share appear only
     * once an answer is shown.
     */
    private void sayAnswer() {
        findViewById(R.id.divinationLLButtons).setVisibility(View.VISIBLE);
        String answerString =
                MyLab.get(this).getQuestion(getIntent().getIntExtra(QUESTION, 0)).
                        getAnswer(MyLab.get(this).getAnswer(result));
        ((TextView) findViewById(R.id.divinationHelp)).setText(answerString);
    }

    @Override
    public void onFlipResultListener(boolean res, int pos) {
        result[pos] = res;
        flipped[pos] = true;
        // Any coin not yet flipped ends the call here, so sayAnswer runs only after every coin has
        // reported.
        for (boolean ok : flipped)
            if(!ok) return;

        sayAnswer();
    }
}
