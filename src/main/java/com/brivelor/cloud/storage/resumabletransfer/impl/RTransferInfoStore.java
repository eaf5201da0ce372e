package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;
import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferStatus;
import com.brivelor.cloud.storage.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state of the transfers that have started and not finished in a database of the app,
 * so that a suspended transfer can be resumed, also after the process has ended. An entry is
 * saved when a transfer starts, updated after each chunk and removed when it finishes or is
 * terminated.
 */
public class RTransferInfoStore {

	private static final String UPLOAD = "UP";
	private static final String DOWNLOAD = "DN";

	private static RTransferInfoStore instance;

	private Context openedFor;
	private RTransferInfoOpenHelper helper;

	/**
	 * Thrown when the database can not be read or written.
	 */
	public static class StoreException extends Exception {

		private static final long serialVersionUID = 1L;

		StoreException(Throwable cause) {
			super(cause);
		}
	}

	RTransferInfoStore() {
	}

	public static synchronized RTransferInfoStore getInstance() {
		if (instance == null) {
			instance = new RTransferInfoStore();
		}
		return instance;
	}

	private synchronized SQLiteDatabase db(Context context) throws StoreException {
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		if (helper == null || openedFor != app) {
			helper = new RTransferInfoOpenHelper(app);
			openedFor = app;
		}
		try {
			return helper.getWritableDatabase();
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}

	public void save(KiiUploaderImpl uploader) throws StoreException {
		ContentValues values = new ContentValues();
		values.put("key", uploader.getKey());
		values.put("direction", UPLOAD);
		values.put("holder_uri", uploader.getHolderUri().toString());
		values.put("file_path", uploader.getSourceFile().getAbsolutePath());
		values.put("completed", uploader.getCompletedInBytes());
		values.put("total", uploader.getTotalInBytes());
		values.put("tag", uploader.getUploadId());
		values.put("fingerprint", uploader.getFingerprint());
		replace(uploader.getContext(), values);
	}

	/**
	 * Stores the progress of the upload when it has an entry.
	 *
	 * @return false when it has none.
	 */
	public boolean updateIfExists(KiiUploaderImpl uploader) throws StoreException {
		ContentValues values = new ContentValues();
		values.put("completed", uploader.getCompletedInBytes());
		return update(uploader.getContext(), uploader.getKey(), values);
	}

	public void remove(KiiUploaderImpl uploader) throws StoreException {
		remove(uploader.getContext(), uploader.getKey());
	}

	public boolean isStored(KiiUploaderImpl uploader) throws StoreException {
		return findByUploader(uploader) != null;
	}

	/**
	 * @return the stored state of the upload, or null when it has no entry.
	 */
	public UploaderInfoImpl findByUploader(KiiUploaderImpl uploader) throws StoreException {
		try {
			Cursor cursor = db(uploader.getContext()).query(RTransferInfoOpenHelper.TABLE, null,
					"key = ? AND direction = ?", new String[] { uploader.getKey(), UPLOAD }, null, null, null);
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				return new UploaderInfoImpl(KiiRTransferStatus.SUSPENDED, cursor.getLong(cursor.getColumnIndex("completed")),
						cursor.getLong(cursor.getColumnIndex("total")), cursor.getString(cursor.getColumnIndex("file_path")),
						cursor.getString(cursor.getColumnIndex("fingerprint")), cursor.getString(cursor.getColumnIndex("tag")));
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}

	public void save(KiiDownloaderImpl downloader) throws StoreException {
		ContentValues values = new ContentValues();
		values.put("key", downloader.getKey());
		values.put("direction", DOWNLOAD);
		values.put("holder_uri", downloader.getHolderUri().toString());
		values.put("file_path", downloader.getDestFile().getAbsolutePath());
		values.put("completed", downloader.getCompletedInBytes());
		values.put("total", downloader.getTotalInBytes());
		values.put("tag", downloader.getEtag());
		values.put("modified", downloader.getLastModified());
		values.put("size", downloader.getDestFileSize());
		replace(downloader.getContext(), values);
	}

	/**
	 * Stores the progress of the download when it has an entry.
	 *
	 * @return false when it has none.
	 */
	public boolean updateIfExists(KiiDownloaderImpl downloader) throws StoreException {
		ContentValues values = new ContentValues();
		values.put("completed", downloader.getCompletedInBytes());
		values.put("tag", downloader.getEtag());
		values.put("modified", downloader.getLastModified());
		values.put("size", downloader.getDestFileSize());
		return update(downloader.getContext(), downloader.getKey(), values);
	}

	public void remove(KiiDownloaderImpl downloader) throws StoreException {
		remove(downloader.getContext(), downloader.getKey());
	}

	/**
	 * @return the stored state of the download, or null when it has no entry.
	 */
	public DownloaderInfoImpl findByDownloader(KiiDownloaderImpl downloader) throws StoreException {
		try {
			Cursor cursor = db(downloader.getContext()).query(RTransferInfoOpenHelper.TABLE, null,
					"key = ? AND direction = ?", new String[] { downloader.getKey(), DOWNLOAD }, null, null, null);
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				return new DownloaderInfoImpl(KiiRTransferStatus.SUSPENDED,
						cursor.getLong(cursor.getColumnIndex("completed")), cursor.getLong(cursor.getColumnIndex("total")),
						cursor.getString(cursor.getColumnIndex("file_path")), cursor.getLong(cursor.getColumnIndex("modified")),
						cursor.getString(cursor.getColumnIndex("tag")));
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}

	/**
	 * Gives the downloader the progress stored for it, with the size and the time of change its
	 * destination file had then.
	 *
	 * @return false when it has no entry.
	 */
	boolean restore(KiiDownloaderImpl downloader) throws StoreException {
		DownloaderInfoImpl info = findByDownloader(downloader);
		if (info == null) {
			return false;
		}
		try {
			Cursor cursor = db(downloader.getContext()).query(RTransferInfoOpenHelper.TABLE, new String[] { "size" },
					"key = ?", new String[] { downloader.getKey() }, null, null, null);
			try {
				cursor.moveToFirst();
				downloader.setDestFileSize(cursor.getLong(0));
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new StoreException(e);
		}
		downloader.setCompletedInBytes(info.getCompletedSizeInBytes());
		downloader.setTotalInBytes(info.getTotalSizeInBytes());
		downloader.setLastModified(info.getDestFileModifiedTime());
		downloader.setEtag(info.getEtag());
		return true;
	}

	/**
	 * @return the uploaders of the stored uploads to holders in the bucket.
	 */
	public List findUploadEntriesByBucketUri(Context context, Uri bucketUri) throws StoreException {
		List entries = new ArrayList();
		for (String[] row : findByBucketUri(context, bucketUri, UPLOAD)) {
			entries.add(KiiUploaderFactory.newUploader(context, holderOf(Uri.parse(row[0])), new File(row[1])));
		}
		return entries;
	}

	/**
	 * @return the downloaders of the stored downloads from holders in the bucket.
	 */
	public List findDownloadEntriesByBucketUri(Context context, Uri bucketUri) throws StoreException {
		List entries = new ArrayList();
		for (String[] row : findByBucketUri(context, bucketUri, DOWNLOAD)) {
			try {
				entries.add(KiiDownloaderFactory.newDownloader(context, holderOf(Uri.parse(row[0])), new File(row[1])));
			} catch (InvalidHolderException e) {
				throw new StoreException(e);
			}
		}
		return entries;
	}

	/**
	 * @return the holder URI and the local path of each stored transfer in the direction whose
	 *         holder is in the bucket.
	 */
	private List<String[]> findByBucketUri(Context context, Uri bucketUri, String direction) throws StoreException {
		String prefix = bucketUri.toString() + "/";
		List<String[]> rows = new ArrayList<String[]>();
		try {
			Cursor cursor = db(context).query(RTransferInfoOpenHelper.TABLE, new String[] { "holder_uri", "file_path" },
					"direction = ? AND substr(holder_uri, 1, length(?)) = ?", new String[] { direction, prefix, prefix },
					null, null, null);
			try {
				while (cursor.moveToNext()) {
					rows.add(new String[] { cursor.getString(0), cursor.getString(1) });
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new StoreException(e);
		}
		return rows;
	}

	/**
	 * Files are kept in "sync:" buckets; every other holder is an object.
	 */
	private static KiiHolder holderOf(Uri holderUri) {
		for (String segment : holderUri.getPathSegments()) {
			if (segment.startsWith("sync:")) {
				return KiiFile.createByUri(holderUri);
			}
		}
		return Utils.createHolderByUri(holderUri);
	}

	private void replace(Context context, ContentValues values) throws StoreException {
		try {
			db(context).insertWithOnConflict(RTransferInfoOpenHelper.TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}

	private boolean update(Context context, String key, ContentValues values) throws StoreException {
		try {
			return db(context).update(RTransferInfoOpenHelper.TABLE, values, "key = ?", new String[] { key }) > 0;
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}

	private void remove(Context context, String key) throws StoreException {
		try {
			db(context).delete(RTransferInfoOpenHelper.TABLE, "key = ?", new String[] { key });
		} catch (SQLException e) {
			throw new StoreException(e);
		}
	}
}
