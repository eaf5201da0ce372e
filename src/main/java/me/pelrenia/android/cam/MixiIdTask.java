/*
 * Looks up the signed-in mixi user's id in the background. It calls the mixi people API with the
 * access token of the shared static mixiSession and stores the id as mixiId. Back on the UI thread
 * it switches the mixi toggle on and sets the mixi preference. When autoStartMixi is set, it
 * shares the pending message and finishes the activity. Network errors are only printed, so the UI
 * steps run in every case.
 */
package me.pelrenia.android.cam;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.question.ShowAnswerWebActivity;
import me.pelrenia.android.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class MixiIdTask extends AsyncTask {
  final ShareActivity activity;
  
  MixiIdTask(ShareActivity activity) {
    this.activity = activity;
  }
  
  protected void handleResult(byte[] result) {
    super.onPostExecute(result);
    // The toggle and the mixi preference are set even when the id lookup failed.
    this.activity.mixiToggle.turnOn();
    this.activity.prefsEditor.putBoolean("mixi", true).commit();
    if (this.activity.autoStartMixi) {
      if (this.activity.message != null) {
        // The message goes in as the first argument, with empty strings for the other five.
        ShowAnswerWebActivity.shareAll(this.activity.message, "", "", "", "", "");
      }

      this.activity.finish();
    }

  }
  
  protected byte[] fetchMixiId(String[] params) {
    HttpClient client = new DefaultHttpClient();
    // The access token travels as the oauth_token query parameter of a plain GET request.
    HttpGet request = new HttpGet("https://api.mixi-platform.com/2/people/@me/@self" + "?oauth_token=" + ShareActivity.mixiSession.getAccessToken());

    try {
      HttpResponse response = client.execute(request);
      // The body is read line by line and joined with no separators, which the single-line pattern
      // below handles.
      BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
      String line = null;
      StringBuffer buffer = new StringBuffer();
      while (true) {
        line = reader.readLine();
        if (line == null) {
          break;
        }

        buffer.append(line);
      }

      // keep the last "id" value found in the profile JSON
      String body = buffer.toString();
      // Only an id written as a quoted string followed by a comma matches; a numeric id, or one
      // with no comma after it, is not found.
      Matcher matcher = Pattern.compile("\"id\":\"(.*?)\",").matcher(body);
      // Stays empty when nothing matches, and that empty value is stored as mixiId.
      String id = "";
      while (matcher.find()) {
        id = matcher.group(1);
      }
      Logger.logDebug("cs", "mixi id : " + id);
      this.activity.prefsEditor.putString("mixiId", id).commit();
    }
    catch(ClientProtocolException e) {
      e.printStackTrace();
    }
    catch(IOException e) {
      e.printStackTrace();
    }
    finally {
      // Shutting down the connection manager releases the client's connections whether the request
      // succeeded or threw.
      client.getConnectionManager().shutdown();
    }

    // Always returns null; the stored mixiId is the task's only result.
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.fetchMixiId((String[])params);
  }

  @Override
  protected void onPostExecute(Object obj) {
    this.handleResult((byte[])obj);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
}
