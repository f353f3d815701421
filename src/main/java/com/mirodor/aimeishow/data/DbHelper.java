/*
 * Keeps the app's local SQLite store "mydata.db" at schema version 3, built and upgraded from
 * asset SQL scripts, and reads and writes downloaded hair packages (HairPkgDowned), their hair
 * images (Hair) and a design history (HDesignHistory). Query methods fill the caller's list in
 * place, then close the cursor and the database handle. Write methods build SQL text and pass it
 * to execSql, which opens, runs and closes a writable handle for each statement. One lazily built
 * instance on the application context serves every caller.
 */
package com.mirodor.aimeishow.data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirodor.aimeishow.core.MyApplication;
import com.mirodor.aimeishow.model.CountedLabel;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;

import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	private String initScript = "main3.sql";
	private String upgradeScript = "update3_1.2.sql";

	private static DbHelper instance;

	/**
	 * Built on the first call with the application context and returned on every later call, so
	 * all callers share one helper.
	 */
	public static DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper(MyApplication.getInstance());
		}
		return instance;
	}

	private DbHelper(Context context) {
		super(context, "mydata.db", null, 3);
	}

	/**
	 * Splits the asset text on every semicolon and runs each non-blank piece as its own statement,
	 * so a script statement must not hold a semicolon inside a literal or a trigger body. A
	 * failing statement is printed and skipped, and later ones still run. If the asset can't be
	 * read, nothing runs.
	 */
	private void runScript(SQLiteDatabase sqlo, String script) {
		try {
			String content = AppUtils.readStreamToString(MyApplication.getInstance().getAssets().open(script));
			String[] sqls = content.split(";");
			for (int i = 0; i < sqls.length; i++) {
				String sql = sqls[i].trim();
				if (sql.length() > 0) {
					try {
						sql = sql + ";";
						sqlo.execSQL(sql);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one ImageEntry per downloaded package, highest ID first, with thumb as the local
	 * path and desc as the remote URL. An empty table leaves the list unchanged.
	 */
	public void queryHairPackages(List items) {
		SQLiteDatabase sqlo = getReadableDatabase();
		Cursor cursor = sqlo.rawQuery("select * from HairPkgDowned ORDER BY ID desc", null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ImageEntry item = new ImageEntry();
				item.setLocalId(cursor.getLong(cursor.getColumnIndex("ID")));
				item.setLocalPath(cursor.getString(cursor.getColumnIndex("thumb")));
				item.setRemoteUrl(cursor.getString(cursor.getColumnIndex("desc")));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		sqlo.close();
	}

	public void queryHairsByPackage(List items, long pkgId) {
		String sql = "select * from Hair where pkgID=" + pkgId + ";";
		SQLiteDatabase sqlo = getReadableDatabase();
		Cursor cursor = sqlo.rawQuery(sql, null);
		readHairs(cursor, items);
		cursor.close();
		sqlo.close();
	}

	/**
	 * Row mapper shared by the Hair queries: hair becomes the local path, demo the remote URL,
	 * dis2Eyes the scale, disLeft the rotation and disTop the zoom. The caller closes the cursor.
	 */
	private void readHairs(Cursor cursor, List items) {
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ImageItem item = new ImageItem();
				item.setLocalId(cursor.getLong(cursor.getColumnIndex("ID")));
				item.setLocalPath(cursor.getString(cursor.getColumnIndex("hair")));
				item.setRemoteUrl(cursor.getString(cursor.getColumnIndex("demo")));
				item.setScale(cursor.getFloat(cursor.getColumnIndex("dis2Eyes")));
				item.setRotation(cursor.getFloat(cursor.getColumnIndex("disLeft")));
				item.setZoom(cursor.getFloat(cursor.getColumnIndex("disTop")));
				items.add(item);
			} while (cursor.moveToNext());
		}
	}

	public void queryDownloadedHairs(List items) {
		SQLiteDatabase sqlo = getReadableDatabase();
		// Returns only hairs whose package has a HairPkgDowned row, so hairs inserted before their
		// package row stay hidden until that row exists.
		Cursor cursor = sqlo.rawQuery("select * from Hair where pkgID in (select ID from HairPkgDowned)", null);
		readHairs(cursor, items);
		cursor.close();
		sqlo.close();
	}

	/**
	 * The new ID is one more than the current maximum, so a maximum of 4 gives 5. The aggregate
	 * always returns one row; on an empty table max is NULL, getInt reads it as 0, and the ID
	 * becomes 1.
	 */
	public CountedLabel insertDesignHistory(String path) {
		SQLiteDatabase sqlo = getReadableDatabase();
		int id;
		Cursor cursor = sqlo.rawQuery("select max(ID) from HDesignHistory;", null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			id = cursor.getInt(0);
			id++;
		} else {
			id = 1;
		}
		cursor.close();
		sqlo.close();
		long time = System.currentTimeMillis();
		execSql("insert into HDesignHistory (ID,path,time) values(" + id + "," + quote(path) + ",'" + time + "');");
		CountedLabel item = new CountedLabel();
		item.setCount(id);
		item.setLabel(path);
		item.setTimestamp(time);
		return item;
	}

	public void deleteDesignHistory(long id) {
		execSql("DELETE from HDesignHistory where ID=" + id + ";");
	}

	/**
	 * Sorted newest first by time, so an entry refreshed by updateDesignHistoryTime moves to the
	 * top.
	 */
	public void queryDesignHistory(List items) {
		SQLiteDatabase sqlo = getReadableDatabase();
		Cursor cursor = sqlo.rawQuery("select * from HDesignHistory order by time desc;", null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CountedLabel item = new CountedLabel();
				item.setCount(cursor.getInt(cursor.getColumnIndex("ID")));
				item.setLabel(cursor.getString(cursor.getColumnIndex("path")));
				item.setTimestamp(cursor.getLong(cursor.getColumnIndex("time")));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		sqlo.close();
	}

	public void updateDesignHistoryTime(long id) {
		execSql("update HDesignHistory set time=" + System.currentTimeMillis() + " where ID=" + id + ";");
	}

	/**
	 * Hair rows go in first, each tagged with the package's local ID, and the package row goes in
	 * last. Each insert is a separate statement, so a failure partway leaves the earlier rows in
	 * place.
	 */
	public void insertPackageWithHairs(ImageEntry pkg, List items) {
		int cnt = items.size();
		long pkgId = pkg.getLocalId();
		for (int i = 0; i < cnt; i++) {
			insertHair((ImageItem) items.get(i), pkgId);
		}
		insertHairPackage(pkg);
	}

	private void insertHair(ImageItem item, long pkgId) {
		// The values are positional with no column list, so their order must match the Hair
		// table's column order as the scripts create it.
		execSql("insert into Hair values(" + item.getLocalId() + "," + quote(item.getLocalPath()) + ","
				+ item.getScale() + "," + item.getRotation() + "," + item.getZoom() + "," + pkgId + ","
				+ quote(item.getRemoteUrl()) + ");");
	}

	private void insertHairPackage(ImageEntry pkg) {
		execSql("insert into HairPkgDowned values(" + pkg.getLocalId() + "," + quote(pkg.getLocalPath()) + ","
				+ quote(pkg.getRemoteUrl()) + ");");
	}

	// Escapes a value as an SQL string literal, keeping null as the text "null"
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Errors are printed and swallowed, so callers get no sign that a write failed. The handle is
	 * closed in both cases.
	 */
	private void execSql(String sql) {
		SQLiteDatabase sqlo = getWritableDatabase();
		try {
			System.out.println("sql>>" + sql);
			sqlo.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sqlo.close();
	}

	public void closeDatabase() {
		getReadableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		runScript(db, initScript);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrades from version 1 or 2 fall through to the same script; any other old version runs
		// nothing.
		switch (oldVersion) {
		case 1:
		case 2:
			runScript(db, upgradeScript);
			break;
		}
	}

}
