/*
 * Keeps one SQLite file that holds the verse table "hindibible" together with notes, histories,
 * bookmarks, highlights and daily verses. On the first start the file is built by joining the
 * first entry of seven zipped assets into the app's databases folder, and then the user tables are
 * added. On later starts the file is opened directly. Verse queries mostly go through the shared
 * `database` field, while many writes use the helper's getWritableDatabase or getReadableDatabase
 * connection. getNotesByStatus, getNoteIdsByStatus and updateNoteWithDate put the helper
 * connection into that field, so which connection later queries use depends on the order of calls.
 */
package app.bible.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.sysano.alkitabbible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The helper's own create and upgrade hooks are empty, so the schema comes from the copied asset
 * file plus createTables, not from SQLiteOpenHelper.
 */
public class BibleDatabase extends SQLiteOpenHelper {
	/**
	 * The Context's databases folder, where the existence check, the copy and the open all look.
	 */
	private String databasePath;
	/**
	 * The helper (through the super constructor) and the manual path in databasePath both use this
	 * name, so both refer to the same file.
	 */
	private static String DATABASE_NAME = "holybible.sqlite";
	private Context context;
	/**
	 * Set by openDatabase and replaced by some note methods. It stays null if opening failed,
	 * because that failure is only printed. Methods that read it outside a try block would then
	 * throw to their caller.
	 */
	public SQLiteDatabase database;
	/**
	 * Written by getBookmarkCursors and getBookmarkCursor just before their queries. It has no
	 * other reader here.
	 */
	String sortOrder;
	/**
	 * The number of zip assets joined into the database file: bible1.zip through bible7.zip.
	 */
	private int archiveCount = 7;
	/**
	 * Combined as prefix + index + ".zip"; for example, index 3 gives "databasesnew/bible3.zip".
	 */
	private String archivePrefix = "databasesnew/bible";
	/**
	 * Written by getNoteId: it holds the id of the last row whose title matched, or null when none
	 * matched.
	 */
	public String lastNoteId;

	public BibleDatabase(Context context) {
		// Version 3 is handed to the helper, but the empty onCreate and onUpgrade mean a version
		// change alters no tables.
		super(context, DATABASE_NAME, null, 3);
		try {
			this.context = context;
			// Ends with "/" so that appending DATABASE_NAME gives the full file path used by
			// databaseExists, copyDatabaseFromAssets and openDatabase.
			databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

			// Only the presence of the file is checked. A file that exists is taken as complete,
			// which is why a failed copy deletes what it wrote.
			if (databaseExists()) {
				openDatabase();
			} else {
				System.out.println("Database doesn't exist");
				// prepareDatabase copies and opens the file before createTables runs. This order
				// matters because createTables alters the bookmark table that comes from the
				// asset. createTables runs only on this first-start path.
				prepareDatabase();
				createTables();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tests only whether the file exists at databasePath + DATABASE_NAME; the file's contents are
	 * not read.
	 */
	private boolean databaseExists() {
		try {
			String databasePath = this.databasePath + DATABASE_NAME;
			File databaseFile = new File(databasePath);
			return databaseFile.exists();
		} catch (SQLiteException sqliteException) {
			System.out.println("Database doesn't exist");
			return false;
		}
	}

	/**
	 * prepareDatabase's getReadableDatabase triggers this on the fresh empty file. Because nothing
	 * is created here, the asset copy can then overwrite that file.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * Writes all archive parts, in order from 1 to archiveCount, into a single output file. The
	 * resulting file is the byte-for-byte join of each archive's first entry.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		try {
			String dir = context.getDatabasePath(DATABASE_NAME).getParent();
			File databasesDirectory = new File(dir + "/");

			// mkdir creates only the last directory level; its parent is the app's data folder.
			if (!databasesDirectory.exists()) {
				databasesDirectory.mkdir();
			}

			// we'll write the archived DB file contents here
			OutputStream os = new FileOutputStream(dir + "/" + DATABASE_NAME);
			InputStream is = null;

			// the database is split across several zip archives, appended in order
			for (int i = 1; i <= archiveCount; i++) {
				is = context.getAssets().open(archivePrefix + i + ".zip");
				// Only the first entry of each archive is read; any further entries in that
				// archive are ignored.
				ZipInputStream zis = this.openFirstZipEntry(is);
				// A null here means an archive with no entry or one that could not be read. The
				// catch at the end of this method deletes the partial file and throws on.
				if (zis == null) {
					throw new DatabaseException(
							"Archive is missing a SQLite database file");
				}

				// Copies in blocks of up to 1024 bytes. The loop ends when read returns -1 at the
				// end of the entry.
				byte[] buffer = new byte[1024];
				int length;

				while ((length = zis.read(buffer)) > 0) {
					os.write(buffer, 0, length); // write data to `os`
				}

				// Closing the ZipInputStream also closes the asset stream it wraps.
				zis.close();
			}
			// The output is flushed and closed only after every part is written, so openDatabase
			// sees the whole file.
			os.flush();
			os.close();
			is.close();
			Log.w("TAG", "database copy complete");
		} catch (Exception e) {
			e.printStackTrace();
			// No partial file stays to count as installed, so the next start copies again.
			new File(databasePath + DATABASE_NAME).delete();
			// prepareDatabase turns this IOException into an Error.
			throw new IOException(e);
		}
	}

	/**
	 * Returns the stream positioned at the start of the first entry's data, ready for read. It
	 * returns null when the archive has no entry or reading its header throws.
	 */
	private ZipInputStream openFirstZipEntry(InputStream is) {
		try {
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry entry = zis.getNextEntry();

			if (entry != null) {
				Log.w("TAG", "extracting file: '" + entry.getName() + "'...");
				return zis;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null; // signifies a corrupt or invalid zip
	}

	/**
	 * Opens the file read-write without going through the helper. A failure is only printed and
	 * leaves the field as it was, which is null on the first attempt.
	 */
	public void openDatabase() {
		try {
			database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The `id` argument goes into the noteid column and `noteid` into notespecid. Single quotes
	 * are removed from the heading and description before both the duplicate check and the insert,
	 * so the check compares the stored form.
	 */
	public void saveNote(String date, String id, String noteheading,
			String desc, String saveddate, String reminderTime, String noteid)
	{
		SQLiteDatabase database = null;

		try {
			noteheading = noteheading.replace("'", "");
			desc = desc.replace("'", "");
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			Cursor cur = database
					.rawQuery("select * from notes1 where date=? and noteid=? and title=? and description=?",
							new String[] { String.valueOf(date), String.valueOf(id),
									noteheading, desc });

			int recordcount = 0;

			recordcount = cur.getCount();

			// A row is inserted unless exactly one identical row exists. For example, a count of 0
			// or 2 still inserts, while a count of 1 skips.
			if (recordcount != 1) {
				try {
					// Removes every "null" substring, so "null" becomes "" and "10:30null" becomes
					// "10:30". A null reminderTime throws inside this inner try, is caught, and
					// null is stored.
					if (reminderTime.length() > 0) {
						reminderTime = reminderTime.replace("null", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				values.put("date", date);
				values.put("noteid", id);
				values.put("title", noteheading);
				values.put("description", desc);
				values.put("saveddate", saveddate);
				values.put("reminder", reminderTime);
				values.put("notespecid", noteid);

				database.insert("notes1", null, values);
				database.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

	}

	/**
	 * Adds a search entry with the same rule as saveNote: it is inserted unless exactly one row
	 * already has the same verse, bookchapter and date.
	 */
	public void addSearchHistory(String verse, String bookchapter, String date) {

		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();

			ContentValues values = new ContentValues();
			Cursor cur = database.rawQuery("select * from searchhistory where "
					+ "verse=? and bookchapter=? and date=?",
					new String[] { String.valueOf(verse), String.valueOf(bookchapter),
							String.valueOf(date) });
			int recordCount = cur.getCount();
			if (recordCount != 1) {

				values.put("verse", verse);
				values.put("bookchapter", bookchapter);
				values.put("date", date);

				database.insert("searchhistory", null, values);
				database.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			database.close();
		}

	}

	/**
	 * Stores the reminder time that getLocalNotificationTime reads back from row id 1.
	 */
	public void insertLocalNotification(String time) {
		SQLiteDatabase database = null;

		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			try {
				// The id is always 1 and is the primary key, so there is one row; a later call
				// replaces it with the new time.
				values.put("id", 1);
				values.put("time", time);

				database.insertWithOnConflict("localnotification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

	}

	public void prepareDatabase() {
		try {
			// Checked again here because prepareDatabase is public and may be called when the file
			// already exists, in which case nothing happens.
			boolean databaseExist = databaseExists();

			if (!databaseExist) {
				// getReadableDatabase makes the helper create the databases directory and an empty
				// file first; its connection is closed before the copy writes over that file.
				this.getReadableDatabase();
				close();
				try {
					copyDatabaseFromAssets();
					openDatabase();
				} catch (IOException e) {
					// Error is not an Exception, so it passes both this method's catch and the
					// constructor's catch, and construction ends with the Error.
					throw new Error("Error copying database");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes every notes1 row whose noteid equals the argument. getReadableDatabase normally
	 * returns the helper's writable connection, so the delete can run.
	 */
	public void deleteNotesById(String id) {
		try {

			SQLiteDatabase database = this.getReadableDatabase();
			database.execSQL("delete from notes1" + " where noteid=?",
					new Object[] { String.valueOf(id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are matched by comparing prenoteSpecId with the noteid column, plus the previous
	 * heading and description as given. The new heading and description have their single quotes
	 * removed first. notespecid is not rewritten. Returns the number of rows changed. Exceptions
	 * reach the caller.
	 */
	public int updateNote(String noteDate, String noteId,
			String preNoteHeading, String noteHeading, String prenoteDesc,
			String noteDescription, String noteSaveddate, String NoteReminder,
			String prenoteSpecId) {
		ContentValues values = new ContentValues();
		SQLiteDatabase database = this.getReadableDatabase();
		noteHeading = noteHeading.replace("'", "");
		noteDescription = noteDescription.replace("'", "");
		values.put("title", noteHeading);
		values.put("description", noteDescription);
		values.put("date", noteDate);
		values.put("noteid", noteId);
		values.put("saveddate", noteSaveddate);
		values.put("reminder", NoteReminder);
		return database.update("notes1", values, "noteid = ? AND title = ? AND description = ?",
				new String[] { String.valueOf(prenoteSpecId), String.valueOf(preNoteHeading),
						String.valueOf(prenoteDesc) });
	}

	/**
	 * Each inner list holds, in order: date, noteid, title, description, saveddate, reminder and
	 * notespecid. These come from columns 1 to 7 by position, matching the notes1 definition in
	 * createTables, and column 0 (id) is skipped.
	 */
	public ArrayList<ArrayList<String>> getNotes() {
		ArrayList<ArrayList<String>> notesArrayList = null;

		try {
			notesArrayList = new ArrayList<ArrayList<String>>();
			SQLiteDatabase database1 = this.getWritableDatabase();
			Cursor dbCursor = database1.rawQuery("select * from notes1", null);
			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {

						ArrayList<String> subNotesList = new ArrayList<String>();
						String date = dbCursor.getString(1);
						String id = dbCursor.getString(2);
						String noteheading = dbCursor.getString(3);
						String desc = dbCursor.getString(4);
						String saveddate = dbCursor.getString(5);
						String remindertime = dbCursor.getString(6);
						String notespecid = dbCursor.getString(7);

						subNotesList.add(date);
						subNotesList.add(id);
						subNotesList.add(noteheading);
						subNotesList.add(desc);
						subNotesList.add(saveddate);
						subNotesList.add(remindertime);
						subNotesList.add(notespecid);

						notesArrayList.add(subNotesList);
					} while (dbCursor.moveToNext());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Returns an empty list when the table has no rows. If an exception occurs partway, it
		// returns the rows collected so far, because the list is created before the query.
		return notesArrayList;
	}

	/**
	 * Returns the hindibible row with that ID, positioned on its first row, or null on error. The
	 * caller must close the cursor.
	 */
	public Cursor getVerseById(int bibleVerseId) {
		try {

			SQLiteDatabase bibledb = database;
			SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();

			// "0 _id" adds a constant column named _id, which Android's CursorAdapter requires.
			String[] projection = { "0 _id", "Version", "Book", "Chapter",
					"nkj" };
			String[] selectionValue = null;
			// The integer is placed directly into the SQL. For example, 42 gives "ID=42".
			String selection1 = "ID=" + bibleVerseId;
			String orderBy2 = "ID asc";
			String tableName = "hindibible";
			BibleqBuilder.setTables(tableName);

			Cursor biblecursor = BibleqBuilder.query(bibledb, projection,
					selection1, selectionValue, null, null, orderBy2);

			biblecursor.moveToFirst();

			return biblecursor;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * A version of -1 selects every row of the chapter. Any other value adds a Version filter; for
	 * example, book 1, chapter 2, version 5 gives "Book=1 AND Chapter=2 AND Version=5".
	 */
	public Cursor getVersesForChapter(int book, int chapter, int version) {
		
		try {
			SQLiteDatabase bibledb = database;
			
			SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();

			// The query and the first moveToFirst run inside a transaction that is committed
			// before the cursor is returned.
			bibledb.beginTransaction();
			
			String[] projection = { "0 _id", "Version", "Book", "Chapter",
					"nkj" };
			String selection1 = "Book=" + book + " AND Chapter=" + chapter;
			if (version != -1) {
				selection1 = "Book=" + book + " AND Chapter=" + chapter
						+ " AND Version=" + version;
			}
			String orderBy2 = "ID asc";
			String tableName = "hindibible";

			BibleqBuilder.setTables(tableName);
			Cursor biblecursor = BibleqBuilder.query(bibledb, projection,
					selection1, null, null, null, orderBy2);

			biblecursor.moveToFirst();
			bibledb.setTransactionSuccessful();
			bibledb.endTransaction();
			
			return biblecursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Uses LIKE with no wildcard, so only an id whose text equals the number matches: 12 matches
	 * id 12, not 112.
	 */
	public Cursor getDailyVerse(int dailyVerseId) {
		try {

			SQLiteDatabase dailyVerseDB = database;

					
			Cursor dailyVersecursor = dailyVerseDB.rawQuery("SELECT * FROM dailyverse where id like '"+dailyVerseId+"' ", null);

		
			dailyVersecursor.moveToFirst();
			
			return dailyVersecursor;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	
	/**
	 * Same selection as getVersesForChapter but without a transaction. It returns a cursor on its
	 * first row, or null on error.
	 */
	public Cursor getVersesByLocation(int book, int chapter, int version) {
		try {
			
			SQLiteDatabase bibledb = database;
			
			SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();
			String[] projection = { "0 _id", "Version", "Book", "Chapter",
					"nkj" };
			String selection1 = "Book=" + book + " AND Chapter=" + chapter;
			if (version != -1) {
				selection1 = "Book=" + book + " AND Chapter=" + chapter
						+ " AND Version=" + version;
			}
			
			String orderBy2 = "ID asc";
			String tableName = "hindibible";
			BibleqBuilder.setTables(tableName);
			Cursor biblecursor = BibleqBuilder.query(bibledb, projection,
					selection1, null, null, null, orderBy2);

			biblecursor.moveToFirst();

			return biblecursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Every matching row is visited and the last ID read wins. With no ORDER BY, SQLite does not
	 * fix which row comes last. Returns null when nothing matches.
	 */
	public synchronized String getVerseIdByCursor(int book, int chapter,
			int version) {
		String strId = null;

		Cursor cursor = null;
		try {

			cursor = database.rawQuery("select ID from hindibible "
					+ "where Book = '" + book + "' and Chapter = '" + chapter
					+ "' and Version =" + "'" + version + "'", null);

			if (cursor.moveToFirst()) {
				do {
					strId = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null)
				cursor.close();
		}
		return strId;
	}

	/**
	 * Each inner list is [Book, chapter, date], taken from columns 1, 2 and 4 of chapterBookmark
	 * by position. Column 3 (status) is skipped.
	 */
	public ArrayList<ArrayList<String>> getBookmarks() {
		ArrayList<ArrayList<String>> bookmarks = null;
		try {
			bookmarks = new ArrayList<ArrayList<String>>();

			SQLiteDatabase database1 = this.getWritableDatabase();
			Cursor dbCursor = database1.rawQuery(
					"SELECT * FROM chapterBookmark", null);

			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {
						String book = dbCursor.getString(1);
						String chapter = dbCursor.getString(2);
						String date = dbCursor.getString(4);

						ArrayList<String> bookmark = new ArrayList<String>();
						bookmark.add(book);
						bookmark.add(chapter);
						bookmark.add(date);

						bookmarks.add(bookmark);
					} while (dbCursor.moveToNext());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return bookmarks;
	}

	/**
	 * For each bookmark with status '1', newest id first, this runs a separate hindibible query
	 * for the verse ID stored in column3. The returned cursors are not moved to a row, and each
	 * must be closed by the caller. The list is empty when there are no bookmarks or an error
	 * occurs.
	 */
	public List<Cursor> getBookmarkCursors() {
		List<Cursor> cursors = new ArrayList<Cursor>();
		try {
			SQLiteDatabase bookmarkdb = database;

			SQLiteQueryBuilder bookmarkqBuilder = new SQLiteQueryBuilder();
			String columnNames[] = { "0 _id", "column3", "status", "id" };
			String whereClause = "status='1'";
			sortOrder = "id  DESC";
			String tableName = "bookmark";
			bookmarkqBuilder.setTables(tableName);
			Cursor bookmarkcursor = bookmarkqBuilder.query(bookmarkdb,
					columnNames, whereClause, null, null, null, sortOrder);

			if (bookmarkcursor != null) {
				bookmarkcursor.moveToFirst();

				// The count check ensures the do-while starts on a real row. Without it, an empty
				// cursor would be read at an invalid position.
				if (bookmarkcursor.getCount() >= 1) {
					String strIds = "";

					do {
						strIds += bookmarkcursor.getString(bookmarkcursor
								.getColumnIndex("column3"))
								+ ",";
						String bibleVerseId = bookmarkcursor
								.getString(bookmarkcursor
										.getColumnIndex("column3"));

						SQLiteDatabase bibledb = database;
						String[] projection = { "0 _id", "Version", "Book",
								"Chapter", "nkj" };
						SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();
						String tableName1 = "hindibible";
						BibleqBuilder.setTables(tableName1);
						String selection1 = " ID = " + bibleVerseId;
						Cursor biblecursor = BibleqBuilder.query(bibledb,
								projection, selection1 + "", null, null, null,
								null);

						cursors.add(biblecursor);

					} while (bookmarkcursor.moveToNext());

					bookmarkcursor.close();
					return cursors;

				}
				bookmarkcursor.close();
			}
		} catch (Exception e) {
			Log.d("setBookMark", e.toString());
		}
		return cursors;
	}

	/**
	 * Same active-bookmark query as getBookmarkCursors, but it also returns the Date column
	 * itself, positioned on the newest row. Returns null on error.
	 */
	public Cursor getBookmarkCursor() {
		try {
			SQLiteDatabase bookmarkdb = database;

			SQLiteQueryBuilder bookmarkqBuilder = new SQLiteQueryBuilder();
			String columnNames[] = { "0 _id", "column3", "status", "id", "Date" };
			String whereClause = "status='1'";
			sortOrder = "id DESC";
			String tableName = "bookmark";
			bookmarkqBuilder.setTables(tableName);
			Cursor bookmarkcursor = bookmarkqBuilder.query(bookmarkdb,
					columnNames, whereClause, null, null, null, sortOrder);

			bookmarkcursor.moveToFirst();
			return bookmarkcursor;

		} catch (Exception e) {
			Log.d("setBookMark", e.toString());
		}
		return null;
	}

	/**
	 * Returns "Book~chapter" from the last matching row, for example "10~3", or null when nothing
	 * matches or the query fails.
	 */
	public String getChapterBookmark(int book, int chapter) {
		String strText = null;
		try {

			// LIKE '%book%' matches the book number as a substring, so book 1 also matches Book
			// values 10, 11 and 21. addChapterBookmark therefore compares the parsed values
			// exactly.
			Cursor cur = database.rawQuery("SELECT * FROM chapterBookmark "
					+ "where Book like '%" + book + "%'" + "and chapter="
					+ chapter, null);

			String[] holybookname = context.getResources().getStringArray(
					R.array.Book);
			if (cur.moveToFirst()) {
				do {
					strText = cur.getString(1);
					strText += "~" + cur.getString(2);

				} while (cur.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
			return strText;
		}
		return strText;
	}

	/**
	 * With DISTINCT and a constant _id, each chapter number of the book appears once. The cursor
	 * is returned on its first row; on error it returns null.
	 */
	public Cursor getChapters(int book) {
		Cursor biblecursor = null;

		try {

			SQLiteDatabase bibledb = database;
			SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();
			BibleqBuilder.setDistinct(true);
			String[] projection = { "0 _id", "Chapter" };
			String selection1 = "Book=" + book;
			String orderBy2 = "ID asc";
			String tableName = "hindibible";

			BibleqBuilder.setTables(tableName);

			biblecursor = BibleqBuilder.query(bibledb, projection,
					selection1, null, null, null, orderBy2);

			biblecursor.moveToFirst();

			return biblecursor;
		} catch (Exception e) {
			Log.e("getchapter", e.toString());
			// Only a cursor that is not handed to the caller is closed here.
			if (biblecursor != null)
				biblecursor.close();
		}
		return null;
	}

	/**
	 * Uses the helper connection rather than the field. It returns the distinct chapter values as
	 * strings, an empty list when the book has none, and null on error.
	 */
	public ArrayList<String> getChapterNumbers(int book) {
		try {
			ArrayList<String> chapterList = new ArrayList<String>();
			SQLiteDatabase database1 = this.getReadableDatabase();
			Cursor dbCursor = database1.rawQuery(
					"SELECT DISTINCT chapter FROM hindibible where "
							+ "Book='" + book + "'", null);
			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {
						String chapter = dbCursor.getString(0);
						chapterList.add(chapter);
					} while (dbCursor.moveToNext());
				}
			}
			return chapterList;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the number of rows deleted. Exceptions reach the caller.
	 */
	public long deleteDailyVerse(int verseid) {
		return database.delete("dailyverse", "id" + "=" + verseid, null);
	}

	

	/**
	 * Each inner list is [Book, chapter, verse], read by column name. Returns null on error.
	 */
	public ArrayList<ArrayList<String>> getDailyVerses() {
		Cursor cursor = null;
		try {

			ArrayList<ArrayList<String>> dailyVerseList = new ArrayList<ArrayList<String>>();

			cursor = database
					.rawQuery("SELECT * FROM dailyverse", null);

			String bookId, chapterId, verseId;

			if (cursor.moveToFirst()) {
				do {

					ArrayList<String> subVerseId = new ArrayList<String>();

					bookId = cursor.getString(cursor.getColumnIndex("Book"));
					chapterId = cursor
							.getString(cursor.getColumnIndex("chapter"));
					verseId = cursor.getString(cursor.getColumnIndex("verse"));
					
					subVerseId.add(bookId);
					subVerseId.add(chapterId);
					subVerseId.add(verseId);
					dailyVerseList.add(subVerseId);

				} while (cursor.moveToNext());
			}

			return dailyVerseList;

		} catch (Exception e) {
			Log.d("selected words", e.toString());
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * Closes both the helper's connection and the field. The field may hold a connection opened
	 * outside the helper by openDatabase, which super.close would not touch.
	 */
	@Override
	public synchronized void close() {

		try {
			super.close();
			if (database != null) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each inner list is [date, verse, bookchapter], read from columns 1 to 3 by position, which
	 * follow the versehistory definition in createTables.
	 */
	public ArrayList<ArrayList<String>> getVerseHistory() {
		ArrayList<ArrayList<String>> history = null;

		try {
			history = new ArrayList<ArrayList<String>>();
			SQLiteDatabase database1 = this.getWritableDatabase();

			Cursor dbCursor = database1.rawQuery("SELECT * FROM "
					+ "versehistory", null);
			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {

						ArrayList<String> row = new ArrayList<String>();

						String date = dbCursor.getString(1);
						String verse = dbCursor.getString(2);
						String bookchapter = dbCursor.getString(3);

						row.add(date);
						row.add(verse);
						row.add(bookchapter);

						history.add(row);
					} while (dbCursor.moveToNext());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return history;
	}

	/**
	 * Collects the first column (the id) of every dailyverse row, in the order SQLite returns
	 * them. Returns null on an SQLException.
	 */
	public List<String> getDailyVerseList() {
		Cursor cursor = null;
		try {
			List<String> dailyverseList = new ArrayList<String>();

			cursor = database
					.rawQuery("SELECT * FROM dailyverse  ", null);

			if (cursor.moveToFirst()) {
				do {

					dailyverseList.add(cursor.getString(0));

				} while (cursor.moveToNext());
			}
			return dailyverseList;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * Each inner list is ordered [verse, date, book, chapter, highlight], which differs from the
	 * table's column order. Returns null on error and an empty list when the table is empty.
	 */
	public ArrayList<ArrayList<String>> getHighlights() {
		ArrayList<ArrayList<String>> highlights = new ArrayList<ArrayList<String>>();
		Cursor dbcursor = null;
		try {
			ArrayList<String> highLightsSubList = new ArrayList<String>();

			dbcursor = database.rawQuery("select * from highlight", null);

			if (dbcursor.getCount() > 0) {
				// moveToNext from the starting position before the first row lands on row 0, just
				// as moveToFirst would.
				if (dbcursor.moveToNext()) {
					do {
						if (dbcursor.getColumnCount() > 0) {

							highLightsSubList = new ArrayList<String>();

							String verse = dbcursor.getString(3);

							String date = dbcursor.getString(4);

							String book = dbcursor.getString(1);
							String chapter = dbcursor.getString(2);
							String highlight = dbcursor.getString(5);

							highLightsSubList.add(verse);
							highLightsSubList.add(date);
							highLightsSubList.add(book);
							highLightsSubList.add(chapter);
							highLightsSubList.add(highlight);

							highlights.add(highLightsSubList);

						}

					} while (dbcursor.moveToNext());

				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

		return highlights;

	}

	/**
	 * Builds a map from each distinct status of the notes table to the list of column3 values with
	 * that status. addNote and updateNoteWithDate store the day as "dd MMMM yyyy" in status, so
	 * notes are grouped by that day text. Returns null on error.
	 */
	public HashMap<String, List<String>> getNotesByStatus() {
		SQLiteDatabase sqLiteDatabase;

		HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
		List<String> arrayList;
		Cursor cursor1 = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();

			// From here on, the shared field is the helper connection, so later verse queries and
			// close() use it.
			database = sqLiteDatabase;
			cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT status FROM "
					+ "notes", null);

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {

						String skey = "";
						if (cursor.getColumnCount() > 0) {

							skey = cursor.getString(0);
						}

						cursor1 = sqLiteDatabase
								.rawQuery("SELECT column3 FROM " + "notes"
										+ " WHERE status ='" + skey + "'", null);

						arrayList = new ArrayList<String>(cursor1.getCount());

						if (cursor1.getCount() > 0) {
							if (cursor1.moveToFirst()) {
								do {
									arrayList.add(cursor1.getString(0));
								} while (cursor1.moveToNext());
							}
						}

						hashMap.put(skey, arrayList);
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return hashMap;
	}

	/**
	 * Same grouping as getNotesByStatus, but it collects each note's id instead of column3.
	 */
	public HashMap<String, List<String>> getNoteIdsByStatus() {
		SQLiteDatabase sqLiteDatabase;

		HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
		List<String> arrayList;
		Cursor cursor1 = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();

			database = sqLiteDatabase;
			cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT status FROM "
					+ "notes", null);

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {

						String skey = "";
						if (cursor.getColumnCount() > 0) {

							skey = cursor.getString(0);
						}

						cursor1 = sqLiteDatabase.rawQuery("SELECT id FROM "
								+ "notes" + " WHERE status ='" + skey + "'",
								null);

						arrayList = new ArrayList<String>(cursor1.getCount());

						if (cursor1.getCount() > 0) {
							if (cursor1.moveToFirst()) {
								do {
									arrayList.add(cursor1.getString(0));
								} while (cursor1.moveToNext());
							}
						}

						hashMap.put(skey, arrayList);
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return hashMap;

	}

	/**
	 * Each inner list is [date, verse, bookchapter], read from columns 1 to 3 of searchhistory by
	 * position.
	 */
	public ArrayList<ArrayList<String>> getSearchHistory() {
		ArrayList<ArrayList<String>> history = null;

		try {
			history = new ArrayList<ArrayList<String>>();
			SQLiteDatabase database1 = this.getWritableDatabase();

			Cursor dbCursor = database1
					.rawQuery("SELECT * FROM " + "searchhistory", null);
			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {

						ArrayList<String> row = new ArrayList<String>();

						String date = dbCursor.getString(1);
						String verse = dbCursor.getString(2);
						String bookchapter = dbCursor.getString(3);

						row.add(date);
						row.add(verse);
						row.add(bookchapter);

						history.add(row);
					} while (dbCursor.moveToNext());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return history;
	}

	/**
	 * Collects the fourth column (index 3) of every notes row, by position. Returns an empty list
	 * when there are none.
	 */
	public ArrayList<String> getNoteTitles() {
		ArrayList<String> notesArrayList = null;

		try {
			notesArrayList = new ArrayList<String>();
			SQLiteDatabase database1 = this.getWritableDatabase();
			Cursor dbCursor = database1.rawQuery("SELECT * FROM " + "notes",
					null);
			if (dbCursor.getCount() != 0) {
				if (dbCursor.moveToFirst()) {
					do {

						String noteTitle = dbCursor.getString(3);

						notesArrayList.add(noteTitle);
					} while (dbCursor.moveToNext());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return notesArrayList;
	}

	/**
	 * When several rows share the title, the id of the last one read is returned and also kept in
	 * lastNoteId. Returns null when nothing matches. Exceptions reach the caller.
	 */
	public String getNoteId(String title) {
		SQLiteDatabase database1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		lastNoteId = null;
		Cursor cur = database1.rawQuery(
				"select id from notes where column3=?",
				new String[] { String.valueOf(title) });

		int recordCount = cur.getCount();
		List<String> arrayList = new ArrayList<String>(recordCount);

		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {

					lastNoteId = cur.getString(0);
					arrayList.add(lastNoteId);

				} while (cur.moveToNext());
			}
		}

		return lastNoteId;
	}

	/**
	 * Renames the note found by its previous title and sets its status to today's date in "dd MMMM
	 * yyyy" form. This regroups it in getNotesByStatus.
	 */
	public void updateNoteWithDate(String Title, String preTitle) {
		try {

			String id = getNoteId(preTitle);

			// When the title is not found, id is null and parseInt throws. The catch below then
			// skips the update.
			int intid = Integer.parseInt(id);

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
			String formattedDate = df.format(c.getTime());

			SQLiteDatabase db = this.getReadableDatabase();
			this.database = db;
			ContentValues values = new ContentValues();
			values.put("column3", Title);
			values.put("status", formattedDate);

			db.update("notes", values, "id = ?", new String[] { id });
			// The helper connection now in the field stays open, as in getNotesByStatus; close()
			// closes it.

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns column 1 of the row with id 1, or null when that row is missing or the query fails.
	 */
	public String getLocalNotificationTime() {
		String time = null;
		try {
			ArrayList<String> timearray = new ArrayList<String>();
			SQLiteDatabase database1 = this.getReadableDatabase();
			Cursor dbCursor = database1.rawQuery(
					"SELECT * FROM localnotification where id like '1'", null);

			if (dbCursor.moveToFirst()) {
				do {

					time = dbCursor.getString(1);

				} while (dbCursor.moveToNext());
			}
			return time;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deletes every highlight row whose Verse equals the text exactly and returns how many were
	 * removed. Exceptions reach the caller.
	 */
	public int deleteHighlight(String text) {
		return database.delete("highlight", "Verse" + " = ?",
				new String[] { text });
	}

	/**
	 * Returns the first ID (lowest first) of the rows matching book, chapter and version. It
	 * returns -1 when version is -1, when nothing matches, or on error.
	 */
	public int getVerseIdByLocation(int book, int chapter, int version) {
		int verseId = -1;
		if (version == -1)
			return verseId;
		try {
			SQLiteDatabase bibledb = database;

			SQLiteQueryBuilder BibleqBuilder = new SQLiteQueryBuilder();

			String[] projection = { "0 _id", "ID" };

			String selection1 = "Book=" + book + " AND Chapter=" + chapter
					+ " AND Version=" + version;

			String orderBy2 = "ID asc";
			String tableName = "hindibible";
			BibleqBuilder.setTables(tableName);
			Cursor biblecursor = BibleqBuilder.query(bibledb, projection,
					selection1, null, null, null, orderBy2);

			biblecursor.moveToFirst();
			if (biblecursor.getCount() >= 1) {
				verseId = biblecursor.getInt(biblecursor
						.getColumnIndex("ID"));
				return verseId;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return verseId;
	}

	/**
	 * Returns the number of notes rows deleted, or -1 if the delete threw.
	 */
	public long deleteNoteById(int id) {
		try {

			return database.delete("notes", "id = ?",
					new String[] { id + "" });

		} catch (Exception e) {
			Log.d("SSSS", e.toString());
			return -1;
		}
	}

	/**
	 * Same as getDailyVerseList, but ordered by id from highest to lowest.
	 */
	public List<String> getDailyVerseIdsDescending() {
		Cursor cursor = null;
		

		try {
			List<String> dailyverseList = new ArrayList<String>();

			
			cursor = database
					.rawQuery("SELECT * FROM dailyverse ORDER BY id DESC", null);
			
			if (cursor.moveToFirst()) {
				do {

					dailyverseList.add(cursor.getString(0));

				} while (cursor.moveToNext());
			}
			
			return dailyverseList;

		} catch (Exception e) {
			Log.d("selected words", e.toString());
		} finally {
			cursor.close();
		}
		return null;

	}

	/**
	 * The search text is bound as a parameter inside "%...%", so any % or _ in it still act as
	 * LIKE wildcards. SQLite's default LIKE ignores case only for ASCII letters.
	 */
	public ArrayList<ArrayList<String>> searchAllBooks(String strsearchstring) {
		Cursor cursor = null;
		

		try {
			// The result is six parallel lists: book names, column 2 (Chapter), column 3 (Version,
			// the verse number), column 4 verse text with markup kept, book numbers, and column 3
			// again. With no match the outer list is empty rather than holding six empty lists.
			ArrayList<ArrayList<String>> searchResults = new ArrayList<ArrayList<String>>();
			ArrayList<String> bookverses = new ArrayList<String>();
			ArrayList<String> chapternos = new ArrayList<String>();
			ArrayList<String> bookIdNo = new ArrayList<String>();
			ArrayList<String> versenos = new ArrayList<String>();
			ArrayList<String> verses = new ArrayList<String>();
			ArrayList<String> booknames = new ArrayList<String>();
			
			
			cursor = database
					.rawQuery("SELECT * FROM hindibible where nkj like ?",
							new String[] { "%" + strsearchstring + "%" });
			String[] holybookname = context.getResources().getStringArray(
					R.array.Book);
			if (cursor.moveToFirst()) {
				do {

					int bookno = 0;
					try {
						bookno = Integer.parseInt(cursor.getString(1));
					} catch (Exception e) {
						// a non-numeric book value leaves the book number at 0
					}
					String strSrcVerseText = cursor.getString(4).replace(
							"<br>", "");
					bookIdNo.add("" + bookno);
					bookno = bookno - 1;

					// Book numbers start at 1 and the name array at 0, so book 1 maps to
					// holybookname[0]. A book value that failed to parse gives index -1, which
					// throws and ends the search with null.
					booknames.add(holybookname[bookno]);

					versenos.add(cursor.getString(2));
					bookverses.add(cursor.getString(3));
					verses.add(cursor.getString(4));
					chapternos.add(cursor.getString(3));

				} while (cursor.moveToNext());
				searchResults.add(booknames);
				searchResults.add(versenos);
				searchResults.add(bookverses);
				searchResults.add(verses);
				searchResults.add(bookIdNo);
				searchResults.add(chapternos);
				return searchResults;
			}

			return searchResults;

		} catch (Exception e) {
			Log.d("selected words", e.toString());
		} finally {
			cursor.close();
		}
		return null;

	}

	/**
	 * Same result layout as searchAllBooks, limited to one book. The book id is placed in the SQL
	 * directly, while the search text is bound.
	 */
	public ArrayList<ArrayList<String>> searchBibleByBook(String searchString,
			int bookId) {
	
		Cursor cursor = null;
		 

		try {
			ArrayList<ArrayList<String>> searchResults = new ArrayList<ArrayList<String>>();
			ArrayList<String> bookverses = new ArrayList<String>();
			ArrayList<String> chapternos = new ArrayList<String>();
			ArrayList<String> bookIdNo = new ArrayList<String>();
			ArrayList<String> versenos = new ArrayList<String>();
			ArrayList<String> verses = new ArrayList<String>();
			ArrayList<String> booknames = new ArrayList<String>();

			
			cursor = database.rawQuery(
					"SELECT * FROM hindibible where nkj like ? and"
							+ " Book=" + bookId + "",
					new String[] { "%" + searchString + "%" });
			String[] holybookname = context.getResources().getStringArray(
					R.array.Book);
			if (cursor.moveToFirst()) {
				do {

					int bookno = 0;
					try {
						bookno = Integer.parseInt(cursor.getString(1));
					} catch (Exception e) {
						// a non-numeric book value leaves the book number at 0
					}
					String strSrcVerseText = cursor.getString(4).replace(
							"<br>", "");
					bookIdNo.add("" + bookno);
					bookno = bookno - 1;

					booknames.add(holybookname[bookno]);

					versenos.add(cursor.getString(2));
					bookverses.add(cursor.getString(3));
					verses.add(cursor.getString(4));
					chapternos.add(cursor.getString(3));

				} while (cursor.moveToNext());
				searchResults.add(booknames);
				searchResults.add(versenos);
				searchResults.add(bookverses);
				searchResults.add(verses);
				searchResults.add(bookIdNo);
				searchResults.add(chapternos);
				return searchResults;
			}

			return searchResults;

		} catch (Exception e) {
			Log.d("selected words", e.toString());
		} finally {
			cursor.close();
		}
		return null;

	}

	/**
	 * Deletes only rows where date, verse and bookchapter all match, and returns the count.
	 * Exceptions reach the caller.
	 */
	public int deleteSearchHistory(String date, String verseSearchString,
			String bookChapterSearchString) {
		return database.delete("searchhistory",
				"date" + "= ? and " + "verse" + "=? and " + "bookchapter" + "=?",
				new String[] { String.valueOf(date), String.valueOf(verseSearchString),
						String.valueOf(bookChapterSearchString) });

	}

	/**
	 * Each statement runs in its own try, so one failure does not stop the rest. The method
	 * returns 0 on every path.
	 */
	public long createTables() {
		SQLiteDatabase database = null;

		try {

			database = getWritableDatabase();

			// each statement fails harmlessly when its table or column already exists
			try {

				// Add the Date column to the bookmark table
				String ADD_BOOKMARK_DATE_COLUMN = "ALTER TABLE bookmark "
						+ "ADD COLUMN Date TEXT ";
				database.execSQL(ADD_BOOKMARK_DATE_COLUMN);
			} catch (Exception E) {
			}
			try {

				// Store Local Notification Time Database
				String LocalNotificationTime_TABLE = "CREATE TABLE localnotification"
						+ "("
						+ "id INTEGER PRIMARY KEY " + "," + "time TEXT " + ")";
				// The primary key makes id 1 a single slot, which insertLocalNotification replaces
				// on each call.
				database.execSQL(LocalNotificationTime_TABLE);
			} catch (Exception E) {
			}
			try {

				// Playlist table
				String CREATE_PLAYLIST_TABLE = "CREATE TABLE playlist1"
						+ "("
						+ "id INTEGER PRIMARY KEY" + "," + "chapter TEXT" + ","
						+ "verse TEXT" + "," + "status TEXT" + "," + "speech TEXT"
						+ ")";
				database.execSQL(CREATE_PLAYLIST_TABLE);
			} catch (Exception E) {
			}

			// Builds a second table, playlist, next to playlist1. Its id is a plain INTEGER, not a
			// key.
			try {

				// Playlist table
				String CREATE_PLAYLIST_TABLE = "CREATE TABLE playlist"
						+ "(" + "id INTEGER "
						+ "," + "Book TEXT" + "," + "chapter TEXT" + ","
						+ "verse TEXT" + ")";
				database.execSQL(CREATE_PLAYLIST_TABLE);
			} catch (Exception E) {
			}
			
			//Daily Verse Table
			try {

				String DAILY_VERSE_TABLE = "CREATE TABLE dailyverse"
						+ "(" + "id INTEGER PRIMARY KEY "
						+ "," + "Book TEXT" + "," + "chapter TEXT" + ","
						+ "verse TEXT" + ")";
				database.execSQL(DAILY_VERSE_TABLE);
			} catch (Exception E) {
			}
			

			try {

				// Store Verse History Database
				String CREATE_VERSE_HISTORY = "CREATE TABLE versehistory"
						+ "(" + "id" + "INTEGER PRIMARY KEY " + "," + "date TEXT"
						+ ", " + "verse TEXT" + ", " + "bookchapter TEXT " + ")";
				database.execSQL(CREATE_VERSE_HISTORY);
			} catch (Exception E) {
			}
			try {
				// Store Search History Database
				String SEARCH_HISTORY_TABLE = "CREATE TABLE searchhistory"
						+ "(" + "id" + "INTEGER PRIMARY KEY " + "," + "date TEXT"
						+ ", " + "verse TEXT" + ", " + "bookchapter TEXT " + ")";
				database.execSQL(SEARCH_HISTORY_TABLE);
			} catch (Exception E) {
			}

			try {
				// Store Chapter Bookmarks
				String CHAPTER_BOOKMARK = "CREATE TABLE chapterBookmark"
						+ "(" + "id" + "INTEGER PRIMARY KEY " + "," + "Book TEXT"
						+ ", " + "chapter TEXT" + ", " + "status TEXT" + ", "
						+ "date TEXT " + ")";
				database.execSQL(CHAPTER_BOOKMARK);
			} catch (Exception E) {
			}

			try {
				String highlightcolor = "CREATE TABLE highlightclr(id INTEGER PRIMARY KEY,column3 TEXT,status TEXT,Date TEXT, colorcode TEXT )";
				database.execSQL(highlightcolor);
			} catch (Exception sqliteexception) {
			}

			try {
				// Uses IF NOT EXISTS, so a repeat run does not throw here. The tables above
				// without it throw and are skipped once they exist.
				String highlightVerseQuery = "CREATE TABLE IF NOT EXISTS "
						+ "highlight"
						+ "("
						+ "id"
						+ "INTEGER PRIMARY KEY "
						+ ","
						+ "Book TEXT"
						+ ", "
						+ "Chapter TEXT"
						+ ", "
						+ "Verse TEXT"
						+ ", "
						+ "Date TEXT"
						+ ", "
						+ "high_light TEXT "
						+ ")";

				database.execSQL(highlightVerseQuery);
			} catch (Exception sqliteexception) {
				sqliteexception.printStackTrace();
			}
			try {
				// notes1's id is a plain INTEGER, not a key, and saveNote never sets it. The
				// remaining seven columns are the ones getNotes reads by position 1 to 7.
				String CREATE_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS " + "notes1"
						+ "(" + "id INTEGER " + "," + "date TEXT" + ","
						+ "noteid TEXT" + "," + "title TEXT" + ","
						+ "description TEXT" + ","

						+ "saveddate TEXT" + "," + "reminder TEXT" + ","
						+ "notespecid TEXT" + ")";
				database.execSQL(CREATE_NOTES_TABLE);
			} catch (Exception sqliteexception) {
			}

		}

		catch (Exception sqliteexception) {
			Log.d("DH-initdatabase", sqliteexception.toString());
		}
		return 0;
	}

	/**
	 * The verse argument is passed as the Version value for the verse-ID lookup. Only the first
	 * bookmark row for that verse ID, lowest id first, is examined. Returns "" when verse is -1,
	 * the verse is not found, or an error occurs.
	 */
	public String toggleBookmark(int book, int chapter, int verse, int verifyOnly) {
		String message = "";
		if (verse == -1)
			return message;
		try {
			int verseId = getVerseIdByLocation(book, chapter, verse);
			if (verseId == -1)
				return message;

			SQLiteDatabase bookmarkdb = database;

			SQLiteQueryBuilder bookmarkqBuilder = new SQLiteQueryBuilder();
			String strIds = "" + verseId;
			String columnNames[] = { "0 _id", "column3", "status", "id", "Date" };
			String whereClause = "column3='" + strIds + "'";

			
			Calendar c = Calendar.getInstance();
			// This pattern leaves a trailing space in the date, unlike the "dd MMMM yyyy" text
			// that addNote stores.
			SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
			String formattedDate = df.format(c.getTime());
			
			String tableName = "bookmark";

			bookmarkqBuilder.setTables(tableName);

			Cursor bookmarkcursor = bookmarkqBuilder.query(bookmarkdb,
					columnNames, whereClause, null, null, null, "id  asc");

			if (bookmarkcursor != null) {
				bookmarkcursor.moveToFirst();
				if (bookmarkcursor.getCount() >= 1) {

					if (bookmarkcursor.getString(
							bookmarkcursor.getColumnIndex("status")).equals(
							"1")) {
						// With verifyOnly 0, an active bookmark is reported and left as it is. Any
						// other value turns it off. An inactive or missing bookmark is switched on
						// whatever verifyOnly is.
						if (verifyOnly == 0)
							return "Already Available in Bookmark";

						ContentValues values = new ContentValues();
						values.put("column3", strIds);
						values.put("status", "0");
						values.put("Date", formattedDate);

						bookmarkdb.update("bookmark", values, "id = ?",
								new String[] { String.valueOf(bookmarkcursor
										.getString(bookmarkcursor
												.getColumnIndex("id"))) });

						message = "Removed from Bookmark";
					} else {
						ContentValues values = new ContentValues();
						values.put("column3", strIds);
						values.put("status", "1");
						values.put("Date", formattedDate);

						bookmarkdb.update("bookmark", values, "id = ?",
								new String[] { String.valueOf(bookmarkcursor
										.getString(bookmarkcursor
												.getColumnIndex("id"))) });
						message = "Added to Bookmark";
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("column3", strIds);
					values.put("status", "1");
					values.put("Date", formattedDate);

					bookmarkdb.insert("bookmark", null, values);
					// The message here has a lowercase "b", unlike the update branch, so callers
					// comparing messages must match each spelling.
					message = "Added to bookmark";
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("column3", strIds);
				values.put("status", "1");
				values.put("Date", formattedDate);

				bookmarkdb.insert("bookmark", null, values);
				message = "Added to bookmark";
			}
		} catch (Exception e) {
			Log.e("setBookMark Exception", e.toString());
		}
		return message;
	}

	/**
	 * Inserts the verse unless exactly one row already matches book, chapter and verse compared as
	 * text. It closes the helper connection only after an insert. Exceptions reach the caller.
	 */
	public void addDailyVerse(int book, int chapter, int verse) {

		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();

		Cursor cur = database.rawQuery("select * from dailyverse where "
				+ "Book='" + book + "'" + "and chapter='" + chapter + "'"
				+ "and verse='" + verse + "'", null);
		int recordCount = cur.getCount();
		if (recordCount != 1) {

			values.put("Book", book);
			values.put("chapter", chapter);
			values.put("verse", verse);

			database.insert("dailyverse", null, values);
			database.close();
		}
		
	}

	/**
	 * Returns "Already Available in Bookmark" when the chapter is already stored. Otherwise it
	 * inserts a row with status "0" and date "1" and returns "Added to Bookmark", even when the
	 * duplicate check skipped the insert. Returns null on error.
	 */
	public String addChapterBookmark(int book, int chapter, int verse) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
			String formattedDate = df.format(c.getTime());

			boolean isInsert = true;

			// getChapterBookmark queries through the shared field, not this local helper
			// connection.
			String strText = getChapterBookmark(book, chapter);
			if (strText != null) {
				try {

					String strArray[] = strText.split("~");

					int bookParse = Integer
							.parseInt(strArray[0]);

					int chapterParse = Integer
							.parseInt(strArray[1]);

					// Exact equality rules out substring matches from the LIKE lookup; for
					// example, a stored book 10 does not block book 1.
					if (book == bookParse && chapter == chapterParse) {
						isInsert = false;
						return "Already Available in Bookmark";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (isInsert) {

				ContentValues values = new ContentValues();
				Cursor cur = database.rawQuery("select * from chapterBookmark "
						+ "where " + "Book='" + book + "'" + "and chapter='"
						+ chapter + "'" + "and status='0'" + "and date='"
						+ formattedDate + "'", null);
				int recordCount = cur.getCount();
				if (recordCount != 1) {

					values.put("Book", book);
					values.put("chapter", chapter);
					values.put("status", "0");
					values.put("date", "1");

					database.insert("chapterBookmark", null, values);
					database.close();
				}
				return "Added to Bookmark";
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		return null;

	}

	/**
	 * Returns "Added to highlight" whether or not a row was inserted, and null on error. A book or
	 * chapter that is not numeric makes parseInt throw, so the result is null.
	 */
	public String addHighlight(String book, String chapter, String verse,
			String highlight) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
			String formattedDate = df.format(c.getTime());

			String strText = getChapterBookmark(Integer.parseInt(book),
					Integer.parseInt(chapter));
			if (strText != null) {
				try {

					String strArray[] = strText.split("~");

					int bookParse = Integer
							.parseInt(strArray[0]);

					int chapterParse = Integer
							.parseInt(strArray[1]);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			ContentValues values = new ContentValues();
			// Inserts unless exactly one row matches the book, the chapter, Verse '0', today's
			// date text and the colour value.
			Cursor cur = database.rawQuery("select * from highlight "
					+ "where " + "Book=? " + "and Chapter=? "
					+ "and Verse='0' " + "and Date=? " + "and high_light=?",
					new String[] { book, chapter, formattedDate,
							String.valueOf(highlight) });
			int recordCount = cur.getCount();
			if (recordCount != 1) {

				values.put("Book", book);
				values.put("Chapter", chapter);
				values.put("Verse", verse);
				values.put("Date", formattedDate);
				values.put("high_light", highlight);

				database.insert("highlight", null, values);
				database.close();
			}
			return "Added to highlight";

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		return null;

	}

	/**
	 * Inserts through the shared field, storing today's "dd MMMM yyyy" date in status. It returns
	 * the new row id, or -1 when the insert fails or throws.
	 */
	public long addNote(String noteheading) {
		try {

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
			String formattedDate = df.format(c.getTime());


			ContentValues values = new ContentValues();
			values.put("column3", noteheading);
			values.put("status", formattedDate);
			return database.insert("notes", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Adds a verse history entry unless exactly one row already has the same verse, bookchapter
	 * and date.
	 */
	public void addVerseHistory(String selectedVerses, String verseSelect,
			String Date) {

		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();

			ContentValues values = new ContentValues();
			Cursor cur = database.rawQuery("select * from versehistory "
					+ "where " + "verse=? "
					+ "and bookchapter=? " + "and date=?",
					new String[] { String.valueOf(selectedVerses),
							String.valueOf(verseSelect), String.valueOf(Date) });
			int recordCount = cur.getCount();
			if (recordCount != 1) {

				values.put("verse", selectedVerses);
				values.put("bookchapter", verseSelect);
				values.put("date", Date);
				database.insert("versehistory", null, values);
				database.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

	}

}
