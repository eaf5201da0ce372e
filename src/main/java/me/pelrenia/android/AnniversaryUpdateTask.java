/*
 * Replaces an anniversary by reusing the delete task's flow. The overridden deleteAnniversary
 * finds the edited schedule in the couple group, deletes it with its non-original siblings, then
 * recreates schedules from the year, month, day, title and memo fields. Those fields come only
 * from the setters, so the setters must be called before the task runs. The result is null when
 * the schedule is not found or a delete throws, and otherwise true or false from
 * createAnniversarySchedules.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.util.Preferences;

class AnniversaryUpdateTask extends DeleteAnniversaryTask {
	
	/**
	 * Read only when the schedules are recreated; if a setter was never called, the ints stay 0
	 * and the strings stay null.
	 */
	protected int month;
	protected int day;
	protected int year;
	protected String title;
	protected String memo;
	
	public AnniversaryUpdateTask(Activity activity, String scheduleId){
		super(activity, scheduleId);
		// Overwrites the inherited message fields so the shared progress and failure texts speak
		// of updating.
		this.deletingMessage = "更新中・・・";
		this.deleteFailedMessage = "更新に失敗しました";
	}
	
	@Override
	protected Boolean deleteAnniversary(Void... params){
		String coupleGroupId = Preferences.getStringOrEmpty((Context) activityRef.get(), "couple_group_id");
		
		KiiObject object = findScheduleById(coupleGroupId, scheduleId);

		// Stays null on a missing schedule or a failed delete, so those cases differ from a failed
		// recreation, which yields false.
		Boolean result = null;
		if(object != null){
			//記念日IDを持つ場合は元の記念日以外のスケジュールを削除
			String anniversaryId = object.getString("anniversary_id", "");
			// Schedules sharing the anniversary_id are removed except those marked isOriginal,
			// then the edited schedule itself. Without an id only the edited schedule is deleted first.
			try {
				if(!anniversaryId.equals("")){
					List<KiiObject> anniversaryScheduleObjects = queryAnniversaryObjects(coupleGroupId, anniversaryId);
					for(KiiObject anniversaryScheduleObject: anniversaryScheduleObjects){
						boolean isOriginal = anniversaryScheduleObject.getBoolean("isOriginal", false);
						if(!isOriginal){
							anniversaryScheduleObject.delete();
						}
					}
				}
				object.delete();
			} catch (IOException e) {
				e.printStackTrace();
				// Returning here skips recreation, and any schedules already deleted stay deleted.
				return result;
			} catch (CloudExecutionException e) {
				e.printStackTrace();
				return result;
			}
			//記念日を作成
			if(this.createAnniversarySchedules(
					this.year,
					this.month,
					this.day,
					this.title,
					this.memo)){
				result = true;
			}else{
				result = false;
			}
		}
		
		return result;
	}
	
	public void setYear(int year){
		this.year = year;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setMonth(int month){
		this.month = month;
	}
	
	public void setMemo(String memo){
		this.memo = memo;
	}
	
	public void setDay(int day){
		this.day = day;
	}

}
