/*
 * Sets up the local SQLite database with three lookup tables for problems, sub-problems and
 * requests, creating them once when the database file is first opened.
 */
package in.co.Zenrivo.zenrivo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

    /**
     * ProblemHelper passes this file name and version to the constructor, so every helper opens
     * the same database.
     */
    public static final String DBName = "eksaath";
    public static final int Version = 1;

    public DataHelper(Context context,String dbname, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbname, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // cont_id is only a row key. Lookups go by ProblemId, and an insert that repeats an
        // existing ProblemId fails the UNIQUE check.
        db.execSQL("create table table_problem(cont_id integer PRIMARY KEY AUTOINCREMENT, ProblemId text NOT NULL UNIQUE, ProblemName text)");
        // ProblemId links each sub-problem to its parent in table_problem by value only; no
        // foreign key enforces that the parent exists.
        db.execSQL("create table table_sub_problem(cont_id integer PRIMARY KEY AUTOINCREMENT, SubProblemId text NOT NULL UNIQUE, ProblemId text, SubProblemName text)");
        db.execSQL("create table table_request(cont_id integer PRIMARY KEY AUTOINCREMENT, RequestId text NOT NULL UNIQUE, RequestName text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
