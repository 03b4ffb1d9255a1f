/*
 * Keeps quiz results in a SQLite table through one shared helper instance: results are inserted
 * from content values, read back newest first, and deleted by timestamp.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultsDatabase extends SQLiteOpenHelper {

    private static ResultsDatabase instance = null;

    public static ResultsDatabase getInstance(Context context) {
        if(instance == null) {
            // The first caller's context is kept in the static instance; later calls get the same
            // helper whatever context they pass.
            instance = new ResultsDatabase(context);
        }

        return instance;
    }

    private ResultsDatabase(Context context) {
        super(context, "uitslagen.db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String createStr = "CREATE TABLE UITSLAGEN";
        createStr += " (_id INTEGER PRIMARY KEY AUTOINCREMENT";
        createStr += ", A_GOOD_ANSWERS INTEGER";
        createStr += ", A_WRONG_ANSWER INTEGER";
        createStr += ", A_TIME_STAMP INTEGER";
        createStr += ", A_NO_ANSWER INTEGER";
        createStr += ");";
        db.execSQL(createStr);
    }

    public Cursor queryAll() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM UITSLAGEN";
        query += " ORDER BY A_TIME_STAMP DESC";

        // The caller owns the returned cursor and must close it; the cursor includes _id, which
        // CursorAdapter requires.
        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    public void insertResult(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert("UITSLAGEN", null, values);
    }

    public void deleteResult(long timeStamp) {
        SQLiteDatabase db = getWritableDatabase();
        String condition = "A_TIME_STAMP=?";
        String[] args = {String.valueOf(timeStamp)};
        db.delete("UITSLAGEN", condition, args);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops the table and recreates it empty, so all saved results
        // are lost.
        String dropStr = "DROP TABLE IF EXISTS UITSLAGEN";
        db.execSQL(dropStr);
        onCreate(db);
    }
}
