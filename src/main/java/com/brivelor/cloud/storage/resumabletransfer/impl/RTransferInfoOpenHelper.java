package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of RTransferInfoStore: one row per stored transfer, keyed by the transfer's
 * key (holder URI and local path).
 */
class RTransferInfoOpenHelper extends SQLiteOpenHelper {

	static final String TABLE = "transfer_info";

	RTransferInfoOpenHelper(Context context) {
		super(context, "kii_rtransfer.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, direction TEXT NOT NULL, "
				+ "holder_uri TEXT NOT NULL, file_path TEXT NOT NULL, completed INTEGER NOT NULL, "
				+ "total INTEGER NOT NULL, tag TEXT, fingerprint TEXT, modified INTEGER, size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
