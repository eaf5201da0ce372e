package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Builds a pro answer from the first query hit and reports it through onProAnswerLoaded. A query error or
 * an empty result calls onProAnswerLoadError. No share image URL is set here.
 */
class ProAnswerQueryCallback extends KiiQueryCallBack<KiiObject> {
    final ProAnswerQuery outer;
    private final ProAnswerResultCallback listener;

    ProAnswerQueryCallback(ProAnswerQuery outer, ProAnswerResultCallback listener) {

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

               // Only the first hit is used, which is the newest under the descending _created
               // sort.
               Question answer = QuestionFactory.parseQuestion(list.get(0), DataMessageType.DataMessageTypeAnswerPro);
               listener.onProAnswerLoaded(answer);
            } else {
                listener.onProAnswerLoadError();
            }
        } else {
            listener.onProAnswerLoadError();
        }
    }
}
