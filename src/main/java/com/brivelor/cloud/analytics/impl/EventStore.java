package com.brivelor.cloud.analytics.impl;

import android.content.Context;

import com.brivelor.cloud.analytics.KiiEvent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The events pushed and not uploaded yet, one JSON object a line in a private file of the app.
 * Each save starts an upload of the stored events on a thread of its own; an event leaves the
 * store when the server has taken it, and what could not be sent waits for the next save.
 */
public class EventStore {

	private static final String TAG = "EventStore";
	static final String FILE = "kii_events";

	/**
	 * Adds the event to the store and starts the upload.
	 */
	public void save(Context context, KiiEvent event) throws IOException {
		synchronized (EventStore.class) {
			OutputStream out = context.openFileOutput(FILE, Context.MODE_APPEND);
			try {
				out.write((event.toJson().toString() + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		Logger.log(TAG, "stored " + event.toJson());
		new Thread(new EventUploadTask(context)).start();
	}

	/**
	 * @return the stored events, oldest first.
	 */
	static List<String> read(Context context) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(context.openFileInput(FILE), "UTF-8"));
		} catch (FileNotFoundException e) {
			return lines;
		}
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	/**
	 * Drops the oldest count events.
	 */
	static void removeFirst(Context context, int count) throws IOException {
		List<String> lines = read(context);
		OutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
		try {
			for (int i = count; i < lines.size(); i++) {
				out.write((lines.get(i) + "\n").getBytes("UTF-8"));
			}
		} finally {
			out.close();
		}
	}
}
