/*
 * An SQLiteException subtype built from a single message string.
 */
package app.bible.database;

import android.database.sqlite.SQLiteException;

public class DatabaseException extends SQLiteException{
	public DatabaseException(String text){
		super(text);
	}
}
