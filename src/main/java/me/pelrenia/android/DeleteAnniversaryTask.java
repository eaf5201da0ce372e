/*
 * Deletes a schedule's anniversary series in the background and reports the outcome on the UI
 * thread. The flow is onPreExecute, doInBackground, then onPostExecute. onPreExecute shows a
 * dialog the user cannot cancel. doInBackground calls deleteAnniversary, which finds the chosen
 * schedule in the couple group's "schedule" bucket and collects every object sharing its
 * anniversary_id. It deletes each one not flagged isOriginal, then deletes the chosen schedule
 * itself. finishDelete closes the dialog, then either returns RESULT_OK with "editdata" and closes
 * the activity, or shows a failure toast. createAnniversarySchedules writes the two-object series
 * that this lookup relies on.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import me.pelrenia.android.util.StringUtil;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.RandomStringUtils;

class DeleteAnniversaryTask extends AsyncTask {
	/**
	 * Held weakly so the task does not keep the activity alive, and dereferenced again at every
	 * use.
	 */
	protected WeakReference activityRef;

	/**
	 * The _id of the schedule object the user chose to delete.
	 */
	protected String scheduleId;
	/**
	 * Created in onPreExecute and dismissed in finishDelete, so it is null until onPreExecute has
	 * run.
	 */
	protected ProgressDialog progressDialog;
	protected String deletingMessage = "";
	protected String deleteFailedMessage = "";

	public DeleteAnniversaryTask(Activity activity, String id) {
		activityRef = new WeakReference(activity);
		this.scheduleId = id;
		deletingMessage = "削除中・・・";
		deleteFailedMessage = "削除に失敗しました";
	}

	/**
	 * Returns at most one object whose _id matches, sorted newest first with a limit of 1. Returns
	 * null when nothing matches or when the query throws an I/O or cloud error.
	 */
	protected KiiObject findScheduleById(String coupleGroupId,
			String scheduleId) {
		// The couple group is rebuilt from the URI string stored in preferences on each lookup.
		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
		KiiObject result = null;
		KiiQuery q = new KiiQuery(KiiClause.equals("_id", scheduleId));
		q.setLimit(1);
		q.sortByDesc("_created");
		try {
			KiiQueryResult<KiiObject> queried = coupleGroup.bucket("schedule")
					.query(q);
			List results = queried.getResult();
			if (results.size() > 0) {
				result = (KiiObject) results.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns TRUE only if the chosen schedule exists, has a non-empty anniversary_id, its series
	 * query returns at least one object, and every delete succeeds. Every other path returns null,
	 * which finishDelete treats as failure.
	 */
	protected Boolean deleteAnniversary(Void... params) {
		Context context = (Context) activityRef.get();
		String coupleGroupId = Preferences.getStringOrEmpty(context, "couple_group_id");
		KiiObject s = findScheduleById(coupleGroupId, this.scheduleId);
		if (s != null) {
			// A schedule without anniversary_id reads as "", so nothing is deleted and the method
			// returns null.
			String ani_id = s.getString("anniversary_id", "");
			if (!ani_id.equals("")) {
				List schedules = queryAnniversaryObjects(coupleGroupId, ani_id);
				// A failed query also returns an empty list, so a network error stops here before
				// any delete.
				if (schedules.isEmpty()) {
					return null;
				}
				try {
					// The inner try handles I/O errors from the loop's deletes. The outer try
					// handles cloud errors from the loop and both kinds of error from the final
					// delete.
					try {
						for (Iterator iterator = schedules.iterator(); iterator
								.hasNext();) {
							KiiObject schedule = (KiiObject) iterator.next();
							// An object missing isOriginal counts as a copy and is deleted. Only
							// the object flagged true is left by this loop.
							Boolean isOriginal = schedule.getBoolean(
									"isOriginal", Boolean.valueOf(false));
							if (!isOriginal.booleanValue()) {
								schedule.delete();
							}
						}

					} catch (IOException e) {
						e.printStackTrace();
						// Deletions already done before the failure stay done.
						return null;
					}
					// The chosen schedule is deleted last, and only after the loop removed every
					// copy without an exception.
					s.delete();
					return Boolean.valueOf(true);
				} catch (CloudExecutionException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * RESULT_OK with "editdata" tells the caller to reload.
	 */
	protected void finishDelete(Boolean result) {
		// Called from onPostExecute on the UI thread. The catch below swallows any exception
		// raised while closing the dialog or touching the activity.
		super.onPostExecute(result);
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null result counts as failure, the same as FALSE.
			if (result != null && result.booleanValue()) {
				Intent intent = new Intent();
				intent.putExtra("editdata", true);
				((Activity) activityRef.get()).setResult(Activity.RESULT_OK, intent);
				((Activity) activityRef.get()).finish();
			} else {
				Toast.makeText((Context) activityRef.get(),
						this.deleteFailedMessage, Toast.LENGTH_LONG).show();
			}
			return;
		} catch (Exception exception) {
			return;
		}
	}

	/**
	 * Builds two all-day anniversary objects that share one new anniversary_id: the original on
	 * the given date (month is the zero-based Calendar month) and a copy one year later. Returns
	 * false if either save throws.
	 */
	protected boolean createAnniversarySchedules(int year, int month, int day,
			String title, String memo) {
		// set(year, month, day) keeps the current time of day, so the time fields are zeroed next
		// to get midnight GMT.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.set(year, month, day);
		// The start is midnight GMT.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The end time is 23:59:59.000, because the millisecond stays 0 from the start step.
		long startTimestamp = cal.getTimeInMillis();
		Logger.logDebug("Aniversary - startTimestamp", cal.getTime().toString());
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		long endTimestamp = cal.getTimeInMillis();
		Logger.logDebug("Aniversary - endTimestamp", cal.getTime().toString());

		Context context = (Context) activityRef.get();
		String userId = Preferences.getStringOrEmpty(context, "user_id");
		String coupleId = Preferences.getStringOrEmpty(context, "couple_id");
		String coupleGroupId = Preferences.getStringOrEmpty(context, "couple_group_id");

		// The id is the couple id with its bucket prefix stripped, an underscore, and 32 random
		// alphanumerics. Both objects share it so queryAnniversaryObjects can find the series.
		String anniversaryId = RandomStringUtils.randomAlphanumeric(32);
		String strippedCoupleId = StringUtil.stripBucketPrefix(coupleId);
		anniversaryId = strippedCoupleId + "_" + anniversaryId;

		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
		KiiObject schedule1 = coupleGroup.bucket("schedule").object();
		schedule1.set("couple_id", coupleId);
		schedule1.set("user_id", userId);
		schedule1.set("start", Long.valueOf(startTimestamp));
		schedule1.set("end", Long.valueOf(endTimestamp));
		schedule1.set("isAllday", Boolean.valueOf(true));
		schedule1.set("isAnniversary", Boolean.valueOf(true));
		schedule1.set("anniversary_id", anniversaryId);
		schedule1.set("title", title);
		schedule1.set("memo", memo);
		// isOriginal is true here and false on the copy. deleteAnniversary uses this flag to
		// decide which objects it deletes in its loop.
		schedule1.set("isOriginal", Boolean.valueOf(true));
		schedule1.set("isAnniversaryBatchDone", Boolean.valueOf(false));

		// A leap-day start rolls to the 28th of the next year.
		cal.add(Calendar.YEAR, 1);
		// After the year is added the calendar still reads 23:59:59, so this value is the copy's
		// end. The time fields are zeroed afterwards to get the copy's start.
		long nextEndTimestamp = cal.getTimeInMillis();
		Logger.logDebug("Aniversary - endTimestamp", cal.getTime().toString());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long nextStartTimestamp = cal.getTimeInMillis();
		Logger.logDebug("Aniversary - startTimestamp", cal.getTime().toString());

		KiiObject schedule2 = coupleGroup.bucket("schedule").object();
		schedule2.set("couple_id", coupleId);
		schedule2.set("user_id", userId);
		schedule2.set("start", Long.valueOf(nextStartTimestamp));
		schedule2.set("end", Long.valueOf(nextEndTimestamp));
		schedule2.set("isAllday", Boolean.valueOf(true));
		schedule2.set("isAnniversary", Boolean.valueOf(true));
		schedule2.set("anniversary_id", anniversaryId);
		schedule2.set("title", title);
		schedule2.set("memo", memo);
		schedule2.set("isOriginal", Boolean.valueOf(false));
		schedule2.set("isAnniversaryBatchDone", Boolean.valueOf(false));
		try {
			// schedule1 is saved first, so if schedule2's save throws, schedule1 stays stored and
			// the method returns false.
			schedule1.save();
			schedule2.save();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns every schedule in the group sharing anniversaryId, newest first. Returns an empty
	 * list on an I/O or cloud error, so callers cannot tell "no matches" from a failure.
	 */
	protected List queryAnniversaryObjects(String coupleGroupId,
			String anniversaryId) {
		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
		KiiQuery q = new KiiQuery(KiiClause.equals("anniversary_id",
				anniversaryId));
		q.sortByDesc("_created");
		try {
			KiiQueryResult<KiiObject> queried = coupleGroup.bucket("schedule")
					.query(q);
			return queried.getResult();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}

		return new ArrayList();
	}

	/**
	 * The raw AsyncTask passes the doInBackground result as an Object; it is null or a Boolean.
	 */
	protected void onPostExecute(Object obj) {
		finishDelete((Boolean) obj);
	}

	/**
	 * The dialog can't be cancelled, so it stays up until finishDelete dismisses it.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog((Context) activityRef.get());
		progressDialog.setCancelable(false);
		progressDialog.setMessage(this.deletingMessage);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	protected Object doInBackground(Object params[]) {
		// deleteAnniversary does not use its arguments; the schedule id comes from the
		// constructor.
		return deleteAnniversary((Void[]) params);
	}
}
