package com.fenlezo.android.framework.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlezo.android.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

class DatabaseHelper extends SQLiteOpenHelper {

	Context context;

	final Database owner;

	DatabaseHelper(Database owner, Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// no tables are created here
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An equal or lower version leaves the data untouched.
		if (newVersion <= oldVersion) {
			return;
		}
		// An upgrade drops every table listed in sqlite_master, so all stored data is lost. SQLite's
		// own tables (such as sqlite_sequence) may not be dropped and are left to SQLite.
		Cursor c = db
				.rawQuery(
						"SELECT name FROM sqlite_master WHERE type=\'table\' ORDER BY name",
						new String[0]);
		ArrayList<String> table = null;
		if (c != null) {
			try {
				table = new ArrayList<String>();
				while (c.moveToNext()) {
					table.add(c.getString(0));
				}
			} catch (Exception e) {
				// If listing fails partway, only the tables read so far are dropped.
				LogUtil.e(e);
			} finally {
				c.close();
			}
		}

		if ((table != null) && (table.size() > 0)) {
			Iterator<String> it = table.iterator();
			while (it.hasNext()) {
				String name = it.next();
				if (!name.startsWith("sqlite_"))
					db.execSQL("DROP TABLE IF EXISTS " + name);
			}
		}
	}
}
