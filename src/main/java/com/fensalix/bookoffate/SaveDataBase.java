/*
 * Opens the SQLite database bookOfFateSave at schema version 1 and creates one table of saved
 * questions, with a date as an integer and question, answer and comment as text.
 */
package com.fensalix.bookoffate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveDataBase extends SQLiteOpenHelper {
    //variables
    private static final String BASE_NAME = "bookOfFateSave";
    static final String TABLE_NAME = "savedQuestions";
    /**
     * Holds a whole column definition rather than a column name, and is inserted as-is into the
     * create statement.
     */
    private static final String ID = "id integer primary key autoincrement";
    static final String DATE = "date";
    static final String QUESTION = "question";
    static final String ANSWER = "answer";
    static final String COMMENT = "comment";

    SaveDataBase(Context context) {
        // A null cursor factory means the default cursors are used; raising the version number
        // would trigger onUpgrade.
        super(context, BASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table " + TABLE_NAME +
                " (" +
                ID + "," +
                DATE + " integer," +
                QUESTION + " text," +
                ANSWER + " text," +
                COMMENT + " text);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
