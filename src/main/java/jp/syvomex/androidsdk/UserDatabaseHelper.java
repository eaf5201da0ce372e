/*
 * SQLite helper that creates the esdk_user table. It has an autoincrement _id, sixteen
 * single-letter TEXT columns plus a TEXT dt column, all defaulting to an empty string, and an
 * integer sent_flag defaulting to 0.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {

	public UserDatabaseHelper(Context context, String databaseName, int version) {
		super(context, databaseName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder query = new StringBuilder();
		query.append("CREATE TABLE `esdk_user` (")
			.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL")
			.append(",f TEXT NOT NULL DEFAULT ''")
			.append(",a TEXT NOT NULL DEFAULT ''")
			.append(",x TEXT NOT NULL DEFAULT ''")
			.append(",i TEXT NOT NULL DEFAULT ''")
			.append(",h TEXT NOT NULL DEFAULT ''")
			.append(",w TEXT NOT NULL DEFAULT ''")
			.append(",c TEXT NOT NULL DEFAULT ''")
			.append(",m TEXT NOT NULL DEFAULT ''")
			.append(",e TEXT NOT NULL DEFAULT ''")
			.append(",l TEXT NOT NULL DEFAULT ''")
			.append(",o TEXT NOT NULL DEFAULT ''")
			.append(",z TEXT NOT NULL DEFAULT ''")
			.append(",s TEXT NOT NULL DEFAULT ''")
			.append(",v TEXT NOT NULL DEFAULT ''")
			.append(",d TEXT NOT NULL DEFAULT ''")
			.append(",t TEXT NOT NULL DEFAULT ''")
			.append(",dt TEXT NOT NULL DEFAULT ''")
			.append(",sent_flag INTEGER NOT NULL DEFAULT '0'")
			.append(")");
		db.execSQL(query.toString());
	}

	@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped before onCreate because its CREATE TABLE has no IF NOT EXISTS;
		// every stored row is lost on any version change.
		db.execSQL("DROP TABLE IF EXISTS esdk_user");
		onCreate(db);
	}
}
