/*
 * One fragment builds six different dialogs, choosing which one from an int stored under TYPE in
 * its arguments by newInstance. onCreateDialog switches on that value and calls a private builder
 * method, and each of those inflates its own layout into an AlertDialog, sets the font and wires
 * its click handlers. Several dialogs share dismissListener so that a tap on their image or text
 * closes them. The delete confirmation reports back to the host activity through DeleteAnswer,
 * which onAttach sets and onDetach clears. The exit dialog writes SHOW_EXIT into the "myPrefs"
 * preferences and fills its promotion block through FragmentReklama.doReklama.
 */
package com.fensalix.bookoffate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.bookoffate.Adapters.DivinationAdapter;
import com.fensalix.bookoffate.CustomViews.MyTextView;
import com.fensalix.bookoffate.Objects.Contact;

public class DialogCustom extends DialogFragment {
    //variables
    SharedPreferences save;
    /**
     * Host callback for the delete confirmation; it is non-null only while the fragment is
     * attached to a host that implements DeleteAnswer.
     */
    private DeleteAnswer deleteAnswer;
    //dialogs type
    public final static int ABOUT = 1;
    public final static int DELETE_SAVE = 2;
    public final static int EXIT = 3;
    public final static int MORE_DIVINATIONS = 4;
    public final static int AUTHOR = 5;
    public final static int REKLAMA = 6;
    //arguments keys
    public final static String TYPE = "type";
    //shared preferences keys
    public final static String PREFERENCES = "myPrefs";
    /**
     * Preference key set to true when the rate button in the exit dialog is tapped; the flag is
     * stored in the PREFERENCES file.
     */
    public final static String SHOW_EXIT = "showexit";
    public final static String REKLAMA_CLICKED = "reklama";

    /**
     * The type goes into the fragment arguments rather than a field, so onCreateDialog can read it
     * again when the framework recreates the fragment.
     */
    public static DialogCustom newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        DialogCustom dialog = new DialogCustom();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created through newInstance;
        // a type that matches no case falls through to the default dialog below.
        switch (getArguments().getInt(TYPE)) {
            case ABOUT:
                return about();
            case DELETE_SAVE:
                return deleteSave();
            case EXIT:
                return exitDialog();
            case MORE_DIVINATIONS:
                return moreDivinations();
            case AUTHOR:
                return aboutAuthor();
            case REKLAMA:
                return reklamaDialog();
        }
        // Reached only for a type outside 1..6, which gives the plain base-class dialog with no
        // custom layout.
        return super.onCreateDialog(savedInstanceState);
    }

    //диалог с рекламой
    private Dialog reklamaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_reklama, null, false);
        builder.setView(dialogView);
        // The header text comes from resources and is set in code on the MyTextView with id
        // header.
        String header = getString(R.string.reklamaHeader);
        ((MyTextView) dialogView.findViewById(R.id.header)).setText(header);
        // Tapping either the text or the image closes the dialog, so the user needs no separate
        // close button.
        dialogView.findViewById(R.id.text).setOnClickListener(dismissListener);
        dialogView.findViewById(R.id.img).setOnClickListener(dismissListener);
        dialogView.findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link from R.string.tokurs through ACTION_VIEW; the dialog stays open
                // behind the browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tokurs)));
                getActivity().startActivity(browserIntent);
            }
        });
        Dialog dialog = builder.create();
        // A tap outside the dialog also closes it, the same as the image and text listeners above.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //диалог с информацией об авторе и способами связи с ним
    private Dialog aboutAuthor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_about_author, null, false);
        builder.setView(dialogView);
        // The view with id txt must be a TextViewEx in dialog_about_author, or this assignment
        // fails with a cast error.
        TextViewEx text = dialogView.findViewById(R.id.txt);
        text.setTypeface(TypeFaces.get(getActivity(), 1));
        dialogView.findViewById(R.id.txt).setOnClickListener(dismissListener);
        dialogView.findViewById(R.id.img).setOnClickListener(dismissListener);
        dialogView.findViewById(R.id.toVK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact indices 0 to 4 follow the order of entries in the contacts array that
                // MyLab.createAll parses, so that array needs at least five entries; a shorter one
                // throws when the matching button is tapped.
                goContact(MyLab.get(getActivity()).getContacts().get(0).getUrl());
            }
        });
        dialogView.findViewById(R.id.toTelegram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goContact(MyLab.get(getActivity()).getContacts().get(1).getUrl());
            }
        });
        dialogView.findViewById(R.id.toInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goContact(MyLab.get(getActivity()).getContacts().get(2).getUrl());
            }
        });
        dialogView.findViewById(R.id.toSite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goContact(MyLab.get(getActivity()).getContacts().get(3).getUrl());
            }
        });
        // The books button is hidden whenever the author text contains that character; its click
        // listener below is still attached but only matters while the view is visible.
        if (text.getText().toString().contains("л"))
            dialogView.findViewById(R.id.toBooks).setVisibility(View.GONE);
        dialogView.findViewById(R.id.toBooks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goContact(MyLab.get(getActivity()).getContacts().get(4).getUrl());
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //метод открытия ссылки на ресурс
    private void goContact(String url) {
        // ACTION_VIEW lets any app that handles the URI open it; startActivity throws
        // ActivityNotFoundException when no such app exists.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(browserIntent);
    }

    //слушатель, при нажатии на который диалог пропадает
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // dismiss() closes the dialog owned by this fragment, which the about, author and
            // reklama dialogs rely on.
            dismiss();
        }
    };

    //диалог с предложениями других гаданий
    private Dialog moreDivinations() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialogStyle);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_more_divination, null, false);
        builder.setView(dialogView);
        // The list of other divinations comes entirely from DivinationAdapter; this method only
        // gives it a vertical LinearLayoutManager and the themed builder.
        RecyclerView divinationListView = dialogView.findViewById(R.id.recyclerView);
        divinationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DivinationAdapter adapter = new DivinationAdapter(getActivity());
        divinationListView.setAdapter(adapter);
        ((TextView) dialogView.findViewById(R.id.our)).setTypeface(TypeFaces.get(getActivity(), 1));
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //диалог выхода из программы
    private Dialog exitDialog() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null, false);
        builder.setView(view);
        // save is assigned only here, so the rate listener below works only in the exit dialog; in
        // the other dialog types the field stays null.
        save = getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        ((Button) view.findViewById(R.id.dialogExit)).setTypeface(TypeFaces.get(getActivity(), 1));
        view.findViewById(R.id.dialogExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the host activity is finished, so the fragment is
                // not left showing on a closing activity.
                dismiss();
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.exitDialogMessage)).setTypeface(TypeFaces.get(getActivity(), 1));
        ((Button) view.findViewById(R.id.dialogRate)).setTypeface(TypeFaces.get(getActivity(), 1));
        // dialog_exit must contain the views toReklamaImg and toReklamaText, because doReklama
        // looks them up in this view.
        FragmentReklama.doReklama(getActivity(), view);
        view.findViewById(R.id.dialogRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() writes the flag asynchronously, and the browser is launched right after
                // without waiting for the write.
                SharedPreferences.Editor editor = save.edit();
                editor.putBoolean(SHOW_EXIT, true);
                editor.apply();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ratingURL)));
                startActivity(browserIntent);
            }
        });
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //диалог подтверждения при удалении сохранения
    private Dialog deleteSave() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Confirmation dialog: reject only closes it, while accept first notifies the host and
        // then closes it.
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_save, null, false);
        builder.setView(view);
        view.findViewById(R.id.dialogDeleteReject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialogDeleteAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host does the actual deletion; it is called before dismiss() while
                // deleteAnswer is still set, because onDetach clears it.
                deleteAnswer.deleteAnswer();
                dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.dialogDeleteReject)).setTypeface(TypeFaces.get(getActivity(), 1));
        ((TextView) view.findViewById(R.id.dialogDeleteAccept)).setTypeface(TypeFaces.get(getActivity(), 1));
        ((TextView) view.findViewById(R.id.dialogDeleteMessage)).setTypeface(TypeFaces.get(getActivity(), 1));
        ((Button) view.findViewById(R.id.dialogDeleteAccept)).setTextSize(getResources().getDimension(R.dimen.mediumTextSize) / getResources().getDisplayMetrics().scaledDensity);
        ((Button) view.findViewById(R.id.dialogDeleteReject)).setTextSize(getResources().getDimension(R.dimen.mediumTextSize) / getResources().getDisplayMetrics().scaledDensity);
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        // Cancelling by an outside tap acts like reject: the host callback is not called.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The host activity implements this to remove the save when the user confirms in the
     * DELETE_SAVE dialog.
     */
    public interface DeleteAnswer {
        void deleteAnswer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any attaching Context that implements DeleteAnswer is taken as the callback target.
            deleteAnswer = (DeleteAnswer) context;
        } catch (ClassCastException e) {
            // If the host does not implement DeleteAnswer, the failure is only printed and
            // deleteAnswer stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference to the host is dropped when the fragment detaches, so the fragment no
        // longer holds the activity.
        deleteAnswer = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version check limits this older Activity overload to SDK levels below M; on other
        // levels only the Context overload assigns the callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                deleteAnswer = (DeleteAnswer) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    //диалог с информацией о проге
    private Dialog about() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getLayoutInflater().inflate(R.layout.dialog_about, null, false);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.aboutText)).setTypeface(TypeFaces.get(getActivity(), 1));
        ((TextView) view.findViewById(R.id.aboutText)).setText(getString(R.string.historyText));
        // As in the author dialog, a tap on the image or the text closes the about dialog.
        view.findViewById(R.id.aboutImg).setOnClickListener(dismissListener);
        view.findViewById(R.id.aboutText).setOnClickListener(dismissListener);
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        // setCancelable(true) lets the back button close it, and the next line allows an outside
        // tap to close it too.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
