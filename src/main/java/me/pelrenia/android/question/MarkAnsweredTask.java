/*
 * Sets isQuestionAnswered to true on the object addressed by a URI. The blocking refresh and save
 * run on AsyncTask's background thread. doInBackground delegates to markAnswered and onPostExecute
 * to deliverResult. The Boolean is true only when the object both loaded and saved.
 */
package me.pelrenia.android.question;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;

class MarkAnsweredTask extends AsyncTask<Void, Void, Boolean> {

	private final String questionUri;
	/**
	 * Package-visible. It holds the loaded object after a run, or null when loading failed.
	 */
	KiiObject obj = null;

	MarkAnsweredTask(String questionUri){
		this.questionUri = questionUri;
	}
	
	protected Boolean markAnswered(Void... params) {
		boolean result = false;
		try{
			obj = KiiObject.createByUri(Uri.parse(questionUri));
			obj.refresh();
		}catch(Exception e){
			obj = null;
		}
		
		if(obj != null){
			obj.set(QuestionKeys.IS_QUESTION_ANSWERED, true);
			try {
				// Synchronous save, which is allowed here because it runs off the main thread. An
				// I/O or cloud error returns false.
				obj.save();
			} catch (IOException | CloudExecutionException e) {
				return false;
			}
			
			result = true;
		}else{
			result = false;
		}
		
		return result;
	}
	
	protected void deliverResult(Boolean data){
        super.onPostExecute(data);
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        return markAnswered(params);
    }

    @Override
    protected void onPostExecute(Boolean data) {

        deliverResult(data);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
