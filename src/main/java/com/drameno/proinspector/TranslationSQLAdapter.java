/*
 * Stores translation key/value text pairs in one SQLite table and serves them through a single
 * shared instance. getInstance builds the adapter once, and its constructor creates the nested
 * helper and opens a writable database that every method then uses. The helper defines the table
 * and recreates it for clearDB. Reads look rows up by exact Key; writes insert, update or delete
 * rows, and batch saves run in one transaction. Keys are not unique, so saving a key again adds a
 * row rather than replacing one.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TranslationSQLAdapter {

    /**
     * Created on the first getInstance call and kept for the process; later calls ignore their
     * Context argument, so the first caller's context is the one stored.
     */
    private static TranslationSQLAdapter mInstance = null;


    public final Context context;
    public final TranslationDataBaseHelper dbHelper;
    public final SQLiteDatabase database;


    private TranslationSQLAdapter(Context cxt) {
        this.context = cxt;
        dbHelper = new TranslationDataBaseHelper(cxt);
        // Opening the writable database makes SQLiteOpenHelper run onCreate when the file is new;
        // the one handle is then shared by every method and is not closed anywhere in this class.
        database = dbHelper.getWritableDatabase();
    }


    /**
     * Runs a statement and logs, rather than throws, an SQLException.
     */
    private void dbExecSQL(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
        }
    }

    /**
     * synchronized, so two threads cannot both see null and build two instances.
     */
    public static synchronized TranslationSQLAdapter getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new TranslationSQLAdapter(mContext);
        }

        return mInstance;
    }

    public void clearDB() {

        // Drops and recreates the table, so every translation row is lost but an empty table
        // exists afterwards.
        dbHelper.clearData(database);

    }

    public boolean deleteInternalTablesValues() {
        try {
            database.delete("TranslationTable", null, null);
            return true;
        } catch (Exception e) {
            // On failure the message is shown as a Toast and false is returned; true means the
            // delete ran, not that any row existed.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public int deleteTranslationItem(String translationKey) {
        String whereConditions = "Key" + " =? ";

        String[] whereValues = {translationKey};
        // Removes every row with exactly this key, since keys can repeat; returns how many rows
        // were deleted, 0 when none match.
        return database.delete("TranslationTable", whereConditions, whereValues);

    }

    public int deleteTranslationTable() {

        return database.delete("TranslationTable", null, null);
    }

    public long getTranslationCount() {
        long translationCount;
        try {

            // Any failure, such as a missing table, counts as 0 rows.
            translationCount = DatabaseUtils.queryNumEntries(database, "TranslationTable", null);
        } catch (Exception e) {
            translationCount = 0;
        }

        return translationCount;
    }


    @SuppressLint("Range")
    public Translation getTranslationDetails(String translationSearchText) {
        Cursor cursor = null;
        Translation translationDetails = null;
        try {
            translationDetails = new Translation();
            String[] columns = new String[]{"Key", "Value"};
            String whereCondition = "Key" + " = ?";
            // String.valueOf turns a null search text into the string "null", so the query then
            // matches only that literal key.
            String[] whereValues = {String.valueOf(translationSearchText)};
            cursor = database.query("TranslationTable", columns, whereCondition, whereValues, null, null, null);

            // If several rows share the key, each one overwrites the last, so the result holds the
            // last row the cursor returns; with no match, an empty Translation is returned rather
            // than null.
            while (cursor.moveToNext()) {
                String translationKey = cursor.getString(cursor.getColumnIndex("Key"));
                String translationValue = cursor.getString(cursor.getColumnIndex("Value"));

                translationDetails.setKey(translationKey);
                translationDetails.setValue(translationValue);
            }

            return translationDetails;
        } catch (Exception e) {
            Log.i("Translation Error", translationSearchText);
            // null is returned only when the query or read throws; the finally block closes the
            // cursor on both paths.
            translationDetails = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return translationDetails;
    }

    @SuppressLint("Range")
    public List<Translation> getTranslationList() {
        List<Translation> translationList = new ArrayList<>();

        String[] columns = new String[]{"Key", "Value"};

        // No where clause, so every row is read, one Translation each, in the order the cursor
        // gives.
        Cursor cursor = database.query("TranslationTable", columns, null, null, null, null, null);

        while (cursor.moveToNext()) {
            Translation translation_details = new Translation();
            String translationKey = cursor.getString(cursor.getColumnIndex("Key"));
            String translationValue = cursor.getString(cursor.getColumnIndex("Value"));

            translation_details.setKey(translationKey);
            translation_details.setValue(translationValue);

            translationList.add(translation_details);
        }
        cursor.close();

        return translationList;

    }


    public long saveInTranslationTable(Translation translation) {
        long saved;
        try {
            ContentValues values = new ContentValues();

            values.put("Key", translation.getKey());
            values.put("Value", translation.getValue());

            // insert returns the new row id or -1 on failure, and thrown exceptions are mapped to
            // -1 too.
            saved = database.insert("TranslationTable", null, values);
        } catch (Exception e) {

            saved = -1;
        }

        return saved;
    }

    public long saveTranslationListOffline(List<Translation> saveTranslationList) {
        long saved = 0;
        if (saveTranslationList.size() > 0) {
            // All inserts share one transaction. If any throws, for example on a null key or value
            // at trim(), setTransactionSuccessful is skipped and endTransaction rolls back the
            // whole batch.
            database.beginTransaction();

            try {
                for (int i = 0; i < saveTranslationList.size(); i++) {
                    Translation translation = saveTranslationList.get(i);
                    ContentValues values = new ContentValues();

                    values.put("Key", translation.getKey().trim());
                    values.put("Value", translation.getValue().trim());

                    // saved is the row id of the latest insert, not a count: three items inserted
                    // as ids 5, 6 and 7 give 7, and an empty list gives 0.
                    saved = database.insert("TranslationTable", null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Log.i("Translation Error", "saveTranslationListOffline");
            } finally {
                database.endTransaction();
            }
        }
        return saved;
    }

    public long updateListItem(Translation translation) {
        ContentValues values = new ContentValues();
        values.put("Key", translation.getKey());
        values.put("Value", translation.getValue());

        // Rewrites Value on every row whose Key matches and returns the number of rows changed; 0
        // means nothing matched, and no row is added.
        return database.update("TranslationTable", values, "Key =?", new String[]{translation.getKey()});
    }


    /**
     * Inner class that owns the schema: one table of _id, Key and Value.
     */
    public class TranslationDataBaseHelper extends SQLiteOpenHelper {

        // Database Info
        private static final String DATABASE_NAME = "ProInspectorDataBase.db";
        // A fixed number, the value it has had so far, so that a change in the app's resources
        // cannot move it.
        private static final int DATABASE_VERSION = 2131558509;

        // Table Name
        private static final String TRANSLATION_TABLE = "TranslationTable";

        private static final String UID = "_id";
        private static final String Key = "Key";
        private static final String Value = "Value";

        /**
         * Only _id is a primary key; Key has no unique constraint, which is why duplicate keys can
         * exist.
         */
        private static final String CREATE_TRANSLATION_TABLE = "CREATE TABLE " + TRANSLATION_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Key + " TEXT, " + Value + " TEXT);";

        private static final String DROP_TRANSLATION_TABLE = "DROP TABLE IF EXISTS " + TRANSLATION_TABLE;

        public TranslationDataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        public void clearData(SQLiteDatabase db) {
            try {
                // Dropping first lets onCreate start from an empty table; an SQLException here is
                // swallowed without a log, while onCreate logs its own.
                db.execSQL(DROP_TRANSLATION_TABLE);
                onCreate(db);
            } catch (SQLException e) {
            }
        }

        /**
         * SQLiteOpenHelper calls this only when the database file is first created; clearData also
         * calls it directly.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(CREATE_TRANSLATION_TABLE);
            } catch (SQLException e) {
                Log.e("DB Error", e.toString());
            }
        }

        /**
         * Runs when DATABASE_VERSION exceeds the stored version; it does nothing, so the existing
         * table and rows are kept as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        }

    }
}
