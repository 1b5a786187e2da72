/*
 * Wraps one SQLite database, opened writable at construction through DatabaseHelper with the
 * application's database version. Every statement and query runs synchronized on this instance.
 * Failures are logged rather than thrown and show up as false from the exec methods and null from
 * query. queryFirst and queryString narrow a query to its first cell.
 */
package com.fenlezo.android.framework.store;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.util.LogUtil;

public class Database {

	private DatabaseHelper helper;
	private SQLiteDatabase db;
	private String name;

	public Database(String name) {
		this(Application.getInstance(), name);
	}

	public Database(Context context, String name) {
		this.helper = new DatabaseHelper(this, context, name, null, Application.getInstance().getDatabaseVersion());
		this.db = this.helper.getWritableDatabase();
		this.name = name;
	}

	public SQLiteDatabase getDatabase() {
		return this.db;
	}

	public synchronized boolean execute(String sql) {
		boolean bSuccess = true;
		try {
			this.db.execSQL(sql);
		} catch (SQLException e) {
			bSuccess = false;
			LogUtil.d(e, "Failed to exec sql: " + sql);
		}
		return bSuccess;
	}

	public synchronized boolean execSql(String sql, Object... args) {
		boolean bSuccess = true;
		try {
			if (args == null)
				args = new Object[0];
			this.db.execSQL(sql, args);
		} catch (SQLException e) {
			bSuccess = false;
			LogUtil.d(e, "Failed to exec sql: " + sql);
		}
		return bSuccess;
	}

	public synchronized Object[][] query(String sql, String[] selectionArgs) {
		Object[][] result = null;

		Cursor c = null;
		try {
			if (selectionArgs == null)
				selectionArgs = new String[0];

			c = this.db.rawQuery(sql, selectionArgs);
			if ((c != null)) {
				int row = 0;
				int column = c.getColumnCount();
				// Rows are sized from getCount and every cell is read with getString, so numbers
				// come back as strings; a query with no rows gives a zero-length array, not null.
				result = new Object[c.getCount()][column];
				while (c.moveToNext()) {
					for (int i = 0; i < column; i++) {
						result[row][i] = c.getString(i);
					}
					row++;
				}
			}
		}

		catch (Exception e) {
			LogUtil.d(e, "Failed to query sql: " + sql);
		} finally {
			if (c != null)
				c.close();
		}
		return result;
	}

	public Object queryFirst(String sql, String... selectionArgs) {
		Object[][] batch = query(sql, selectionArgs);
		if ((batch != null) && (batch.length > 0) && (batch[0].length > 0)) {
			return batch[0][0];
		}
		return null;
	}

	/**
	 * The first argument is passed as the SQL statement; a missing row or null cell yields an
	 * empty string.
	 */
	public String queryString(String column, String... selectionArgs) {
		Object value = queryFirst(column, selectionArgs);
		return value != null ? value.toString() : "";
	}
}
