/*
 * Keeps one row per widget id in a SQLite table keyed by that id, holding the sound position. The
 * configure screen adds rows; the other methods read one row, read all rows, or delete one by id.
 * Each call gets the database through the helper, and each query closes its cursor before
 * returning. A version change drops the table and all its rows.
 */
package com.selrirel.textmessagetones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget table: each home-screen widget id maps to the position of the sound it plays.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "widgeti";
	private static final String TABLE_WIDGETI = "widgeti";
	private static final String KEY_WIDGET_ID = "widget_id";
	private static final String KEY_POZICIJA = "pozicija";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The widget id is the primary key, so an id never has two rows; the replace in addWidget
		// relies on this.
		db.execSQL("CREATE TABLE " + TABLE_WIDGETI + " (" + KEY_WIDGET_ID + " INTEGER PRIMARY KEY, "
				+ KEY_POZICIJA + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored widget mapping instead of migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGETI);
		onCreate(db);
	}

	/**
	 * A widget id that is already stored gets the new position.
	 */
	public void addWidget(DatabaseElement element) {
		ContentValues values = new ContentValues();
		values.put(KEY_WIDGET_ID, element.getwidgetID());
		values.put(KEY_POZICIJA, element.getPozicija());
		getWritableDatabase().insertWithOnConflict(TABLE_WIDGETI, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns null when the widget id has no row.
	 */
	public DatabaseElement getWidget(int widgetID) {
		Cursor cursor = getReadableDatabase().query(TABLE_WIDGETI,
				new String[] { KEY_WIDGET_ID, KEY_POZICIJA }, KEY_WIDGET_ID + "=?",
				new String[] { String.valueOf(widgetID) }, null, null, null);
		try {
			// Only the first row is read, and the primary key allows at most one.
			if (cursor.moveToFirst())
				return new DatabaseElement(cursor.getInt(0), cursor.getInt(1));
			return null;
		} finally {
			cursor.close();
		}
	}

	public List<DatabaseElement> getAllWidgets() {
		List<DatabaseElement> elementi = new ArrayList<DatabaseElement>();
		Cursor cursor = getReadableDatabase().query(TABLE_WIDGETI,
				new String[] { KEY_WIDGET_ID, KEY_POZICIJA }, null, null, null, null, null);
		try {
			// No sort order is given, so rows come back in no set order; an empty table gives an
			// empty list, not null.
			while (cursor.moveToNext())
				elementi.add(new DatabaseElement(cursor.getInt(0), cursor.getInt(1)));
		} finally {
			cursor.close();
		}
		return elementi;
	}

	public void deleteWidget(int widgetID) {
		getWritableDatabase().delete(TABLE_WIDGETI, KEY_WIDGET_ID + "=?",
				new String[] { String.valueOf(widgetID) });
	}
}
