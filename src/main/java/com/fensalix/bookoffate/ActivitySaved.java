/*
 * Loads every row of SaveDataBase once in onCreate, turning each stored millisecond date into a
 * Date. The rows are shown in a RecyclerView, or, when there are none, as an empty-state text that
 * closes the screen when tapped. Deleting goes through DialogCustom: the delete button stores the
 * item's position in positionClicked and opens the dialog. deleteAnswer, the
 * DialogCustom.DeleteAnswer callback, then removes both the list item and the table row at that
 * position. The list and the table query must therefore keep the same order.
 */
package com.fensalix.bookoffate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.bookoffate.Localization.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivitySaved extends ActivityBase implements DialogCustom.DeleteAnswer {
    RecyclerView recyclerView;
    ArrayList<SavedQuestion> saved;
    SQLiteDatabase database;
    /**
     * Set only by the delete button just before the dialog is shown, and read by deleteAnswer.
     */
    int positionClicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        ((TextView) findViewById(R.id.savedHeader)).setTypeface(TypeFaces.get(this, 1));
        ((TextView) findViewById(R.id.savedEmpty)).setTypeface(TypeFaces.get(this, 1));

        recyclerView = findViewById(R.id.savedRecycler);
        saved = new ArrayList<>();
        // This handle is closed at the end of onCreate; deleteAnswer opens its own.
        database = new SaveDataBase(ActivitySaved.this).getWritableDatabase();
        Cursor cursor = database.query(SaveDataBase.TABLE_NAME, null, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            findViewById(R.id.savedEmpty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            do {
                SavedQuestion q = new SavedQuestion();
                // The stored DATE is epoch milliseconds, so the Calendar only serves to turn it
                // into a Date.
                calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(SaveDataBase.DATE)));
                q.setDate(calendar.getTime());
                q.setQuestion(cursor.getString(cursor.getColumnIndex(SaveDataBase.QUESTION)));
                q.setAnswer(cursor.getString(cursor.getColumnIndex(SaveDataBase.ANSWER)));
                saved.add(q);
            }while (cursor.moveToNext());
        } else {
            findViewById(R.id.savedEmpty).setVisibility(View.VISIBLE);
            findViewById(R.id.savedEmpty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            recyclerView.setVisibility(View.GONE);
        }
        cursor.close();
        // The list is fully built before the adapter is attached, so the first layout already sees
        // every row.
        database.close();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter());
    }

    @Override
    public void deleteAnswer() {
        // The list entry is removed first, and the row is then found at the same index in a fresh
        // query. This works because, before this call, the list and the query held the same item
        // at that index.
        saved.remove(positionClicked);
        recyclerView.getAdapter().notifyDataSetChanged();

        // Rows are matched to list items by their position in the unordered query
        SQLiteDatabase db = new SaveDataBase(this).getWritableDatabase();
        Cursor cursor = db.query(SaveDataBase.TABLE_NAME, null, null, null, null, null, null, null);
        if(cursor.moveToPosition(positionClicked)) {
            // The row's id column is read from the cursor and placed in the where clause, so only
            // that one row is deleted. If the position lies past the end of the query, nothing is
            // deleted.
            db.delete(SaveDataBase.TABLE_NAME, "id = " + String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))),
                    null);
        }
        cursor.close();
        db.close();
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        RecyclerViewAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_save, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both fields come from the same Date: the first pattern gives day, month and
            // two-digit year, and the second gives 24-hour hours and minutes.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");
            holder.date.setText(format.format(saved.get(position).getDate()));
            format = new SimpleDateFormat("HH:mm");
            holder.time.setText(format.format(saved.get(position).getDate()));
            holder.answer.setText(saved.get(position).getAnswer());

            holder.question.setText(saved.get(position).getQuestion());

            // Odd positions get the back_other background and even ones get none, which gives
            // alternating stripes. The else branch clears a background left over on a recycled
            // holder.
            if(position%2 != 0) holder.ll.setBackgroundResource(R.drawable.back_other);
            else holder.ll.setBackgroundResource(0);
        }

        @Override
        public int getItemCount() {
            return saved.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private TextView date, time, question, answer, delete;

            ViewHolder(View view) {
                super(view);
                date = view.findViewById(R.id.saveRecyclerDate);
                time = view.findViewById(R.id.saveRecyclerTime);
                question = view.findViewById(R.id.saveRecyclerItemQuestion);
                answer = view.findViewById(R.id.saveRecyclerItemAnswer);
                delete = view.findViewById(R.id.deleteSaveImg);
                ll = view.findViewById(R.id.recyclerSaveLayout);

                date.setTypeface(TypeFaces.get(ActivitySaved.this, 1));
                time.setTypeface(TypeFaces.get(ActivitySaved.this, 1));
                question.setTypeface(TypeFaces.get(ActivitySaved.this, 1));
                answer.setTypeface(TypeFaces.get(ActivitySaved.this, 1));

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionClicked = getAdapterPosition();
                        DialogCustom.newInstance(DialogCustom.DELETE_SAVE).show(getSupportFragmentManager(), Psfs.DIALOG_TAG);
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }
}
