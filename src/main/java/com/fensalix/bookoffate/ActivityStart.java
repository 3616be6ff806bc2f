/*
 * Runs the start screen: it styles the labels, sends the buttons to other screens or dialogs, and
 * links the shared billing helper to the full-version state kept in the "billing" preferences and
 * in MyLab. onCreate registers a purchase listener before opening the billing connection, then
 * seeds MyLab from the stored flag. onResume and that listener both call checkFull, so the
 * saved-items button label follows the state. Language changes go through the embedded
 * FragmentLanguage, whose callback saves the new locale and restarts this activity in a fresh
 * task.
 */
package com.fensalix.bookoffate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensalix.bookoffate.Localization.ActivityBase;
import com.fensalix.bookoffate.Localization.FragmentLanguage;
import com.fensalix.bookoffate.Localization.LocaleManager;

public class ActivityStart extends ActivityBase implements FragmentLanguage.ChangeLanguage {
    FragmentLanguage fragmentLanguage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ((Button) findViewById(R.id.startSavedButton)).setTypeface(TypeFaces.get(this, 1));
        ((Button) findViewById(R.id.startDivinationButton)).setTypeface(TypeFaces.get(this, 1));
        ((Button) findViewById(R.id.startHistoryButton)).setTypeface(TypeFaces.get(this, 1));
        ((Button) findViewById(R.id.startMoreDivination)).setTypeface(TypeFaces.get(this, 1));
        ((TextView) findViewById(R.id.startingHeader)).setTypeface(TypeFaces.get(this, 1));
        ((TextView) findViewById(R.id.startingDescription)).setTypeface(TypeFaces.get(this, 1));

        // The fragment is looked up right after setContentView. It starts hidden and is shown only
        // by onLangClick.
        fragmentLanguage = (FragmentLanguage) getSupportFragmentManager().findFragmentById(R.id.fragmentLanguage);
        fragmentLanguage.hide();

        ((ImageView) findViewById(R.id.langIcon)).setImageResource(fragmentLanguage.getImg());

        MyLab.get(this);

        // The listener is set before startConnection, so purchases found by the query after setup
        // reach this screen, as do new ones. For the full product it stores the flag, updates
        // MyLab and relabels the button at once.
        MyLab.get(this).getBillingHelper().setListener(purchase -> {
            if (purchase.getProducts().contains(getString(R.string.fullId))) {
                SharedPreferences sharedPreferences = getSharedPreferences("billing", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("full_version_active", true).apply();
                MyLab.get(this).setFullVersion(true);
                checkFull();
            }
        });

        MyLab.get(this).getBillingHelper().startConnection();

        // The stored flag gives the last known state without waiting for the asynchronous billing
        // query. A missing key counts as not full.
        SharedPreferences sharedPreferences = getSharedPreferences("billing", Context.MODE_PRIVATE);
        MyLab.get(this).setFullVersion(sharedPreferences.getBoolean("full_version_active", false));

        findViewById(R.id.iconAuthor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCustom.newInstance(DialogCustom.AUTHOR).show(getSupportFragmentManager(), Psfs.DIALOG_TAG);
            }
        });

        // Tapping the main image behaves exactly like tapping the author icon.
        findViewById(R.id.startImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.iconAuthor).performClick();
            }
        });

        findViewById(R.id.reklamaKurs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCustom.newInstance(DialogCustom.REKLAMA).show(getSupportFragmentManager(), Psfs.DIALOG_TAG);
            }
        });

        // The course ad is shown only when the divination button's label equals this literal. With
        // any other label it is INVISIBLE and still keeps its space in the layout.
        if (((Button) findViewById(R.id.startDivinationButton)).getText().equals("Гадать")) {
            findViewById(R.id.reklamaKurs).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.reklamaKurs).setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the label updates after returning from the purchase screen.
        checkFull();
    }

    private void checkFull() {
        if (MyLab.get(this).isFull()) {
            ((Button) findViewById(R.id.startSavedButton)).setText(getString(R.string.startSaved));
        } else {
            ((Button) findViewById(R.id.startSavedButton)).setText(getString(R.string.startFullVersion));
        }
    }

    /**
     * Shared click handler for the four start buttons. Each id sets either an Intent or a dialog,
     * never both; an unmatched id leaves both null, so nothing happens. The saved-items button
     * opens the purchase screen until MyLab reports the full version.
     */
    public void clickOnStart(View view) {
        Intent intent = null;
        DialogCustom dialogCustom = null;
        switch (view.getId()) {
            case R.id.startMoreDivination:
                dialogCustom = DialogCustom.newInstance(DialogCustom.MORE_DIVINATIONS);
                break;
            case R.id.startDivinationButton:
                intent = new Intent(this, ActivityChooseQuestion.class);
                break;
            case R.id.startSavedButton:
                if (!MyLab.get(this).isFull()) intent = new Intent(this, ActivityBuy.class);
                else intent = new Intent(this, ActivitySaved.class);
                break;

            case R.id.startHistoryButton:
                dialogCustom = DialogCustom.newInstance(DialogCustom.ABOUT);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

        if (dialogCustom != null) {
            dialogCustom.show(getSupportFragmentManager(), Psfs.DIALOG_TAG);
        }
    }


    @Override
    public void onBackPressed() {
        // The exit dialog is shown unless SHOW_EXIT is true. With the key absent it defaults to
        // false, so the dialog appears and back does not close the activity.
        SharedPreferences sharedPreferences = getSharedPreferences(DialogCustom.PREFERENCES, MODE_PRIVATE);
        boolean showexit = sharedPreferences.getBoolean(DialogCustom.SHOW_EXIT, false);
        if (!showexit) DialogCustom.newInstance(DialogCustom.EXIT).show(getSupportFragmentManager(), Psfs.DIALOG_TAG);
        else super.onBackPressed();
    }

    public void onLangClick(View view) {
        fragmentLanguage.show();
        findViewById(R.id.langIcon).setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeLanguage(int position) {
        findViewById(R.id.langIcon).setVisibility(View.VISIBLE);
        fragmentLanguage.hide();
        setNewLocale(this, position);
        ((ImageView) findViewById(R.id.langIcon)).setImageResource(fragmentLanguage.getImg());
    }

    /**
     * Saves the chosen locale, then relaunches this activity's own intent with NEW_TASK and
     * CLEAR_TASK. This removes the existing task, so the screens are rebuilt under the new locale.
     * The fade pair replaces the default transition.
     */
    private void setNewLocale(AppCompatActivity mContext, int position) {
        LocaleManager.setNewLocale(this, position);
        Intent i = mContext.getIntent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
