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
import java.util.ArrayList;

/**
 * Serves the prebuilt quotes.sqlite from assets. Its tables (ThousandPraises, Quotes_Category,
 * Quotes) come only from that file, since onCreate and onUpgrade are empty.
 */
public class QuoteDatabase extends SQLiteOpenHelper {
		
	    //The Context's databases folder, where the existence check, the copy and the open all look.
	    private static String databasePath;
	    
	    private static String databaseName = "quotes.sqlite";
	    private SQLiteDatabase database;
	    private final Context context;
	    
	    /**
	     * Constructor
	     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	     */
	    public QuoteDatabase(Context context) {
	        super(context, databaseName, null, 4);
	        this.context = context;
	        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
	    } 

	    /**
	     * Existence at the path is all that is tested. Any file there, even an incomplete
	     * one, stops the copy.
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
				// 1 KB chunks until read returns no data. A failure deletes the partial file, so
				// the next start copies again, and is thrown on.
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
	    		// Lets the helper create its database file and closes its connection before the
	    		// copy writes over the file at the path.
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
	     * Each getter returns a cursor on the first row of its whole table, or null if the query
	     * throws. Closing it is the caller's job.
	     */
	    public Cursor getPraises(){
    		Cursor cur = null;
    		try{
    			SQLiteDatabase db = this.getWritableDatabase();
    			cur = db.rawQuery("SELECT * FROM ThousandPraises",null);
    			cur.moveToFirst();
		        db.setTransactionSuccessful();
		        db.endTransaction();
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    		return cur;
    	}
	    
	    public Cursor getCategories(){
    		Cursor cur = null;
    		try{
    			SQLiteDatabase db = this.getWritableDatabase();
    			cur = db.rawQuery("SELECT * FROM Quotes_Category",null);
    			cur.moveToFirst();
		        db.setTransactionSuccessful();
		        db.endTransaction();
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    		return cur;
    	}
	    
	    public Cursor getQuotes(){
    		Cursor cur = null;
    		try{
    			SQLiteDatabase db = this.getWritableDatabase();
    			cur = db.rawQuery("SELECT * FROM Quotes",null);
    			cur.moveToFirst();
		        db.setTransactionSuccessful();
		        db.endTransaction();
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    		return cur;
    	}
	    
	    public void openDatabase() {
	        String myPath = databasePath + databaseName;
	    	try {
	            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	    /**
	     * Finds praises whose Titles contain query anywhere. The term is a bound argument, so
	     * quotes need no escaping, but % and _ in it still act as wildcards. Returns three
	     * parallel lists: titles (column 1), texts (column 2) and 1-based positions as strings.
	     * For example, three hits give positions "1", "2", "3". No hits give three empty lists;
	     * any failure gives null.
	     */
	    public ArrayList<ArrayList<String>> searchPraises(String query){
	    	try {
	            // Opens a fresh read-only handle on every search and stores it over whatever
	            // database held.
	            database = SQLiteDatabase.openDatabase(this.databasePath+this.databaseName, null, SQLiteDatabase.OPEN_READONLY);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	        }
    		ArrayList<ArrayList<String>> topics = null;
    		try {
    			topics = new ArrayList<ArrayList<String>>();
    			ArrayList<String> titles = new ArrayList<String>();
    			ArrayList<String> books = new ArrayList<String>();
    			ArrayList<String> index = new ArrayList<String>();
    			Cursor c = database.rawQuery("SELECT * FROM ThousandPraises where Titles" + " like ?", new String[]{"%"+query+"%"});
	             if (c.moveToFirst()) {
	            	 int i = 1 ; 
	                 do {             	  
	                	 titles.add(c.getString(1));
	                	 books.add(c.getString(2));
	                	 // The position counts matches in result order, not row ids in the table.
	                	 index.add(i+"");
	                	 i+=1;
	                   } while (c.moveToNext());
	             }
	             topics.add(titles);
	             topics.add(books);
	             topics.add(index);
	             return topics;
			} catch (Exception e) {
				return null;
			}
	    }
	}
