package app.bible.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets. onCreate and onUpgrade do nothing, so every
 * table comes only from the copied file.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {
	    
	    //The Context's databases folder, where the existence check, the copy and the open all look.
	    private static String databasePath;
	    
	    private static String databaseName = "KJVBibleDictionary.sqlite";
	    private SQLiteDatabase database;
	    private final Context context;
	    
	    /**
	     * Constructor
	     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	     */
	    public DictionaryDatabase(Context context) {
	        super(context, databaseName, null, 4);
	        this.context = context;
	        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
	    } 

	    /**
	     * Only the file's existence at the path is checked. A partial or older file counts
	     * as present and is never replaced.
	     */
	    private boolean checkDatabase() {
	        boolean checkDatabase = false;
	        try {
	        	String myPath = databasePath + databaseName;
	    		File f = new File(myPath);
	    		checkDatabase = f.exists();
	        } 
	        catch (SQLiteException e) { }
	        return checkDatabase;
	    }

	    /**
	     * Copies your database from your local assets-folder to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transferring bytestream.
	     **/
	    private void copyDatabase() throws IOException {
	    	try {
	        	InputStream myInput = context.getAssets().open(databaseName);
	    		String myPath = databasePath + databaseName;
				OutputStream myOutput = new FileOutputStream(myPath);
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1 KB chunks until read returns no more bytes. A failure deletes the
				// partial file, so the next start copies again, and reaches the caller.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (Exception e) {
				e.printStackTrace();
				new File(databasePath + databaseName).delete();
				throw new IOException(e);
			}
	    }
	    @Override
	    public synchronized void close() {
	        if(database != null)
	            database.close();
	 
	        super.close();
	    }
	    
	    public void createDatabase() throws IOException {
	    	boolean dbExist = checkDatabase();
	    	if(dbExist) { }
	    	else {
	    		// Lets the helper create its own database file first, then closes its connection
	    		// before the copy writes over the file at the path.
	    		this.getReadableDatabase();
	    		this.close();
				try {
					copyDatabase();
				} catch (IOException e) {
					throw new Error("Error copying database");
				}
	    	}
	    }
	    @Override
	    public void onCreate(SQLiteDatabase db) {
			
		}
	    @Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	    
	    /**
	     * Returns every ZWORDS row with the cursor already on the first row, or null if the query
	     * throws. The caller owns and must close the cursor.
	     */
	    public Cursor getWords(){
    		Cursor cur = null;
    		try{
    			SQLiteDatabase db = this.getWritableDatabase();
    			cur = db.rawQuery("SELECT * FROM ZWORDS",null);
    			cur.moveToFirst();
		        db.setTransactionSuccessful();
		        db.endTransaction();
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    		return cur;
    	}
	    /**
	     * Keeps a separate read-only handle in database, which close() shuts before the helper's
	     * own connection.
	     */
	    public void openDatabase() {
	        String myPath = databasePath + databaseName;
	    	try {
	            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	}
