/*
 * Wraps one SQLite database file: the nested helper creates seven tables the first time the file
 * is opened, and drops and rebuilds them all when the schema version changes. open() must run
 * before any other method, because every insert, count and update goes through the myDb handle it
 * sets. Each input method adds one row built from its string arguments, and each getTotal method
 * returns that table's row count as a decimal string. updateCoins rewrites the coins table in
 * place. Every column is TEXT, so callers pass numbers as strings.
 */
package com.evvinor.tebaklagu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

    // Table Names
    private static final String DATABASE_TABLE_LEVEL = "tb_level";
    private static final String DATABASE_TABLE_STAGE = "tb_stage";
    private static final String DATABASE_TABLE_QUESTION = "tb_question";
    private static final String DATABASE_TABLE_HINTS = "tb_hints";
    private static final String DATABASE_TABLE_COINS = "tb_coins";
    private static final String DATABASE_TABLE_ANSWER = "tb_answer";
    private static final String DATABASE_TABLE_REVEAL = "tb_reveal";

    // Database Keywords
    public static final String KEY_ID = "_id";
    /**
     * Level and stage are shared column names: both appear in every table except tb_level (level
     * only) and tb_coins (neither), while KEY_ID exists only in tb_level. The keys are public so
     * callers can look up cursor columns by name.
     */
    public static final String KEY_LEVEL = "level";
    public static final String KEY_STAGE = "stage";
    public static final String KEY_QUESTION_ONE = "question_one";
    public static final String KEY_QUESTION_TWO = "question_two";
    public static final String KEY_QUESTION_THREE = "question_three";
    public static final String KEY_QUESTION_FOUR = "question_four";
    public static final String KEY_QUESTION_FIVE = "question_five";
    public static final String KEY_QUESTION_SIX = "question_six";
    public static final String KEY_QUESTION_SEVEN = "question_seven";
    public static final String KEY_QUESTION_EIGHT = "question_eight";
    public static final String KEY_SONG = "song";
    public static final String KEY_COINS = "coins";
    public static final String KEY_PLAY = "play";
    public static final String KEY_REVEAL = "reveal";
    public static final String KEY_FIFTY = "fifty";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_ANSWER_A = "answer_a";
    public static final String KEY_ANSWER_B = "answer_b";
    public static final String KEY_ANSWER_C = "answer_c";
    public static final String KEY_ANSWER_D = "answer_d";
    public static final String KEY_OPEN_A = "open_a";
    public static final String KEY_OPEN_B = "open_b";

    // Context of application who uses us
    private final Context myContext;

    /**
     * Both stay null until open() runs; any insert, query or update before then throws
     * NullPointerException, and close() needs dbHelper set as well.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase myDb;

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops every
     * table and all rows stored in them, coins included.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * HintFragment opens this same file name directly with openOrCreateDatabase, so renaming it
     * here splits the two onto different databases.
     */
    private static final String DATABASE_NAME = "DBTebakLagu";

    /**
     * Creates or opens the file lazily, when getWritableDatabase is first called, and chooses
     * between onCreate and onUpgrade by comparing the version stored on disk with
     * DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // A null cursor factory means queries return the default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        // Called when no database exists in disk and the
        // helper class needs to create a new one.
        public void onCreate(SQLiteDatabase db) {
            // Create all tables here
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_LEVEL + " (" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_LEVEL + " TEXT NOT NULL" + ");");

            // Only tb_level has a key; no other table has a primary key or unique constraint, so
            // inserting the same level and stage twice stores two rows, and the getTotal counts
            // include both.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_STAGE + " (" +
                    KEY_LEVEL + " TEXT NOT NULL, " +
                    KEY_STAGE + " TEXT NOT NULL" + ");");

            // Every column is NOT NULL, so an insert with any null argument breaks the constraint,
            // and SQLiteDatabase.insert reports that by returning -1 rather than throwing.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_QUESTION + " (" +
                    KEY_LEVEL + " TEXT NOT NULL, " +
                    KEY_STAGE + " TEXT NOT NULL, " +
                    KEY_QUESTION_ONE + " TEXT NOT NULL, " +
                    KEY_QUESTION_TWO + " TEXT NOT NULL, " +
                    KEY_QUESTION_THREE + " TEXT NOT NULL, " +
                    KEY_QUESTION_FOUR + " TEXT NOT NULL, " +
                    KEY_QUESTION_FIVE + " TEXT NOT NULL, " +
                    KEY_QUESTION_SIX + " TEXT NOT NULL, " +
                    KEY_QUESTION_SEVEN + " TEXT NOT NULL, " +
                    KEY_QUESTION_EIGHT + " TEXT NOT NULL" + ");");

            db.execSQL("CREATE TABLE " + DATABASE_TABLE_HINTS + " (" +
                    KEY_LEVEL + " TEXT NOT NULL, " +
                    KEY_STAGE + " TEXT NOT NULL, " +
                    KEY_SONG + " TEXT NOT NULL" + ");");

            // Column order here is coins, play, reveal, fifty; HintFragment reads this table by
            // position 0 to 3, so reordering or inserting columns changes what it shows.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_COINS + " (" +
                    KEY_COINS + " TEXT NOT NULL, " +
                    KEY_PLAY + " TEXT NOT NULL, " +
                    KEY_REVEAL + " TEXT NOT NULL, " +
                    KEY_FIFTY + " TEXT NOT NULL" + ");");

            // Each row holds one answer value plus four option values, A through D, for a level
            // and stage.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_ANSWER + " (" +
                    KEY_LEVEL + " TEXT NOT NULL, " +
                    KEY_STAGE + " TEXT NOT NULL, " +
                    KEY_ANSWER + " TEXT NOT NULL, " +
                    KEY_ANSWER_A + " TEXT NOT NULL, " +
                    KEY_ANSWER_B + " TEXT NOT NULL, " +
                    KEY_ANSWER_C + " TEXT NOT NULL, " +
                    KEY_ANSWER_D + " TEXT NOT NULL" + ");");

            // Each row holds two open values for a level and stage.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE_REVEAL + " (" +
                    KEY_LEVEL + " TEXT NOT NULL, " +
                    KEY_STAGE + " TEXT NOT NULL, " +
                    KEY_OPEN_A + " TEXT NOT NULL, " +
                    KEY_OPEN_B + " TEXT NOT NULL" + ");");
        }

        @Override
        // Called when there is a database version mismatch meaning that
        // the version of the database on disk needs to be upgraded to
        // the current version.
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // None of the tables reference each other, so the drop order does not matter, and IF
            // EXISTS lets a partly built schema be dropped without error.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_LEVEL);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_STAGE);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HINTS);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_COINS);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ANSWER);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_REVEAL);
            // Rebuilds the tables empty, so after an upgrade every count reads "0" until rows are
            // inserted again.
            onCreate(db);
        }

    }

    // Constructor -- takes the context to allow the database to be
    // opened/created
    public DBAdapter(Context ctx) {
        // Only the context is stored here; no database work happens until open().
        this.myContext = ctx;
    }

    // Open Database
    public DBAdapter open() throws SQLException {
        // getWritableDatabase creates the file and runs onCreate on first use, or onUpgrade on a
        // version mismatch, and throws if the file cannot be opened. Returning this allows new
        // DBAdapter(ctx).open() in one expression.
        dbHelper = new DatabaseHelper(myContext);
        myDb = dbHelper.getWritableDatabase();
        return this;
    }

    // Close Database
    public void close() {
        // Closes the helper's database; myDb still holds the reference afterwards, but it cannot
        // be used until open() is called again.
        dbHelper.close();
    }

    // insert method
    public long inputLevel(String level) {
        // Returns the new row id or -1 on failure; because _id is AUTOINCREMENT, the first level
        // inserted into an empty table gets id 1.
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        return myDb.insert(DATABASE_TABLE_LEVEL, null, cv);
    }

    /**
     * Adds a row even when the same level and stage pair already exists.
     */
    public long inputStage(String level, String stage) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        cv.put(KEY_STAGE, stage);
        return myDb.insert(DATABASE_TABLE_STAGE, null, cv);
    }

    public long inputQuestion(String level, String stage, String questionOne,
                              String questionTwo, String questionThree, String questionFour,
                              String questionFive, String questionSix, String questionSeven,
                              String questionEight) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        cv.put(KEY_STAGE, stage);
        cv.put(KEY_QUESTION_ONE, questionOne);
        cv.put(KEY_QUESTION_TWO, questionTwo);
        cv.put(KEY_QUESTION_THREE, questionThree);
        cv.put(KEY_QUESTION_FOUR, questionFour);
        cv.put(KEY_QUESTION_FIVE, questionFive);
        cv.put(KEY_QUESTION_SIX, questionSix);
        cv.put(KEY_QUESTION_SEVEN, questionSeven);
        cv.put(KEY_QUESTION_EIGHT, questionEight);
        return myDb.insert(DATABASE_TABLE_QUESTION, null, cv);
    }

    public long inputHints(String level, String stage, String song) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        cv.put(KEY_STAGE, stage);
        cv.put(KEY_SONG, song);
        return myDb.insert(DATABASE_TABLE_HINTS, null, cv);
    }

    /**
     * Each call appends another coins row; updateCoins later overwrites all of them with the same
     * values.
     */
    public long inputCoins(String coins, String play, String reveal, String fifty) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_COINS, coins);
        cv.put(KEY_PLAY, play);
        cv.put(KEY_REVEAL, reveal);
        cv.put(KEY_FIFTY, fifty);
        return myDb.insert(DATABASE_TABLE_COINS, null, cv);
    }

    public long inputAnswer(String level, String stage, String answer,
                            String answerA, String answerB, String answerC, String answerD) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        cv.put(KEY_STAGE, stage);
        cv.put(KEY_ANSWER, answer);
        cv.put(KEY_ANSWER_A, answerA);
        cv.put(KEY_ANSWER_B, answerB);
        cv.put(KEY_ANSWER_C, answerC);
        cv.put(KEY_ANSWER_D, answerD);
        return myDb.insert(DATABASE_TABLE_ANSWER, null, cv);
    }

    public long inputReveal(String level, String stage, String openA, String openB) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LEVEL, level);
        cv.put(KEY_STAGE, stage);
        cv.put(KEY_OPEN_A, openA);
        cv.put(KEY_OPEN_B, openB);
        return myDb.insert(DATABASE_TABLE_REVEAL, null, cv);
    }

    // retrieve method
    public String getTotalLevel() {
        String[] columns = new String[]{
                KEY_ID,
                KEY_LEVEL
        };
        Cursor c = myDb.query(DATABASE_TABLE_LEVEL, columns,
                null, null, null, null, null);
        // A query with no selection returns every row, so the count is the table size: three
        // inserted levels give "3", and an empty table gives "0". The cursor is closed before
        // returning.
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalStageMain() {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE
        };
        Cursor c = myDb.query(DATABASE_TABLE_STAGE, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalStage(String input) {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE
        };
        // Matches level text exactly, so "1" matches "1" but not "01". A null input becomes the
        // string "null" through String.valueOf, so only rows whose level is literally "null" are
        // counted.
        Cursor c = myDb.query(DATABASE_TABLE_STAGE, columns,
                KEY_LEVEL + " = ?",
                new String[]{String.valueOf(input)}, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    /**
     * The column list affects only which columns are fetched, not the count, which is the number
     * of rows.
     */
    public String getTotalQuestion() {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE,
                KEY_QUESTION_ONE,
                KEY_QUESTION_TWO,
                KEY_QUESTION_THREE,
                KEY_QUESTION_FOUR,
                KEY_QUESTION_FIVE,
                KEY_QUESTION_SIX,
                KEY_QUESTION_SEVEN,
                KEY_QUESTION_EIGHT
        };
        Cursor c = myDb.query(DATABASE_TABLE_QUESTION, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalHints() {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE,
                KEY_SONG
        };
        Cursor c = myDb.query(DATABASE_TABLE_HINTS, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalCoins() {
        String[] columns = new String[]{
                KEY_COINS,
                KEY_PLAY,
                KEY_REVEAL,
                KEY_FIFTY
        };
        Cursor c = myDb.query(DATABASE_TABLE_COINS, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalAnswer() {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE,
                KEY_ANSWER,
                KEY_ANSWER_A,
                KEY_ANSWER_B,
                KEY_ANSWER_C,
                KEY_ANSWER_D
        };
        Cursor c = myDb.query(DATABASE_TABLE_ANSWER, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    public String getTotalReveal() {
        String[] columns = new String[]{
                KEY_LEVEL,
                KEY_STAGE,
                KEY_OPEN_A,
                KEY_OPEN_B
        };
        Cursor c = myDb.query(DATABASE_TABLE_REVEAL, columns,
                null, null, null, null, null);
        String result = Integer.toString(c.getCount());
        c.close();
        return result;
    }

    /**
     * A null where clause applies the update to every row. The return value is the number of rows
     * changed, so it is 0 when inputCoins has never created a row, and nothing is inserted in that
     * case.
     */
    public long updateCoins(String coins, String play, String reveal, String fifty) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_COINS, coins);
        cv.put(KEY_PLAY, play);
        cv.put(KEY_REVEAL, reveal);
        cv.put(KEY_FIFTY, fifty);
        return myDb.update(DATABASE_TABLE_COINS, cv, null, null);
    }

}
