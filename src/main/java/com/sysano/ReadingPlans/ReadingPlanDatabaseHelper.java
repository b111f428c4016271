/*
 * Keeps a prebuilt reading-plan SQLite file from the app assets in the app's databases folder and
 * reads the plan tables from it. The constructor resolves that folder into the static
 * databasePath. It then either opens the existing file into the database field or runs
 * ensureDatabase, which copies the asset in first. The Day lookups return open cursors, and the
 * two list builders return nested string lists. queryTwoYearPlan and getFiveDayPlan replace the
 * database field with the helper's readable connection, which later field-based queries then
 * reuse.
 */
package com.sysano.ReadingPlans;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import app.bible.database.BibleDatabase;

import com.sysano.alkitabbible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ReadingPlanDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Folder path with a trailing slash, set by every constructor; it is static, so all instances
     * share the last value written.
     */
    private static String databasePath;
    private static String databaseName = "readingplan.sqlite";

    /**
     * Connection used by the Day queries: opened read-write by openDatabase, or replaced with the
     * helper's readable connection by queryTwoYearPlan and getFiveDayPlan.
     */
    private SQLiteDatabase database;
    private Context context;
    private BibleDatabase bibleDatabase;

    public ReadingPlanDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);

        try {
            this.context = context;
            // getDatabasePath gives the full file path; its parent plus "/" is the folder, so
            // databasePath + databaseName rebuilds the file path used by the exists check, the
            // copy and the open.
            databasePath = context.getDatabasePath(databaseName).getParent() + "/";
            if(databaseExists()) {
                openDatabase();
            }
            else {
                System.out.println("Database doesn't exist");
                ensureDatabase();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks only that a file is present on disk, not that it holds the plan tables.
     */
    private boolean databaseExists() {
        boolean exists = false;

        try {
            exists = new File(databasePath + databaseName).exists();
        }
        catch(SQLiteException sqLiteException) {
        }

        return exists;
    }

    // Copies the bundled database from the assets into the databases folder.
    private void copyDatabaseFromAssets() throws IOException {
        // Any failure during the copy deletes the partial file, so the next start copies again,
        // and is thrown on as an IOException.
        try {
            InputStream inputStream = context.getAssets().open(databaseName);
            String databaseFullPath = databasePath + databaseName;
            OutputStream outputStream = new FileOutputStream(databaseFullPath);
            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at end of stream, so the asset is copied in chunks of at most 1024
            // bytes; a 2500-byte asset takes writes of 1024, 1024 and 452.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            new File(databasePath + databaseName).delete();
            throw new IOException(e);
        }
    }

    /**
     * Returns the readingplanhistorical rows whose Day equals day, with the cursor moved to the
     * first row. An empty result still comes back as a cursor, so callers should check getCount.
     * The caller must close it, and any exception returns null.
     */
    public Cursor queryHistoricalPlan(String day){
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + "readingplanhistorical" + " where Day=? " , new String[]{String.valueOf(day)});


            cursor.moveToFirst();
            return cursor;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Same contract as queryHistoricalPlan for readingplanoftwoyear, but it first swaps the
     * database field for the helper's readable connection, which later field-based queries also
     * use.
     */
    public Cursor queryTwoYearPlan(String day){
        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM " + "readingplanoftwoyear" + " where Day=? " , new String[]{String.valueOf(day)});


            cursor.moveToFirst();
            return cursor;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void openDatabase() {
        try {
            // Opens the file directly rather than through the helper's getReadableDatabase, so
            // close() has to shut this connection separately.
            database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same lookup against readingplanofchronologicalbible; the argument is matched exactly against
     * the Day column, not searched as text.
     */
    public Cursor queryChronologicalPlan(String searchKeyword) {
        try {

            Cursor cursor = database.rawQuery("SELECT * FROM " + "readingplanofchronologicalbible" + " where Day=? " , new String[]{String.valueOf(searchKeyword)});


            cursor.moveToFirst();
            return cursor;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public synchronized void close() {
        // Closes the field connection first, then any connection held by the SQLiteOpenHelper
        // base.
        if(database != null) {
            database.close();
        }
        super.close();
    }

    //Override parent
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * The version stays 1 and the tables come from the copied asset, so neither creation nor
     * upgrade runs any SQL.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * When the file is missing, getReadableDatabase makes the helper create an empty database,
     * which also creates the databases folder that the copy writes into. The copy then overwrites
     * that file, which is then opened into the database field.
     */
    public void ensureDatabase() {

        if (!databaseExists()) {
            SQLiteDatabase database = this.getReadableDatabase();
            // From API 26 on, the connection just opened and the database field are closed before
            // the file is overwritten; on older versions they stay open during the copy.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                close();
            }
            try {
                copyDatabaseFromAssets();
                openDatabase();
            } catch (IOException e) {
                // The IOException becomes an Error, which the constructor's catch of Exception
                // does not stop, so a failed copy reaches the code that created the helper.
                throw new Error("Error copying database");
            }
        }
        else {
            // An existing file is only opened and never recopied, so a changed asset is not picked
            // up while the old file is present.
            openDatabase();
        }

    }

    /**
     * Reads every row of readingplanfiftytwoweek into five parallel lists by column position 0 to
     * 4, so entry k of each list belongs to row k. The outer list holds weeks, days, books, from
     * chapters and to chapters in that order. An empty table gives an empty outer list, and an
     * error gives null.
     */
    public ArrayList<ArrayList<String>> getFiftyTwoWeekPlan(){
        ArrayList<ArrayList<String>> items=new ArrayList<ArrayList<String>>();
        ArrayList<String> weeks = new ArrayList<>();
        ArrayList<String> days = new ArrayList<>();
        ArrayList<String> books = new ArrayList<>();
        ArrayList<String> fromChapters = new ArrayList<>();
        ArrayList<String> toChapters = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Local connection only; unlike getFiveDayPlan, this leaves the database field
            // unchanged.
            SQLiteDatabase database = getReadableDatabase();
            cursor = database.rawQuery("select * from readingplanfiftytwoweek",null);
            if(cursor.moveToFirst()){
                do{
                    weeks.add(cursor.getString(0));
                    days.add(cursor.getString(1));
                    books.add(cursor.getString(2));
                    fromChapters.add(cursor.getString(3));
                    toChapters.add(cursor.getString(4));
                } while(cursor.moveToNext());
                items.add(weeks);
                items.add(days);
                items.add(books);
                items.add(fromChapters);
                items.add(toChapters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    // Builds one list of "book~chapter" entries for every week and day of the plan.
    public  ArrayList<ArrayList<String>> getFiveDayPlan(){

        ArrayList<ArrayList<String>> items=new ArrayList<ArrayList<String>>();
        ArrayList<String> chapters = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            // Walks each distinct week, then that week's distinct days, then that day's rows.
            // items gets one list for each week and day pair that has rows, in the order the
            // queries return them.
            String chapterWhere="SELECT DISTINCT Week FROM readingbibleplanoffiveday";
            cursor = database.rawQuery(chapterWhere,null);
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    do{
                        String week = cursor.getColumnCount()>0 ? cursor.getString(0):"";
                        Cursor cursorDay = database.rawQuery("SELECT DISTINCT Day FROM readingbibleplanoffiveday WHERE Week =?", new String[]{String.valueOf(week)});
                        if(cursorDay.getCount()>0 && cursorDay.moveToFirst()){
                            do{
                                String day = cursorDay.getColumnCount()>0 ? cursorDay.getString(0):"";
                                String where = "SELECT Book,Fromchapter,Tochapter FROM readingbibleplanoffiveday WHERE Week =? and Day = ?";
                                Cursor chapterCursor = database.rawQuery(where, new String[]{String.valueOf(week), String.valueOf(day)});
                                if (chapterCursor.getCount() > 0) {
                                    if (chapterCursor.moveToFirst()) {
                                        do {
                                            String book = chapterCursor.getString(0);
                                            String fromChapter = chapterCursor.getString(1);
                                            String toChapter = chapterCursor.getString(2);
                                            // Rows with an empty or "null" Book are skipped, but
                                            // the day's list is still added afterwards, possibly
                                            // empty.
                                            if (book != null && !book.equalsIgnoreCase("") && !book.equalsIgnoreCase("null")) {
                                                // Book holds a 1-based number: "1" picks element 0
                                                // of BookHin and "3" picks element 2. A non-numeric
                                                // value throws, and the whole method returns null.
                                                String bookName = context.getResources().getStringArray(R.array.BookHin)[Integer.parseInt(book) - 1];
                                                // No start chapter means the whole book. If
                                                // BibleDatabase returns 50 chapter numbers for the
                                                // book, entries name~1 through name~50 are added,
                                                // because only the size of that list is used.
                                                if (fromChapter == null || fromChapter.equalsIgnoreCase("") || fromChapter.equalsIgnoreCase("null")) {
                                                    try {
                                                        bibleDatabase = new BibleDatabase(context);
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                    ArrayList<String> chapterNumbers = bibleDatabase.getChapterNumbers(Integer.parseInt(book));
                                                    for (int i = 1; i <= chapterNumbers.size(); i++) {
                                                        chapters.add(bookName + "~" + i);
                                                    }
                                                    // continue inside a do-while jumps to the moveToNext
                                                    // condition, so the next row is read.
                                                    continue;
                                                }
                                                // A start chapter without an end adds that single
                                                // chapter exactly as stored.
                                                if (toChapter == null || toChapter.equalsIgnoreCase("") || toChapter.equalsIgnoreCase("null")) {
                                                    chapters.add(bookName + "~" +fromChapter);
                                                    continue;
                                                }
                                                // For example, 3 to 5 gives name~3, name~4 and
                                                // name~5. Equal or reversed bounds such as 5 to 5 or
                                                // 7 to 2 give only the start chapter, reparsed as a
                                                // number.
                                                if (Integer.parseInt(fromChapter) < Integer.parseInt(toChapter)) {
                                                    for (int i = Integer.parseInt(fromChapter); i <= Integer.parseInt(toChapter); i++) {
                                                        chapters.add(bookName + "~" +i);
                                                    }
                                                } else {
                                                    chapters.add(bookName + "~" + Integer.parseInt(fromChapter));
                                                }
                                            }
                                        } while (chapterCursor.moveToNext());
                                        items.add(chapters);
                                        // The list is replaced rather than cleared, because the
                                        // one just added stays referenced inside items.
                                        chapters = new ArrayList<>();
                                    }
                                }
                                chapterCursor.close();
                            }while(cursorDay.moveToNext());
                        }
                        cursorDay.close();
                    }while(cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

}
