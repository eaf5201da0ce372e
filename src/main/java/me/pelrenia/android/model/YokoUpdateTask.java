/*
 * Writes one "yoko" value into the shared object named by uri, on a background thread. The value
 * is merged into the nested profile JSON of the user slot matching userId. The task then saves the
 * object, stores the value in preferences and passes the saved row to
 * CoupleStore.startCoupleSession. SyncFlags.yokoSynced stays false from the start of the work
 * until onPostExecute, which resets it on success and on failure, so WaitForSaveTask can poll it.
 * setYoko must be called before execute.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class YokoUpdateTask extends AsyncTask<Void,Void,Boolean>
{
    private ProfileActivity activity;
    private String uri;
    private String userId;
    private String yoko;

    public YokoUpdateTask(ProfileActivity activity, String uri, String userId){
        this.activity = activity;
        this.uri = uri;
        this.userId = userId;
    }

    /**
     * Fetches the newest user_attribute row for this user_id through a one-row query ordered by
     * _created descending. It returns null on no match or on an I/O or cloud error.
     */
    private KiiObject findAttribute(String userId)
    {
        try{
            // newest user_attribute row of the user
            KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
            query.setLimit(1);
            query.sortByDesc("_created");

            List<KiiObject> result = Kii.bucket("user_attribute").query(query).getResult();
            if (result.size() > 0) {
                return result.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Worker-thread step. It returns true only when the save, the preference commit and the
     * session call all finished without throwing.
     */
    protected Boolean saveYoko(Void... _x) {
        // Cleared before any network call, so WaitForSaveTask keeps waiting until onResult sets it
        // again.
        SyncFlags.yokoSynced = false;
        try {
            KiiObject row = KiiObject.createByUri(Uri.parse(uri));
            // refresh loads the stored attributes, so only the yoko key is changed by the merge
            // below.
            row.refresh();
            JSONObject jsonAttrs;
            JSONObject jsonProfile;
            JSONObject jsonFortune;
            // Only user_id1 is matched. A mismatch, or a missing user_id1 read as "", makes the
            // write go to slot 2.
            if(row.getString("user_id1", "").equals(userId)) {
                try{
                    jsonAttrs = row.getJSONObject("user_id1_attribute");
                }catch(IllegalKiiBaseObjectFormatException ie){
                    // If the attribute can't be read as JSON, an empty object is used so the
                    // update is not lost.
                    jsonAttrs = new JSONObject();
                }
                if(jsonAttrs != null) {
                    try{
                        jsonProfile = jsonAttrs.getJSONObject("profile");
                    }catch(JSONException e){
                        // Missing levels are created on the way down. An empty attribute becomes
                        // {"profile":{"furupata":{"yoko":value}}}.
                        jsonProfile = new JSONObject();
                    }
                    if(jsonProfile != null) {
                        try{
                            jsonFortune = jsonProfile.getJSONObject("furupata");
                        }catch(JSONException e){
                            jsonFortune = new JSONObject();
                        }
                        // Replaces only yoko, keeping tate, pata and any other keys already stored
                        // in furupata.
                        jsonFortune.put("yoko", yoko);
                        jsonProfile.put("furupata", jsonFortune);
                        jsonAttrs.put("profile", jsonProfile);
                    }
                    row.set("user_id1_attribute", jsonAttrs);
                }
            } else {
                try{
                    jsonAttrs = row.getJSONObject("user_id2_attribute");
                }catch(IllegalKiiBaseObjectFormatException ie){
                    jsonAttrs = new JSONObject();
                }
                if(jsonAttrs != null) {
                    try{
                        jsonProfile = jsonAttrs.getJSONObject("profile");
                    }catch(JSONException e){
                        jsonProfile = new JSONObject();
                    }
                    if(jsonProfile != null) {
                        try{
                            jsonFortune = jsonProfile.getJSONObject("furupata");
                        }catch(JSONException e){
                            jsonFortune = new JSONObject();
                        }
                        jsonFortune.put("yoko", yoko);
                        jsonProfile.put("furupata", jsonFortune);
                        jsonAttrs.put("profile", jsonProfile);
                    }
                    row.set("user_id2_attribute", jsonAttrs);
                }
            }
            // 保存します！
            row.save();

            // preference update
            Preferences.commitString(activity, "furupata_text_yoko", yoko);
            // Called after the save. If it throws, the result is false although the row is already
            // stored.
            CoupleStore.startCoupleSession(activity, row);

            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * UI-thread callback. yokoSynced is set back to true in both branches so the poller stops
     * waiting, and only success clears the activity's edited mark.
     */
    protected void onResult(Boolean success) {
        super.onPostExecute(success);
        if(!success) {
            SyncFlags.yokoSynced = true;
            Toast.makeText(activity, "登録に失敗しました。", Toast.LENGTH_LONG).show();
        } else {
            activity.edited = false;
            SyncFlags.yokoSynced = true;
        }
    }

    public void setYoko(String yoko) {
        this.yoko = yoko;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return saveYoko(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }
}
