/*
 * Shows the purchase dialog. One button closes it and the other starts the billing purchase of the
 * full version and closes it. The message text is built from a hint plus, in some localizations, a
 * problem note that comes with an email contact link.
 */
package com.fensalix.bookoffate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fensalix.bookoffate.CustomViews.MyTextView;
import com.fensalix.bookoffate.Localization.ActivityBase;

public class ActivityBuy extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy);

        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id comes from the fullId string resource, and the activity finishes
                // right after launching the flow, so it does not wait for the purchase outcome.
                MyLab.get(ActivityBuy.this).getBillingHelper().launchPurchaseFlow(ActivityBuy.this, getString(R.string.fullId));
                finish();
            }
        });

        String msg = getString(R.string.buyHint);
        // The restore hint is only shown for localizations that contain a Cyrillic "е"
        if (getString(R.string.buyProblem).contains("\u0435")) {
            findViewById(R.id.restore).setVisibility(View.VISIBLE);
            findViewById(R.id.restore).setOnClickListener(v -> {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps. If no activity
                // can handle it, startActivity throws ActivityNotFoundException, which is caught
                // below and reported with a toast.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.sendEmail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            });
            // The problem note follows the hint after one blank line.
            msg += "\n\n" + getString(R.string.buyProblem);
        } else {
            findViewById(R.id.restore).setVisibility(View.GONE);
        }
        ((MyTextView)findViewById(R.id.msg)).setText(msg);

    }
}
