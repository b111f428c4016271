/*
 * Provides the quiz questions from a prebuilt SQLite file shipped in the app's assets.
 * createDatabase copies that asset into the app's database folder only when no file of that name
 * is there yet. openDatabase then opens the copy read-only, and getQuestions reads its BibleQuiz
 * table into Question objects. The constructor must run first, because it fills the static folder
 * path that the other methods join with the file name.
 */
package com.sysano.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    //The application's database folder, taken from the Context.
    private static String databasePath;

    private static String databaseName = "BibleQuizNew";

    private SQLiteDatabase database;

    private final Context context;

    public DatabaseHelper(Context context) {

        super(context, databaseName, null, 1);
        this.context = context;
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }



    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean databaseExists() {
        boolean checkDB = false;

        try {
            // Only the presence of the file is checked, not its size or content.
            String myPath = databasePath + databaseName;
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();

        } catch (SQLiteException e) {

        }
        return checkDB;
    }

    public void createDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // Opening through the helper first creates the database folder and an empty file, so
            // the stream below has a folder to write into.
            this.getReadableDatabase();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the helper's handle is released before the file under it is
                // overwritten.
                this.close();
            }
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A failed copy reaches callers as an Error, not as the IOException the method
                // declares.
                throw new Error("Error copying database");
            }
        }
    }

    private void copyDatabaseFromAssets() throws IOException {
        try {
            InputStream databaseInput = context.getAssets().open(databaseName);
            String databaseOutFileName = databasePath + databaseName;
            OutputStream databaseOutput = new FileOutputStream(databaseOutFileName);

            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at the end of the asset, so this copies chunks of up to 1024 bytes
            // until then.
            while ((length = databaseInput.read(buffer)) > 0) {
                databaseOutput.write(buffer, 0, length);
            }

            databaseOutput.flush();
            databaseOutput.close();
            databaseInput.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file goes, so the next start copies again, and the failure reaches the
            // caller.
            new File(databasePath + databaseName).delete();
            throw new IOException(e);
        }


    }

    // open original database   
    public void openDatabase() {
        try{
            String dbPth = databasePath + databaseName;
            // A failure here is only printed and leaves database unset.
            database = SQLiteDatabase.openDatabase(dbPth, null, SQLiteDatabase.OPEN_READONLY);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase as well as any the helper opened itself.
        if (database != null) {
            database.close();
        }

        super.close();
    }


    /**
     * The schema comes from the copied asset, so nothing is created here and upgrades do nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }
    
    public List<Question> getQuestions(int count){
    	
		List<Question> questions = new ArrayList<Question>();
		// Needs openDatabase to have succeeded first. Columns are read by position, so the table
		// must list id, question text, options A to D, then the answer as an integer.
		Cursor cursor = database.rawQuery("SELECT * FROM BibleQuiz", null);
	 
		while (cursor.moveToNext()) {
			Question question = new Question();
			question.setId(cursor.getInt(0));
			question.setQuestion(cursor.getString(1));
			question.setOptionA(cursor.getString(2));
			question.setOptionB(cursor.getString(3));
			question.setOptionC(cursor.getString(4));
			question.setOptionD(cursor.getString(5));
			question.setAnswer(cursor.getInt(6));
			questions.add(question);
		}
		
		return questions;
      }

}
