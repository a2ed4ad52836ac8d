/*
 * Manages an SQLite file named db_channels.db that can be replaced by a copy bundled in the app's
 * assets, and runs queries on its channels table. The constructor stores the database directory in
 * the static DB_PATH. onUpgrade only raises mNeedUpdate, and updateDataBase must then be called to
 * delete the on-device file and copy the asset over it. The query methods get a writable handle
 * from the helper and close it when they finish. getFavChannels also sorts the shared
 * StaticData.tvChannelList.
 */
package com.daltatix.channelstv.Controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Model.tvChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBConnect extends SQLiteOpenHelper {

	/**
	 * Static, so every instance shares it; each constructor overwrites it with the same directory
	 * for a given context.
	 */
	private static String DB_PATH = "";
	private static String DB_NAME = "db_channels.db";
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	/**
	 * Set only by onUpgrade and cleared only by updateDataBase after the asset has been copied.
	 */
	private boolean mNeedUpdate = false;
	private static final int DB_VERSION = 1;

	public DBConnect(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
		// The parent directory of the database file plus a trailing slash, so DB_PATH + DB_NAME is
		// the file's full path.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Acts only after onUpgrade has flagged a newer version. The existing file is deleted first
	 * because copyDataBase skips the copy whenever the file exists.
	 */
	public void updateDataBase() {
		if (mNeedUpdate) {
			File dbFile = new File(DB_PATH + DB_NAME);
			if (dbFile.exists())
				dbFile.delete();

			copyDataBase();

			mNeedUpdate = false;
		}
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() {
		if (!checkDataBase()) {
			// Opening and closing through the helper makes sure the databases directory exists
			// before FileOutputStream writes into it. The existence check has already run, so the
			// copy goes ahead and overwrites the file the helper just created.
			this.getReadableDatabase();
			this.close();
			try {
				copyDBFile();
			} catch (IOException mIOException) {

			}
		}
	}

	/**
	 * Streams the asset in 1024-byte chunks. read returns -1 at end of stream, which ends the
	 * loop.
	 */
	private void copyDBFile() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);

		OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0)
			mOutput.write(mBuffer, 0, mLength);
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public boolean openDataBase() {
		// Opens the path directly instead of going through the helper, creating an empty file if
		// none exists. close() releases this handle.
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		// mDataBase is opened outside the helper, so it is closed here before the helper closes
		// its own handle.
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the helper creates a fresh database, for example during copyDataBase's
		// getReadableDatabase. "if not exists" leaves an existing table untouched.
		db.execSQL(
				"create table if not exists channels("
						+ " channel_fav NUMERIC,"
						+ " channel_title TEXT, "
						+ " channel_id INTEGER,"
						+ " channel_logo TEXT,"
						+ " channel_url TEXT,"
						+ "channel_url1 TEXT,"
						+ "channel_url2 TEXT,"
						+ "channel_group TEXT,"
						+ "channel_iswork NUMERIC "
						+ ")"
		);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Does not migrate the schema. It only flags that updateDataBase should replace the file
		// with the asset copy.
		if (newVersion > oldVersion)
			mNeedUpdate = true;
	}

	/////////////////////////Database queries//////////////////////////////////////////


	public List<tvChannel> getFavChannels() {
		// Returns every row in the table, not just favourites. Both this list and
		// StaticData.tvChannelList are sorted by title. On an empty table, the first getString
		// throws, the exception is caught, the cursor closed, and an empty list is returned.
		List<tvChannel> FavList = new ArrayList<tvChannel>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from channels  ", null);
			if (cursor == null) {
				return null;
			} else {
				cursor.moveToFirst();
			}
			do {

				// The tvChannel constructor takes url, title, logo, group, id, url1, url2 in that
				// order. channel_iswork is not read.
				tvChannel tmp = new tvChannel(cursor.getString(cursor.getColumnIndex("channel_url")),
						cursor.getString(cursor.getColumnIndex("channel_title")),
						cursor.getString(cursor.getColumnIndex("channel_logo")),
						cursor.getString(cursor.getColumnIndex("channel_group")),
						cursor.getInt(cursor.getColumnIndex("channel_id")),
						cursor.getString(cursor.getColumnIndex("channel_url1")),
						cursor.getString(cursor.getColumnIndex("channel_url2")));

				// Only a stored value of exactly 1 counts as a favourite. addFavorite stores true
				// as 1.
				if ((cursor.getInt(cursor.getColumnIndex("channel_fav"))==1))
					tmp.setFav(true);
				else
					tmp.setFav(false);

				FavList.add(tmp);

			} while (cursor.moveToNext());
			cursor.close();

			Collections.sort(FavList);
			Collections.sort(StaticData.tvChannelList);


		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		return FavList;
	}

	public boolean isFavorite(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			// id is an int, so only digits and a possible minus sign are concatenated into the
			// SQL.
			cursor = db.rawQuery("select * from channels where channel_id="+id, null);
			if (cursor == null) {
				return false;
			} else {
				cursor.moveToFirst();
				// When no row matches, moveToFirst returns false and getString throws. The catch
				// below then leads to a false result. The where clause already matches the id
				// exactly, so contains succeeds for any returned row.
				return cursor.getString(cursor.getColumnIndex("channel_id")).contains(""+id);
			}
		} catch (Exception e) {
		} finally {
			// Runs even after the return inside try, so the cursor and database are closed on
			// every path.
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return false;
	}

	public void removeFavorite(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row with this id, which removes the whole channel entry rather than just
		// clearing its favourite flag.
		db.execSQL("delete from channels where channel_id="+id);
		db.close();
	}

	/**
	 * Inserts a new row every time, because the table has no unique constraint, so repeated calls
	 * with the same id add duplicate rows. channel_url1 and channel_url2 are left null. insert
	 * returns -1 on failure, so result is false in that case.
	 */
	public boolean addFavorite(int id,boolean _isFav,String _logo,String _tvUrl,String _tvGroup, String _tvTitle,boolean _iswork) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cval = new ContentValues();
		cval.put("channel_id", id);
		cval.put("channel_fav", _isFav);
		cval.put("channel_logo", _logo);
		cval.put("channel_url", _tvUrl);
		cval.put("channel_group", _tvGroup);
		cval.put("channel_title", _tvTitle);
		cval.put("channel_iswork", _iswork);
		boolean result = db.insert("channels", null, cval) > 0;
		db.close();
		return result;
	}



}
