/*
 * Saves a full profile edit in the background. It writes the name, fortune flag, blood type, the
 * three furupata values and an optional image URL into the matching user slot of the shared object
 * named by uri, then saves it. Next it updates the birthday on the user's newest user_attribute
 * record and changes the current user's password, passing the new birthday and then the stored
 * one. If the password change fails, the stored birthday is restored before the failure is
 * reported. All values come from the setters, which must be called before execute. This task does
 * not touch SyncFlags, and it finishes the activity whether the save succeeds or fails.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

import org.json.JSONObject;

public class ProfileSaveTask extends AsyncTask<Void,Void,Boolean>
{
    private ProfileActivity activity;
    private String uri;
    private String userId;
    private String name;
    private String bloodtype;
    private String yoko;
    private String tate;
    private String pata;
    /**
     * Defaults to true, so a flag never set through its setter is saved as enabled.
     */
    private boolean fortuneEnable = true;
    /**
     * Null means keep the stored image URL. A non-null value overwrites it both in the attributes
     * and in the nested profile.
     */
    private String imageUrl = null;
    private String birthday;

    public ProfileSaveTask(ProfileActivity activity, String uri, String userId){
        this.activity = activity;
        this.uri = uri;
        this.userId = userId;
    }

    /**
     * Returns the newest user_attribute row for the user through a one-row query sorted by
     * _created descending. It returns null when nothing matches or on an I/O or cloud error.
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
     * Returns true only when the shared row, the birthday and the password have all been changed;
     * any exception ends in false.
     */
    protected Boolean saveProfile(Void... _x) {
        try {
            KiiObject row = KiiObject.createByUri(Uri.parse(uri));
            row.refresh();
            JSONObject jsonAttrs;
            JSONObject jsonProfile;
            JSONObject jsonFortune;
            // Only user_id1 is compared. Any other id, or a missing user_id1 that reads as "",
            // updates slot 2.
            if(row.getString("user_id1", "").equals(userId)) {
                row.set("user_id1_name", name);
                row.set("user_id1_fortuneEnable", Boolean.valueOf(fortuneEnable));
                jsonAttrs = row.getJSONObject("user_id1_attribute");
                if(jsonAttrs != null) {
                    String imageUrl = jsonAttrs.optString("image_url", "");
                    if(imageUrl != null && !imageUrl.equals("")) {
                        jsonAttrs.put("image_url", imageUrl);
                    }
                    if(this.imageUrl != null) {
                        jsonAttrs.put("image_url", this.imageUrl);
                    }
                    // There are no fallbacks here. A missing profile or furupata key makes
                    // org.json's getJSONObject throw JSONException, which skips the save and
                    // returns false.
                    jsonProfile = jsonAttrs.getJSONObject("profile");
                    if(jsonProfile != null) {
                        // Blood type and the three furupata values are always overwritten from the
                        // fields, whether or not their setters were called. Other keys in profile
                        // and furupata are kept.
                        jsonProfile.put("bloodtype", bloodtype);
                        if(this.imageUrl != null) {
                            jsonProfile.put("image_url", this.imageUrl);
                        }
                        jsonFortune = jsonProfile.getJSONObject("furupata");
                        jsonFortune.put("tate", tate);
                        jsonFortune.put("yoko", yoko);
                        jsonFortune.put("pata", pata);
                        jsonProfile.put("furupata", jsonFortune);
                        jsonAttrs.put("profile", jsonProfile);
                    }
                    row.set("user_id1_attribute", jsonAttrs);
                }
            } else {
                // Same merge as the slot 1 branch, applied to the user_id2 fields.
                row.set("user_id2_name", name);
                row.set("user_id2_fortuneEnable", Boolean.valueOf(fortuneEnable));
                jsonAttrs = row.getJSONObject("user_id2_attribute");
                if(jsonAttrs != null) {
                    String imageUrl = jsonAttrs.optString("image_url", "");
                    if(imageUrl != null && !imageUrl.equals("")) {
                        jsonAttrs.put("image_url", imageUrl);
                    }
                    if(this.imageUrl != null) {
                        jsonAttrs.put("image_url", this.imageUrl);
                    }
                    jsonProfile = jsonAttrs.getJSONObject("profile");
                    if(jsonProfile != null) {
                        jsonProfile.put("bloodtype", bloodtype);
                        if(this.imageUrl != null) {
                            jsonProfile.put("image_url", this.imageUrl);
                        }
                        jsonFortune = jsonProfile.getJSONObject("furupata");
                        jsonFortune.put("tate", tate);
                        jsonFortune.put("yoko", yoko);
                        jsonFortune.put("pata", pata);
                        jsonProfile.put("furupata", jsonFortune);
                        jsonAttrs.put("profile", jsonProfile);
                    }
                    row.set("user_id2_attribute", jsonAttrs);
                }
            }
            // 保存します！
            row.save();

            // ATTRIBUTEも保存する
            // userId -> attributeを取得
            KiiObject userAttribute = findAttribute(userId);
            // When no attribute record is found, the shared row stays saved, but birthday,
            // password and preferences are left alone and the result is false.
            if(userAttribute != null) {
                // 保存されている生年月日を保持しておく
                String currentBirthday = userAttribute.getString("birthday", "");

                // 生年月日を書き換える
                userAttribute.set("birthday", birthday);

                // 保存します！
                userAttribute.save();

                // ユーザのパスワードを書き換える
                KiiUser currentUser = KiiUser.getCurrentUser();
                // The birthday is written before the password change, so a failure here writes
                // back the old value and saves it. The exception is then rethrown to the outer
                // catch, which gives false. If the restoring save throws instead, that error
                // propagates in its place.
                try {
                    // The stored birthday read above is "" when the record had none.
                    currentUser.changePassword(birthday, currentBirthday);
                } catch (Exception e) {
                    // 生年月日を元に戻す
                    userAttribute.set("birthday", currentBirthday);
                    userAttribute.save();
                    throw e;
                }

                // preference update
                Preferences.commitString(activity, "birthday", birthday);

                // Reached only after the password change succeeded and the new birthday was
                // committed to preferences.
                CoupleStore.startCoupleSession(activity, row);

                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs on the UI thread. It shows a toast only on failure and finishes the activity in both
     * cases, so the screen closes even after a failed save.
     */
    protected void onResult(Boolean success) {
        super.onPostExecute(success);
        if(!success) {
            Toast.makeText(activity, "登録に失敗しました。", Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFortuneEnable(boolean fortuneEnable) {
        this.fortuneEnable = fortuneEnable;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public void setYoko(String yoko) {
        this.yoko = yoko;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return saveProfile(voids);
    }

    public void setTate(String tate) {
        this.tate = tate;
    }

    public void setPata(String pata) {
        this.pata = pata;
    }

    /**
     * Passing null brings back the default of keeping the stored URL.
     */
    public void setImageUrl(String string) {
        this.imageUrl = string;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }
}
