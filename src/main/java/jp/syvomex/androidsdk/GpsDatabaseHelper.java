/*
 * SQLite helper that creates a single table, esdk_gps, for location records. Latitude, longitude,
 * altitude and accuracy are REAL columns, and pref_n and dt are INTEGER columns; all of them are
 * NOT NULL with a default of 0. The column names are public final fields, so callers can refer to
 * the same names this helper uses.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsDatabaseHelper extends SQLiteOpenHelper {

	public final String tableName = "esdk_gps";
	public final String idColumn = "_id";
	public final String latitudeColumn = "latitude";
	public final String longitudeColumn = "longitude";
	public final String altitudeColumn = "altitude";
	public final String accuracyColumn = "accuracy";
	public final String prefColumn = "pref_n";
	public final String dateColumn = "dt";

	public GpsDatabaseHelper(Context context, String databaseName, int version) {
		super(context, databaseName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder query = new StringBuilder();
		query.append("CREATE TABLE `")
			.append(tableName).append("` (")
			.append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL")
			.append("," + latitudeColumn + " REAL NOT NULL DEFAULT 0")
			.append("," + longitudeColumn + " REAL NOT NULL DEFAULT 0")
			.append("," + altitudeColumn + " REAL NOT NULL DEFAULT 0")
			.append("," + accuracyColumn + " REAL NOT NULL DEFAULT 0")
			.append("," + prefColumn + " INTEGER NOT NULL DEFAULT 0")
			.append("," + dateColumn + " INTEGER NOT NULL DEFAULT 0")
			.append(")");
		db.execSQL(query.toString());
	}

	@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Uses the literal table name rather than tableName. The drop has to come first because
		// the CREATE TABLE in onCreate has no IF NOT EXISTS, so the upgrade discards every stored
		// row.
		db.execSQL("DROP TABLE IF EXISTS esdk_gps");
		onCreate(db);
	}
}
