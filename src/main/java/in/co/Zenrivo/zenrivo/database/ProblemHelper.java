/*
 * Stores and reads the problem, sub-problem and request tables held in DataHelper's database. Each
 * add method opens the writable database, inserts one row built from ContentValues, closes the
 * database and returns the insert result. Each query method runs a parameterised select and
 * returns the open Cursor, leaving the caller to read it and close it. Sub-problems are fetched by
 * their parent ProblemId, and getProblemId maps a display name back to its id.
 */
package in.co.Zenrivo.zenrivo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ProblemHelper
{
    DataHelper dataHelper;
    Context context;

    public ProblemHelper(Context context)
    {
        this.context = context;
        // Every instance opens the same file and schema version, so rows added through one
        // ProblemHelper are seen by all others.
        dataHelper = new DataHelper(this.context,DataHelper.DBName,null,DataHelper.Version);
    }

    public long addProblem(String id, String problem)
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("ProblemId", id);
        contentValues.put("ProblemName", problem);

        // insert returns the new rowid, or -1 when the row is rejected. For example, a ProblemId
        // already stored breaks UNIQUE, and a null id breaks NOT NULL.
        long res = sqLiteDatabase.insert("table_problem",null,contentValues);
        sqLiteDatabase.close();

        return res;
    }

    public long addSubProblem(String id, String problem_id, String problem)
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("SubProblemId", id);
        contentValues.put("ProblemId", problem_id);
        contentValues.put("SubProblemName", problem);

        // problem_id is stored as given; nothing here checks that a matching table_problem row
        // exists.
        long res = sqLiteDatabase.insert("table_sub_problem",null,contentValues);
        sqLiteDatabase.close();

        return res;
    }

    public long addRequest(String id, String request)
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("RequestId", id);
        contentValues.put("RequestName", request);

        long res = sqLiteDatabase.insert("table_request",null,contentValues);
        sqLiteDatabase.close();

        return res;
    }

    /**
     * ProblemId is UNIQUE, so the cursor holds zero or one row; an empty cursor means the id is
     * not stored yet.
     */
    public Cursor checkRow(String id) {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        // String.valueOf turns a null id into the text "null", so a null id matches only a row
        // whose ProblemId is literally that text.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_problem where ProblemId = ?",new String[]{String.valueOf(id)});
        return cursor;
    }

    public Cursor checkSubRow(String id) {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_sub_problem where SubProblemId = ?",new String[]{String.valueOf(id)});
        return cursor;
    }

    public Cursor checkRequestRow(String id) {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_request where RequestId = ?",new String[]{String.valueOf(id)});
        return cursor;
    }

    public Cursor getAllProblem() {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_problem",null);
        return cursor;
    }

    /**
     * Returns the sub-problems whose ProblemId equals p_id; the cursor is empty when that parent
     * has none.
     */
    public Cursor getSubProblem(String p_id)
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_sub_problem where ProblemId = ?",new String[]{String.valueOf(p_id)});
        return cursor;
    }

    public Cursor getAllRequest()
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from table_request",null);
        return cursor;
    }

    /**
     * Only the ProblemId column comes back. ProblemName is not unique, so several rows can match
     * one name, and none match an unknown name.
     */
    public Cursor getProblemId(String p_name)
    {
        SQLiteDatabase sqLiteDatabase = dataHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select ProblemId from table_problem where ProblemName = ?",new String[]{String.valueOf(p_name)});
        return cursor;
    }
}
