package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Builds a partner answer from the first query hit and reports it through onUserAnswerLoaded. A query error
 * or an empty result calls onUserAnswerLoadError.
 */
class UserAnswerQueryCallback extends KiiQueryCallBack<KiiObject> {
    final UserAnswerQuery outer;
    private final UserAnswerResultCallback listener;

    UserAnswerQueryCallback(UserAnswerQuery outer, UserAnswerResultCallback listener) {
        this.outer = outer;
        this.listener = listener;
    }

    /**
     * Receives the result of the query request.
     *
     * @param code     The token of the request.
     * @param result   The result of the query request.
     * @param anyerror The error, or null on success.
     */
    @Override
    public void onQueryCompleted(int code, KiiQueryResult result, Exception anyerror) {
        if (anyerror == null) {
            List<KiiObject> list = result.getResult();
           if (list.size() > 0) {

               // Only the first hit is used. With the descending _created sort, that is the newest
               // one.
               Question answer = QuestionFactory.parseQuestion(list.get(0), DataMessageType.DataMessageTypeAnswerPartner);
                try {
                    // A missing or unreadable share image field becomes "", so the listener never
                    // gets an exception from it.
                    answer.setAdminImageUrlShare(list.get(0).getString("admin_image_url_share"));
               } catch (Exception e) {
                   answer.setAdminImageUrlShare("");
                }
               listener.onUserAnswerLoaded(answer);
            } else {
                listener.onUserAnswerLoadError();
            }
        } else {
            listener.onUserAnswerLoadError();
        }
    }
}
