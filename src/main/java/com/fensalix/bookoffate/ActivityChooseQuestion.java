/*
 * Lists every question from MyLab in a RecyclerView and opens ActivityDivination for the tapped
 * one. Questions marked as full-version are greyed out unless the full version is owned, and
 * tapping a locked one shows a toast instead. The adapter position is passed as the question
 * index, so the list order must match the indexing used by MyLab.getQuestion.
 */
package com.fensalix.bookoffate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.bookoffate.Localization.ActivityBase;

import java.util.ArrayList;

public class ActivityChooseQuestion extends ActivityBase {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_question);
        recyclerView = findViewById(R.id.chooseRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter(MyLab.get(this).getQuestions()));

        ((TextView) findViewById(R.id.chooseQuestionHeader)).setTypeface(TypeFaces.get(this, 1));
        ((TextView) findViewById(R.id.chooseCaution)).setTypeface(TypeFaces.get(this, 1));
        // findFragmentById returns null when the layout has no fragment with this id, so
        // activity_choose_question must include it for setReklama to be reached.
        FragmentReklama fr = (FragmentReklama) getSupportFragmentManager().findFragmentById(R.id.reklama);
        fr.setReklama();
    }

    /**
     * Resolves a color resource id to an ARGB int. It uses ContextCompat on API 23 and later, and
     * the older Resources.getColor call below that.
     */
    public int getCol(int id) {
        int color;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, id);
        } else {
            color = getResources().getColor(id);
        }

        return color;
    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        /**
         * Kept as the same list object passed to the constructor; the adapter makes no copy of it.
         */
        ArrayList<Question> questions;

        RecyclerViewAdapter(ArrayList<Question> questions) {
            this.questions = questions;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_choose, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.txt.setText(questions.get(position).getName());
            // Black marks a question that can be opened now, either because the full version is
            // owned or because the question does not need it. Otherwise the divider color shows it
            // as locked.
            if(MyLab.get(ActivityChooseQuestion.this).isFull() || !questions.get(position).isFullVersion())
                holder.txt.setTextColor(getCol(R.color.black));
            else holder.txt.setTextColor(getCol(R.color.divider));
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txt;

            ViewHolder(final View view) {
                super(view);

                txt = view.findViewById(R.id.item_recycler_text);
                txt.setTypeface(TypeFaces.get(ActivityChooseQuestion.this, 1));

                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This applies the same rule as the text color in onBindViewHolder. It
                        // reads the current adapter position, so it matches the item now shown in
                        // this holder.
                        if(!questions.get(getAdapterPosition()).isFullVersion() || MyLab.get(ActivityChooseQuestion.this).isFull()) {
                            Intent intent = new Intent(ActivityChooseQuestion.this, ActivityDivination.class);
                            intent.putExtra(ActivityDivination.QUESTION, getAdapterPosition());
                            startActivity(intent);
                        } else {
                            StaticToaster.makeToaster(ActivityChooseQuestion.this,
                                    getString(R.string.requiesFullVersion), false, false);
                        }

                    }
                });
            }
        }
    }
}
