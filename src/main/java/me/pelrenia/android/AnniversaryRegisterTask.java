/*
 * Reuses the AnniversaryUpdateTask machinery to register a new anniversary instead of deleting
 * one. The overridden deleteAnniversary step creates the schedules from the inherited date, title
 * and memo fields. Only when that succeeds does it send a typed server message that names the user
 * stored in preferences.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Preferences;

class AnniversaryRegisterTask extends AnniversaryUpdateTask {
    public AnniversaryRegisterTask(Activity activity, String titleParam) {
        super(activity, titleParam);

        // The inherited message fields are overwritten after super() returns, so the registration
        // wording replaces the parent's.
        deletingMessage = "記念日を登録中...";
        deleteFailedMessage = "登録に失敗しました";
    }

    // 実際の登録処理
    @Override
    protected Boolean deleteAnniversary(Void... arg0) {
        Boolean result = createAnniversarySchedules(year, month, day, title, memo);
        // A false result skips the notification entirely and is passed back unchanged.
        if (result) {
            KiiApiClient apiClient = new KiiApiClient(((Activity) activityRef.get()).getApplicationContext());

            String name = Preferences.readString((Context)activityRef.get(), "name");
            apiClient.sendTypedMessage(name + "さんが新しく記念日を登録しました。",
                                       ServerMessageType.HUGGDataMessageTypeAddAnniversary,
                                       "",
                                       "",
                                       null,
                                       0.0,
                                       0.0).setSent(true);
        }

        return result;
    }
}
