/*
 * Wraps the SQLite file "Bookmark.db", which has two tables of the same shape, one per language.
 * Each data method picks its table from Text.lanuage at the time of the call: "tc" selects
 * table_tc and any other value selects table_sc. open must run before any data method; it builds
 * the helper and gets a writable database that every call then shares. Rows hold an _id key, a num
 * column and a text data column.
 */
package com.fentalix.ebook.coldknowledge1.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.ebook.coldknowledge1.Text;

public class MyDataBaseAdapter 
{
    public static final String KEY_NUM = "num";
    public static final String KEY_DATA = "data";
    /**
     * The name "_id" is what Android cursor adapters expect for the row key.
     */
    public static final String KEY_ID = "_id";
    
    private Context mContext = null;
    private static final String DB_NAME = "Bookmark.db";
    private static final String DB_TABLE_SC = "table_sc";
    private static final String DB_TABLE_TC = "table_tc";
    private static final int DB_VERSION = 1;
   
    private SQLiteDatabase mSQLiteDatabase = null;
    
    private DatabaseHelper mDatabaseHelper = null;

    /**
     * In SQLite, INTEGER PRIMARY KEY makes _id an alias of the rowid, so each insert gets the next
     * id by itself.
     */
    private static final String DB_CREATE_SC = "CREATE TABLE " 
	    + DB_TABLE_SC 
	    + " (" + KEY_ID + " INTEGER PRIMARY KEY," 
	    + KEY_NUM +" INTERGER," 
	    + KEY_DATA + " TEXT"
	    + ")";
    
    private static final String DB_CREATE_TC = "CREATE TABLE " 
	    + DB_TABLE_TC
	    + " (" + KEY_ID + " INTEGER PRIMARY KEY," 
	    + KEY_NUM +" INTERGER," 
	    + KEY_DATA + " TEXT"
	    + ")";
    
    /**
     * onCreate runs only when the file has no schema yet. onUpgrade drops both tables, which loses
     * every stored bookmark, and then rebuilds them.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE_TC);
            db.execSQL(DB_CREATE_SC);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_TC);
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SC);
            onCreate(db);
        }
    }

    
    public MyDataBaseAdapter(Context context)
    {
        mContext = context;
    }

    public void open() throws SQLException 
    {
        mDatabaseHelper = new DatabaseHelper(mContext);
        // The first call creates the file, or upgrades it if DB_VERSION has changed.
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close()
    {
        // The mSQLiteDatabase reference is kept after closing, so open must be called again before
        // any further data call.
        mDatabaseHelper.close();
    }
    
    /**
     * Returns the new row's _id, or -1 if SQLite rejects the insert. KEY_ID is passed as the
     * null-column hack for an empty set of values.
     */
    public long insertData(String num, String data) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NUM, num);
        initialValues.put(KEY_DATA, data);
        if (Text.lanuage.equals("tc")) 
        {
        	return mSQLiteDatabase.insert(DB_TABLE_TC, KEY_ID, initialValues);
		}else 
		{
			return mSQLiteDatabase.insert(DB_TABLE_SC, KEY_ID, initialValues);
		}
        
    }
    
    /**
     * Matches on _id only and returns true when at least one row was removed. A missing id returns
     * false.
     */
    public boolean deleteData(long rowId) 
    {
        if (Text.lanuage.equals("tc")) 
        {
        	return mSQLiteDatabase.delete(DB_TABLE_TC, KEY_ID + "=" + rowId, null) > 0;
		}else 
		{
			return mSQLiteDatabase.delete(DB_TABLE_SC, KEY_ID + "=" + rowId, null) > 0;
		}
        
    }
    
    /**
     * Sorting by _id descending lists the newest bookmarks first. The caller owns the cursor.
     */
    public Cursor fetchAllData() 
    {
    	if (Text.lanuage.equals("tc")) 
        {
    		return mSQLiteDatabase.query(DB_TABLE_TC, new String[] { KEY_ID,KEY_NUM, KEY_DATA}, null, null, null, null, " " + KEY_ID + " DESC ");
		}else
		{
			return mSQLiteDatabase.query(DB_TABLE_SC, new String[] { KEY_ID,KEY_NUM, KEY_DATA}, null, null, null, null, " " + KEY_ID + " DESC ");
		}
        
    }
    
    /**
     * The cursor is moved to its first row, so callers can read columns right away. If no row
     * matches, moveToFirst fails and any read throws.
     */
    public Cursor fetchData(long rowId) throws SQLException
    {
        Cursor mCursor = null;
        if (Text.lanuage.equals("tc")) 
        {
        	mCursor = mSQLiteDatabase.query(true, DB_TABLE_TC, new String[] { KEY_ID,KEY_NUM, KEY_DATA}, KEY_ID + "=" + rowId, null, null, null, null,   null);
		}else 
		{
			mCursor = mSQLiteDatabase.query(true, DB_TABLE_SC, new String[] { KEY_ID,KEY_NUM, KEY_DATA}, KEY_ID + "=" + rowId, null, null, null, null,   null);
		}        
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Replaces both num and data on the row with this _id. Returns true only if a row changed.
     */
    public boolean updateData(long rowId, int num, String data)
    {
        ContentValues args = new ContentValues();
        args.put(KEY_NUM, num);
        args.put(KEY_DATA, data);
        if (Text.lanuage.equals("tc")) 
        {
        	return mSQLiteDatabase.update(DB_TABLE_TC, args,KEY_ID + "=" + rowId, null) > 0;
		}else 
		{
			return mSQLiteDatabase.update(DB_TABLE_SC, args,KEY_ID + "=" + rowId, null) > 0;
		}
        
    }
    
 
}
